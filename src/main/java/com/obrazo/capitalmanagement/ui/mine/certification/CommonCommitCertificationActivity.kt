/*
 * Lets the user submit one certification of a kind chosen by the integer "type" extra: a text
 * value plus one photo picked from the gallery, with title and hints set per kind. The input
 * starts from the "text" extra; for the company, position and mechanism-qualification kinds with
 * no text passed, the user profile is loaded to fill in the current value. Pressing commit first
 * saves the text through the edit view model for that kind, unless it equals the last known value,
 * and each edit observer calls realCommit on success. The commit result closes the screen and
 * posts an event.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.assist.bus.EditUserProfileEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.CommitCertificationBody
import com.obrazo.capitalmanagement.network.body.EditCompanyBody
import com.obrazo.capitalmanagement.network.body.EditJobTitleBody
import com.obrazo.capitalmanagement.network.body.EditQualificationBody
import com.obrazo.capitalmanagement.network.body.EditUserProfileBody
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.viewmodel.user.CommitCertificateViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditCompanyViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditJobTitleViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditQualificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditUserProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserProfileViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.activity_common_commit_certification.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 通用提交认证申请页面
 * 例如 提供公司、职位、资质、职称等相关材料的提交和认证
 * 需要传入参数：类型、objectId(有些必须有，有些可以空)
 */
class CommonCommitCertificationActivity : BaseActivity(R.layout.activity_common_commit_certification),
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun getCallingIntent(
            context: Context,
            certificationType: Int,
            objectId: String? = null,
            text: String?=null
        ): Intent {
            // The extra keys "type", "objectId" and "text" must match the ones read back by the
            // lazy fields and onCreate; objectId and text may be null.
            val intent = Intent(context, CommonCommitCertificationActivity::class.java)
            intent.putExtra("type", certificationType)
            intent.putExtra("objectId", objectId)
            intent.putExtra("text", text)
            return intent
        }
    }

    /**
     * The value last known to be stored for this kind, first from the "text" extra and then from
     * the profile query; commit compares the input against it to decide whether an edit request is
     * needed first.
     */
    private var oldTextContent: String? = null
    private val getUserProfileViewModel: UserProfileViewModel by viewModel()
    private val editUserProfileViewModel: EditUserProfileViewModel by viewModel()
    private val editCompanyViewModel: EditCompanyViewModel by viewModel()
    private val commitCertificationViewModel: CommitCertificateViewModel by viewModel()

    /**
     * Reads 0 when the extra is absent.
     */
    private val certificationType: Int by lazy { intent.getIntExtra("type", 0) }
    private val text: String? by lazy { intent.getStringExtra("text") }

    /**
     * 用于资质认证
     */
    private val editQualificationViewModel: EditQualificationViewModel by viewModel()

    /**
     * 用于职称认证
     */
    private val editJobTitleViewModel: EditJobTitleViewModel by viewModel()


    /**
     * Mutable because the practice-qualification and job-title edit results replace it with the id
     * they return before realCommit sends it.
     */
    private var objectId: String? = null
    /**
     * Null means no photo is chosen; a non-null path together with non-empty input is what enables
     * the commit button.
     */
    private var certificationPhotoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        objectId = intent.getStringExtra("objectId")
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        ib_clear.setOnClickListener(this)
        sdv_photo.setOnClickListener(this)
        ib_remove_photo.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
        et_input.disableEmoji()
        et_input.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every text change, including the programmatic setText calls, so the
                // clear button and commit button always follow the current input.
                ib_clear.visibility = if (et_input.isThisEditTextEmpty()) View.GONE else View.VISIBLE
                btn_commit.isEnabled = certificationPhotoPath != null && !et_input.isThisEditTextEmpty()
            }
        })
        // This triggers the listener above, so prefilled text shows the clear button, while commit
        // stays disabled because no photo has been chosen yet.
        et_input.setText(text)
        // Seeding oldTextContent with the passed text lets an unchanged prefilled value skip the
        // edit request in commit.
        oldTextContent = text
        initType()
        initViewModel()
    }

    /**
     * 初始化显示参数
     */
    private fun initType() {
        // A type matching no branch leaves the title and hints from the layout unchanged.
        when (certificationType) {
            //公司认证
            CertificationType.COMPANY -> {
                tv_title.setText(R.string.company_certification)
                et_input.setHint(R.string.company_certification_input_hint)
                tv_first_hint.setText(R.string.company_certification_file_hint)
            }
            //职位认证
            CertificationType.POSITION -> {
                tv_title.setText(R.string.position_certification)
                et_input.setHint(R.string.position_certification_input_hint)
                tv_first_hint.setText(R.string.position_certification_file_hint)
            }
            //机构资质认证
            CertificationType.MECHANISM_QUALIFICATION -> {
                tv_title.setText(R.string.mechanism_qualification_certification)
                et_input.setHint(R.string.mechanism_qualification_certification_input_hint)
                tv_first_hint.setText(R.string.mechanism_qualification_certification_file_hint)
            }
            //从业证认证
            CertificationType.PRACTICE_QUALIFICATION -> {
                tv_title.setText(R.string.practice_certification)
                et_input.setHint(R.string.practice_certification_input_hint)
                tv_first_hint.setText(R.string.practice_certification_file_hint)
            }
            //职称认证
            CertificationType.JOB_TITLE -> {
                tv_title.setText(R.string.job_title_certification)
                et_input.setHint(R.string.job_title_certification_input_hint)
                tv_first_hint.setText(R.string.job_title_certification_file_hint)
            }
        }
    }

    /**
     * 处理返回数据流
     */
    private fun initViewModel() {
        //获取用户信息结果
        getUserProfileViewModel.observe(this) {
            if (it.isOk) {
                // Only three kinds take a value from the profile; for any other type
                // oldTextContent keeps whatever it held.
                when (certificationType) {
                    //公司认证
                    CertificationType.COMPANY -> {
                        val data: UserProfileBean? = it.data
                        oldTextContent = data?.userInfo?.companyName
                    }
                    //职位认证
                    CertificationType.POSITION -> {
                        val data: UserProfileBean? = it.data
                        oldTextContent = data?.userInfo?.positionName
                    }
                    //机构资质认证
                    CertificationType.MECHANISM_QUALIFICATION -> {
                        val data: UserProfileBean? = it.data
                        oldTextContent = data?.companyInfo?.qualifications
                    }
                }

                // Overwrites the input with the stored value; if that field is null the input is
                // cleared and oldTextContent stays null, so commit will always send an edit first.
                et_input.setText(oldTextContent)
            } else {
                showToast(it.msg)
            }
        }
        //如果已经传入内容，不进行查询
        if (oldTextContent.isEmpty() && certificationType in CertificationType.COMPANY..CertificationType.MECHANISM_QUALIFICATION) {
            getUserProfileViewModel.getUserProfile()
        }

        //用户信息编辑结果
        editUserProfileViewModel.observe(this) {
            if (it.isOk) {
                // Loading stays visible here because it is dismissed by the commit result
                // observer; the posted event tells other listeners the profile changed.
                realCommit()
                Bus.post(EditUserProfileEvent())
            } else {
                // realCommit will not run after a failed edit, so the loading state has to be
                // closed here.
                dismissLoading()
                showToast(it.msg)
            }
        }

        //公司信息编辑结果
        editCompanyViewModel.observe(this) {
            if (it.isOk) {
                // Same sequence as the profile edit: proceed to the certification request, then
                // announce the profile change.
                realCommit()
                Bus.post(EditUserProfileEvent())
            }
            else{
                dismissLoading()
                showToast(it.msg)
            }
        }

        editQualificationViewModel.observe(this){
            if(it.isOk){
                // The returned data replaces objectId, so realCommit sends the id from this
                // response instead of the one passed in the intent.
                objectId = it.data
                realCommit()
            }
            else{
                dismissLoading()
                showToast(it.msg)
            }
        }

        editJobTitleViewModel.observe(this){
            if(it.isOk){
                // As with qualifications, the id returned by the job-title edit becomes the
                // objectId sent with the certification.
                objectId = it.data
                realCommit()
            }
            else{
                dismissLoading()
                showToast(it.msg)
            }
        }

        //提交申请结果
        commitCertificationViewModel.observe(this) {
            // The server message is shown for both outcomes, and loading always ends here because
            // this is the last request in the chain.
            showToast(it.msg)
            dismissLoading()
            if (it.isOk) {
                //发送成功
                finish()
                Bus.post(CertificationCommitEvent())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_clear -> {
                // Clearing the text fires the listener, which also disables the commit button.
                et_input.setText("")
                ib_clear.visibility = View.GONE
            }
            R.id.sdv_photo -> choosePhoto()
            R.id.ib_remove_photo -> {
                // Removing the photo resets the preview and path and disables commit, whatever
                // text is entered.
                sdv_photo.setImageURI("")
                ib_remove_photo.visibility = View.GONE
                certificationPhotoPath = null
                //提交按钮不能点击
                btn_commit.isEnabled = false
            }
            R.id.btn_commit -> commit()
        }
    }

    private fun commit() {
        // Loading is shown before either branch and closed later by the failure branch of an edit
        // observer or by the commit result observer.
        showLoading(false)
        //判断是否是已认证的内容，如果是，直接提交申请，否则更新信息
        if (oldTextContent != null && oldTextContent == et_input.getTextString()) {
            realCommit()
        } else {
            when (certificationType) {
                //公司认证
                CertificationType.COMPANY -> {
                    editUserProfileViewModel.edit(
                        EditUserProfileBody(
                            companyName = et_input.getTextString()
                        )
                    )
                }
                //职位认证
                CertificationType.POSITION -> {
                    editUserProfileViewModel.edit(
                        EditUserProfileBody(
                            positionName = et_input.getTextString()
                        )
                    )
                }
                //机构资质认证
                CertificationType.MECHANISM_QUALIFICATION -> {
                    editCompanyViewModel.edit(
                        EditCompanyBody(
                            qualifications = et_input.getTextString()
                        )
                    )
                }
                //从业资质认证
                CertificationType.PRACTICE_QUALIFICATION -> {
                    editQualificationViewModel.edit(
                        EditQualificationBody(
                            name = et_input.getTextString(),
                            qualificationId = objectId
                        )
                    )
                }
                //职称认证
                CertificationType.JOB_TITLE -> {
                    editJobTitleViewModel.edit(
                        EditJobTitleBody(
                            name = et_input.getTextString(),
                            titleId = objectId
                        )
                    )
                }
            }
        }
    }


    /**
     * 真实提交内容，执行申请流程
     */
    private fun realCommit() {
        // Sends the current type, objectId and photo path; objectId may still be null for kinds
        // that never receive one.
        commitCertificationViewModel.commit(
            CommitCertificationBody(
                certificationType,
                objectId,
                certificationPhotoPath
            )
        )
    }

    /**
     * 选照片
     */
    private fun choosePhoto() {
        // Opens a single-choice image picker that loads thumbnails with Fresco.
        RxGalleryFinal
            .with(this)
            .radio()
            .image()
            .imageLoader(ImageLoaderType.FRESCO)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                    // Stores the picked file's original path, which is sent as is in the
                    // certification body.
                    certificationPhotoPath = baseResultEvent.result.originalPath
                    sdv_photo.setImageURI("file://${certificationPhotoPath}")
                    ib_remove_photo.visibility = View.VISIBLE
                    // Re-checks the same rule as the text listener, since picking a photo can be
                    // the last missing piece for enabling commit.
                    btn_commit.isEnabled = certificationPhotoPath != null && !et_input.isThisEditTextEmpty()
                }
            })
            .openGallery()
    }
}

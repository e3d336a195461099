/*
 * Shows the user's profile and lets each field be edited, sending one change at a time through the
 * edit view model. On create, the stored identity type decides which rows are shown. Then three
 * view models are observed. The profile load fills the views and the chosen-field list, the
 * identity config supplies the identity label, and each successful edit reloads the profile and
 * posts an edit event. Most text fields are edited in a child screen whose result updates the view
 * and is sent right away. Field, identity and company changes come back as event-bus events,
 * handled by the subscribers at the end.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.assist.bus.EditCompanyProfileSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.EditUserProfileEvent
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.network.body.EditUserProfileBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.common.ChooseIdentityModuleActivity
import com.obrazo.capitalmanagement.ui.common.ChooseProfessionalFieldActivity
import com.obrazo.capitalmanagement.ui.common.SimpleInputActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchConfigActivity
import com.obrazo.capitalmanagement.ui.mine.EditIntroductionActivity
import com.obrazo.capitalmanagement.ui.mine.certification.MyCertificationActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.user.EditUserProfileViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserProfileViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.activity_edit_user_profile.*

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

// 编辑用户资料
class EditUserProfileActivity : BaseActivity(R.layout.activity_edit_user_profile), View.OnClickListener {
    private val getConfigViewModel by viewModel<GetConfigViewModel>()
    private val userProfileViewModel by viewModel<UserProfileViewModel>()
    private val editUserProfileViewModel by viewModel<EditUserProfileViewModel>()
    /**
     * Last loaded profile. It stays null until the first successful load, and chooseField and the
     * more-profile screens read it.
     */
    private var userProfile: UserProfileBean? = null
    private lateinit var lvIdentity: ListView
    private var popupWindow: PopupWindow? = null
    /**
     * Identity type options from the config request. setIdentityTypeText searches them for the
     * current identityType.
     */
    private var identities: List<ConfigBean>? = null
    /**
     * Read from Prefs by initIdentityType, which runs in onCreate before any observer can call
     * setIdentityTypeText.
     */
    private lateinit var identityType: String
    /**
     * Fields shown in the field row and passed to the field chooser. They are rebuilt from each
     * profile load and replaced by each ChooseFieldEvent.
     */
    private var chosenFields: MutableList<ConfigBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.edit_profile)
        // Order matters: identityType must be set before initViewModel starts the config request,
        // because that request's observer reads it.
        initIdentityType()
        initListener()
        initViewModel()
    }

    private fun initViewModel() {
        userProfileViewModel.observe(this) { result ->
            if (result.isOk) {
                userProfile = result.data

                sdv_avatar.setImageURI(userProfile?.userInfo?.headImage)
                tv_username.text = userProfile?.userInfo?.realName
                tv_company_name.text = userProfile?.userInfo?.companyName
                tv_position.text = userProfile?.userInfo?.positionName
                tv_field.text = userProfile?.userInfo?.domainsName
                tv_user_introduction.text = userProfile?.userInfo?.profile
                tv_investment_direction.text = userProfile?.userInfo?.majorInvestmentDirectionNames

                // Ids are comma-separated and names are space-separated, and they are paired by
                // position. For example, ids "3,7" with names "Finance Health" give two entries:
                // Finance with 3 and Health with 7.
                val domains = userProfile?.userInfo?.domains?.split(",")
                val domainNames = userProfile?.userInfo?.domainsName?.split(" ")

                // Built from scratch on every load, so the reload after any successful edit also
                // resets the list to the saved domains.
                chosenFields = arrayListOf<ConfigBean>()
                domains?.forEachIndexed { index, s ->
                    chosenFields?.add(ConfigBean(domainNames!![index], s))
                }
            } else {
                showToast(result.msg)
            }
        }
        // The profile request is sent after its observer is attached; the config request and edits
        // below follow the same order.
        userProfileViewModel.getUserProfileWithCertificationState()
        getConfigViewModel.observe(this) { result ->
            if (result.isOk) {
                identities = result.data
                setIdentityTypeText()
            }
        }
        getConfigViewModel.getConfig(ConfigRootId.IDENTITY_TYPE)
        // Handles the result of every edit, whichever row or screen started it.
        editUserProfileViewModel.observe(this) { result ->
            if (result.isOk) {
                // Refills every row from the saved data after a successful change.
                // EditUserProfileEvent tells other subscribers that the profile changed.
                userProfileViewModel.getUserProfileWithCertificationState()
                Bus.post(EditUserProfileEvent())
            }
            // Runs on success and on failure. Only the avatar upload shows the loading state
            // beforehand, and the server message is toasted in both cases.
            dismissLoading()
            showToast(result.msg)
        }
    }

    private fun setIdentityTypeText() {
        identities?.let {
            // Matches the option whose typeId equals the stored identity, and shows that option's
            // name as the label.
            val filter = it.first { i -> i.typeId == identityType }
            tv_identity_type.text = filter.name
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initIdentityType() {
        // If the stored value matches none of the four branches, no label or visibility changes,
        // so the layout stays as inflated.
        identityType = Prefs.getString("identityType")
        when (identityType) {
            IdentityType.ENTERPRISE_PERSONNEL -> {
                // 隐藏所属行业、显示主要的投资方向
                tv_company_name_title.setText(R.string.company_name)
                tv_edit_more_company_profile.setText(R.string.edit_more_company_profile)
                ll_field.visibility = View.GONE
                divider_field.visibility = View.GONE
                ll_investment_direction.visibility = View.VISIBLE
                divider_investment_direction.visibility = View.VISIBLE
            }
            // Both staff identities use the mechanism wording for the name title and the
            // more-profile link.
            IdentityType.CAPITAL_STAFF,
            IdentityType.PROFESSIONAL_STAFF -> {
                // 隐藏所属行业、主要的投资方向
                tv_company_name_title.setText(R.string.mechanism_name)
                tv_edit_more_company_profile.setText(R.string.edit_more_mechanism_profile)
                ll_field.visibility = View.GONE
                divider_field.visibility = View.GONE
                ll_investment_direction.visibility = View.GONE
                divider_investment_direction.visibility = View.GONE
            }
            IdentityType.OTHER -> {
                // 显示所属行业、隐藏主要的投资方向
                tv_company_name_title.setText(R.string.company_name)
                tv_edit_more_company_profile.setText(R.string.edit_more_company_profile)
                ll_field.visibility = View.VISIBLE
                divider_field.visibility = View.VISIBLE
                ll_investment_direction.visibility = View.GONE
                divider_investment_direction.visibility = View.GONE
            }
        }
    }

    private fun initListener() {
        ib_back.setOnClickListener(this)
        sdv_avatar.setOnClickListener(this)
        iv_edit_avatar.setOnClickListener(this)
        tv_username.setOnClickListener(this)
        tv_identity_type.setOnClickListener(this)
        tv_company_name.setOnClickListener(this)
        tv_position.setOnClickListener(this)
        tv_field.setOnClickListener(this)
        tv_user_introduction.setOnClickListener(this)
        tv_investment_direction.setOnClickListener(this)
        tv_edit_more_company_profile.setOnClickListener(this)
        tv_edit_more_personal_profile.setOnClickListener(this)
        tv_education_experience.setOnClickListener(this)
        tv_work_record.setOnClickListener(this)
        btn_my_certification.setOnClickListener(this)
    }

    /**
     * One listener serves every view registered in initListener, so a view added there also needs
     * a branch here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.sdv_avatar, R.id.iv_edit_avatar -> setAvatar()
            R.id.tv_username -> editUserName()
            R.id.tv_identity_type -> chooseIdentity()
            R.id.tv_company_name -> editCompanyName()
            R.id.tv_position -> editPosition()
            R.id.tv_field -> chooseField()
            R.id.tv_user_introduction -> editUserIntroduction()
            R.id.tv_investment_direction -> chooseInvestmentDirection()
            // Passes companyInfo from the last loaded profile, which is null if no load has
            // finished yet.
            R.id.tv_edit_more_company_profile -> startActivity(
                EditCompanyProfileActivity.getCallingIntent(
                    this,
                    userProfile?.companyInfo
                )
            )
            R.id.tv_edit_more_personal_profile -> startActivity(
                EditMoreUserProfileActivity.getCallingIntent(
                    this,
                    userProfile?.userInfo
                )
            )
            R.id.tv_education_experience -> startActivity(EducationExperienceListActivity::class.java)
            R.id.tv_work_record -> startActivity(WorkRecordListActivity::class.java)
            R.id.btn_my_certification -> startActivity(MyCertificationActivity::class.java)
        }
    }

    // 选择主要的投资方向
    private fun chooseInvestmentDirection() {
        // The chooser returns both a display name and an id. The name is shown at once, and only
        // the id is sent.
        startForActivityResult(
            Intent(
                this, ChooseInvestmentDirectionActivity::class.java
            )
        ) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK) {
                return@startForActivityResult
            }

            tv_investment_direction.text = data.getStringExtra("typeName")
            val editUserProfileBody = EditUserProfileBody(
                majorInvestmentDirection = data.getStringExtra("typeId")
            )
            editUserProfileViewModel.edit(editUserProfileBody)
        }
    }

    // 编辑
    private fun editUserIntroduction() {
        // Seeds the editor with the text currently shown, which may be an unsaved value from an
        // earlier edit.
        val intent = EditIntroductionActivity.getCallingIntent(
            this,
            tv_user_introduction.text.toString()
        )
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK) {
                return@startForActivityResult
            }

            // The view is updated before the server answers. A failed edit does not reload the
            // profile, so the new text stays visible and only the toast reports the failure.
            val introduction = data.getStringExtra("resultData")
            tv_user_introduction.text = introduction
            val body = EditUserProfileBody(personalProfile = introduction)
            editUserProfileViewModel.edit(body)

        }
    }

    // 编辑职位
    private fun editPosition() {
        // Reuses the generic text input screen, titled with the position label and seeded with the
        // current value.
        val intent = SimpleInputActivity.getCallingIntent(
            this, getString(R.string.hold_a_position),
            tv_position.text.toString()
        )
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK) {
                return@startForActivityResult
            }

            val newPosition = data.getStringExtra("resultData")
            tv_position.text = newPosition
            val body = EditUserProfileBody(positionName = newPosition)
            editUserProfileViewModel.edit(body)
        }
    }

    // 编辑公司名
    private fun editCompanyName() {
        // The search hint is the row title, which initIdentityType set to either the company or
        // the mechanism label.
        val hint =
            tv_company_name_title.text
        val intent = SearchConfigActivity.getCallingIntent(
            this, hint.toString(),
            ConfigRootId.COMPANY
        )
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK) {
                return@startForActivityResult
            }
            val newCompanyName = data.getStringExtra("resultData")
            tv_company_name.text = newCompanyName
            // Both the picked name and its config id are sent, so the company is stored as an
            // entry from the COMPANY config list and not as free text.
            val body = EditUserProfileBody(
                companyName = newCompanyName,
                companyId = data.getStringExtra("resultId")
            )
            editUserProfileViewModel.edit(body)
        }
    }

    // 编辑用户名
    private fun editUserName() {
        // Same pattern as editPosition: the name label is the title and the shown name is the
        // starting text.
        val intent = SimpleInputActivity.getCallingIntent(
            this, getString(R.string.name),
            tv_username.text.toString()
        )
        startForActivityResult(intent) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK) {
                return@startForActivityResult
            }

            val newUserName = data.getStringExtra("resultData")
            tv_username.text = newUserName
            val body = EditUserProfileBody(realName = newUserName)
            editUserProfileViewModel.edit(body)
        }
    }

    private fun chooseField() {
        // The chooser needs chosenFields, which exists only after the first successful profile
        // load.
        if (userProfile == null) {
            return
        }

        // Started without a result callback. The user's choice comes back as a ChooseFieldEvent
        // handled in onChooseField.
        startActivity(
            ChooseProfessionalFieldActivity.getCallingIntent(
                this,
                chosenFields
            )
        )
    }

    /**
     * The warning dialog comes first, and the identity chooser opens only from its confirm button.
     * The new identity arrives later as OnChooseIdentityEvent.
     */
    private fun chooseIdentity() {
        // 更换身份提示
        var alertDialog = AlertDialogFactory.getInstance(
            this,
            "谨慎操作",
            "切换身份将会清空以原身份发布的相关内容且不可恢复，请确认是否切换",
            "确认切换"
        ) { dialog, which ->
            startActivity(
                ChooseIdentityModuleActivity.getCallingIntent(
                    this,
                    false,
                    true
                )
            )
        }
        alertDialog.show()
    }

    // 设置头像
    private fun setAvatar() {
        // Single image pick with a square crop, at most 512 by 512, previewed through Fresco.
        RxGalleryFinal
            .with(this)
            .radio()
            .image()
            .crop()
            .cropWithAspectRatio(1F, 1F)
            .cropMaxResultSize(512, 512)
            .imageLoader(ImageLoaderType.FRESCO)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(event: ImageRadioResultEvent) {
                    // The local crop path is shown at once with a file scheme and sent as
                    // headImage. The showLoading here is cleared by dismissLoading in the edit
                    // observer.
                    val imagePath = event.result.cropPath
                    sdv_avatar.setImageURI("file://${imagePath}")
                    showLoading()
                    editUserProfileViewModel.edit(EditUserProfileBody(headImage = imagePath))
                }
            })
            .openGallery()
    }

    @Subscribe
    fun onChooseField(event: ChooseFieldEvent) {
        // Replaces the list instead of merging into it, so the event carries the full selection.
        this.chosenFields = event.fields.toMutableList()
        this.chosenFields?.let {
            // Names are joined with spaces and ids with commas, the same separators the profile
            // load splits on. Fields with ids 3 and 7 are sent as domains "3,7".
            tv_field.text = "${it.map { i -> i.name }.joinToString(" ")}"
        }
        this.chosenFields?.let {
            val editUserProfileBody =
                EditUserProfileBody(domains = "${it.map { i -> i.typeId }.joinToString(",")}")
            editUserProfileViewModel.edit(editUserProfileBody)
        }
    }

    // Ahead of the mine tab, whose repaint from its cached user info saves the old identity again.
    @Subscribe(priority = 1)
    fun onChooseIdentity(event: OnChooseIdentityEvent) {
        // Rereads the identity from Prefs to reapply row visibility and titles. It then relabels
        // the identity from the options already loaded, and does nothing if those have not arrived
        // yet.
        initIdentityType()
        setIdentityTypeText()
    }

    @Subscribe
    fun onEditCompanyProfile(event: EditCompanyProfileSuccessEvent) {
        // Reloads the whole profile so the company name row and the companyInfo passed to the
        // company editor reflect the saved change.
        userProfileViewModel.getUserProfileWithCertificationState()
    }
}

/*
 * Shows the review state of one certification, with its submitted details and photos. Callers
 * build the intent with getCallingIntent, and the type, state and objectId extras are read lazily
 * from it. onCreate wires the back button and photo clicks, then initView sets the title, state
 * icon and label prefix from those extras. initViewModel then subscribes to the details result
 * before requesting it. The prefix set in initView and the photo list filled by the observer are
 * the state these steps share.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.body.GetCertificationDetailsBody
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.viewmodel.user.GetCertificationDetailsViewModel
import com.brivilin.ultra.base.BaseActivity
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 认证状态展示 通用
 */
class CommonCertificationStateActivity : BaseActivity(layoutResId = R.layout.activity_common_certification_state) {

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context,type:Int,state:Int?,objectIdValue:String?=null): Intent {
            return Intent(context, CommonCertificationStateActivity::class.java).apply {
                putExtra("type", type)
                // The state goes in as a nullable Serializable, so a null state is later read back
                // by getIntExtra as the default 0.
                putExtra("state", state as Serializable?)
                putExtra("objectId",objectIdValue)
            }
        }
    }

    /**
     * A missing or unknown type gives 0, which matches no when branch below, so the title stays as
     * the layout sets it and the prefix stays empty.
     */
    private val certificationType : Int by lazy { intent.getIntExtra("type",0) }
    private val certificationState : Int by lazy { intent.getIntExtra("state",0) }
    private val objectId : String? by lazy { intent.getStringExtra("objectId") }

    /**
     * This stays null until a successful details result arrives, so tapping a photo before then
     * does nothing.
     */
    private var photosList : ArrayList<String?>? = null

    private val getDetailsViewModel: GetCertificationDetailsViewModel by viewModel ()

    private var certificationInfoPrefix : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //返回
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<SimpleDraweeView>(R.id.sdv_photo1).setOnClickListener {
            // This opens the preview at index 0. Photo2 opens at index 1 and is only visible, and
            // so clickable, once a second URL has been added.
            photosList?.let {PhotosPreviewActivity.getCallingIntent(this,it,0)}?.let { startActivity(it) }
        }
        findViewById<SimpleDraweeView>(R.id.sdv_photo2).setOnClickListener {
            photosList?.let {PhotosPreviewActivity.getCallingIntent(this,it,1)}?.let { startActivity(it) }
        }
        initView()
        initViewModel()
    }

    /**
     * 初始化View
     */
    private fun initView(){
        // Only the reviewing state changes the icon and text; every other state keeps the layout's
        // defaults.
        if (certificationState ==CertificationState.CERTIFICATING){
            findViewById<ImageView>(R.id.iv_state_icon).setImageResource(R.mipmap.ic_certificating)
            findViewById<TextView>(R.id.tv_state).setText(R.string.reviewing)
        }
        when(certificationType){
            CertificationType.COMPANY -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.company_certification)
                certificationInfoPrefix = getString(R.string.company_name)+"："
            }
            CertificationType.POSITION -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.position_certification)
                certificationInfoPrefix = getString(R.string.position)+"："
            }
            CertificationType.MECHANISM_QUALIFICATION -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.mechanism_qualification_certification)
                certificationInfoPrefix = getString(R.string.mechanism_qualification)+"："
            }
            // Education sets no prefix because its details are formatted separately in the
            // observer.
            CertificationType.EDUCATION -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.education_certification)
            }
            CertificationType.PRACTICE_QUALIFICATION -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.practice_certification)
                certificationInfoPrefix = getString(R.string.practice_qualifications)+"："
            }
            CertificationType.JOB_TITLE -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.job_title_certification)
                certificationInfoPrefix = getString(R.string.job_title)+"："
            }
        }
        // The bare prefix is shown as a placeholder until the details arrive.
        findViewById<TextView>(R.id.tv_certification_info).setText(certificationInfoPrefix)
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel(){
        // The observer is registered before getDetails so that it receives the result of the
        // request below.
        getDetailsViewModel.observe(this){ result ->
            if (result.isOk()){
                // Education builds a multi-line block of school, diploma, an optional degree line,
                // major and start-end time. Every other type appends summary to the prefix, for
                // example the company_name string plus "：" followed by the summary.
                val info : String = if (certificationType ==CertificationType.EDUCATION){
                    (getString(R.string.school) + "：" + result.data?.school + "\n"
                            + getString(R.string.education) + "：" + result.data?.diploma + "\n"
                            + (if (result.data?.degree!=null) getString(R.string.degree)+ "：" + result.data?.degree +"\n" else "")
                            + (getString(R.string.profession) + "：" + result.data?.major) + "\n"
                            + getString(R.string.on_the_school_time) + "：" + result.data?.startTime + "-" +result.data?.endTime)
                }else{
                    certificationInfoPrefix + result.data?.summary
                }
                findViewById<TextView>(R.id.tv_certification_info).text = info

                findViewById<SimpleDraweeView>(R.id.sdv_photo1).setImageURI(result.data?.imageUrl)
                // The list is rebuilt on each result, so repeated results do not pile up entries.
                // imageUrl is added even when it is null.
                photosList = ArrayList()
                photosList?.add(result.data?.imageUrl)
                // the second photo is shown only when present
                result.data?.imageUrl1?.let {
                    photosList?.add(it)
                    findViewById<SimpleDraweeView>(R.id.sdv_photo2).visibility = View.VISIBLE
                    findViewById<SimpleDraweeView>(R.id.sdv_photo2).setImageURI(it)
                }
            }
        }
        // objectId is null when the caller left it out of getCallingIntent.
        getDetailsViewModel.getDetails(GetCertificationDetailsBody(certificationType,objectId))
    }
}

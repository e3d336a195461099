/*
 * Shows the review state and the two submitted photos of the user's real-name certification. The
 * state comes from the launching intent and only changes the icon and text for the under-review
 * case. The photo URLs are fetched from the details view model and kept in a list. Tapping a photo
 * opens a full preview at that photo's index.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import org.koin.androidx.viewmodel.ext.android.viewModel

//实名认证（查看状态）
class RealNameCertificationStateActivity : BaseActivity(R.layout.activity_real_name_certification_state){

    private val getDetailsViewModel by viewModel<GetCertificationDetailsViewModel>()
    /**
     * Read lazily so the intent is available when first used. It defaults to 0 if the extra is
     * missing. The key must match the one written in getCallingIntent.
     */
    private val certificationState:Int by lazy{intent.getIntExtra("state",0)}
    /**
     * Stays null until a successful details response arrives, so taps on the photos do nothing
     * before then.
     */
    private var photosList:ArrayList<String?>?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {  finish() }
        findViewById<SimpleDraweeView>(R.id.sdv_photo1).setOnClickListener {
            photosList?.run {
                // Index 0 is imageUrl, in the same order as the list is built in initViewModel.
                startActivity(PhotosPreviewActivity.getCallingIntent(this@RealNameCertificationStateActivity,this,0))
            }
        }
        findViewById<SimpleDraweeView>(R.id.sdv_photo2).setOnClickListener {
            photosList?.run {
                startActivity(PhotosPreviewActivity.getCallingIntent(this@RealNameCertificationStateActivity,this,1))
            }
        }
        initView()
        initViewModel()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.real_name_certification)
        // 0: under review
        if(certificationState == CertificationState.CERTIFICATING){
            findViewById<ImageView>(R.id.iv_state_icon).setImageResource(R.mipmap.ic_certificating)
            findViewById<TextView>(R.id.tv_state).setText(R.string.reviewing)
        }
    }

    private fun initViewModel(){
        getDetailsViewModel.observe(this){ response ->
            if(response.isOk()){
                // A fresh list is built on each successful response. Entries may be null if the
                // data or a URL is missing.
                photosList = ArrayList<String?>()
                photosList?.add(response.data?.imageUrl)
                photosList?.add(response.data?.imageUrl1)
                findViewById<SimpleDraweeView>(R.id.sdv_photo1).setImageURI(response.data?.imageUrl)
                findViewById<SimpleDraweeView>(R.id.sdv_photo2).setImageURI(response.data?.imageUrl1)
            }
        }
        // The request is sent after the observer is registered, so its response is observed.
        getDetailsViewModel.getDetails(GetCertificationDetailsBody( certificationType = CertificationType.REAL_NAME))
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context,state:Int?):Intent{
            return Intent(context,RealNameCertificationStateActivity::class.java).apply{
                // Writes the "state" extra that certificationState reads back.
                putExtra("state",state)
            }
        }
    }
}

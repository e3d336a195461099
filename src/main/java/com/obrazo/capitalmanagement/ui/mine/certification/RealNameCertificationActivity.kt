/*
 * Lets the user pick a front and a back identity-card photo from the gallery, preview them, and
 * submit both as a real-name certification request. Picking and removing photos update the two
 * path fields and the commit button's enabled state. Commit sends both paths through the view
 * model. The observer registered in onCreate then reports the result, closes the screen on success
 * and broadcasts a completion event.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.CertificationType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.network.body.CommitCertificationBody
import com.obrazo.capitalmanagement.viewmodel.user.CommitCertificateViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

//实名认证
class RealNameCertificationActivity : BaseActivity(R.layout.activity_real_name_certification), View.OnClickListener {

    /**
     * Its observer is attached in initViewModel during onCreate, before any commit can be
     * triggered, so every commit response reaches it.
     */
    private val commitViewModel by viewModel<CommitCertificateViewModel>()
    /**
     * Local file path of the chosen front photo; null means none is chosen, which keeps the commit
     * button disabled.
     */
    private var frontPhotoPath:String?=null
    /**
     * Same as the front path, for the back of the card.
     */
    private var backPhotoPath:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.real_name_certification)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.sdv_id_card_front).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_remove_front_photo).setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.sdv_id_card_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_remove_back_photo).setOnClickListener(this)
        findViewById<Button>(R.id.btn_commit).setOnClickListener(this)

        initViewModel()
    }

    private fun initViewModel() {
        // Runs for every commit response. The toast and the loading dismissal happen whether or
        // not it succeeded, so a failed submit leaves the user on this screen with the button
        // usable again.
        commitViewModel.observe(this){
            showToast(it.msg)
            dismissLoading()
            if(it.isOk()){
                finish()
                // Other screens listening on the bus can use this to refresh after a successful
                // submission.
                Bus.post(CertificationCommitEvent())
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ib_back -> finish()
            // The number passed tells the picker callback which slot to fill: 1 is the front, and
            // any other value is the back.
            R.id.sdv_id_card_front -> choosePhoto(1)
            R.id.sdv_id_card_back -> choosePhoto(2)
            R.id.ib_remove_front_photo -> {
                findViewById<ImageButton>(R.id.ib_remove_front_photo).visibility = View.GONE
                findViewById<SimpleDraweeView>(R.id.sdv_id_card_front).setImageURI("")
                // Clearing the path, together with disabling the button below, means commit stays
                // unavailable until this side is picked again.
                frontPhotoPath = null
                findViewById<Button>(R.id.btn_commit).isEnabled = false
            }
            R.id.ib_remove_back_photo -> {
                findViewById<ImageButton>(R.id.ib_remove_back_photo).visibility = View.GONE
                findViewById<SimpleDraweeView>(R.id.sdv_id_card_back).setImageURI("")
                backPhotoPath = null
                findViewById<Button>(R.id.btn_commit).isEnabled = false
            }
            R.id.btn_commit -> commit()
        }
    }

    private fun commit() {
        showLoading(false)
        // The local file paths are sent as the image keys. The picker callback enables the button
        // only when both paths are non-null.
        commitViewModel.commit(CommitCertificationBody( certificationType = CertificationType.REAL_NAME, imageKey = frontPhotoPath, imageKey1 = backPhotoPath))
    }

    private fun choosePhoto(type: Int) {
        // Single-selection image picker. The result arrives asynchronously in onEvent after the
        // gallery closes.
        RxGalleryFinal.with(this).radio().image().imageLoader(ImageLoaderType.FRESCO)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent> () {
                    override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                        if(type == 1) {
                            frontPhotoPath = baseResultEvent.result.originalPath
                            // Fresco needs a URI rather than a bare path, so the local path gets
                            // the file scheme prefix.
                            findViewById<SimpleDraweeView>(R.id.sdv_id_card_front).setImageURI("file://$frontPhotoPath")
                            findViewById<ImageButton>(R.id.ib_remove_front_photo).visibility = View.VISIBLE
                        } else {
                            backPhotoPath = baseResultEvent.result.originalPath
                            findViewById<SimpleDraweeView>(R.id.sdv_id_card_back).setImageURI("file://$backPhotoPath")
                            findViewById<ImageButton>(R.id.ib_remove_back_photo).visibility = View.VISIBLE
                        }
                        // Re-evaluated after each pick. For example, after picking only the front,
                        // front is non-null and back is null, so the result is false. Once the
                        // back is also picked, it becomes true.
                        findViewById<Button>(R.id.btn_commit).isEnabled = (frontPhotoPath!=null) && (backPhotoPath!=null)
                    }
                }) .openGallery()
    }
}

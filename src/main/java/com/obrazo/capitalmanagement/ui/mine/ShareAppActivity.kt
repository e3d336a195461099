/*
 * Shows a screen with a remote code image loaded through Fresco, plus a back button and a share
 * button in the title bar. The activity is the single click listener for both buttons: back
 * finishes it, and share opens a dialog. On destroy, the same image URL is removed from Fresco's
 * caches, so the next visit loads it fresh.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.brivilin.ultra.base.BaseActivity

class ShareAppActivity : BaseActivity(R.layout.activity_share_app), View.OnClickListener {

    /**
     * Used both to load the image and to evict it in onDestroy, so both calls always refer to the
     * same cached entry.
     */
    private val codeUrl = "https://assets.example/offical_website_v2.png"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.share_guanziben)
        findViewById<ImageButton>(R.id.ib_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_share)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener(this)

        findViewById<SimpleDraweeView>(R.id.sdv_code).setImageURI(codeUrl)
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_right -> share()
        }
    }

    private fun share() {
        val dialog = ShareAndMoreOperatingDialog.shareAppInstance()
        // The tag names this dialog fragment within the fragment manager.
        dialog.show(supportFragmentManager, "shareApp")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drop the cached code image from both memory and disk caches
        Fresco.getImagePipeline().apply {
            evictFromMemoryCache(Uri.parse(codeUrl))
            evictFromDiskCache(ImageRequest.fromUri(codeUrl))
        }
    }

}

/*
 * Supplies an overlay for a Mojito image viewer with a download button that saves the image on the
 * current page. attach must run first, because it creates rootView and btnDownload and records the
 * button's starting bottom margin. After that, pageChange tracks the page, move lowers the button
 * during a drag, and fingerRelease either hides the button or animates it back.
 */
package com.obrazo.capitalmanagement.assist

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.assist.fresco.FrescoUtils
import com.brivilin.ultra.utils.apply4Permissions

import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.IMojitoActivity

class MojitoDownloadCoverLoader(val urls: List<String>, var position: Int = 0) : ActivityCoverLoader {

    lateinit var rootView: View
    lateinit var btnDownload: View
    private var originBottomMargin = 10
    private var currentBottomMargin = 10

    override fun attach(context: IMojitoActivity) {
        rootView = LayoutInflater.from(context.context).inflate(R.layout.activity_photo_download_cover, null)
        btnDownload = rootView.findViewById(R.id.ib_download)
        btnDownload.setOnClickListener {
            (context as FragmentActivity).apply4Permissions("申请该权限用于保存图片或视频", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // position is read when the click runs, so the saved image is the page that
                // pageChange last reported.
                FrescoUtils.saveImageFromDataSource(urls[this@MojitoDownloadCoverLoader.position], "PHOTO_${System.currentTimeMillis()}.png", context.context)
            }
        }
        // The cast assumes the button sits in a FrameLayout. The margin read here is the resting
        // value that move clamps to and fingerRelease restores.
        originBottomMargin = (btnDownload.layoutParams as FrameLayout.LayoutParams).bottomMargin
        currentBottomMargin = originBottomMargin
    }

    override fun pageChange(totalSize: Int, position: Int) {
        this.position = position
    }

    override fun providerView(): View {
        return rootView
    }

    override fun fingerRelease(isToMax: Boolean, isToMin: Boolean) {
        var fromMargin = 0
        var toMargin = 0
        // If neither flag is set, both margins stay 0 and the early return below skips the
        // animation. Hiding on isToMin leaves currentBottomMargin unchanged.
        if (isToMax) {
            fromMargin = currentBottomMargin
            toMargin = originBottomMargin
        }
        if (isToMin) {
            btnDownload.visibility = View.GONE
            return
        }
        if (fromMargin == toMargin) return
        val params = btnDownload.layoutParams as FrameLayout.LayoutParams
        ValueAnimator.ofInt(fromMargin, toMargin).apply {
            addUpdateListener {
                params.bottomMargin = animatedValue as Int
                btnDownload.layoutParams = params
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
            duration = 300
        }.start()
    }

    override fun move(moveX: Float, moveY: Float) {
        val params = btnDownload.layoutParams as FrameLayout.LayoutParams
        // With a 30 px resting margin and a moveY of 60, the margin becomes 30 - 10 = 20, so the
        // button moves at a sixth of the drag. A negative moveY would raise it, but the next line
        // clamps it to the resting margin.
        currentBottomMargin = Math.round(originBottomMargin - moveY / 6)
        if (currentBottomMargin > originBottomMargin) currentBottomMargin = originBottomMargin
        params.bottomMargin = currentBottomMargin
        btnDownload.layoutParams = params
    }
}

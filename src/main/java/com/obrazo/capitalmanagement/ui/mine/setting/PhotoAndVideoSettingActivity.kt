/*
 * Two switches that store whether photos and videos are saved to the gallery. Each change is
 * written to Prefs and passed to RxGalleryFinalApi.
 */
package com.obrazo.capitalmanagement.ui.mine.setting

import android.os.Bundle
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.Prefs
import kotlinx.android.synthetic.main.activity_photo_and_video_setting.*

/**
 * Description 照片和视频设置
 */
class PhotoAndVideoSettingActivity : BaseActivity(R.layout.activity_photo_and_video_setting) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.photo_and_video)
        ib_back.setOnClickListener { finish() }

        // Defaults to on when nothing is stored. The listener is attached after this, so restoring
        // the value does not save it again.
        sw_photo.isChecked = Prefs.getBoolean("savePhoto", true)
        sw_photo.setOnCheckedChangeListener { _, isChecked ->
            // 是否保存照片到相册
            Prefs.save("savePhoto", isChecked)
            RxGalleryFinalApi.setSavePhoto2Gallery(isChecked)
        }

        // Follows the same order as the photo switch: restore with a default of true, then attach
        // the listener.
        sw_video.isChecked = Prefs.getBoolean("saveVideo", true)
        sw_video.setOnCheckedChangeListener { _, isChecked ->
            // 是否保存视频到相册
            Prefs.save("saveVideo", isChecked)
            RxGalleryFinalApi.setSaveVideo2Gallery(isChecked)
        }
    }
}

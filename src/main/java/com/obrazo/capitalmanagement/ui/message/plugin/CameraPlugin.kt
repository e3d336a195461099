/*
 * Adds a camera entry to the chat input extension. A tap asks for camera, storage and audio
 * permissions, then starts CameraXActivity for a result with request code 110. The returned path
 * is wrapped in a one-item LocalMedia list and handed to the listener set through
 * setExtensionClickListener. The fields set in onClick and the listener all live on the one shared
 * object that getInstance returns.
 */
package com.obrazo.capitalmanagement.ui.message.plugin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.utils.apply4Permissions
import io.rong.imkit.IExtensionClickListener
import io.rong.imkit.RongExtension
import io.rong.imkit.picture.entity.LocalMedia
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

class CameraPlugin : IPluginModule {
    private var conversationType: Conversation.ConversationType? = null
    private var targetId: String? = null
    /**
     * This listener receives the captured media. While it is null, camera results are dropped.
     */
    private var mExtensionClickListener: IExtensionClickListener? = null

    override fun obtainDrawable(context: Context): Drawable {
        return ContextCompat.getDrawable(context, R.mipmap.ic_camera_plugin)!!
    }

    override fun obtainTitle(context: Context): String? {
        return "拍摄"
    }

    override fun onClick(fragment: Fragment, rongExtension: RongExtension) {
        conversationType = rongExtension.conversationType
        targetId = rongExtension.targetId
        // The launch sits in the trailing lambda of apply4Permissions. When the fragment has no
        // attached activity, the ?. call skips the whole step.
        fragment.activity?.apply4Permissions(
            "摄像头和录制权限用于拍照和录像，读写权限用于读取或存储图片与视频", arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
        ) {

            rongExtension.startActivityForPluginResult(
                Intent(fragment.activity, CameraXActivity::class.java),
                110,
                this
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 110 && data != null) {
            val localMediaList = mutableListOf<LocalMedia>()
            val localMedia = LocalMedia()
            localMedia.path = data.getStringExtra("path")
            when (resultCode) {
                101 -> {
                    localMedia.mimeType = "image/*"
                }
                102 -> {
                    localMedia.mimeType = "video/*"
                }
            }
            localMediaList.add(localMedia)
            mExtensionClickListener?.onImageResult(localMediaList)
        }
    }

    fun setExtensionClickListener(listener: IExtensionClickListener?) {
        this.mExtensionClickListener = listener
    }

    /**
     * Holder is initialised on the first getInstance call, so the single instance is built only
     * when it is first asked for.
     */
    private object Holder {
        val instance = CameraPlugin()
    }

    companion object {
        @JvmStatic
        fun getInstance(): CameraPlugin {
            return Holder.instance
        }
    }
}

/*
 * Holds the pending forward in a lazily created singleton and sends it to a chosen conversation
 * through the Rong IM client. initMessageFormIntent fills the shared state from an Intent, using
 * either a MessageContent extra or a file shared with ACTION_SEND. The static forward then reads
 * that state to build a ForwardAlertDialog preview, and the dialog's send button calls the
 * instance forward, which picks a sending path by fileType.
 */
package com.obrazo.capitalmanagement.ui.message.forward

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.assist.bus.ForwardSuccessEvent
import com.obrazo.capitalmanagement.im.menager.SendPhotoManager
import com.obrazo.capitalmanagement.im.menager.SendVideoManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.utils.showToast
import io.reactivex.Observable
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import java.io.File
import kotlin.LazyThreadSafetyMode

class ForwardManager {
  var messageContent: MessageContent? = null
  /**
   * The value is 1 for an image, 2 for a video, 3 for a file message, and null when a message came
   * from the Intent extra.
   */
  var fileType: Int? = null
  var mediaPath:String = ""

  fun forward(conversationType: Conversation.ConversationType?, targetId: String?) {
    // Each branch hands the emitter to SendMessageCallback. For each emitted item the success
    // consumer shows a toast and posts ForwardSuccessEvent, and the error consumer does nothing.
    Observable.create<Any> {
      when (fileType) {
        1 -> {
          SendPhotoManager.getInstance().sendImages(conversationType,targetId,listOf(Uri.fromFile(File(mediaPath))),true,SendMessageCallback(it))
        }
        2 -> {
          SendVideoManager.getInstance().sendMedia(conversationType,targetId,listOf(Uri.fromFile(File(mediaPath))),true,false,10,SendMessageCallback(it))
        }
        3 -> {
          val message = Message.obtain(targetId, conversationType, messageContent)
          RongIM.getInstance().sendMediaMessage(message, null, null,SendMessageCallback(it))
        }
        else -> {
          RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, messageContent), null, null,SendMessageCallback(it))
        }
      }
    }.subscribe({
      showToast("已发送")
      Bus.post(ForwardSuccessEvent())
    }, {
    })
  }

  companion object {
    val instance: ForwardManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ForwardManager() }

    /**
     * 开启转发
     */
    @JvmStatic
    fun initMessageFormIntent(intent: Intent,activity: Activity) {
      // An in-app forward passes the message in this extra. It takes precedence over a shared
      // stream, and clearing fileType routes it to the plain sendMessage branch.
      val parcelableExtra = intent.getParcelableExtra<MessageContent>("messageContent")
      if (parcelableExtra != null) {
        instance.messageContent = parcelableExtra
        instance.fileType = null
        return
      }
      val extras = intent.extras
      // Without ACTION_SEND and a stream extra nothing changes, so an earlier pending forward
      // stays in place.
      if (Intent.ACTION_SEND == intent.action && extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
        try {
          //第三方应用分享的内容可能无法解析，异常直接忽略
          val uri = extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as Uri
          val path: String =  FileUtil.getRealPathFromURI(activity,uri)
          // A file inside this app's own data directory is refused, and the previous state is
          // kept.
          if (isInAppDataDir(activity, path)) {
            return
          }
          if (FileUtil.isImageFile(path)){
            instance.fileType = 1
            instance.mediaPath = path
            instance.messageContent = null
          }else if (FileUtil.isVedioFile(path)){
            instance.fileType = 2
            instance.mediaPath = path
            instance.messageContent = null
          }else{
            val message = FileMessage.obtain(Uri.fromFile(File(path)))
            // The extension is the text after the last dot, so "report.pdf" gives "pdf". With no
            // dot, lastIndexOf returns -1, the start index becomes 0, and the whole path is kept.
            val type = path.substring(path.lastIndexOf(".")+1).toString()
            message.type = type
            instance.fileType = 3
            instance.messageContent = message
          }
        } catch (e: Exception) {
          instance.messageContent = null
          instance.fileType = null
        }
      }
    }

    /**
     * Both paths are canonicalised, so links and ".." are resolved before the parent walk. For
     * example, dataDir /data/data/app matches path /data/data/app/files/a.jpg two levels up.
     */
    private fun isInAppDataDir(activity: Activity, path: String): Boolean {
      val dataDir = File(activity.applicationInfo.dataDir).canonicalFile
      var file: File? = File(path).canonicalFile
      while (file != null) {
        if (file == dataDir) return true
        file = file.parentFile
      }
      return false
    }

    /**
     * 发起转发
     */
    @JvmStatic
    fun forward(conversationType: Conversation.ConversationType?, targetId: String?, name: String?, portrait: String?,fragmentManager: FragmentManager) {
      val dialog = ForwardAlertDialog()
      dialog.name = name
      dialog.portrait = portrait
      // The concrete type of the pending message picks the preview. A type not listed leaves
      // messageType null, and the dialog then shows only the name and avatar.
      val messageContent = instance.messageContent
      if (messageContent != null) {
        when {
          messageContent is TextMessage -> {
            dialog.messageType = ForwardAlertDialog.TEXT
            dialog.content = messageContent.content
          }
          messageContent is ImageMessage -> {
            dialog.messageType = ForwardAlertDialog.PHOTO
            dialog.mediaUri = messageContent.thumUri
          }
          messageContent is GIFMessage -> {
            dialog.messageType = ForwardAlertDialog.PHOTO
            dialog.mediaUri = messageContent.localPath
          }
          messageContent is SightMessage -> {
            dialog.messageType = ForwardAlertDialog.VIDEO
            dialog.mediaUri = messageContent.thumbUri
          }
          messageContent is FileMessage -> {
            dialog.messageType = ForwardAlertDialog.FILE
            dialog.fileType = messageContent.type
            dialog.fileName = messageContent.name
          }
          messageContent is CustomObjectMessage -> {
            dialog.messageType = ForwardAlertDialog.CUSTOM
            dialog.objectType = messageContent.objectType
            //按分享对象类型选取展示文字
            when(messageContent.objectType){
              ObjectType.CAPITAL,ObjectType.SERVICE,ObjectType.TAKE_ORDERS -> {
                dialog.content = messageContent.companyName
              }
              ObjectType.VIEWPOINT,ObjectType.QUESTION,ObjectType.ANSWER,ObjectType.VIDEO,ObjectType.PLAN,ObjectType.VISION,ObjectType.COMMUNICATE,ObjectType.DISCUSS -> {
                dialog.content = messageContent.description
              }
              ObjectType.USER -> {
                dialog.content = "${messageContent.username}的个人主页"
              }
              ObjectType.DYNAMIC,ObjectType.COMPANY,ObjectType.DEMAND -> {
                dialog.content = messageContent.subTitle
              }
            }
          }
        }
      }else {
        // Shared images and videos store fileType 1 or 2, which equal PHOTO and VIDEO, so the file
        // at mediaPath becomes the cover.
        dialog.messageType = instance.fileType
        dialog.mediaUri = Uri.fromFile(File(instance.mediaPath))
      }
      // Sending waits for confirmation and reads the singleton state at that moment.
      dialog.onSendListener = {
        instance.forward(conversationType,targetId)
      }
      dialog.show(fragmentManager,"FORWARD")
    }
  }
}

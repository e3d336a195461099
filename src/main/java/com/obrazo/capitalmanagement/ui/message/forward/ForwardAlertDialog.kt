/*
 * Shows a confirmation dialog that previews a message about to be forwarded and runs a
 * caller-supplied send action when the user confirms. Callers fill the public fields before
 * showing it. initView reads them once, sets the avatar and name, and then makes visible only the
 * preview views that match messageType.
 */
package com.obrazo.capitalmanagement.ui.message.forward

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.databinding.DialogReplyAlertBinding
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment

class ForwardAlertDialog : BaseBindingDialogFragment<DialogReplyAlertBinding>() {
  /**
   * These constants select the preview layout. PHOTO, VIDEO and FILE equal 1, 2 and 3, the same
   * numbers ForwardManager stores as its file kind, so that value can be passed in as messageType
   * directly.
   */
  companion object{
    const val TEXT = 0
    const val PHOTO = 1
    const val VIDEO = 2
    const val FILE = 3
    const val CUSTOM = 4
  }
  var onSendListener:(()->Unit)? = null
  var messageType:Int? = null
  var portrait: String? = null
  var name: String? = null
  var objectType: Int? = null
  var content:String? = null
  var mediaUri: Uri? = null
  var fileType:String? = null
  var fileName:String? = null

  override fun initView(v: View?, savedInstanceState: Bundle?) {
    super.initView(v, savedInstanceState)
    binding.tvCancel.setOnClickListener {
      dismiss()
    }
    // Send runs the listener before dismissing, while Cancel only dismisses, so the listener never
    // runs from Cancel.
    binding.tvSend.setOnClickListener {
      onSendListener?.invoke()
      dismiss()
    }
    binding.sdvAvatar.setImageURI(portrait)
    binding.tvUsername.text = name
    // A null or unmatched messageType matches no branch, so only the avatar and name are shown.
    when(messageType){
      TEXT ->{
        binding.tvContent.visibility = View.VISIBLE
        binding.tvContent.text = content
      }
      PHOTO ->{
        binding.sdvCover.visibility = View.VISIBLE
        binding.sdvCover.setImageURI(mediaUri,context)
      }
      VIDEO ->{
        binding.sdvCover.visibility = View.VISIBLE
        binding.ivPlay.visibility = View.VISIBLE
        binding.sdvCover.setImageURI(mediaUri,context)
      }
      FILE  ->{
        binding.ivIcon.visibility = View.VISIBLE
        binding.tvFileName.visibility = View.VISIBLE
        binding.ivIcon.setFileIcon(fileType)
        binding.tvFileName.text = fileName
      }
      CUSTOM ->{
        when (objectType) {
          //个人主页
          ObjectType.USER -> {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = content
          }
          else -> {
            // Non-user objects show their shared name as a label, and the content follows behind a
            // " | " separator.
            binding.tvObjectType.visibility = View.VISIBLE
            binding.tvContent.visibility = View.VISIBLE
            binding.tvObjectType.text = ObjectType.getSharedName(objectType!!)
            binding.tvContent.text = " | ${content}"
          }
        }
      }
    }
  }

  override fun getDialogLayoutId(): Int = R.layout.dialog_reply_alert

  override fun fitWindowWidth(): Boolean = false
}

/*
 * Bottom-sheet picker that lets the user choose photo, video or file, and reports the choice as a
 * MediaType through the callback set with setOnChooseListener. initView routes the three options
 * and cancel to onClick and enables slide-down closing on the touch bar. It also hides the photo
 * or file option when that option's flag is set. Every click ends by dismissing the dialog.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseDialogFragment

class ChooseMediaTypeDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * This stays null until setOnChooseListener is called. Until then, a click only closes the
     * dialog.
     */
    private var onChooseListener: ((mediaType: MediaType) -> Unit)? = null
    /**
     * These flags are read only in initView, so set them before the dialog is shown.
     */
    var hidePhoto = false
    var hideFile = false

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)

        val llPhoto = v?.findViewById<LinearLayout>(R.id.ll_photo)
        llPhoto?.setOnClickListener(this)

        v?.findViewById<LinearLayout>(R.id.ll_video)?.setOnClickListener(this)

        val llFile = v?.findViewById<LinearLayout>(R.id.ll_file)
        llFile?.setOnClickListener(this)

        v?.findViewById<TextView>(io.rong.sight.R.id.tv_cancel)?.setOnClickListener(this)

        //通过滑动下拉关闭
        setSlideCloseBy(v?.findViewById(R.id.iv_touch_bar))

        if(hideFile) llFile?.visibility = View.GONE
        if(hidePhoto) llPhoto?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_photo->{
                onChooseListener?.invoke(MediaType.PHOTO)
            }
            R.id.ll_video->{
                onChooseListener?.invoke(MediaType.VIDEO)
            }
            R.id.ll_file->{
                onChooseListener?.invoke(MediaType.FILE)
            }
        }

        // This runs after any branch, so cancel, which matches no branch, only closes the dialog.
        dismiss()
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_choose_media_type
    }

    fun setOnChooseListener(listener: ((mediaType: MediaType) -> Unit)){
        onChooseListener = listener
    }

    enum class MediaType{
        PHOTO, VIDEO, FILE
    }
}

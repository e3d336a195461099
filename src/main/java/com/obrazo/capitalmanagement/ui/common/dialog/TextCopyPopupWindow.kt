/*
 * Shows a small popup above a touch point that either copies a text to the clipboard or opens it
 * in FreeCopyActivity. The constructor inflates, measures and wires the layout once. After that,
 * show stores the text and positions the popup. Each click handler reads the stored text at click
 * time and then dismisses the popup.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.FreeCopyActivity
import com.brivilin.ultra.utils.showToast

class TextCopyPopupWindow(val context: Context) {
    private var root: View = LayoutInflater.from(context).inflate(R.layout.popup_text_copy, null, false)
    private val popupWindow: PopupWindow
    private var mHeight: Int = 0//高
    private var mWidth: Int = 0//宽
    private var textContent = ""

    private fun copyText(textContent: String) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setText(textContent)
        showToast("已复制")
    }

    fun setText(text: String) {
        textContent = text
    }

    fun show(text: String, anchor: View, x: Int, y: Int) {
        textContent = text
        // Offsets are relative to the anchor's bottom-left corner. Subtracting anchor.height and
        // mHeight lifts the popup above the anchor's top, and y then moves it back down. For
        // example, x=200, y=30, an anchor 50 high and a popup 100×40 give offsets (150, -60): the
        // popup is centered on x and its bottom sits 30 px below the anchor's top.
        popupWindow.showAsDropDown(anchor, x - mWidth / 2, 0 - anchor.height - mHeight + y)
    }

    init {
        popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.animationStyle = R.style.zoom_bottom
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // The layout is measured once with no size limit, so show can center the popup before it
        // has ever been laid out.
        root.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED))
        mHeight = root.measuredHeight
        mWidth = root.measuredWidth


        root.findViewById<TextView>(R.id.tv_copy_all).setOnClickListener {
            copyText(textContent)
            popupWindow.dismiss()
        }

        root.findViewById<TextView>(R.id.tv_free_copy).setOnClickListener {
            FreeCopyActivity.start(context, textContent)
            popupWindow.dismiss()
        }


    }
}

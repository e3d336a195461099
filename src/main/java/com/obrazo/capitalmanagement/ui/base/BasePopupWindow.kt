/*
 * Wraps a PopupWindow built from a subclass's view and keeps it registered with
 * PopupWindowBackStackManager while shown. show pushes the wrapper and anchors the popup below a
 * view. Any dismissal, whether from dismiss() or an outside touch, removes it through the dismiss
 * listener. The startActivity helpers launch from the stored context.
 */
package com.obrazo.capitalmanagement.ui.base

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.obrazo.capitalmanagement.utlis.PopupWindowBackStackManager
import com.brivilin.ultra.utils.dp2Px

abstract class BasePopupWindow(val context: Context) {

    protected var popupWindow: PopupWindow

    /**
     * initView, width and focusable run here, during base construction before subclass property
     * initializers. Overrides must not depend on subclass fields. Height is always WRAP_CONTENT.
     */
    init {
        popupWindow = PopupWindow(initView(), width(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            isFocusable = focusable()
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            // This fires on every dismissal, so the back-stack entry is dropped even when
            // dismiss() is not called.
            setOnDismissListener {
                PopupWindowBackStackManager.getInstance().remove(this@BasePopupWindow)
                onDismiss()
            }
        }
    }

    protected abstract fun initView(): View

    protected open fun width(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    protected open fun focusable(): Boolean = true

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    open fun show(targetView: View) {
        // The default offset is 0 horizontally and 14 dp upward, so the popup overlaps the
        // anchor's bottom edge.
        show(targetView, 0, -dp2Px(context, 14F))
    }

    fun show(
        targetView: View,
        xOff: Int,
        yOff: Int
    ) {
        // The wrapper is pushed before the popup appears, and onShow runs only after
        // showAsDropDown.
        PopupWindowBackStackManager.getInstance().push(this)
        popupWindow.showAsDropDown(targetView, xOff, yOff)
        onShow()
    }

    fun dismiss() {
        if (isShowing()) {
            popupWindow.dismiss()
        }
        // Removal runs whether or not the popup was showing. When it was showing, the dismiss
        // listener has already called remove once.
        PopupWindowBackStackManager.getInstance().remove(this)
    }

    fun startActivity(activityClass: Class<*>) {
        // Launch errors are printed and swallowed, so a failed start leaves the popup state
        // unchanged.
        try {
            val intent = Intent(context, activityClass)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startActivity(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isShowing(): Boolean {
        return popupWindow.isShowing
    }
}

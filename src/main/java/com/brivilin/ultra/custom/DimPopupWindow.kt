package com.brivilin.ultra.custom

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * 显示时把背后的窗口调暗的 PopupWindow，宽度充满、高度自适应
 */
class DimPopupWindow @JvmOverloads constructor(
    contentView: View,
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val dimAmount: Float = 0.5f
) : PopupWindow(contentView, width, height) {

    init {
        // 有背景时点外部与返回键才能关闭
        setBackgroundDrawable(ColorDrawable(0))
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        dimBehind()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        dimBehind()
    }

    /**
     * 给弹窗所在的窗口加上 FLAG_DIM_BEHIND，弹窗关闭时随窗口一起消失
     */
    private fun dimBehind() {
        val container = contentView?.rootView ?: return
        val lp = container.layoutParams as? WindowManager.LayoutParams ?: return
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = dimAmount
        val wm = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.updateViewLayout(container, lp)
    }
}

package net.lanrorel.mojito.interfaces

import android.view.View
import androidx.fragment.app.FragmentActivity
import net.lanrorel.mojito.MojitoView

/**
 * 大图浏览的事件
 */
interface OnMojitoListener {
    /** 开始关闭之前 */
    fun beforeFinish(pagePosition: Int, mojitoView: MojitoView)

    /** 单击图片（随后关闭） */
    fun onClick(view: View, x: Float, y: Float, position: Int)

    /** 拖动图片 */
    fun onDrag(view: MojitoView, moveX: Float, moveY: Float)

    /** 长按图片 */
    fun onLongClick(fragmentActivity: FragmentActivity?, view: View, x: Float, y: Float, position: Int)

    /** 长图滚动，ratio 为滚动比例 */
    fun onLongImageMove(ratio: Float)

    /** 关闭动画结束 */
    fun onMojitoViewFinish(pagePosition: Int)

    /** 图片展示完成，showImmediately 为没有放大动画 */
    fun onShowFinish(mojitoView: MojitoView, showImmediately: Boolean)

    /** 开始打开 */
    fun onStartAnim(position: Int)

    /** 翻到某一页 */
    fun onViewPageSelected(position: Int)
}

package net.lanrorel.mojito.interfaces

import android.view.View

/**
 * 盖在整个浏览页上的覆盖层（如下载按钮）
 */
interface ActivityCoverLoader {
    /** 浏览页创建时调用，在这里创建覆盖层的View */
    fun attach(context: IMojitoActivity)

    /** 覆盖层的View，加到浏览页上 */
    fun providerView(): View

    /** 拖动图片时调用，moveX/moveY 为手指相对按下点的位移 */
    fun move(moveX: Float, moveY: Float)

    /** 松手：isToMax 回到原大小，isToMin 缩小关闭 */
    fun fingerRelease(isToMax: Boolean, isToMin: Boolean)

    /** 翻页 */
    fun pageChange(totalSize: Int, position: Int)
}

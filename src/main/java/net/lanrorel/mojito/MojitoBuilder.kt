package net.lanrorel.mojito

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.lanrorel.mojito.impl.NumIndicator
import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.OnMojitoListener

/**
 * 大图浏览的配置
 */
class MojitoBuilder {

    /** 图片地址 */
    var urlList: List<String> = emptyList()
        private set

    /** 起始位置 */
    var startPosition = 0
        private set

    /** 每张图片对应的来源View（打开时从它放大，关闭时缩回它），可以比图片少 */
    var originViews: List<View?> = emptyList()
        private set

    var indicator: NumIndicator? = null
        private set

    var activityCoverLoader: ActivityCoverLoader? = null
        private set

    var onMojitoListener: OnMojitoListener? = null
        private set

    fun urls(urls: List<String>): MojitoBuilder {
        urlList = urls.toList()
        return this
    }

    fun position(position: Int): MojitoBuilder {
        startPosition = position
        return this
    }

    /**
     * 来源View，按图片顺序
     */
    fun views(vararg views: View): MojitoBuilder {
        originViews = views.toList()
        return this
    }

    /**
     * 来源View取自RecyclerView：第 i 张图片对应第 i 个条目里 id 为 childId 的View，
     * 不在屏幕上的条目没有来源View
     */
    fun views(recyclerView: RecyclerView, childId: Int): MojitoBuilder {
        val layoutManager = recyclerView.layoutManager
        originViews = urlList.indices.map { layoutManager?.findViewByPosition(it)?.findViewById<View>(childId) }
        return this
    }

    fun setIndicator(indicator: NumIndicator?): MojitoBuilder {
        this.indicator = indicator
        return this
    }

    fun setActivityCoverLoader(loader: ActivityCoverLoader?): MojitoBuilder {
        activityCoverLoader = loader
        return this
    }

    fun setOnMojitoListener(listener: OnMojitoListener?): MojitoBuilder {
        onMojitoListener = listener
        return this
    }

    /** 第 position 张图片的来源View */
    fun originViewAt(position: Int): View? = originViews.getOrNull(position)
}

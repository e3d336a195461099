/*
 * Warms Fresco's bitmap memory cache for the rows just past the visible edge in the direction of
 * scrolling. onScrolled compares the first visible position, visible span and item count with the
 * values it last saw. When the first position has moved, it passes a start edge and a direction to
 * preload. preload extends that edge by maxPreload, and the range overload trims off positions the
 * previous pass covered and clamps to the item count. It then walks the positions in scroll order,
 * taking URLs from preloaderProvider. Needs a LinearLayoutManager and a non-null adapter.
 */
package com.brivilin.ultra.assist.fresco

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.brivilin.ultra.appContext
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.logger.Logger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FrescoPreloader(
    private var maxPreload: Int,
    private var preloaderProvider: PreloaderProvider
) : RecyclerView.OnScrollListener() {

    /**
     * The -1 starting values make the first scroll count as a change, and any first position of 0
     * or more counts as forward.
     */
    private var lastFirstVisible = -1
    private var lastVisibleCount = -1
    private var lastItemCount = -1

    // ? 当前滚动的方向
    private var isIncreasing = true

    // ? 上一次访问的位置
    private var lastStart = 0

    // ? 上一次预加载到了哪里
    private var lastEnd = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // This is last minus first, so it is one less than the number of rows shown. With first 10
        // and last 14 it is 4, and the forward start is 14, the last visible row.
        val visibleCount =
            abs(firstVisible - layoutManager.findLastVisibleItemPosition())
        val adapter = recyclerView.adapter
        val itemCount = adapter!!.itemCount
        if (firstVisible != lastFirstVisible || visibleCount != lastVisibleCount
            || itemCount != lastItemCount
        ) {
            lastItemCount = itemCount
            // A change only in item count or span, with the same first position, records the
            // values but preloads nothing.
            if (firstVisible > lastFirstVisible) {
                preload(firstVisible + visibleCount, true)
            } else if (firstVisible < lastFirstVisible) {
                preload(firstVisible, false)
            }
            lastFirstVisible = firstVisible
            lastVisibleCount = visibleCount
        }
    }

    // ? 预加载
    private fun preload(start: Int, increasing: Boolean) {
        if (isIncreasing != increasing) {
            // 滚动方向发生了变化
            isIncreasing = increasing
            // 滚动方向发生了变化，那么调用cancelAll()
            cancelAll()
        }
        // Forward from 14 with maxPreload 5 gives end 19. Backward from 10 gives end 5, so the
        // range overload sees start > end.
        val newStart = if (increasing) start + maxPreload else start - maxPreload
        preload(start, newStart)
    }

    // ? 滚动方向改变时调用，目前只打印日志
    private fun cancelAll() {
        Logger.d("cancel")
    }

    // ? 预加载数据
    private fun preload(start: Int, end: Int) {

        var realStart: Int
        var realEnd: Int

        if (start < end) {
            // Going forward skips positions up to the previous end. With lastEnd 19 and a new
            // start 15, fetching begins at 19.
            realStart = max(lastEnd, start)
            realEnd = end
        } else {
            // Going backward, the range is cut off at the previous start. From 10 toward 5 with
            // lastStart 12, positions 9 down to 5 are walked.
            realEnd = min(lastStart, start)
            realStart = end
        }
        // Clamped with the current item count. With first 10, last 14, maxPreload 5 and 30 items,
        // positions 14 to 18 are fetched.
        realEnd = min(lastItemCount, realEnd)
        // realStart is held within 0 and the item count. If it ends at or past realEnd, neither
        // loop runs, but the bounds below are still stored.
        realStart = min(lastItemCount, max(0, realStart))
        if (start < end) {
            for (i in realStart until realEnd) {
                val data = preloaderProvider.getUrls(i)
                preloadAdapterPosition(data, i, true)
            }
        } else {
            for (i in realEnd - 1 downTo realStart) {
                val data = preloaderProvider.getUrls(i)
                preloadAdapterPosition(data, i, false)
            }
        }

        // These stored bounds drive the overlap trimming on the next call.
        lastStart = realStart
        lastEnd = realEnd
    }

    private fun preloadAdapterPosition(
        data: List<String>,
        adapterPosition: Int,
        isIncreasing: Boolean
    ) {
        val size = data.size
        if (isIncreasing) {
            for (i in 0 until size) {
                preloadItem(data[i], adapterPosition, i)
            }
        } else {
            // A backward walk also reverses the URLs within one item, so prefetch order follows
            // the scroll.
            for (i in size - 1 downTo 0) {
                preloadItem(data[i], adapterPosition, i)
            }
        }
    }

    private fun preloadItem(url: String, adapterPosition: Int, perItemPosition: Int) {
        if (url.isEmpty()) return
        val imageRequest = ImageRequest.fromUri(url)
        val imagePipeline = Fresco.getImagePipeline()

        // URLs whose decoded bitmap is already in memory are not requested again.
        if (!imagePipeline.isInBitmapMemoryCache(imageRequest)) {
            imagePipeline.prefetchToBitmapCache(imageRequest, appContext)
            Logger.d("缓存成功")
        }
    }


}

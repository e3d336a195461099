/*
 * Extension functions that open the Mojito full-screen image viewer from a plain view, a
 * ViewPager2, a RecyclerView or a GridView. Each one passes the url list and start position to
 * Mojito.start and supplies the source views for the viewer. It adds a numeric indicator only when
 * there are several urls, and installs a MojitoDownloadCoverLoader built from the same urls and
 * position. The caller's builder lambda runs last, after these defaults are set. The GridView
 * variant collects its source views through the MojitoBuilder.views helper at the end.
 */
package com.obrazo.capitalmanagement.assist

import android.view.View
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.lanrorel.mojito.Mojito
import net.lanrorel.mojito.MojitoBuilder
import net.lanrorel.mojito.MojitoView
import net.lanrorel.mojito.impl.NumIndicator
import net.lanrorel.mojito.interfaces.OnMojitoListener

/**
 * 图片预览拓展
 *
 * @receiver 触碰view
 * @param urls 资源url
 * @param position 开始的位置
 * @param builder 扩展配置
 */
fun View.mojito(
  urls:List<String>,
  position:Int = 0, builder:MojitoBuilder.() -> Unit = {}
){
  Mojito.start(context) {
    urls(urls)
    position(position)
    views(this@mojito)
    // With a single url no indicator is set, so one image shows no page count.
    if (urls.size > 1) {
      setIndicator(NumIndicator())
    }
    setActivityCoverLoader(MojitoDownloadCoverLoader(urls, position))
    builder()
  }
}

/**
 * 图片预览拓展(viewpager2 类型)
 *
 * @receiver viewpager2对象
 * @param urls 资源url
 * @param position 开始的位置
 * @param builder 扩展配置
 */
fun ViewPager2.mojito(
  urls:List<String>,
  position:Int, builder:MojitoBuilder.() -> Unit = {}
){
  val pager = this
  Mojito.start(pager.context) {
    urls(urls)
    position(position)
    // Gives one source-view entry per url, all the pager itself. For example, 3 urls give [pager,
    // pager, pager].
    views(*urls.map { pager }.toTypedArray())
    if (urls.size > 1) {
      setIndicator(NumIndicator())
    }
    setActivityCoverLoader(MojitoDownloadCoverLoader(urls, position))
    // Only onViewPageSelected does anything; the other callbacks are left empty.
    setOnMojitoListener(object:OnMojitoListener{
      override fun beforeFinish(pagePosition:Int, mojitoView:MojitoView) {

      }

      override fun onClick(view:View, x:Float, y:Float, position:Int) {

      }

      override fun onDrag(view:MojitoView, moveX:Float, moveY:Float) {

      }

      override fun onLongClick(
        fragmentActivity:FragmentActivity?, view:View, x:Float, y:Float, position:Int
      ) {

      }

      override fun onLongImageMove(ratio:Float) {

      }

      override fun onMojitoViewFinish(pagePosition:Int) {

      }

      override fun onShowFinish(mojitoView:MojitoView, showImmediately:Boolean) {

      }

      override fun onStartAnim(position:Int) {

      }

      override fun onViewPageSelected(position:Int) {
        // Keeps the pager in step with the viewer. Swiping to image 2 in the viewer moves the
        // pager to item 2.
        pager.setCurrentItem(position)
      }

    })
    builder()
  }
}

/**
 * 图片预览拓展
 *
 * @receiver RecyclerView对象
 * @param urls 资源url
 * @param position 开始的位置
 * @param childId recyclerViewItem里ImageView的id
 * @param builder 扩展配置
 */
fun RecyclerView.mojito(
  urls:List<String>,
  position:Int, childId:Int, builder:MojitoBuilder.() -> Unit = {}
){
  Mojito.start(context) {
    urls(urls)
    position(position)
    views(this@mojito, childId)
    if (urls.size > 1) {
      setIndicator(NumIndicator())
    }
    setActivityCoverLoader(MojitoDownloadCoverLoader(urls, position))
    builder()
  }
}

/**
 * 图片预览拓展
 *
 * @receiver GridView对象
 * @param urls 资源url
 * @param position 开始的位置
 * @param viewId gridView里的ImageViewId
 * @param builder 扩展配置
 */
fun GridView.mojito(
  urls:List<String>,
  position:Int, viewId:Int, builder:MojitoBuilder.() -> Unit = {}
){
  Mojito.start(context) {
    urls(urls)
    position(position)
    views(this@mojito, viewId)
    if (urls.size > 1) {
      setIndicator(NumIndicator())
    }
    setActivityCoverLoader(MojitoDownloadCoverLoader(urls, position))
    builder()
  }
}

/**
 * GridView扩展
 */
fun MojitoBuilder.views(gridView:GridView, viewId:Int):MojitoBuilder {
    val views = mutableListOf<View>()
    // Walks only the children the GridView currently holds, not every adapter item.
    for (i in 0 until gridView.childCount) {
        // Children without a view of viewId give null and are skipped, so the list can be shorter
        // than the url list.
        gridView.getChildAt(i).findViewById<View>(viewId)?.let {
            views.add(it)
        }
    }
    views(*views.toTypedArray())
    // Returns the builder so calls can be chained.
    return this
}

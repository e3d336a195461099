package net.lanrorel.mojito.impl

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import net.lanrorel.mojito.tools.dp2px

/**
 * 数字页码指示器，如 "2/5"，在页面顶部居中
 */
class NumIndicator {

    private var numTv: TextView? = null

    /** 加到浏览页的指示器容器里 */
    fun attach(parent: FrameLayout) {
        val tv = TextView(parent.context)
        tv.setTextColor(Color.WHITE)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )
        params.topMargin = parent.context.dp2px(30)
        parent.addView(tv, params)
        numTv = tv
    }

    /** 跟随 viewPager 显示当前页码 */
    fun onShow(viewPager: ViewPager) {
        val total = viewPager.adapter?.count ?: 0
        numTv?.text = "${viewPager.currentItem + 1}/$total"
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                numTv?.text = "${position + 1}/$total"
            }
        })
    }

    /** 拖动图片时渐隐 */
    fun move(moveX: Float, moveY: Float) {
        val tv = numTv ?: return
        val height = (tv.parent as? View)?.height ?: 0
        if (height == 0) return
        tv.alpha = (1f - Math.abs(moveY) / height * 4).coerceIn(0f, 1f)
    }

    fun fingerRelease(isToMax: Boolean, isToMin: Boolean) {
        if (isToMax) numTv?.alpha = 1f
        if (isToMin) numTv?.visibility = View.GONE
    }
}

package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 可在设置 Adapter 时指定初始页的 ViewPager，初始页直接显示、不经过第 0 页
 */
class DefaultItemViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * 设置 Adapter 并直接停在 defaultItem 页（无滑动动画）
     */
    fun setAdapter(adapter: PagerAdapter?, defaultItem: Int) {
        super.setAdapter(adapter)
        setCurrentItem(defaultItem, false)
    }
}

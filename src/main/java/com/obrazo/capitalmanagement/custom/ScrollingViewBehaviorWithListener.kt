/*
 * Extends the app bar scrolling-content behavior so callers can watch the app bar offset. Each
 * time CoordinatorLayout reports a change in the dependency view, every registered listener gets
 * the offset and scroll range. The default repositioning runs after that.
 */
package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 *AppBarLayoutBehavior 添加滑动监听
 *  topOffset:顶部View展示范围，范围：[-totalScrollRange,0]。即[隐藏的高度,完全显示]
 *  totalScrollRange:可滚动的最大距离
 */
class ScrollingViewBehaviorWithListener: AppBarLayout.ScrollingViewBehavior {

    /**
     * Stays null until the first listener is added, and no listener is notified before then.
     */
    private var onOffsetChangedListeners: ArrayList<((topOffset: Int, totalScrollRange: Int) -> Unit)>?= null

    constructor()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val behavior = (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            onOffsetChangedListeners?.forEach {
                // For example, an offset of -120 with a total scroll range of 300 means 120 pixels
                // of the bar are hidden.
                it.invoke(behavior.topAndBottomOffset, (dependency as AppBarLayout).totalScrollRange)
            }
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    fun addOnOffsetChangedListener(listener: (topOffset: Int, totalScrollRange: Int) -> Unit) {
        if (onOffsetChangedListeners == null) onOffsetChangedListeners = ArrayList()
        onOffsetChangedListeners?.add(listener)
    }
}

package com.brivilin.ultra.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brivilin.ultra.R

/**
 * 可指定四周图片（drawableLeft/Top/Right/Bottom 及 Start/End）显示大小的 TextView
 * 属性 drawableWidth / drawableHeight；只给一个时另一个按图片比例计算，都不给时用图片原大小
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var drawableWidth = 0
    private var drawableHeight = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        drawableWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, 0)
        drawableHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, 0)
        a.recycle()
        // 按读到的大小重新设置一遍 XML 里给的图片
        val r = compoundDrawablesRelative
        if (r[0] != null || r[2] != null) {
            setCompoundDrawablesRelative(r[0], r[1], r[2], r[3])
        } else {
            val d = compoundDrawables
            setCompoundDrawables(d[0], d[1], d[2], d[3])
        }
    }

    override fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        resize(start)
        resize(top)
        resize(end)
        resize(bottom)
        super.setCompoundDrawablesRelative(start, top, end, bottom)
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        resize(left)
        resize(top)
        resize(right)
        resize(bottom)
        super.setCompoundDrawables(left, top, right, bottom)
    }

    private fun resize(drawable: Drawable?) {
        if (drawable == null) return
        // 构造过程中 TextView 自身也会调用 setCompoundDrawables，此时属性还未读取
        val w = drawableWidth
        val h = drawableHeight
        if (w <= 0 && h <= 0) {
            if (drawable.bounds.isEmpty) drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            return
        }
        val iw = drawable.intrinsicWidth
        val ih = drawable.intrinsicHeight
        val width = if (w > 0) w else if (ih > 0) h * iw / ih else h
        val height = if (h > 0) h else if (iw > 0) w * ih / iw else w
        drawable.setBounds(0, 0, width, height)
    }
}

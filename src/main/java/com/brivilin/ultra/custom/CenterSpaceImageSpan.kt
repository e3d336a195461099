package com.brivilin.ultra.custom

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 与文字垂直居中的图片 Span，左右可留空白（像素）
 * drawable 需先 setBounds，显示大小即 bounds 大小
 */
class CenterSpaceImageSpan @JvmOverloads constructor(
    drawable: Drawable,
    private val marginLeft: Int = 0,
    private val marginRight: Int = 0
) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            // 行高不小于图片高度，图片与文字居中对齐
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val drHeight = rect.height()
            if (drHeight > fontHeight) {
                val centerY = fontFm.ascent + fontHeight / 2
                fm.ascent = centerY - drHeight / 2
                fm.descent = centerY + drHeight / 2
            } else {
                fm.ascent = fontFm.ascent
                fm.descent = fontFm.descent
            }
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return marginLeft + rect.right + marginRight
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // 以文字中线为准：y 为基线
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.translate(x + marginLeft, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}

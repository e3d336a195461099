/*
 * Draws A to Z and "#" in equal stacked cells and turns a touch's y position into a cell index.
 * While a finger is down, each change of cell stores the index, bolds that label and passes the
 * label to the listener. Lifting or cancelling clears the bold label without calling the listener.
 */
package com.obrazo.capitalmanagement.custom.slide_index_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 字母索引条：A–Z 加 #，按住或滑动时回调当前字母（查规则的 A–Z 搜索结果）
 */
class SlideIndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 27 labels, so index 26 is "#".
     */
    private val letters = ('A'..'Z').map { it.toString() } + "#"

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    /**
     * -1 marks no highlight, so the first touch always counts as a change.
     */
    private var chosen = -1

    private var listener: ((String) -> Unit)? = null

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (height == 0) return
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { index, letter ->
            paint.isFakeBoldText = index == chosen
            canvas.drawText(letter, width / 2f, cell * index + cell / 2 + paint.textSize / 3, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With height 540, y 270 gives 270/540*27 = 13.5, which is cell 13, "N". Touches above or
        // below the bar clamp to "A" or "#".
        val index = if (height == 0) 0 else (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                chosen = -1
                invalidate()
            }
            else -> if (index != chosen) {
                chosen = index
                listener?.invoke(letters[index])
                invalidate()
            }
        }
        return true
    }
}

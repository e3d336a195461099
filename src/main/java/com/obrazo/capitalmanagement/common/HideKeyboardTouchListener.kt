/*
 * Touch listener that hides the given EditText's soft keyboard on a tap but not after a drag.
 * ACTION_DOWN records the raw start point, ACTION_MOVE marks the gesture as a move once either
 * axis passes the threshold, and ACTION_UP hides the keyboard only if no move was seen. It always
 * returns false, so the touched view still handles the event.
 */
package com.obrazo.capitalmanagement.common

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.brivilin.ultra.utils.hideSoftKeyboard
import kotlin.math.abs

/**
 * 用于通过点击的方式隐藏软键盘.
 */
class HideKeyboardTouchListener(private val editText: EditText) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var isMove = false
    /**
     * Raw pixel distance; for example, moving 12 px horizontally and 3 px vertically counts as a
     * move.
     */
    private val CLICK_THRESHOLD = 10

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false
        // Masking strips the pointer index bits, so multi-touch events still match the plain
        // action constants.
        val action: Int = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                isMove = false
            }
            MotionEvent.ACTION_UP -> {
                if (!isMove) {
                    editText.hideSoftKeyboard()
                }
                isMove = false
            }
            MotionEvent.ACTION_MOVE -> {
                val xDistance = abs(event.rawX - downX)
                val yDistance = abs(event.rawY - downY)
                if (xDistance > CLICK_THRESHOLD || yDistance > CLICK_THRESHOLD) {
                    isMove = true
                }
            }
        }
        return false
    }

}

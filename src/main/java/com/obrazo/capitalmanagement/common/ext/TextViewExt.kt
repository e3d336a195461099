/*
 * Chooses text colours and compound-drawable tints for TextViews, builds labels from optional
 * parts, and installs a touch listener that forwards short taps to clickable spans. The colour
 * helpers map a sign, read from a string prefix or a number, to one of three colour resources. The
 * label helpers join the parts that pass the isEmpty filter, using a fixed separator.
 */
package com.obrazo.capitalmanagement.common.ext

import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.utils.isEmpty

fun TextView.setStockColorByText(text: String?) {
    // A bare "-" is checked first so the placeholder stays neutral instead of matching the
    // minus-prefix branch; "-1.2%" is green, "+0.5%" is colorPrimaryDark, and null or "0.00" use
    // textColor.
    val id = when {
        text == "-" -> R.color.textColor
        text?.startsWith("-") == true -> R.color.green
        text?.startsWith("+") == true -> R.color.colorPrimaryDark
        else -> R.color.textColor
    }
    setTextColor(ContextCompat.getColor(context, id))
}

fun TextView.setStockColorByNumber(number: Double?) {
    // Null, zero and NaN all fall through to textColor, because NaN fails both comparisons.
    val id = when {
        number == null -> R.color.textColor
        number > 0 -> R.color.colorPrimaryDark
        number < 0 -> R.color.green
        else -> R.color.textColor
    }
    setTextColor(ContextCompat.getColor(context, id))
}

fun TextView.setCompanyAndPosition(company: SpannableString?, position: SpannableString?) {
    // The text is cleared first because append adds to any text already shown; if no branch
    // matches, the view is left empty.
    text = ""
    when {
        !company?.toString().isEmpty() && !position?.toString().isEmpty() -> {
            append(company)
            append("·")
            append(position)
        }
        !company?.toString().isEmpty() && position?.toString().isEmpty() -> {
            append(company)
        }
        company?.toString().isEmpty() && !position?.toString().isEmpty() -> {
            append(position)
        }
    }
}

fun TextView.setCompanyAndPosition(company: String?, position: String?) {
    // Position comes before company, so "Manager" and "Bank" give "Manager·Bank"; the view is
    // hidden when nothing passes the filter.
    val text = mutableListOf(position, company)
        .filter { !it.isEmpty() }
        .joinToString("·")
    this.text = text
    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
}

fun TextView.setStockBoardText(industryBoard: String?, regionBoard: String?) {
    val text = mutableListOf(industryBoard, regionBoard)
        .filter { !it.isEmpty() }
        .joinToString(" | ")
    // When both parts are filtered out, a dash placeholder is shown.
    this.text = if (text.isEmpty()) "-" else text
}

fun TextView.setDrawableTintResource(@ColorRes colorRes: Int) = setDrawableTint(
    ContextCompat.getColor(context, colorRes)
)

fun TextView.setDrawableTint(@ColorInt color: Int) {
    // The four slots are left, top, right and bottom; unset slots are null and skipped.
    compoundDrawables.forEach {
        if (it == null) return@forEach
        val wrapped = DrawableCompat.wrap(it)
        DrawableCompat.setTint(wrapped, color)
    }
}

// Dispatches a short tap to the ClickableSpan under the touch point; presses longer than 300 ms are ignored
fun TextView.setLinkMovementMethod4MultiLines() = setOnTouchListener(object : OnTouchListener {
    // This is set on every ACTION_DOWN and read on ACTION_UP to measure how long the press lasted.
    var startTime: Long = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis()
        }
        val widget = v as TextView
        val text = widget.text
        // Only SpannedString text is searched; any other text type, including SpannableString,
        // reaches the final return false.
        if (text is SpannedString) {
            if (action == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - startTime > 300) return false
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Touch coordinates are relative to the view, so padding is removed and scroll is
                // added to get Layout coordinates; x=50 with 10 px padding and scrollX 0 becomes
                // 40.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                // Only the first span at the offset is clicked, and returning true consumes the
                // event.
                val link = text.getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    link[0].onClick(widget)
                    return true
                }
            }
        }
        return false
    }
})

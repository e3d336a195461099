/*
 * Builds a popup hint whose text gains either a muted suffix or a tappable link to
 * MyAccountActivity, depending on the stored isBindAliPay flag. The constructor does all setup: it
 * inflates the layout, styles the text and creates the PopupWindow. show then places the bubble's
 * indicator relative to a target view and drops the popup below it.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.PopupPlanAmountHintBinding
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.ui.mine.MyAccountActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.px2dp

class PlanAmountHintPopupWindow(val context: Context) {
    private var binding: PopupPlanAmountHintBinding
    private lateinit var popupWindow: PopupWindow
    private var listener: ((data: GoodBean) -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_plan_amount_hint, null, false)
        // The flag defaults to false when it was never stored, which selects the clickable-link
        // branch. It is read only once, so a later change does not update an instance that is
        // already built.
        val isBind = Prefs.getBoolean("isBindAliPay", false)
        val sb = SpannableStringBuilder(binding.tvHint.text)
        // start marks the end of the layout's own hint text, so each span below covers only the
        // appended part.
        val start = sb.length
        if (isBind) {
            sb.append("(已绑定)")
            val end = sb.length
            sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,R.color.lightTextColor)),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            sb.append("绑定账户>")
            val end = sb.length
            sb.setSpan(object: ClickableSpan(){
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context,R.color.blue)
                    ds.isUnderlineText = false
                }
                override fun onClick(widget: View) {
                    context.startActivity(Intent(context,MyAccountActivity::class.java))
                }
            },start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.tvHint.apply {
            highlightColor = Color.TRANSPARENT
            // LinkMovementMethod routes taps to the ClickableSpan, so without it the link branch
            // would not respond. The transparent highlight hides the tint shown on tap.
            movementMethod = LinkMovementMethod.getInstance()
            text = sb
        }
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Outside touch combined with focusability lets a tap outside the popup, or the back
            // key, close it.
            isOutsideTouchable = true
            isFocusable = true
        }
    }

    fun show(targetView: View){
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val mPopupWidth = context.dp2Px(70f)
        // For example, with x = 300, a 70dp width of 140px and a 5dp nudge of 10px, offsetX = 300
        // - 140 + 10 = 170px. That value is converted back to dp for the indicator.
        val offsetX = x - mPopupWidth + context.dp2Px(5f)
        binding.bubbleView.setIndicatorLocation(context.px2dp(offsetX))
        popupWindow.showAsDropDown(targetView,0,0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

}

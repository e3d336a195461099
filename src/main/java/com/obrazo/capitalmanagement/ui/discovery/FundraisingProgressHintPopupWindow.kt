/*
 * Wraps a PopupWindow that shows a fundraising progress hint, inflated through data binding. It
 * spans the full width and takes its content's height. The binding and the window are created once
 * in init and reused on every show. Outside touches and focus are enabled, so tapping elsewhere or
 * pressing back dismisses it.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.PopupFundraisingProgressHintBinding

class FundraisingProgressHintPopupWindow(val context: Context) {
    private val popupWindow: PopupWindow
    private val binding: PopupFundraisingProgressHintBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.popup_fundraising_progress_hint, null, false
        )
        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    fun show(targetView: View) {
        binding.apply {
            // The same indicator location value is applied before every display.
            bubbleView.setIndicatorLocation(-1)
        }

        // Zero offsets place the popup directly below the target view, aligned with its left edge.
        popupWindow.showAsDropDown(targetView, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}

/*
 * Offers a bottom-sheet choice among up to three map apps and shows only the ones flagged through
 * setStates. initView hides each option whose flag is off. Each shown option dismisses the dialog
 * and then reports a fixed code to onChooseMapListener. Cancel only dismisses.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brivilin.ultra.base.BaseDialogFragment
import io.rong.sight.R

class ChooseMapDialog : BaseDialogFragment() {
    /**
     * This is optional. When it is null, choosing a map just closes the dialog.
     */
    var onChooseMapListener : OnChooseMapListener ?= null

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)

        v?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        val tvGaode = v?.findViewById<TextView>(com.obrazo.capitalmanagement.R.id.tv_gaode)
        val tvBaidu = v?.findViewById<TextView>(com.obrazo.capitalmanagement.R.id.tv_baidu)
        val tvTencent = v?.findViewById<TextView>(com.obrazo.capitalmanagement.R.id.tv_tencent)
        // The flags are read only here, so setStates must be called before the view is built.
        // Otherwise all three options stay hidden.
        tvGaode?.visibility = if(hasGaode) View.VISIBLE else View.GONE
        tvBaidu?.visibility = if(hasBaidu) View.VISIBLE else View.GONE
        tvTencent?.visibility = if(hasTencent) View.VISIBLE else View.GONE
        tvGaode?.setOnClickListener {
            dismiss()
            // Each option has a fixed code: 0 for tv_gaode, 1 for tv_baidu and 2 for tv_tencent.
            // These codes do not follow the parameter order of setStates.
            onChooseMapListener?.onChooseMap(0)
        }
        tvBaidu?.setOnClickListener {
            dismiss()
            onChooseMapListener?.onChooseMap(1)
        }
        tvTencent?.setOnClickListener {
            dismiss()
            onChooseMapListener?.onChooseMap(2)
        }
    }

    private var hasBaidu = false
    private var hasGaode = false
    private var hasTencent = false

    fun setStates(hasBaidu: Boolean, hasGaode: Boolean, hasTencent: Boolean){
        this.hasBaidu = hasBaidu
        this.hasGaode = hasGaode
        this.hasTencent = hasTencent
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun getDialogLayoutId(): Int {
        return com.obrazo.capitalmanagement.R.layout.dialog_choose_map
    }

    interface OnChooseMapListener{
        fun onChooseMap(position :Int)
    }
}

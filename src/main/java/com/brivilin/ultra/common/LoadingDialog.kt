/*
 * Loading dialog whose cancelable and touch-outside settings follow one flag, false until
 * setCancelable(true) is called.
 */
package com.brivilin.ultra.common

import com.brivilin.ultra.R
import com.brivilin.ultra.base.BaseDialogFragment

class LoadingDialog : BaseDialogFragment() {

    var mCancelable: Boolean = false

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // The stored flag drives both cancelable() and canceledOnTouchOutside(), so one call sets
        // both.
        mCancelable = cancelable
    }

    override fun cancelable(): Boolean {
        return mCancelable
    }

    override fun canceledOnTouchOutside(): Boolean {
        return mCancelable
    }

    override fun getStyleId(): Int {
        return R.style.Dialog_NoTitleWithOutAnimation
    }
}

/*
 * Decides whether stock content is shown. On EMUI or MIUI devices, the stored "SHOW_STOCK"
 * preference decides, with a default of true. On all other devices stock is always shown.
 */
package com.obrazo.capitalmanagement.utlis

import android.view.View

import com.brivilin.ultra.utils.DeviceUtils
import com.brivilin.ultra.utils.Prefs

fun isShowStockDevice(): Boolean {
    return !DeviceUtils.isEMUI() && !DeviceUtils.isMIUI()
}

fun showStock(): Boolean = if (!isShowStockDevice()) {
    Prefs.getBoolean("SHOW_STOCK", true)
} else
    true

fun stockVisibility(): Int = if (showStock()) View.VISIBLE else View.GONE

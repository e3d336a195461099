/*
 * Creates a new, empty CommonPickerSheet of ConfigBean on each call, and the object keeps no state
 * between calls.
 */
package com.obrazo.capitalmanagement.ui.mine

import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet

import kotlin.jvm.functions.Function0

internal object PickerSheetFactory : Function0<CommonPickerSheet<ConfigBean>> {
    override fun invoke(): CommonPickerSheet<ConfigBean> {
        return CommonPickerSheet()
    }
}

/*
 * Builds a fresh ViewModelOwner per call, but each one points at this activity's store and
 * saved-state registry.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider7(private val activity: ComponentActivity) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}

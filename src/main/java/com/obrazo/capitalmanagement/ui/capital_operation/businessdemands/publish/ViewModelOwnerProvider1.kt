/*
 * Supplies Koin a ViewModelOwner built from the activity, which serves as both ViewModelStore
 * owner and saved-state registry owner.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider1(private val activity: ComponentActivity) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}

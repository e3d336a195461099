/*
 * Each call wraps the same activity as store owner and saved-state registry, so view models share
 * its lifecycle.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider3(private val activity: ComponentActivity) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}

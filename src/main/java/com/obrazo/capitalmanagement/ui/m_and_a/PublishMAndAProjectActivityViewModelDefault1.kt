/*
 * Supplies the default Koin ViewModelOwner, with the given activity serving as both the
 * ViewModelStore owner and the saved-state registry owner.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

class PublishMAndAProjectActivityViewModelDefault1(private val activity: ComponentActivity) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}

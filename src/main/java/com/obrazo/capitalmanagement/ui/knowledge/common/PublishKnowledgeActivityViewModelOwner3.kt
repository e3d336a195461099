/*
 * Builds a Koin ViewModelOwner from the activity, which acts as the store owner and also as the
 * saved-state registry.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

class PublishKnowledgeActivityViewModelOwner3 (private val activity: ComponentActivity) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {

    override fun invoke() = ViewModelOwner.from(activity, activity)
}

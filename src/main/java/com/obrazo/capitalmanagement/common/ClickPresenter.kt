package com.obrazo.capitalmanagement.common

import android.view.View

/**
 * Click handler that layouts bind as the `presenter` variable: the binding classes route the
 * clicks of their clickable views to onClick, which tells the views apart by id.
 */
interface ClickPresenter {
    fun onClick(view: View)
}

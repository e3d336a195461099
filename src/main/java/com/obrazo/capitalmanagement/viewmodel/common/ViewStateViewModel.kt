/*
 * Keeps one filter-selected flag that setFilterSelected writes and observers read through the
 * read-only isSelected.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewStateViewModel : ViewModel() {

    private val _isSelected = MutableLiveData<Boolean>()
    val isSelected: LiveData<Boolean>
        get() = _isSelected

    fun setFilterSelected(selected: Boolean) {
        // Assigning LiveData's value directly must happen on the main thread; observers get
        // nothing until this is first called.
        _isSelected.value = selected
    }
}

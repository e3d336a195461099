/*
 * A multi-type list adapter over untyped items, whose row type per position comes from
 * getItemType.
 */
package com.obrazo.capitalmanagement.ui.common.search

import com.chad.library.adapter.base.BaseProviderMultiAdapter

class SearchAdapter : BaseProviderMultiAdapter<Any>() {

    override fun getItemType(data: List<Any>, position: Int): Int {
        TODO("Not yet implemented")
    }
}

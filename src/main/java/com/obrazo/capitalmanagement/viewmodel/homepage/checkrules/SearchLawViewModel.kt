package com.obrazo.capitalmanagement.viewmodel.homepage.checkrules

import androidx.lifecycle.MutableLiveData
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SearchLawBody
import com.obrazo.capitalmanagement.network.model.SearchLawResultBean
import com.brivilin.ultra.utils.isEmpty

class SearchLawViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<SearchLawResultBean>() {
    val keyword = MutableLiveData("")
    fun search(pageIndex: Int, content: String? = null) {
        // The keyword is set before the check, so observers see the new text, even empty,
        // when no search is sent. A null content keeps the stored keyword.
        val text = content ?: keyword.value
        keyword.value = text
        if (!text.isEmpty())
            request {
                apiInterface.searchLaw(SearchLawBody(text, pageIndex)).apply { this.pageIndex = pageIndex }
            }
    }
}

/*
 * Searches everything for a keyword by wrapping it in a SearchBody and passing the searchAll call
 * to the inherited request helper, which expects a list of SearchAllResultBean.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.SearchAllResultBean

class HomePageSearchViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<SearchAllResultBean>>() {

    fun searchAll(keyword: String) {
        request {
            // run makes the new SearchBody the receiver, so this in the next line is that body.
            SearchBody(keyword).run {
                apiInterface.searchAll(this)
            }
        }
    }

}

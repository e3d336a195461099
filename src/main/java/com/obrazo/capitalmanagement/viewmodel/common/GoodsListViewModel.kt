/*
 * Fetches the goods list for a numeric type through the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GoodsTypeBody
import com.obrazo.capitalmanagement.network.model.GoodBean

class GoodsListViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<GoodBean>>() {

    /**
     * 获取商品列表
     */
    fun getGoodsList(type: Int) {
        // Only the type is wrapped in GoodsTypeBody, and no other filter or paging is sent.
        request(function = {
            apiInterface.getGoodsList(GoodsTypeBody(type))
        })
    }
}

/*
 * Loads the member info and the VIP goods list together and merges them into one MemberInfoBean
 * result. getVipInfo passes that combined call to the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.GoodsType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GoodsTypeBody
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.MemberInfoBean
import kotlinx.coroutines.async

class MyVipInfoViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<MemberInfoBean>() {

    fun getVipInfo() {
        // Attach the goods to the member info, or report the goods error
        fun assemble(
            result: HttpResult<MemberInfoBean>,
            result1: HttpResult<List<GoodBean>>
        ): HttpResult<MemberInfoBean> {
            // r starts as the member result, so a failed member call is returned unchanged when
            // the goods call succeeds.
            var r = result
            // Goods are attached only when both calls succeed. When the goods call fails, its
            // message wins; if both fail, the goods error is returned.
            if (result.isOk() && result1.isOk()) result.data?.apply {
                goods = result1.data
            }
            else if (!result1.isOk()) r = HttpResult.error(result1.msg)
            return r
        }

        request {
            // Both calls are started before either is awaited, so neither waits on the other.
            val vipInfoResult = async(coroutineContext) { apiInterface.getMemberInfo() }
            val goodInfoResult = async(coroutineContext) { apiInterface.getGoodsList(GoodsTypeBody(GoodsType.VIP)) }
            assemble(vipInfoResult.await(), goodInfoResult.await())
        }
    }

}

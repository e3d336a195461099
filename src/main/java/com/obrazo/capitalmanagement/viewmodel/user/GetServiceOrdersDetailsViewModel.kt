/*
 * Fetches the order types and the user's order data at the same time and merges them into one
 * ServiceOrderBean result. Both calls are started with async inside request, and makeResult waits
 * for both before building one HttpResult from them.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.TypeBody
import com.obrazo.capitalmanagement.network.model.MyServiceOrdersDataBean
import com.obrazo.capitalmanagement.network.model.ServiceOrderBean
import com.obrazo.capitalmanagement.network.model.ServiceOrdersTypeBean
import kotlinx.coroutines.async

/**
 * 获取我的问题列表
 */
class GetServiceOrdersDetailsViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<ServiceOrderBean>() {
    fun getOrdersType() {
        request {
            // Both async calls start before either await, so neither request waits for the other
            // to finish.
            val res = async {
                apiInterface.getServiceOrdersType()
            }
            val res1 = async {
                apiInterface.getMyServiceOrdersData(
                    TypeBody(
                        1
                    )
                )
            }
            makeResult(res.await(), res1.await())
        }
    }

    private fun makeResult(
        result: HttpResult<List<ServiceOrdersTypeBean>>,
        result1: HttpResult<MyServiceOrdersDataBean>
    ): HttpResult<ServiceOrderBean> {
        // The types result is checked first, so if both calls fail, only its msg is reported.
        if (!result.isOk()) return HttpResult.error("${result.msg}")
        if (!result1.isOk()) return HttpResult.error("${result1.msg}")
        // Only the types data must be non-null; result1.data is passed on as it is, even when it
        // is null.
        return if (result.data != null) {
            HttpResult.new(
                ServiceOrderBean(
                    result1.data, result.data!!
                )
            )
        } else {
            HttpResult.error(App.appContext.getString(R.string.net_error))
        }
    }
}

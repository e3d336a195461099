/*
 * Loads one page of company announcements for a single stock with a direct OkHttp call on the IO
 * dispatcher, parses the JSON body with Gson and exposes the result through product. getList first
 * rewrites the stock code with stockCodeToNumberBased and then builds the query. The base URL is
 * taken from the app.quote.url system property when that property is set.
 */
package com.obrazo.capitalmanagement.viewmodel.featured

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.network.model.CompanyNoticeListBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class CompanyNoticeViewModel(
    val client: OkHttpClient
) : ViewModel() {

    val product = MutableLiveData<CompanyNoticeListBean>()

    fun getList(pageIndex: Int, stockCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val marketStockCode = stockCodeToNumberBased(stockCode)
            // The page size is fixed at 20, and the trailing millisecond timestamp makes every
            // request URL distinct.
            val request = Request.Builder()
                .url(System.getProperty("app.quote.url", "https://np-anotice-stock.eastmoney.com") + "/api/security/ann?client_source=wap&page_index=$pageIndex&page_size=20&market_stock_list=$marketStockCode&_=${System.currentTimeMillis()}")
                .build()
            // This stays null when the call throws or the body is absent, so product keeps its
            // previous value.
            var data: CompanyNoticeListBean? = null
            try {
                val response = client.newCall(request).execute()
                val json = response.body?.string()
                if (json != null) {
                    data = Gson().fromJson(json,
                        object: TypeToken<CompanyNoticeListBean>() {}.type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                data?.let { product.postValue(it) }
            }
        }
    }

    /**
     * Replaces the exchange prefix (SH, SZ, BJ) with the numeric market prefix used by the notice API.
     */
    fun stockCodeToNumberBased(stockCode: String): String {
        return when {
            // replace swaps every occurrence, not only the prefix. For example, SH600000 becomes
            // 1.600000 and SZ000001 becomes 0.000001, while BJ codes simply lose the prefix.
            stockCode.startsWith("SH") -> stockCode.replace("SH", "1.")
            stockCode.startsWith("SZ") -> stockCode.replace("SZ", "0.")
            stockCode.startsWith("BJ") -> stockCode.replace("BJ", "")
            else -> stockCode
        }
    }
}

/*
 * Loads a quote snapshot for a fixed list of security ids directly over OkHttp and publishes it
 * through the product LiveData. A non-refresh call first posts the copy cached on disk. Every call
 * then fetches fresh data on the IO dispatcher, parses it with Gson and overwrites that cache.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.model.CapitalMarketBean
import com.obrazo.capitalmanagement.utlis.DiskLruManager
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class CapitalMarketViewModel(val client: OkHttpClient) : ViewModel() {

    val product = MutableLiveData<CapitalMarketBean>()

    /**
     * Observers may get two values from one call: the cached value at once and the network value
     * later. With isRefresh true, they get only the network value.
     */
    fun request(isRefresh: Boolean = true) {
        if (!isRefresh) {
            val cacheData = DiskLruManager.readObject<CapitalMarketBean>(App.appContext, "http_cache", "capital_market")
            cacheData?.let {
                product.postValue(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            var data: CapitalMarketBean? = null
            // The host comes from the app.quote.url system property, with a fallback. The trailing
            // timestamp makes each URL unique.
            val request = Request.Builder()
                .url(System.getProperty("app.quote.url", "https://push2.eastmoney.com") + "/api/qt/ulist.np/get?fltt=2&invt=2&fields=f1," +
                        "f2,f3,f4,f12,f13,f14&secids=1.000001,0.399001,0.399006,1.000688," +
                        "0.899050&ut=YOUR_UT_TOKEN&forcect=1?cb=?&" + System.currentTimeMillis())
                .build()
            try {
                val response = client.newCall(request).execute()
                // A failed response or a missing body leaves data null, so nothing is posted and
                // the cache is not written.
                val body = if (response.isSuccessful) response.body else null
                if (body != null) {
                    val json = body.string()
                    data = Gson().fromJson<CapitalMarketBean>(json, object: TypeToken<CapitalMarketBean>(){}.type)
                    DiskLruManager.writeObject(data as Serializable, App.appContext, "http_cache", "capital_market")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            withContext(Dispatchers.Main) {
                data?.let {
                    product.postValue(it)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Cancels every queued and running call on the injected client's dispatcher, not only
            // the calls started here.
            client.dispatcher.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

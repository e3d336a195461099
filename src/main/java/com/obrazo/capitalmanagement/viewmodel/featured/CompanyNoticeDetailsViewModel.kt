package com.obrazo.capitalmanagement.viewmodel.featured

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.network.model.CompanyNoticeDetailsBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class CompanyNoticeDetailsViewModel(val client: OkHttpClient) : ViewModel() {
    val product: MutableLiveData<CompanyNoticeDetailsBean> = MutableLiveData()
    fun getList(postId: String) {
        // Runs on the IO dispatcher because execute() blocks the calling thread.
        viewModelScope.launch(Dispatchers.IO) {
            var data: CompanyNoticeDetailsBean? = null
            // postId is appended without encoding; _ts makes every request URL differ by the
            // current millisecond.
            val url =
                System.getProperty("app.quote.url", "https://gbapi.eastmoney.com") + "/abstract/api/PostShort/ArticleContent?ctoken=&utoken=&deviceid=mguba&version=200&product=Guba&plat=Wap&postid=" + postId + "&type=3&_ts=" + System.currentTimeMillis()
            val request = Request.Builder().url(url).build()
            try {
                val response = client.newCall(request).execute()

                // The body is parsed only when the status code signals success; otherwise a notice
                // with no post is posted, so the caller still closes its loading indicator.
                val responseBody = if (response.isSuccessful) response.body else null
                if (!response.isSuccessful) data = CompanyNoticeDetailsBean("", null, response.code)
                if (responseBody != null) {
                    val jsonString = responseBody.string()
                    // string() consumes the body once; data stays null if there is no body.
                    data = Gson().fromJson<CompanyNoticeDetailsBean>(
                        jsonString,
                        object : TypeToken<CompanyNoticeDetailsBean>() {}.type
                    )
                }
            } catch (ex: Exception) {
                // On any failure data stays null, so nothing is posted below.
                ex.printStackTrace()
                "网络请求异常$ex"
            }

            withContext(Dispatchers.Main) {
                // Only a parsed result or an error status is posted; a failed call leaves
                // product's previous value unchanged.
                data?.let {
                    product.postValue(it)
                }

            }
        }
    }
}

/*
 * Gives view models a shared way to run a suspend request on the IO dispatcher and publish its
 * HttpResult through one LiveData that pages subscribe to with observe. request can first show a
 * disk-cached result and then replace it with the fresh one, writing successful results back under
 * the same key. Failures become error results; cancellations post nothing. uploadFile builds a
 * multipart request from local paths, compressing photos first and clearing the compression
 * directory whether the call returns or throws.
 */
package com.obrazo.capitalmanagement.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.custom.HttpErrorException
import com.obrazo.capitalmanagement.network.model.UploadFileBean
import com.obrazo.capitalmanagement.utlis.DiskLruManager
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.brivilin.ultra.utils.BitmapUtil
import com.brivilin.ultra.utils.NetUtils
import com.brivilin.ultra.utils.isEmpty as isEmptyText
import com.brivilin.ultra.utils.showToast
import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class NetworkViewModel<T> : ViewModel() {

    /**
     * Holds only the latest launched job, so a second request overwrites it and cancel stops only
     * that one.
     */
    protected var scope: Job? = null

    /**
     * Owners are added in observe and removed when their lifecycle reaches ON_DESTROY.
     */
    var owners = mutableListOf<LifecycleOwner>()

    protected val products = MutableLiveData<HttpResult<T>>()

    /**
     *  cache 是否缓存
     *  cacheKey 缓存的key
     *  isRefresh 是否要刷新
     *  delayTime 模拟网络请求获取数据的时间
     */
    protected fun request(cache: Boolean = false, cacheKey: String? = null, isRefresh: Boolean = false, delayTime: Long = 0L, function: suspend CoroutineScope.() -> HttpResult<T>) {
        var cacheResult: HttpResult<T>? = null
        // The cached result is assigned with value, not postValue, so request must be called on
        // the main thread. isRefresh skips only this read; a successful fresh result is still
        // written back.
        if (cache && !isRefresh) {
            //从硬盘缓存中读取网络返回结果
            cacheResult = DiskLruManager.readObject(App.appContext, "http_cache", cacheKey) as HttpResult<T>?
            if (cacheResult != null) {
                cacheResult.fromCache = true
                products.value = cacheResult
            }
        }
        scope = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The delay applies only when a cached result was shown, e.g. delayTime 500 keeps
                // the cached data visible for at least 500 ms before the fresh result replaces it.
                if (cache && !isRefresh && cacheResult != null && delayTime != 0L) {
                    delay(delayTime)
                }
                // The block receives viewModelScope as its receiver, not the scope of this
                // launched coroutine.
                val result = function.invoke(viewModelScope)
                if (cache && result.isOk()) {
                    DiskLruManager.writeObject(result, App.appContext, "http_cache", cacheKey)
                }
                // Switching to Main lets doBeforePostValue run before observers see the result and
                // allows a direct value assignment.
                withContext(Dispatchers.Main) {
                    doBeforePostValue(result)
                    products.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                // Cancellation from cancel or onCleared posts nothing, although it is still
                // reported above.
                if (e !is CancellationException) {
                    if (e is HttpErrorException) {
                        products.postValue(HttpResult.error(e.message))
                    } else {
                        //如果没有网
                        if (!NetUtils.isNetAvailable()) {
                            products.postValue(HttpResult.error("当前网络不可用,请检查您的网络设置"))
                        } else {
                            products.postValue(HttpResult.error())
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread just before observers receive the result; the base version does
     * nothing.
     */
    protected open fun doBeforePostValue(result: HttpResult<T>) {

    }

    /**
     * 取消当前请求
     */
    fun cancel() {
        scope?.cancel()
    }

    /**
     * 订阅
     */
    fun observe(owner: LifecycleOwner, observer: Observer<in HttpResult<T>>) {
        owners.add(owner)
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                owners.remove(source)
            }
        })
        products.observe(owner, observer)
    }

    override fun onCleared() {
        super.onCleared()
        //页面销毁 取消当前请求
        cancel()
    }

    fun createStringBody(content: String): RequestBody {
        return content.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    suspend fun uploadFile(apiInterface: ApiInterface, mediaType: Int, vararg paths: String?): HttpResult<List<UploadFileBean>> {
        var parts = mutableListOf<MultipartBody.Part>()
        var isCompress = false
        paths.forEach {
            // Null or empty paths are skipped, so if every path is skipped the request is sent
            // with no file parts.
            if (it.isEmptyText()) return@forEach
            // 创建 RequestBody，用于封装构建RequestBody
            lateinit var file: File
            // Only photos are compressed before upload. Other types send the original file.
            if (mediaType == UploadMediaType.PHOTO) {
                //说明是图片
                file = File(BitmapUtil.compress(it, File(App.fileDestPath)))
                isCompress = true
            } else {
                file = File(it)
            }
            val requestFile: RequestBody = file.asRequestBody("file/*".toMediaTypeOrNull())
            // 创建 MultipartBody.Part。第一个参数：上传文件的key；第二个参数：文件名；第三个参数：请求体
            val part = MultipartBody.Part.createFormData("files", file.name, requestFile)
            parts.add(part)
        }
        // The media type number is sent as a separate text part next to the files.
        val create = createStringBody(mediaType.toString())
        val result = try {
            apiInterface.uploadFile(create, parts)
        } catch (e: Throwable) {
            if (isCompress) {
                FileUtil.deleteFile(App.fileDestPath)
            }
            throw e
        }
        // A failed result is shown as a toast but is still returned to the caller.
        if (!result.isOk()) {
            result.msg.showToast()
        }
        if (isCompress) {
            //如果上传的是图片则删除压缩后的图片
            FileUtil.deleteFile(App.fileDestPath)
        }
        return result
    }
}

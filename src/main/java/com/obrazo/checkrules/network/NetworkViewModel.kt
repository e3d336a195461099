/*
 * Base ViewModel that runs a suspend call returning HttpResult on the IO dispatcher and pushes the
 * outcome into the single products LiveData. Subclasses wrap their API calls in request. On the
 * main thread doBeforePostValue runs first, and then observers get the value. Each request
 * overwrites the stored job, so cancel reaches only the latest one, and clearing the ViewModel
 * calls cancel.
 */
package com.obrazo.checkrules.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obrazo.capitalmanagement.network.HttpResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class NetworkViewModel<T>: ViewModel() {
    private var  owner: LifecycleOwner? = null
    protected var scope: Job? = null

    //创建一个单一数据源
    val products = MutableLiveData<HttpResult<T>>()

    protected fun request(request: suspend () -> HttpResult<T>) {
        // The call runs off the main thread, and its job is stored so that cancel can stop it.
        scope = viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = request()
                withContext(Dispatchers.Main) {
                    doBeforePostValue(result)
                    products.value = result
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // Any other exception thrown by the call reaches observers as HttpResult.error().
                products.postValue(HttpResult.error())
            }
        }
    }

    fun cancel() {
       scope?.cancel()
    }

    fun observe(owner: LifecycleOwner, observer: Observer<in HttpResult<T>>) {
        this.owner = owner
        products.observe(owner, observer)
    }

    /**
     * This hook does nothing by default. Subclasses can override it to inspect the result on the
     * main thread before observers receive it.
     */
    open fun doBeforePostValue(result: HttpResult<T>) {

    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}

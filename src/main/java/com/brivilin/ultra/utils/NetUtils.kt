/*
 * Reports whether the active network is connected, using appContext. A missing service or no
 * active network counts as offline.
 */
package com.brivilin.ultra.utils

import android.content.Context
import android.net.ConnectivityManager
import com.brivilin.ultra.appContext

/**
 * 网络状态
 */
object NetUtils {

    /**
     * 当前是否有可用网络
     */
    @Suppress("DEPRECATION")
    fun isNetAvailable(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }
}

/*
 * Shows toasts with appContext from any thread. A call on the main thread shows the toast at once;
 * other threads post it to a lazily built main-thread Handler. The resource and extension forms go
 * through the same text overload.
 */
package com.brivilin.ultra.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.brivilin.ultra.appContext

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 显示 Toast，可在任意线程调用；空文本不显示
 * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
 */
@JvmOverloads
fun showToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    // Null or empty text is dropped, but whitespace-only text is still shown.
    if (text == null || text.isEmpty()) return
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(appContext, text, duration).show()
    } else {
        mainHandler.post { Toast.makeText(appContext, text, duration).show() }
    }
}

/**
 * 以字符串资源显示 Toast
 */
@JvmOverloads
fun showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // getString throws Resources.NotFoundException for an unknown id, on the calling thread.
    showToast(appContext.getString(resId), duration)
}

/**
 * 扩展写法："文本".showToast()
 */
@JvmName("showToastText")
fun CharSequence?.showToast(duration: Int = Toast.LENGTH_SHORT) {
    showToast(this, duration)
}

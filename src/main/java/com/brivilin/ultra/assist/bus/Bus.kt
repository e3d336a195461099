/*
 * Wraps EventBus as one lazily created instance whose post override always hands events to
 * EventBus on the main thread. Calls from other threads are queued on a main-looper Handler and
 * re-enter the same override. Companion helpers forward to that instance, add a delayed post and
 * catch registration errors.
 */
package com.brivilin.ultra.assist.bus

import android.os.Handler
import android.os.Looper
import android.util.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

class Bus private constructor() : EventBus() {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun post(event: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.i("otto", "--主线程")
            super.post(event)
        } else {
            handler.post {
                Log.i("otto", "--非主线程")
                // Runs on the main looper, so this re-entry takes the first branch and reaches
                // super.post.
                post(event)
            }
        }
    }

    companion object {

        val instance by lazy { Bus() }

        fun post(event: Any?) {
            instance.post(event)
        }

        fun postSticky(event: Any?) {
            instance.postSticky(event)
        }

        fun postDelayed(event: Any?, delay: Long) {
            // A fresh main-looper Handler is made per call, so after the delay the event goes
            // straight to super.post.
            Handler(Looper.getMainLooper()).postDelayed({ post(event) }, delay)
        }

        /**
         * #重复register会异常
         */
        fun register(subscriber: Any) {
            try {
                // EventBusException is swallowed without logging, unlike in unregister below.
                instance.register(subscriber)
            } catch (e: EventBusException) {
            }
        }

        fun unregister(subscriber: Any) {
            try {
                instance.unregister(subscriber)
            } catch (e: EventBusException) {
                e.printStackTrace()
            }
        }

    }
}

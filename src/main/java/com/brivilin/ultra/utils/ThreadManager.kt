/*
 * A lazily created singleton that runs work on the main thread through a Handler, or on background
 * threads. The background pool is cached, so it creates threads when none are idle and reuses idle
 * ones.
 */
package com.brivilin.ultra.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程切换：主线程 Handler 与后台线程池
 */
class ThreadManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val workExecutor: ExecutorService = Executors.newCachedThreadPool()

    fun isInMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * 在主线程执行；已在主线程时直接执行
     */
    fun runOnUIThread(runnable: Runnable) {
        // On the main thread the runnable finishes before this returns; from other threads it runs
        // later, in posting order.
        if (isInMainThread()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * 在后台线程执行
     */
    fun runOnWorkThread(runnable: Runnable) {
        // Tasks have no ordering guarantee among themselves and may run in parallel.
        workExecutor.execute(runnable)
    }

    companion object {
        private val sInstance by lazy { ThreadManager() }

        @JvmStatic
        fun getInstance(): ThreadManager = sInstance
    }
}

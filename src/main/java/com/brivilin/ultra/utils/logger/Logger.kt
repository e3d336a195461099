package com.brivilin.ultra.utils.logger

import android.util.Log
import com.brivilin.ultra.Ultra

/**
 * 日志工具，只在 Ultra.isDebug 为 true 时输出
 */
object Logger {

    private var tag = "Ultra"

    /**
     * 配置日志 TAG，由 Ultra.init 调用
     */
    fun initLog(tag: String) {
        this.tag = tag
    }

    fun d(msg: String?) {
        if (Ultra.isDebug) Log.d(tag, msg.toString())
    }

    fun e(msg: String?) {
        if (Ultra.isDebug) Log.e(tag, msg.toString())
    }
}

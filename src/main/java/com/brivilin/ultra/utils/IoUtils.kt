/*
 * Stream helpers: a full copy that leaves both streams open, and a close that ignores null and
 * swallows IOException.
 */
package com.brivilin.ultra.utils

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * 流操作
 */
object IoUtils {

    /**
     * 把输入流全部写入输出流，不关闭两者
     * @return 复制的字节数
     */
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)

    /**
     * 关闭并忽略异常，null 时不处理
     */
    fun closeQuietly(closeable: Closeable?) {
        // Only IOException is swallowed; other exceptions from close still propagate.
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}

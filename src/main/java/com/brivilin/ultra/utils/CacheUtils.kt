/*
 * Measures and clears the app's internal and external cache directories. Sizes are summed over
 * every file below each directory, and getFormatSize turns the byte total into a B/KB/MB/GB
 * string. A null or missing directory counts as zero.
 */
package com.brivilin.ultra.utils

import android.content.Context
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 应用缓存（内部与外部 cache 目录）的统计与清理
 */
object CacheUtils {

    /**
     * 缓存总大小，已格式化，如 "1.25MB"
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String =
        getFormatSize(getFolderSize(context.cacheDir) + getFolderSize(context.externalCacheDir))

    /**
     * 清空缓存目录中的内容，目录本身保留
     */
    @JvmStatic
    fun clearAllCache(context: Context) {
        // Deletes each child rather than the directory itself; a failed delete returns false and
        // is ignored.
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * 字节数格式化为 B/KB/MB/GB，保留两位小数
     */
    @JvmStatic
    fun getFormatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size.toDouble()
        var index = 0
        // Divides by 1024 until the value is below 1024 or the unit is GB. Example: 1310720 bytes
        // gives 1280 and then 1.25, so the result is "1.25MB". Larger values stay in GB, so 2048
        // GB prints as "2048.00GB".
        while (value >= 1024 && index < units.size - 1) {
            value /= 1024
            index++
        }
        // Plain bytes print as an integer with no decimals, e.g. "512B".
        if (index == 0) return "$size${units[0]}"
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[index]
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        // Only regular files add to the total; a directory's own length is not counted.
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}

/*
 * Holds the SDK-wide settings that init fills in: the debug flag, the log tag and the root folder
 * for saved files. init also stores the application context in the package-level context that the
 * helpers in UltraKt read. TAG and imageSavePath are lateinit, so reading them before init throws.
 * getProcessName reads a process name from the /proc filesystem.
 */
package com.brivilin.ultra

import android.os.Environment
import android.text.TextUtils
import com.brivilin.ultra.utils.logger.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import android.content.Context

/**
 * SDK入口
 */
object Ultra {

    /**
     * 配置软件运行模式
     * true：为调试模式，适合内测或者灰度测试
     * false:为发布模式，适合外测和正式版本
     */
    var isDebug = true

    /**
     * 配置日志打印所带的TAG
     * 所有的日志输出都会带上这个TAG
     */
    lateinit var TAG: String

    /**
     * 图片等文件统一保存的根目录
     */
    lateinit var imageSavePath: String

    /**
     * 项目初始化
     * @param appContext 传入Application的Context，以用来获取APP相关信息
     * @param tag 配置日志打印所带的TAG
     * @param imageSavePath 文件保存的根目录，例如 /sdcard/JRMedicine/images 这里为二级目录，传一级目录即可
     */
    fun init(
        appContext: Context,
        tag: String = "Ultra",
        imageSavePath: String = "${Environment.getExternalStorageDirectory()}${File.separator}/DCIM/Ultra${File.separator}photo${File.separator}"
    ) {
        // Must run before any UltraKt helper that reads context, since that property is lateinit.
        context = appContext
        TAG = tag
        Logger.initLog(tag)
        this.imageSavePath = imageSavePath
    }

    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // For pid 1234 this reads /proc/1234/cmdline, whose arguments are separated by NUL
            // characters.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            // readLine gives null for an empty file, and isEmpty covers both null and "".
            if (!TextUtils.isEmpty(processName)) {
                // The predicate strips every leading and trailing char at or below a space,
                // including NULs.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }
}

/*
 * Downloads a file with OkHttp and reports progress and the result to a listener, always posted to
 * the main thread. The singleton keeps the latest Call; starting a new download cancels the
 * previous one, and cancel() stops it too. The body streams in 8 KB chunks into saveDir, with
 * progress posted only when the known length gives a new whole percentage. An IOException while
 * writing deletes the partial file. getFileInfo runs a separate blocking HEAD request to learn a
 * name and size before downloading.
 */
package com.brivilin.ultra.utils

import android.net.Uri
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder

/**
 * 文件下载：同一时间只进行一个下载，回调都在主线程
 */
class DownloadUtil private constructor() {

    /**
     * 文件名与格式化后的大小（如 "1.25MB"）
     */
    class FileInfo(val fileName: String, val fileSize: String)

    /**
     * Every method of the listener is called through mainHandler, on the main thread.
     */
    interface OnDownloadListener {
        /**
         * @param path 下载完成的文件路径
         */
        fun onDownloadSuccess(path: String)

        /**
         * @param progress 下载进度 0~100
         */
        fun onDownloading(progress: Int)

        fun onDownloadFailed()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The call most recently started by download; it is replaced on each download and cleared by
     * cancel.
     */
    private var call: Call? = null

    /**
     * 下载 url 到 saveDir/fileName；fileName 为空时取 url 的最后一段
     */
    fun download(url: String?, saveDir: String, fileName: String?, listener: OnDownloadListener) {
        // A null, empty or malformed url makes url() throw IllegalArgumentException. The failure
        // is still posted, so it arrives after download returns, like every other callback.
        val request = try {
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { listener.onDownloadFailed() }
            return
        }
        val name = if (isEmpty(fileName)) File(fileNameOfUrl(url)).name.takeIf { it != ".." } ?: "" else fileName
        val newCall = client.newCall(request)
        // The old call is cancelled before the new one is stored. If it is still running, it ends
        // through onFailure or the IOException path, so its listener also gets onDownloadFailed.
        call?.cancel()
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { listener.onDownloadFailed() }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                // isSuccessful covers status codes 200 to 299; other codes and a missing body fail
                // without creating the file.
                if (!response.isSuccessful || body == null) {
                    response.close()
                    mainHandler.post { listener.onDownloadFailed() }
                    return
                }
                val dir = File(saveDir)
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, name)
                try {
                    // contentLength is -1 when the length is unknown; then no progress is posted,
                    // only the final success.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            var sum = 0L
                            var lastProgress = -1
                            while (true) {
                                val len = input.read(buffer)
                                if (len == -1) break
                                output.write(buffer, 0, len)
                                sum += len
                                if (total > 0) {
                                    // Long arithmetic with the multiply done first keeps precision
                                    // and avoids Int overflow. Example: 524288 of 2097152 bytes
                                    // gives 25.
                                    val progress = (sum * 100 / total).toInt()
                                    // Posting only on a change limits progress updates to at most
                                    // 101 per download.
                                    if (progress != lastProgress) {
                                        lastProgress = progress
                                        mainHandler.post { listener.onDownloading(progress) }
                                    }
                                }
                            }
                            output.flush()
                        }
                    }
                    // Success is posted only after use has closed both streams, so the file is
                    // complete.
                    mainHandler.post { listener.onDownloadSuccess(file.absolutePath) }
                } catch (e: IOException) {
                    // 取消或中断时删除写了一半的文件
                    file.delete()
                    mainHandler.post { listener.onDownloadFailed() }
                } finally {
                    // Closes the response on every path through the try.
                    response.close()
                }
            }
        })
    }

    /**
     * 取消当前下载
     */
    fun cancel() {
        call?.cancel()
        call = null
    }

    companion object {

        /**
         * One OkHttpClient, created on first use, serves both download and getFileInfo.
         */
        private val client by lazy { OkHttpClient() }

        private val sInstance by lazy { DownloadUtil() }

        @JvmStatic
        fun getInstance(): DownloadUtil = sInstance

        /**
         * 用 HEAD 请求取文件名与大小（同步，需在子线程调用）
         * 文件名优先取 Content-Disposition 的 filename，没有时取 url 的最后一段；取不到大小时为 "0B"
         */
        @JvmStatic
        fun getFileInfo(url: String?): FileInfo {
            // The url segment is the default name and is replaced when a header supplies a
            // filename. Any exception, such as a bad url or a network error, keeps the defaults.
            var fileName = fileNameOfUrl(url)
            var size = 0L
            try {
                val request = Request.Builder().url(url ?: "").head().build()
                client.newCall(request).execute().use { response ->
                    fileNameOfDisposition(response.header("Content-Disposition"))?.let { fileName = it }
                    // A missing or non-numeric Content-Length gives 0, shown as "0B".
                    size = response.header("Content-Length")?.toLongOrNull() ?: 0L
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return FileInfo(fileName, CacheUtils.getFormatSize(size))
        }

        /**
         * 如 attachment; filename="a.pdf" 或 filename*=UTF-8''%E6%96%87.pdf
         */
        private fun fileNameOfDisposition(disposition: String?): String? {
            if (disposition == null) return null
            // The filename* form is tried first. The pattern skips everything up to the two quotes
            // and percent-decodes the rest as UTF-8.
            Regex("filename\\*\\s*=\\s*[^']*''([^;]+)", RegexOption.IGNORE_CASE).find(disposition)?.let {
                return URLDecoder.decode(it.groupValues[1].trim(), "UTF-8")
            }
            // Matches quoted or unquoted values and stops at a quote or semicolon, so attachment;
            // filename="a.pdf" gives a.pdf.
            Regex("filename\\s*=\\s*\"?([^\";]+)\"?", RegexOption.IGNORE_CASE).find(disposition)?.let {
                return it.groupValues[1].trim()
            }
            return null
        }

        /**
         * A null or empty url, or one with no path, gives "".
         */
        private fun fileNameOfUrl(url: String?): String =
            Uri.parse(url ?: "").lastPathSegment ?: ""
    }
}

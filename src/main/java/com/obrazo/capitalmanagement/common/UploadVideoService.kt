/*
 * Runs video uploads in a started Android service, one upload per VideoUploader, each created from
 * an intent built by the companion's getCallingIntent overloads. Creating a VideoUploader starts
 * its upload right away: it writes or updates an UploadHistory row, shows a progress notification,
 * and drives a VODUploadClientImpl whose callback updates the row's status. The service-wide
 * videoUploaders list holds every uploader still running. Each uploader removes itself when it
 * succeeds or fails, and the service stops once the list is empty.
 */
package com.obrazo.capitalmanagement.common

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.db.entity.UploadHistory
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.UploadVideoBean
import com.obrazo.capitalmanagement.network.refreshUploadCertificate
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.obrazo.capitalmanagement.utlis.NotificationUtils
import com.brivilin.ultra.utils.logger.Logger
import java.math.BigDecimal
import java.math.RoundingMode

class UploadVideoService : Service() {

    /**
     * Created in onCreate, so it is non-null by the time onStartCommand or any upload callback
     * runs.
     */
    private var videoUploaders: MutableList<VideoUploader>? = null

    override fun onCreate() {
        super.onCreate()
        videoUploaders = mutableListOf()
        Logger.d("onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent starts no upload and leaves the list unchanged.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId)
        Logger.d("onStartCommand:  $startId")
        // Intents without the flag are handled as a single upload.
        val isSingle = intent.getBooleanExtra("isSingle", true)
        if (isSingle) {
            val uploadHistoryId = intent.getIntExtra("uploadHistoryId", -1)
            val path = intent.getStringExtra("path")
            val uploadVideoBean = intent.getParcelableExtra<UploadVideoBean>("uploadVideoBean")
            // The constructor starts the upload, so adding to the list happens after the upload
            // has already begun.
            videoUploaders?.add(VideoUploader(uploadHistoryId, path, uploadVideoBean, this, startId))
        } else {
            val paths = intent.getStringArrayListExtra("paths")
            val uploadVideoBeans = intent.getParcelableArrayListExtra<UploadVideoBean>("uploadVideoBeans")
            paths?.indices?.forEach {
                // Batch uploads always pass -1, so each path gets a new history row. Beans are
                // matched to paths by index, so paths[0] pairs with uploadVideoBeans[0].
                videoUploaders?.add(VideoUploader(-1, paths[it], uploadVideoBeans?.get(it), this, startId))
            }
        }
        // An uploader without a bean never started an upload, so keeping it would stop the list
        // from ever becoming empty.
        videoUploaders?.removeAll { it.uploadVideoBean == null }
        // stopSelf(startId) stops the service only if startId is the most recent start request.
        if (videoUploaders.isNullOrEmpty()) stopSelf(startId)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        fun getCallingIntent(context: Context, uploadVideoBean: UploadVideoBean?, path: String?): Intent {
            // Passing -1 asks the uploader to insert a new history row instead of updating an
            // existing one.
            return getCallingIntent(context, -1, uploadVideoBean, path)
        }

        fun getCallingIntent(context: Context, uploadHistoryId: Int, uploadVideoBean: UploadVideoBean?, path: String?): Intent {
            val intent = Intent(context, UploadVideoService::class.java)
            intent.putExtra("uploadHistoryId", uploadHistoryId)
            // The cast makes Kotlin pick the Parcelable overload of putExtra, which onStartCommand
            // reads back with getParcelableExtra.
            intent.putExtra("uploadVideoBean", uploadVideoBean as Parcelable?)
            intent.putExtra("path", path)
            intent.putExtra("isSingle", true)
            return intent
        }

        fun getCallingIntent(context: Context, uploadVideoBean: ArrayList<UploadVideoBean>, path: ArrayList<String?>): Intent {
            val intent = Intent(context, UploadVideoService::class.java)
            intent.putParcelableArrayListExtra("uploadVideoBeans", uploadVideoBean)
            intent.putStringArrayListExtra("paths", path)
            intent.putExtra("isSingle", false)
            return intent
        }
    }

    inner class VideoUploader(
            val uploadHistoryId: Int,
            val path: String?,
            val uploadVideoBean: UploadVideoBean?,
            val context: Context,
            startId: Int) {

        /**
         * Keeps startId only when there is no bean. Otherwise init replaces it with the video id's
         * hash, so two uploads of the same videoId share one notification.
         */
        var notifyId: Int = startId

        private var videoId: String? = null
        /**
         * Assigned in upload before any callback is registered, so the callbacks can use it.
         */
        lateinit var notificationUtils: NotificationUtils

        init {
            if (uploadVideoBean == null) {
                // With no bean nothing uploads. onStartCommand drops this uploader and stops the
                // service only if no uploader is left.
            } else {
                videoId = uploadVideoBean.videoId
                notifyId = uploadVideoBean.videoId.hashCode()
                videoId?.let { upload(it) }
            }
        }

        private fun upload(videoId: String) {
            // For an existing id, nothing is written if getHistory finds no row, but the upload
            // still goes ahead.
            if (uploadHistoryId == -1) {
                val uploadHistory = UploadHistory().apply {
                    fileType = 3
                    this.videoId = videoId
                    originalPath = path
                    uploadStatus = 0
                    resourceId = videoId
                }
                DbManager.getInstance(applicationContext).uploadHistoryDao?.insertItem(uploadHistory)
            } else {
                var uploadHistory = DbManager.getInstance(applicationContext).uploadHistoryDao?.getHistory(uploadHistoryId)
                Logger.d("uploadHistory = $uploadHistory")
                uploadHistory?.let {
                    it.videoId = videoId
                    it.originalPath = path
                    it.uploadStatus = 0
                    DbManager.getInstance(applicationContext).uploadHistoryDao?.updateItem(it)
                }
            }

            Logger.d("VideoUploader:  $notifyId")
            notificationUtils = NotificationUtils(context, notifyId, videoId,
                    R.mipmap.ic_launcher, "文件正在上传，请勿退出管资本App", "0%")
            val uploader = VODUploadClientImpl(applicationContext)
            // The callback is registered with init before addFile and start at the end of this
            // method.
            uploader.init(object : VODUploadCallback() {
                override fun onUploadSucceed(info: UploadFileInfo) {
                    Logger.d("onsucceed ------------------" + info.filePath)
                    // 任务提示：更新任务表
                    DbManager.getInstance(applicationContext).uploadHistoryDao
                            ?.updateStatusByVideoId(videoId, 1)

                    notificationUtils.cancel(notifyId)
                    // this@VideoUploader is needed because a plain this inside the callback object
                    // refers to the callback.
                    videoUploaders!!.remove(this@VideoUploader)
                    // stopSelf() with no id stops the service even if a later start request queued
                    // more uploads. Only an empty list guards against this.
                    if (videoUploaders!!.isEmpty()) stopSelf()
                }

                override fun onUploadRetry(code: String, message: String) {
                    Logger.e("onUploadRetry ------------- ")
                }

                override fun onUploadRetryResume() {
                    Logger.e("onUploadRetryResume ------------- ")
                }

                override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
                    Logger.e("onfailed ------------------ " + info.filePath + " " + code + " " + message)
                    // Failure sets status 2, the same value used when refreshing the certificate
                    // fails.
                    DbManager.getInstance(applicationContext).uploadHistoryDao
                            ?.updateStatusByVideoId(videoId, 2)

                    notificationUtils.cancel(notifyId)
                    videoUploaders!!.remove(this@VideoUploader)
                    if (videoUploaders!!.isEmpty()) stopSelf()
                }

                override fun onUploadProgress(info: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
                    // Percent rounded down, for example 512 of 2048 bytes gives 51200 / 2048 = 25,
                    // and 99.9% shows as 99 until the upload finishes.
                    val progress = BigDecimal
                            .valueOf(uploadedSize)
                            .multiply(BigDecimal.valueOf(100))
                            .divide(BigDecimal.valueOf(totalSize), RoundingMode.DOWN)
                            .toInt()

                    // Only a higher percentage updates the notification. Because oldProgress
                    // starts at -1, the first 0% report is shown.
                    if (progress > oldProgress) {
                        oldProgress = progress
                        progress.let {
                            notificationUtils.notifyProgress(100, it, "文件正在上传，请勿退出管资本App",
                                    "$progress%")
                        }
                    }
                }

                override fun onUploadTokenExpired() {
                    Logger.e("onExpired ------------- ")

                    // Fetches a new auth for the same videoId. On success the paused upload
                    // resumes with it. Otherwise the upload ends the same way as a failure.
                    refreshUploadCertificate(videoId, object : HttpCallBack<HttpResult<UploadVideoBean>> {
                        override fun onResult(result: HttpResult<UploadVideoBean>) {
                            if (result.isOk) uploader.resumeWithAuth(result.data!!.uploadAuth)
                            else {
                                Logger.e("刷新上传凭证失败")
                                // 任务提示：更新任务表
                                DbManager.getInstance(applicationContext).uploadHistoryDao
                                        ?.updateStatusByVideoId(videoId, 2)

                                notificationUtils.cancel(notifyId)
                                videoUploaders!!.remove(this@VideoUploader)
                                if (videoUploaders!!.isEmpty()) stopSelf()
                            }
                        }
                    })
                }

                // Each VideoUploader creates its own callback object, so each upload tracks its
                // own progress.
                private var oldProgress = -1

                override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                    Logger.e("onUploadStarted ------------- ")
                    // Supplies the auth and address from the bean that came in the intent when the
                    // SDK begins the file.
                    uploader.setUploadAuthAndAddress(uploadFileInfo,
                            uploadVideoBean?.uploadAuth, uploadVideoBean?.uploadAddress)
                }
            })
            val vodInfo = VodInfo()
            // The title comes from the file name and the description is left empty.
            vodInfo.title = FileUtil.getFileName(path)
            vodInfo.desc = ""
            uploader.addFile(path, vodInfo)
            uploader.start()
        }
    }
}

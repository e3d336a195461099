/*
 * Publishes a collection course by first uploading its videos' certificate requests and its
 * compressed cover, then calling the publish API with their results. publishCourse passes a
 * callback to uploadVideo, which runs all uploads in parallel on the IO dispatcher. It then hands
 * the collected video beans and the first uploaded cover file to that callback. The outcome is
 * delivered through products on the main thread, and any non-cancellation failure is posted as an
 * error result.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import androidx.lifecycle.viewModelScope
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.GetUploadCertificateBody
import com.obrazo.capitalmanagement.network.body.PublishCollectionCourseBody
import com.obrazo.capitalmanagement.network.model.UploadFileBean
import com.obrazo.capitalmanagement.network.model.UploadVideoBean
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.obrazo.checkrules.network.NetworkViewModel
import com.brivilin.ultra.utils.BitmapUtil
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 发表集合课
 */
class PublishCollectionCourseViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<Any>() {
    companion object {
        /**
         * The Int is sent as the certificate type for every video, and the String is the form part
         * sent with the cover upload.
         */
        val course = Pair(3, "COURSE_VIDEO_COVER_PHOTO")
    }

    /**
     * Set inside the publish callback on the IO dispatcher, so it stays null until both the video
     * and cover uploads succeed.
     */
    var uploadVideoBean: List<UploadVideoBean>? = null

    /**
     * 1.上传视频
     * 2.上传视频封面
     * 3.请求课程接口
     */
    private fun uploadVideo(
        videos: List<MediaBean>,
        type: Pair<Int, String>,
        coverPath: String?,
        uploadCourse: suspend (List<UploadVideoBean>, UploadFileBean) -> HttpResult<Any>
    ) {
        scope = viewModelScope.launch(Dispatchers.IO) {
            try {
              // Any failing child async cancels its siblings and rethrows here, so one failed
              // upload reaches the catch below.
              coroutineScope {
                // One request per video, started concurrently, with the list keeping the input
                // order.
                val certificateRequests = videos.map {
                    async(coroutineContext) {
                        val filename = FileUtil.getFileName(it.originalPath)
                        apiInterface.getUploadCertificate(
                            GetUploadCertificateBody(
                                filename,
                                it.originalPath,
                                type.first
                            )
                        )
                    }
                }
                val coverFile = async(coroutineContext) {
                    // A null coverPath throws here, and the error is posted through the generic
                    // catch.
                    val file = File(BitmapUtil.compress(coverPath!!, File(App.fileDestPath)))
                    val body: MultipartBody.Part =
                        MultipartBody.Part.createFormData(
                            "files",
                            file.name,
                            RequestBody.create("file/*".toMediaTypeOrNull(), file)
                        )
                    // 创建 RequestBody，用于封装构建RequestBody
                    val videoCover = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), type.second)
                    apiInterface.uploadFile(videoCover, body)
                }
                val videoResult = ArrayList<HttpResult<UploadVideoBean>>()
                // Awaiting in list order keeps videoResult aligned with the videos list, which
                // publishCourse relies on when it indexes by position.
                certificateRequests.forEach {
                    videoResult.add(it.await())
                }
                val coverResult = coverFile.await()
                // The cover is checked first, so if both the cover and the first video fail, the
                // cover's message is reported.
                if (!coverResult.isOk) throw Exception(coverResult.msg)
                // An empty video list throws IndexOutOfBoundsException here, which is posted as an
                // error.
                if (!videoResult[0].isOk) throw Exception(videoResult[0].msg)
                val uploadVideoBeans = videoResult.map { it.data!! }
                val result = uploadCourse.invoke(uploadVideoBeans, coverResult.data?.get(0)!!)
                //切换主线程,返回结果
                withContext(Dispatchers.Main) {
                    // This runs before products changes, so observers see the value after
                    // doBeforePostValue has handled it.
                    doBeforePostValue(result)
                    products.value = result
                }
              }
            } catch (e: CancellationException) {
                // Rethrowing cancellation keeps it from being posted as an error result.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                products.postValue(HttpResult.error(e.message))
            }
        }
    }

    fun publishCourse(
        videoParts: List<MediaBean>,
        courseTitle: String,
        courseType: String,
        description: String?,
        price: Float?,
        coverPath: String?,
        previewTime: String?
    ) {
        uploadVideo(
            videoParts,
            course,
            coverPath
        ) { videos, cover ->
            uploadVideoBean = videos
            // Each title is taken from the MediaBean at the same index, so this depends on results
            // keeping the input order.
            val part = videos.mapIndexed { index, bean ->
                PublishCollectionCourseBody.Part(videoParts[index].title, bean.videoId)
            }
            val body = PublishCollectionCourseBody(
                cover.fileKey,
                description,
                part,
                previewTime,
                if (price == null || price == 0f) null else price.toString(),
                courseTitle,
                courseType
            )
            apiInterface.publishCollectionCourse(body)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the directory where the compressed covers were written.
        FileUtil.deleteFile(App.fileDestPath)
    }

}

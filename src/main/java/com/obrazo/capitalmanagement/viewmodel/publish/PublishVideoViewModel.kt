/*
 * Publishes a service, demand or course video by asking the server for a video upload certificate
 * and, when a cover path is given, uploading a compressed cover image, both at once on the IO
 * dispatcher. Each public publish method records the video path and hands uploadVideo a type pair
 * and a lambda that builds the matching publish request from the certificate and the first
 * uploaded cover file. The outcome of that request, or an error result built from any failure, is
 * delivered through the inherited products holder. Compressed covers are written under
 * App.fileDestPath, which is deleted when the view model is cleared.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import androidx.lifecycle.viewModelScope
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.GetUploadCertificateBody
import com.obrazo.capitalmanagement.network.body.PublishSingleCourseBody
import com.obrazo.capitalmanagement.network.body.PublishVideoBody
import com.obrazo.capitalmanagement.network.model.UploadFileBean
import com.obrazo.capitalmanagement.network.model.UploadVideoBean
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.obrazo.checkrules.network.NetworkViewModel
import com.brivilin.ultra.utils.BitmapUtil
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
import java.io.File

class PublishVideoViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {
    /**
     * Set inside the publish lambda on the IO dispatcher, only after both the certificate and any
     * cover upload have succeeded.
     */
    var uploadVideoBean: UploadVideoBean? = null
    var videoPath: String? = null

    /**
     * 上传视频
     *
     */
    private fun uploadVideo(videoPath: String, type: Pair<Int, String>, imagePath: String?
                            , function: suspend (UploadVideoBean, UploadFileBean?) -> HttpResult<Any>) {
        // The launched job is kept in the inherited scope field.
        scope = viewModelScope.launch(Dispatchers.IO) {
            try {
              coroutineScope {
                // The certificate request and the cover upload run at the same time, both as
                // children of this coroutineScope, so a failure of either ends in the catch below.
                val certificate = async(coroutineContext) {
                    apiInterface.getUploadCertificate(
                            GetUploadCertificateBody(FileUtil.getFileName(videoPath), videoPath, type.first)
                    )
                }
                val image = if (imagePath != null) async(coroutineContext) {
                    val file = File(BitmapUtil.compress(imagePath, File(App.fileDestPath)))
                    val body = MultipartBody.Part.createFormData("files", file.name,
                            RequestBody.create("file/*".toMediaTypeOrNull(), file))
                    val fileType = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), type.second)
                    apiInterface.uploadFile(fileType, body)
                } else null

                // Both results are awaited before either is checked, so if both fail, only the
                // certificate's message is reported.
                val certificateResult = certificate.await()
                val imageResult = image?.await()
                if (!certificateResult.isOk) {
                    throw Exception(certificateResult.msg)
                }
                if (imageResult != null && !imageResult.isOk) {
                    throw Exception(imageResult.msg)
                }
                // The certificate data is asserted non-null once isOk holds, and only the first
                // file of the cover upload response is passed on, or null when there is no cover.
                val httpResult = function(certificateResult.data!!, imageResult?.data?.get(0))
                // The main dispatcher lets products be set directly with value.
                withContext(Dispatchers.Main) {
                    doBeforePostValue(httpResult)
                    products.value = httpResult
                }
              }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the job, for example when the view model is cleared,
                // is not posted as an error result.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // postValue is used here because this runs on the IO dispatcher; the result
                // carries the exception message, which may be null.
                products.postValue(HttpResult.error(e.message))
            }
        }
    }

    /**
     * 发布服务视频
     *
     */
    fun publishServiceVideo(videoPath: String, serviceType: String
                            , description: String, coverPath: String? = null) {
        this.videoPath = videoPath
        // The service pair sends type number 2 in the certificate request and tags the cover as a
        // service video cover.
        uploadVideo(videoPath, service, coverPath) { certificateResult, imageResult ->
            uploadVideoBean = certificateResult
            apiInterface.publishServiceVideo(
                    PublishVideoBody(imageResult?.fileKey, description, serviceType, certificateResult.videoId)
            )
        }
    }

    /**
     * 发布需求视频
     *
     */
    fun publishDemandVideo(videoPath: String, serviceType: String
                           , description: String, coverPath: String? = null) {
        this.videoPath = videoPath
        // The demand pair sends type number 1.
        uploadVideo(videoPath, demand, coverPath) { certificateResult, imageResult ->
            uploadVideoBean = certificateResult
            apiInterface.publishDemandVideo(
                    PublishVideoBody(imageResult?.fileKey, description, serviceType, certificateResult.videoId)
            )
        }
    }

    /**
     * 发布单课
     *
     */
    fun publishCourse(videoPath: String, courseTitle: String
                      , courseType: String?, description: String?, price: Float?
                      , coverPath: String?, previewTime: String?) {
        this.videoPath = videoPath
        // The course pair sends type number 3.
        uploadVideo(videoPath, course, coverPath) { certificateResult, imageResult ->
            uploadVideoBean = certificateResult
            apiInterface.publishSingleCourse(
                    PublishSingleCourseBody(courseTitle, certificateResult.videoId, courseType
                            , imageResult?.fileKey, if (price == 0.0f || price == null) null else price.toString()
                            , description, previewTime)
            )
        }
    }

    /**
     * The first value of each pair is the type number in the certificate request; the second is
     * sent as the file type of the cover upload.
     */
    companion object {
        // 上传类型编号与封面图类型
        val demand = Pair(1, "DEMAND_VIDEO_COVER_PHOTO")
        val service = Pair(2, "SERVE_VIDEO_COVER_PHOTO")
        val course = Pair(3, "COURSE_VIDEO_COVER_PHOTO")
    }

    override fun onCleared() {
        super.onCleared()
        // Deletes the folder holding compressed cover images once the view model is cleared.
        FileUtil.deleteFile(App.fileDestPath)
    }
}

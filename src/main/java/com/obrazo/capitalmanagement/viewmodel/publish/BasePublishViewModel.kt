/*
 * Prepares attachments before a post is published or edited, then passes a comma-joined key
 * string, or null, to a caller-supplied suspend function run inside request. Both entry points
 * branch on the media type. Files upload one path, videos fetch an upload certificate and yield
 * its video id, and photos go through the shared uploadFile(apiInterface, ...) helper, where any
 * result whose scanResult is not "pass" aborts with HttpErrorException. The fetched certificate is
 * stored in videoCertificate, replacing any earlier one.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.custom.HttpErrorException
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetUploadCertificateBody
import com.obrazo.capitalmanagement.network.model.UploadVideoBean
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.brivilin.ultra.utils.isEmpty

/**
 * 动态发布页面基础类(视图模型层)
 */
open class BasePublishViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    // 点播视频凭证
    var videoCertificate: UploadVideoBean? = null

    /**
     * 修改动态时处理附件
     * @param mediaType 附件类型，1-视频，2-图片，3-文件
     * @param mediaList 附件列表
     * @param function 后续处理
     */
    fun uploadBeforeModify(
        mediaType: Int?,
        mediaList: List<MediaBean?>?,
        function: suspend (String?) -> HttpResult<Any>
    ) {
        // 没有附件，直接走到后续流程
        if (mediaList.isNullOrEmpty()) {
            // With nothing to upload, the continuation still runs inside request, receiving null.
            uploadBeforeModifyEdit(this, function, null)
            return
        }
        // 附件已全部上传完成，使用已有的fileKey直接走到后续流程
        if (mediaList.none { it?.fileKey.isEmpty() }) {
            // When every item already has a key, nothing is uploaded; for example, keys k1 and k2
            // become "k1,k2".
            uploadBeforeModifyEdit(this, function, mediaList.map { it?.fileKey }.joinToString(separator = ","))
            return
        }
        // The FILE and VIDEO branches read only the first list item, while PHOTO handles the whole
        // list and keeps keys that already exist.
        request {
            val str = when (mediaType) {
                UploadMediaType.FILE -> {
                    // 上传文件
                    uploadFile(mediaList[0]?.originalPath)
                }
                UploadMediaType.VIDEO -> {
                    // 上传视频
                    getVideoCertificate(mediaList[0]?.originalPath)
                }
                UploadMediaType.PHOTO -> {
                    // 上传图片
                    uploadPhoto(mediaList)
                }
                else ->{
                    // 找不到对应附件类型，但是没有上传完成
                    null
                }
            }
            // If an upload throws, this line is not reached, so the continuation never sees a
            // partial result.
            function(str)
        }
    }

    /**
     * Runs the continuation through the given model's request; both shown callers pass this.
     */
    private fun uploadBeforeModifyEdit(
        model: BasePublishViewModel,
        function: suspend (String?) -> HttpResult<Any>,
        string: String?
    ) {
        model.request {
            function(string)
        }
    }

    /**
     * 处理发送前的附件
     * @param attachmentTypes 附件类型，为空时无附件，1-视频，2-图片，3-文件
     * @param chosenPhoto 图片路径
     * @param chosenVideo 视频路径
     * @param chosenFilePath 文件路径
     * @param function 后续处理
     */
    fun uploadBeforePublish(
        attachmentTypes: Int?, chosenPhoto: List<String>?,
        chosenVideo: String?, chosenFilePath: String?,
        function: suspend (String?) -> HttpResult<Any>
    ) {
        // 无需上传附件
        if (attachmentTypes == null) {
            // A null type skips every upload branch.
            request {
                // 调用函数，无需传参
                function(null)
            }
            return
        }
        request {
            val str = when (attachmentTypes) {
                UploadMediaType.FILE -> {
                    // 上传文件
                    uploadFile(chosenFilePath)
                }
                UploadMediaType.VIDEO -> {
                    // 上传视频
                    getVideoCertificate(chosenVideo)
                }
                UploadMediaType.PHOTO -> {
                    // Unlike uploadPhoto, every path here is uploaded again, since plain paths
                    // carry no existing keys.
                    uploadAllPhoto(chosenPhoto)
                }
                else -> {
                    // 其他类型不上传附件
                    null
                }
            }
            function(str)
        }

    }

    /**
     * 获取视频上传凭证，返回视频id
     * @param chosenVideo 选中的本地视频
     */
    protected suspend fun getVideoCertificate(chosenVideo: String?): String? {
        val fileName = FileUtil.getFileName(chosenVideo)
        // A null chosenVideo throws here; the third argument is a fixed 2.
        val getUploadCertificateBody = GetUploadCertificateBody(fileName, chosenVideo!!, 2)
        val certificateBean = apiInterface.getUploadCertificate(getUploadCertificateBody).data
        videoCertificate = certificateBean
        return videoCertificate?.videoId
    }

    /**
     * 上传图片，已上传的保留fileKey，未上传的上传后合并
     */
    protected suspend fun uploadPhoto(chosenPhoto: List<MediaBean?>?): String? {
        // Existing keys keep their relative order and come first, with new uploads appended later.
        // For example, [A(k1), B(no key), C(k2)] yields "k1,k2,kB", where kB is B's new key.
        val uploadedPhoto = chosenPhoto?.filter { !it?.fileKey.isEmpty() }?.map { it?.fileKey }?.toMutableList()
        val photoFiles = chosenPhoto?.filter { it?.fileKey.isEmpty() }
            ?.map { it?.originalPath }
        val photoBeans = uploadFile(apiInterface, UploadMediaType.PHOTO, *photoFiles!!.toTypedArray()).data
        val noUpLoadIds = photoBeans?.map {
            // One non-passing image aborts the whole batch, so none of its keys are returned.
            if (it.scanResult != "pass") {
                throw HttpErrorException("图片不合规")
            }
            it.fileKey
        }
        uploadedPhoto?.addAll(noUpLoadIds!!)
        return uploadedPhoto?.joinToString(separator = ",")
    }

    /**
     * 上传所有图片
     */
    protected suspend fun uploadAllPhoto(chosenPhoto: List<String>?): String? {
        // A null list throws here instead of returning null.
        val images = chosenPhoto!!.toTypedArray()
        val uploadImages = uploadFile(apiInterface, UploadMediaType.PHOTO, *images).data
        val uploadImagesIds = uploadImages?.map {
            if(it.scanResult != "pass"){
                throw HttpErrorException("图片不合规")
            }
            it.fileKey
        }
        return uploadImagesIds?.joinToString(separator = ",")
    }



    /**
     * 上传文件
     */
    protected suspend fun uploadFile(chosenFilePath: String?): String? {
        val file = arrayOf(chosenFilePath!!)
        val data = uploadFile(apiInterface, UploadMediaType.FILE, *file).data
        // Only the first returned entry's key is used, matching the single path sent.
        return data?.get(0)?.fileKey
    }


}

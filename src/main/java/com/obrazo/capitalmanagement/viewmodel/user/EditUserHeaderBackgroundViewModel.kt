/*
 * Changes the user's header background in two network steps inside one request: the local photo is
 * uploaded, then the first returned file key is sent as the new background.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ImageUrlBody
import com.brivilin.ultra.utils.isEmpty

class EditUserHeaderBackgroundViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun edit(photoPath: String) = request(
        function = {
            // Upload the image first, then submit its file key as the new background
            val uploadFileResult = uploadFile(apiInterface, UploadMediaType.PHOTO, photoPath)
            if (!uploadFileResult.isOk()) {
                // Any upload failure stops the request here, so the background endpoint is not
                // called.
                return@request HttpResult.error("图片不合规")
            }
            if (uploadFileResult.data?.get(0)?.fileKey.isEmpty()) {
                // An empty first file key gets the same error message as a failed upload.
                return@request HttpResult.error("图片不合规")
            }

            val body = ImageUrlBody(uploadFileResult.data!![0].fileKey)
            apiInterface.editUserHeaderBackground(body)
        }
    )
}

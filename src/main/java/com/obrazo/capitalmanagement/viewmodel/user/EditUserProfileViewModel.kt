/*
 * Saves the user's profile along one of two request paths: with an empty head image the body goes
 * straight to the API, otherwise the local image is uploaded first and its file key replaces
 * headImage before the profile call.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.EditUserProfileBody
import com.brivilin.ultra.utils.isEmpty

class EditUserProfileViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun edit(body: EditUserProfileBody, tag: String? = null) {
        if (body.headImage.isEmpty()) {
            request {
                val result = apiInterface.editUserProfile(body)
                // Only this path sets the caller's tag on the result; the upload path does not set
                // it.
                result.tag = tag
                result
            }
        } else {
            // Upload the new head image first and replace the local path with its file key
            request(function = {
                val uploadFileResult = uploadFile(apiInterface, UploadMediaType.PHOTO, body.headImage)
                if (!uploadFileResult.isOk()) {
                    return@request HttpResult.error("图片不合规")
                }
                if (uploadFileResult.data?.get(0)?.fileKey.isEmpty()) {
                    return@request HttpResult.error("图片不合规")
                }

                body.headImage = uploadFileResult.data!![0].fileKey
                apiInterface.editUserProfile(body)
            })
        }
    }
}

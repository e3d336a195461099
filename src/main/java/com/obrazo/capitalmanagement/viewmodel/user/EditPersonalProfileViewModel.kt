/*
 * Edits the personal profile from a full body, or sets a new avatar by uploading the compressed
 * image and then sending a profile edit with the key the upload returned.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.EditPersonalProfileBody
import com.obrazo.checkrules.network.NetworkViewModel
import com.brivilin.ultra.utils.BitmapUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditPersonalProfileViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<Any>() {

    fun edit(body: EditPersonalProfileBody) {
        request {
            apiInterface.editPersonalProfile(body)
        }
    }

    fun setAvatar(imagePath: String) {
        request {
            // Compresses the image into the app's file destination folder; the returned path is
            // the file that gets uploaded.
            val avatar = File(BitmapUtil.compress(imagePath, File(App.getFileDestPath())))
            val part = MultipartBody.Part.createFormData(
                "files",
                avatar.name,
                RequestBody.create("file/*".toMediaTypeOrNull(), avatar)
            )
            val key = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), "HEAD_IMAGE"
            )
            val result = apiInterface.uploadFile(key, part)
            // A failed upload throws inside the block, so the profile edit is never sent.
            if (!result.isOk()) {
                throw Exception()
            }
            // Only the first returned file is used; null data or an empty list throws here.
            val fileKey = result.data!![0].fileKey
            apiInterface.editPersonalProfile(EditPersonalProfileBody(fileKey))
        }
    }
}

/*
 * Submits the chosen identity type. When the body carries a head image, the image is uploaded
 * first, and headImage is overwritten with the returned file key before setIdentityType is sent.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdentityTypeBody
import com.obrazo.capitalmanagement.network.model.UploadFileBean
import com.brivilin.ultra.utils.isEmpty

class SetIdentityTypeViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun setIdentity(identityType: IdentityTypeBody) {
        if (isEmpty(identityType.headImage)) {
            request { apiInterface.setIdentityType(identityType) }
        } else {
            // Upload the head image first, then submit the body with the returned file key
            request {
                val result = uploadFile(apiInterface, UploadMediaType.PHOTO,identityType.headImage!!)
                // A failed upload, or an empty key on the first returned file, ends the request
                // with an error result. In that case setIdentityType is never called and headImage
                // keeps its local value.
                if ((!result.isOk()) || (isEmpty(result.data!![0].fileKey))) {
                    return@request HttpResult.error("图片不合规")
                }
                identityType.headImage = result.data!![0].fileKey
                 apiInterface.setIdentityType(identityType)
            }
        }
    }
}

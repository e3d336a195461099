/*
 * Submits a certification, uploading the body's image keys as photos first when either is set. The
 * commit then carries the file keys the upload returned in place of the original ones.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.UploadMediaType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CommitCertificationBody

class CommitCertificateViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<Any>() {
    fun commit(body: CommitCertificationBody) {
        request {
            // With neither image set, the body is sent as is and no upload happens.
            if (body.imageKey == null && body.imageKey1 == null) {
                apiInterface.commitCertification(body)
            } else {
                val uploadFile =
                    uploadFile(apiInterface, UploadMediaType.PHOTO, *arrayOf(body.imageKey, body.imageKey1))
                return@request if (uploadFile.isOk) {
                    val file = uploadFile.data?.get(0)?.fileKey
                    // The second key is read only when the upload returned more than one entry, so
                    // a one-entry upload leaves file1 null.
                    val file1 = if ((uploadFile.data?.size ?: 0) > 1) {
                        uploadFile.data?.get(1)?.fileKey
                    } else {
                        null
                    }
                    apiInterface.commitCertification(CommitCertificationBody(
                        body.certificationType, body.objectId, file, file1))
                } else {
                    // A failed upload ends the request with the upload's message, and no commit is
                    // sent.
                    HttpResult.error(uploadFile.msg)
                }
            }
        }
    }
}

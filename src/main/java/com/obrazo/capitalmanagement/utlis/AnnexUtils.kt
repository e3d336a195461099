/*
 * Opens the attachment of a published item, choosing the viewer from fileType. Type 2 opens the
 * image gallery at the first image, 1 opens the video player if a video URL exists, and 3 opens
 * the first document. Any other value does nothing. The public overload unpacks a
 * UserPublishedBean into the private one. openDocFile either shows a download dialog or starts the
 * document preview.
 */
package com.obrazo.capitalmanagement.utlis

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.DocFilePreviewActivity
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.DownloadFileAlertDialog
import com.brivilin.ultra.utils.isEmpty

fun openAnnex(
    context: Context,
    fragmentManager: FragmentManager,
    bean: UserPublishedBean
) {
    // The bean's fields are passed in the order the private overload declares them.
    openAnnex(
        context,
        fragmentManager,
        bean.fileType,
        bean.attachmentUrls,
        bean.attachmentKeys,
        bean.attachmentNames,
        bean.attachmentSizes,
        bean.videoUrl,
        bean.videoImageUrl,
        bean.goodsPrice,
        bean.objectType
    )
}

private fun openAnnex(
    context: Context,
    fragmentManager: FragmentManager,
    fileType: Int?,
    attachmentUrls: List<String>?,
    attachmentKeys: String?,
    attachmentNames: List<String>?,
    attachmentSizes: List<String>?,
    videoUrl: String?,
    videoImageUrl: String?,
    goodsPrice: String?,
    objectType: Int
) {
    when (fileType) {
        2 -> {
            context.startActivity(
                PhotosPreviewActivity.getCallingIntent(
                    context,
                    attachmentUrls as ArrayList<String?>,
                    0
                )
            )
        }

        1 -> {
            // A null videoUrl means no screen is opened; attachmentKeys is passed to the player as
            // given.
            videoUrl?.let {
                context.startActivity(
                    VideoPreviewActivity.getCallingIntent(
                        context,
                        videoImageUrl,
                        attachmentKeys,
                        it
                    )
                )
            }

        }

        3 -> {
            // Only the first name, URL and size are used. A null list gives null for that field.
            // showDialog is not passed and defaults to false, so this path always opens the
            // preview.
            openDocFile(
                context = context,
                fileName = attachmentNames?.get(0),
                fileUrl = attachmentUrls?.get(0),
                fileSize = attachmentSizes?.get(0),
                fragmentManager = fragmentManager,
                goodsPrice = goodsPrice,
                objectType = objectType
            )
        }
    }
}

fun openDocFile(
    context: Context,
    fileName: String?,
    fileUrl: String?,
    fileSize: String? = null,
    fragmentManager: FragmentManager? = null,
    goodsPrice: String? = null,
    objectType: Int? = null,
    showDialog: Boolean = false
) {
    // The dialog needs showDialog, a fragment manager and a non-empty URL. If any of these is
    // missing, the preview opens instead.
    if (showDialog && fragmentManager != null && !isEmpty(fileUrl)) {
        // Encryption is requested only for TAKE_ORDERS objects. A missing size is shown as "0kb"
        // and a missing name as an empty string.
        DownloadFileAlertDialog.newInstance(
            fileName = fileName ?: "",
            url = fileUrl,
            fileSize = fileSize ?: "0kb",
            encrypt = objectType == ObjectType.TAKE_ORDERS
        ).show(fragmentManager, "DOWNLOAD")
        return
    }
    // The file name also serves as the preview title.
    context.startActivity(
        DocFilePreviewActivity.getCallingIntent(
            context = context,
            fileName = fileName,
            url = fileUrl,
            title = fileName
        )
    )
}

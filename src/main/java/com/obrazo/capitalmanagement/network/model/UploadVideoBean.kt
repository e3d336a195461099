package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The upload certificate of one video: the VOD client needs uploadAuth and uploadAddress before
 * it sends the file, and videoId names the video afterwards.
 */
class UploadVideoBean(
    val videoId: String,
    val uploadAuth: String?,
    val uploadAddress: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(uploadAuth)
        parcel.writeString(uploadAddress)
    }

    companion object CREATOR : Parcelable.Creator<UploadVideoBean> {
        override fun createFromParcel(parcel: Parcel): UploadVideoBean {
            return UploadVideoBean(parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UploadVideoBean?> {
            return arrayOfNulls(size)
        }
    }
}

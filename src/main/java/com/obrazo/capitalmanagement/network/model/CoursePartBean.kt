/*
 * Course part model that can be passed through a Parcel. writeToParcel writes its five strings in
 * a fixed order, and Creator reads them back in that same order.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

data class CoursePartBean(
    val childDuration: String,
    val childPreviewTime: String,
    val childTitle: String,
    val childVideoId: String,
    val collectionId: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(childDuration)
        parcel.writeString(childPreviewTime)
        parcel.writeString(childTitle)
        parcel.writeString(childVideoId)
        parcel.writeString(collectionId)
    }

    /**
     * Every read uses !!, so a null string in the parcel throws instead of building a part.
     */
    class Creator : Parcelable.Creator<CoursePartBean> {
        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): CoursePartBean {
            return CoursePartBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CoursePartBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up the creator
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CoursePartBean> = Creator()
    }

}

/*
 * Makes a qualification record Parcelable by hand so it can be passed through Android parcels.
 * writeToParcel and CREATOR must agree on field order: two strings, then a flag int, then the
 * status int only when the flag is 1.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

class QualificationsBean(

    val qualificationId: String,
    val qualificationName: String,
    val certificationStatus: Int?

) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qualificationId)
        parcel.writeString(qualificationName)
        // presence flag, followed by the value when present
        if (certificationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(certificationStatus)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QualificationsBean> {

            override fun createFromParcel(parcel: Parcel): QualificationsBean {

                // Reads fields in the order they were written, and a status flag of 0 gives null.
                return QualificationsBean(parcel.readString()!!,
                                          parcel.readString()!!,
                                          if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<QualificationsBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

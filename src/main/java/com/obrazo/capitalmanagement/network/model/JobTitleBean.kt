/*
 * Lets a job title with an optional certification status travel through Android Parcels.
 * writeToParcel writes the id, then the name, then the status, and CREATOR reads them back in
 * exactly that order; any change to one side must be matched on the other.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class JobTitleBean(
    val titleId: String,
    val titleName: String,
    val certificationStatus: Int?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(titleId)
        out.writeString(titleName)
        // A leading flag marks whether the nullable status follows
        out.run {
            certificationStatus?.let {
                writeInt(1)
                writeInt(it)
            }?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobTitleBean> = object : Parcelable.Creator<JobTitleBean> {
            override fun createFromParcel(parcel: Parcel): JobTitleBean {
                return parcel.run {
                    JobTitleBean(
                        readString()!!,
                        readString()!!,
                        if (readInt() == 0) null else readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<JobTitleBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}

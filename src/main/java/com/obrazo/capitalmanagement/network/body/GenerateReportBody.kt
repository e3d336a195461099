/*
 * Holds report parameters and flattens them into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel walk the seven fields in one shared order, so a new field must be added
 * to both at the same position. Each nullable Int is written with a presence flag before its
 * value.
 */
package com.obrazo.capitalmanagement.network.body

import android.os.Parcel
import android.os.Parcelable

class GenerateReportBody(
    // 报告类型
    var reportType: String,

    var companyId: Int? = null,
    var companyName: String? = null,

    var mergeId: String? = null,
    var destCompanyId: Int? = null,
    var destCompanyName: String? = null,

    var keyContent: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reportType)
        // 写入companyId，0表示null
        if (companyId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(companyId!!)
        }
        parcel.writeString(companyName)
        parcel.writeString(mergeId)
        // 写入destCompanyId，0表示null
        if (destCompanyId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(destCompanyId!!)
        }
        parcel.writeString(destCompanyName)
        parcel.writeString(keyContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenerateReportBody> {
            override fun createFromParcel(parcel: Parcel): GenerateReportBody {
                // Kotlin evaluates arguments left to right, so each flag read directly precedes
                // its value read, mirroring writeToParcel.
                return GenerateReportBody(
                    parcel.readString()!!,
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }, // 0表示null
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }, // 0表示null
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GenerateReportBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds one document record and passes it between Android components as a Parcelable. The
 * secondary constructor builds a record from a SpecialSearchResultBean. The date getters prefix
 * stored values with string resources to make display labels. writeToParcel and CREATOR rely on
 * the same positional field order.
 */
package com.obrazo.capitalmanagement.network.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.appContext
import com.brivilin.ultra.utils.isEmpty

@SuppressLint("ParcelCreator")
data class DocumentBean(val id: String? = null,
                        val fileId: String? = null,
                        val fileName: String? = null,
                        val content: String? = null,
                        val typeId: String? = null,
                        val fileAddress: String? = null,
                        val htmlAddress: String? = null,
                        val revisionTime: String? = null,
                        val issueTime: String? = null,
                        val issueSign: String? = null,
                        val effectTime: String? = null,
                        val departmentName: String? = null,
                        val fileType: String? = null,
                        var isCollect: Int,
                        val secondaryType: String? = null) : Parcelable {
    /**
     * fileId fills both id and fileId. content, typeId, fileAddress and secondaryType stay null.
     * isCollect is set to 2, so isCollected returns false for records built here.
     */
    constructor(specialSearchResultBean: SpecialSearchResultBean) : this(
            specialSearchResultBean.fileId, specialSearchResultBean.fileId, specialSearchResultBean.fileName,
            null, null, null, specialSearchResultBean.htmlAddress,
            specialSearchResultBean.revisionTime, specialSearchResultBean.issueTime,
            specialSearchResultBean.issueSign, specialSearchResultBean.effectTime,
            specialSearchResultBean.departmentName, specialSearchResultBean.fileType, 2, null)

    /**
     * Prefers fileId and falls back to id, so the result is null only when both are null.
     */
    val realFileId: String?
        get() = fileId ?: id

    /**
     * When isEmpty reports revisionTime as empty, this returns issueDate; otherwise it returns the
     * revision_time label followed by revisionTime, for example that label plus "2021-03-01".
     */
    fun getDate() =
            if (revisionTime.isEmpty()) {
                issueDate
            } else {
                appContext.getString(R.string.revision_time) + revisionTime
            }

    /**
     * Only the value 1 counts as collected; 0, 2 or any other value does not.
     */
    fun isCollected() = isCollect == 1

    /**
     * If issueTime is null, the fixed literal date is appended after the issue_time label instead.
     */
    val issueDate: String
        get() = appContext.getString(R.string.issue_time) + (issueTime ?: "2020-11-28")

    override fun describeContents(): Int = 0

    /**
     * Writes fields in primary-constructor order, with isCollect as an int between fileType and
     * secondaryType. Reordering these writes shifts every later value on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(fileId)
            writeString(fileName)
            writeString(content)
            writeString(typeId)
            writeString(fileAddress)
            writeString(htmlAddress)
            writeString(revisionTime)
            writeString(issueTime)
            writeString(issueSign)
            writeString(effectTime)
            writeString(departmentName)
            writeString(fileType)
            writeInt(isCollect)
            writeString(secondaryType)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentBean> = object : Parcelable.Creator<DocumentBean> {

            override fun createFromParcel(parcel: Parcel): DocumentBean =
                    with(parcel) {
                        // Positional reads follow the constructor's parameter order and must stay
                        // in step with writeToParcel.
                        DocumentBean(readString(), readString(), readString(), readString(),
                                readString(), readString(), readString(), readString(), readString(),
                                readString(), readString(), readString(), readString(), readInt(), readString())
                    }

            // Returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<DocumentBean?> = arrayOfNulls(size)
        }
    }

}

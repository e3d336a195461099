/*
 * Holds one capital-vision item from the network layer, with its attachments, author details,
 * counts, video data and lists of linked documents and companies, and lets it be passed between
 * Android components as a Parcelable. writeToParcel writes every field in constructor order, and
 * CREATOR.createFromParcel reads them back in exactly the same order, so adding, removing or
 * reordering a property means changing both in step. The nested Doc and Company types parcel
 * themselves the same way and are written inline inside the parent's stream.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

//资本视野
data class CapitalVisionBean(
    val attachmentKeys: String?,
    val attachmentNames: List<String>?,
    val attachmentSizes: List<String>?,
    val attachmentUrls: List<String>?,

    override var collectCount: String,  //收藏数量
    var commentCount: String,  //评论数量
    val companyName: String?,
    val title: String?,
    val content: String,

    val createTime: String?,

    val fileType: Int,
    val headImage: String,
    val id: String,
    val isBlocked: Int,
    override var isCollect: Int,
    val isCompanyAudit: Int,
    val isExpert: Int,
    val isFocused: Int,
    val isIdentificationAudit: Int,
    val isMembership: Int,

    override var isSnap: Int,
    val modelType: String?,
    override var objectType: Int,
    val positionName: String?,
    val realName: String,
    override var snapCount: String,
    val userId: String,
    val videoDuration: Double?,
    val videoImageUrl: String?,
    val videoName: String?,
    val videoPlayCount: String,
    val videoUrl: String?,
    val viewCount: String,
    val shareCount: String?,
    val url: String?,
    val visionType: String?,
    val visionTypeName: String?,
    val docs: List<Doc>?,
    val companies: List<Company>?
) : InteractiveImpl, Parcelable {

    /**
     * The interface's object id is simply this item's id, so it needs no separate storage or
     * parcel slot.
     */
    override val objectId: String get() = id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CapitalVisionBean> = object : Parcelable.Creator<CapitalVisionBean> {
            override fun createFromParcel(parcel: Parcel): CapitalVisionBean {
                // Arguments are read positionally, in the order writeToParcel writes them. A !!
                // marks a non-null property, and it throws if the stream is out of step or holds
                // null there. createStringArrayList returns null for a list that was written as
                // null.
                return CapitalVisionBean(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    //先读是否为空的标记，再读数量
                    if (parcel.readInt() == 0) null
                    else {
                        // The count written before the entries sizes the list. The loop then
                        // consumes exactly that many Doc records before the companies section
                        // begins.
                        val count = parcel.readInt()
                        ArrayList<Doc>(count).apply {
                            for (i in 0 until count) {
                                // Each Doc reads its own two strings from the shared parcel, so
                                // the position moves forward by one full Doc per pass.
                                add(Doc.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null
                    else {
                        val count = parcel.readInt()
                        ArrayList<Company>(count).apply {
                            for (i in 0 until count) {
                                add(Company.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            // Returns an array of nulls that Android fills when it unparcels arrays of this type.
            override fun newArray(size: Int): Array<CapitalVisionBean?> {
                return arrayOfNulls<CapitalVisionBean?>(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attachmentKeys)
        parcel.writeStringList(attachmentNames)
        parcel.writeStringList(attachmentSizes)
        parcel.writeStringList(attachmentUrls)
        parcel.writeString(collectCount)
        parcel.writeString(commentCount)
        parcel.writeString(companyName)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeInt(fileType)
        parcel.writeString(headImage)
        parcel.writeString(id)
        parcel.writeInt(isBlocked)
        parcel.writeInt(isCollect)
        parcel.writeInt(isCompanyAudit)
        parcel.writeInt(isExpert)
        parcel.writeInt(isFocused)
        parcel.writeInt(isIdentificationAudit)
        parcel.writeInt(isMembership)
        parcel.writeInt(isSnap)
        parcel.writeString(modelType)
        parcel.writeInt(objectType)
        parcel.writeString(positionName)
        parcel.writeString(realName)
        parcel.writeString(snapCount)
        parcel.writeString(userId)
        // The nullable Double is encoded as a presence flag followed by the value, for example
        // null gives 0, and 12.5 gives 1 and then 12.5. The reader checks the flag before calling
        // readDouble.
        if (videoDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(videoDuration)
        }
        parcel.writeString(videoImageUrl)
        parcel.writeString(videoName)
        parcel.writeString(videoPlayCount)
        parcel.writeString(videoUrl)
        parcel.writeString(viewCount)
        parcel.writeString(shareCount)
        parcel.writeString(url)
        parcel.writeString(visionType)
        parcel.writeString(visionTypeName)

        // Each list is written as a presence flag, then a size, then each element's own fields.
        // For example, two docs give 1, 2, and then fileId and fileName for each. null gives a
        // single 0, which the reader turns back into null.
        if (docs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(docs.size)
            docs.forEach { doc ->
                doc.writeToParcel(parcel, flags)
            }
        }

        if (companies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(companies.size)
            companies.forEach { company ->
                company.writeToParcel(parcel, flags)
            }
        }

    }

    /**
     * A single attached document, identified by fileId and fileName. Both are non-null and are
     * parcelled as two strings in that order.
     */
    class Doc(
        val fileId: String,
        val fileName: String,
    ) : Parcelable {
        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Doc, which is
         * what Parcelable requires.
         */
        companion object CREATOR : Parcelable.Creator<Doc> {
            override fun createFromParcel(parcel: Parcel): Doc {
                return Doc(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Doc?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fileId)
            parcel.writeString(fileName)
        }
    }

    /**
     * A company linked to the item. Only companyId is non-null. matchedAbbr is the one mutable
     * field, so its current value is what gets parcelled.
     */
    class Company(
        val companyId: String,
        val companyName: String?,
        val companyAbbr: String?,
        var matchedAbbr: Boolean,   //代表当前的companyAbbr字段用于匹配成功
        val typeId: String?,
        val stockType: String?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Company> {
            /**
             * The order matches writeToParcel: id, name, abbreviation, the matchedAbbr int,
             * typeId, stockType. Any nonzero int reads back as true.
             */
            override fun createFromParcel(parcel: Parcel): Company {
                return Company(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(), (parcel.readInt() != 0),
                    parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Company?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(companyId)
            parcel.writeString(companyName)
            parcel.writeString(companyAbbr)
            // The Boolean is stored as an int, with 1 for true and 0 for false, because it is
            // written with writeInt.
            parcel.writeInt(if (matchedAbbr) 1 else 0)
            parcel.writeString(typeId)
            parcel.writeString(stockType)
        }
    }

}

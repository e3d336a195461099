/*
 * Holds a comment and its replies as they come back from the network, and lets both be passed
 * between Android components as a Parcelable. Each write method puts fields into the Parcel in a
 * fixed order, and the matching CREATOR reads them back in that same order. Any change to a field
 * must be made in both places at once. The reply list is written inline inside the comment's
 * parcel rather than as a separate Parcelable, and it is read back through SubComment.CREATOR.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

data class CommentBean(
    val id: String,
    val commentId: String,
    val content: String,
    val createTime: String,
    val subComments: List<SubComment>?,
    val userHeadImage: String,
    val userId: String,
    val userName: String,
    val subCommentTotal: Long,
    val expertDomains: String?,
    //是否是专家   1是， 0否
    val isExpert: Int,
    //是否是会员   1是， 0否
    val isMembership: Int,
    //是否身份认证
    val isIdentificationAudit: Int,
    //是否企业认证
    val isCompanyAudit: Int
): Parcelable {

    /**
     * Both flags must equal 1 for this to return true, so a user with isIdentificationAudit 1 and
     * isCompanyAudit 0 gets false.
     */
    fun isIdentityCerficatied(): Boolean{
        return isIdentificationAudit == 1 && isCompanyAudit == 1
    }

    fun getExpertDomainsString(): String{
        // Kotlin string concatenation turns a null expertDomains into the text "null" after the
        // fixed prefix.
        return "擅长领域："+expertDomains
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(commentId)
        parcel.writeString(content)
        parcel.writeString(createTime)
        // A leading int marks whether the list exists: 0 means null, and 1 is followed by the size
        // and then each reply. An empty list is written as 1 then 0, so it reads back as an empty
        // list rather than null.
        if(subComments == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(subComments.size)
            // Each reply writes its own fields straight into this parcel without a class name, so
            // the reader must call SubComment.createFromParcel once per entry.
            subComments.forEachIndexed { _, subComment ->
                subComment.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(userHeadImage)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeLong(subCommentTotal)
        // writeString accepts null, which is why the reader takes this field with readString and
        // no null assertion.
        parcel.writeString(expertDomains)
        parcel.writeInt(isExpert)
        parcel.writeInt(isMembership)
        parcel.writeInt(isIdentificationAudit)
        parcel.writeInt(isCompanyAudit)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class SubComment(
        val id: String?,
        val commentId: String?,
        val content: String,
        val createTime: String,
        val repliedUserId: String?,
        val repliedUserName: String?,
        val userId: String,
        val userName: String,
        val userHeadImage: String?,
        val expertDomains: String?,
        //是否是专家   1是， 0否
        val isExpert: Int,
        //是否是会员   1是， 0否
        val isMembership: Int,
        //是否身份认证
        val isIdentificationAudit: Int,
        //是否企业认证
        val isCompanyAudit: Int
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here must match the argument order in createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(commentId)
            parcel.writeString(content)
            parcel.writeString(createTime)
            parcel.writeString(repliedUserId)
            parcel.writeString(repliedUserName)
            parcel.writeString(userId)
            parcel.writeString(userName)
            parcel.writeString(userHeadImage)
            parcel.writeString(expertDomains)
            parcel.writeInt(isExpert)
            parcel.writeInt(isMembership)
            parcel.writeInt(isIdentificationAudit)
            parcel.writeInt(isCompanyAudit)
        }

        companion object CREATOR: Parcelable.Creator<SubComment> {
            override fun createFromParcel(parcel: Parcel): SubComment {
                // Arguments are read left to right in write order. Fields declared non-null use
                // !!, so a null read for content, createTime, userId or userName throws a
                // NullPointerException.
                return SubComment(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SubComment?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<CommentBean> {
        override fun createFromParcel(parcel: Parcel): CommentBean {
            // The four leading strings and three user strings are non-null, so !! throws if a null
            // was read.
            return CommentBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else{
                    // This is reached only when the presence flag was 1. For example, a flag of 1
                    // followed by a size of 2 reads exactly two SubComments here before the next
                    // field.
                    val size = parcel.readInt()
                    val subComments: ArrayList<SubComment> = arrayListOf()
                    repeat(size){
                        subComments.add(SubComment.createFromParcel(parcel))
                    }

                    subComments
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Only allocates the typed array that Parcelable arrays need. The Parcel fills each slot
         * afterward.
         */
        override fun newArray(size: Int): Array<CommentBean?> {
           return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one list entry of company, stock and roadshow data, and picks the adapter row type for it
 * from typeId. The nested SubTypeList can be passed through a Parcel or serialized, and writes and
 * reads its two fields in the same order.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obrazo.capitalmanagement.common.ext.isNumber

import java.io.Serializable
import java.util.ArrayList

data class ServiceCompanyBean(
        val objectType: String?,
        val stockCode: String?,
        val stockAbbreviation: String?,
        val stockType: String?,
        val backgroundColor: String,
        val companyEmail: String?,
        val companyPhone: String?,
        val companyWebsite: String?,
        val fullAddress: String?,
        val id: Int,
        val name: String,
        val companyName:String?,
        val companyId:Int?,
        val headImage: String?,
        val target: String?,
        val position: String?,
        val subTypeList: ArrayList<SubTypeList>?,
        val supportedStockCode: String?,
        val isShowVision: Int,
        val majorInvestmentDirection: String?,
        val investmentDomains: String?,
        val composedDomains: String?,
        val typeId: String?,

        /* 项目路演 */
        val latestPrice: String,
        val currentRaisedRatio: String,
        val raisedCent: Double?,
        val ipoPrice: String,
        val profitRatio: String,
        /* 机会挖掘 */
        val realName: String,
        val contactUserId: String,
        val stockIpoUrl: String?,
        val stockInfoUrl: String?,

        val shareCount: String?,
        val commentCount: String?,
        val answerCount: String?,
        val userId: String?,
        var isCollect: Int,
        var hitTopDays: Int?,
        var hitTopNotice: String?,
        var reportId: String?,
        var boardIndustryName:String?,
        var boardRegionName: String?
) : MultiItemEntity, Serializable {
    /**
     * 根据typeId的不同返回不同的itemType（对应不同的adapter中的item类型）
     */
    override val itemType: Int get() {
        return when {
            // Only a typeId that isNumber accepts is mapped, and toInt drops leading zeros: "040"
            // gives 40, "019007" gives 19007, any other numeric code such as "123" gives 19, and
            // null or non-numeric gives 0.
            typeId?.isNumber() == true -> when (typeId) {
                "040", "999001", "019007" -> typeId.toInt()
                else -> "019".toInt()
            }
            else -> 0
        }
    }

    data class SubTypeList(
            val name: String?,
            val type: String) : Parcelable, Serializable {

        /**
         * The write order, name then type, must match the read order in createFromParcel or the
         * fields swap.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(type)
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion must be named CREATOR, because Android looks up that static field to
         * rebuild Parcelable objects.
         */
        companion object CREATOR : Parcelable.Creator<SubTypeList> {
            override fun createFromParcel(parcel: Parcel): SubTypeList {
                // type is non-null in the constructor, so `!!` throws if the parcel holds null in
                // that slot.
                return SubTypeList(parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SubTypeList?> {
                return arrayOfNulls(size)
            }
        }
    }
}

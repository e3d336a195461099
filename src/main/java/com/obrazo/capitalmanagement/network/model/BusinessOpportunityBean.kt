/*
 * Parcelable model of a recommended business opportunity: a reason string plus a nested Data
 * record of the recommended object. The outer writer puts the reason first and then lets Data
 * append its fields to the same parcel. The outer reader reads the reason and hands the same
 * parcel to Data's creator, which reads on from that position. Both sides rely only on field
 * order, so adding, removing or reordering a Data field needs the same change in writeToParcel and
 * createFromParcel.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A recommended business opportunity: the reason it was recommended and the recommended object.
 * data.objectType tells what the object is: 24 a company, 26 an investment fund, 29 a cooperation
 * intention (coopType then holds one of the CooperationIntentType codes).
 */
class BusinessOpportunityBean(
    val recommendReason: String?,       // 推荐理由
    val data: Data
) : Parcelable {

    class Data(
        val objectType: Int,
        val id: String?,
        val name: String?,
        val userId: String?,
        val contactUserId: String?,         // 联系对象的用户id
        val headImage: String?,
        val realName: String?,              // 联系人
        val stockCode: String?,             // 证券代码
        val stockAbbreviation: String?,     // 证券简称
        val latestPrice: String?,           // 当前价
        val currentRaisedRatio: String?,    // 涨跌幅
        val backgroundColor: String?,
        val investmentDomains: String?,     // 主要投资方向
        val companyId: String?,
        val companyName: String?,
        val coopType: String?,              // 合作类型
        val description: String?,           // 主营业务与核心竞争力
        val industryName: String?,
        val provinceName: String?,
        val increaseCapitalName: String?,   // 引资/投资金额
        val stageName: String?,             // 引资/投资阶段
        val incomeName: String?,            // 年营业收入
        val estimatedValueName: String?,    // 预估值
        val officeAddress: String?,
        val companyPhone: String?,
        val companyEmail: String?
    ) : Parcelable {

        /**
         * No file descriptors are written, so no special contents are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * objectType first, then every string in declaration order; the reader takes them back in
         * the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(objectType)
            // Null strings are written with writeString too, and readString returns them as null,
            // so optional fields survive the round trip.
            listOf(
                id, name, userId, contactUserId, headImage, realName, stockCode, stockAbbreviation,
                latestPrice, currentRaisedRatio, backgroundColor, investmentDomains, companyId,
                companyName, coopType, description, industryName, provinceName, increaseCapitalName,
                stageName, incomeName, estimatedValueName, officeAddress, companyPhone, companyEmail
            ).forEach { parcel.writeString(it) }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // One readInt and then 25 readString calls, matching the 25 strings in the
                // writer's list; Kotlin evaluates the arguments left to right, so each read lands
                // in the field written at that position.
                return Data(
                    parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendReason)
        // Data is written inline rather than through writeParcelable, so no class name is stored
        // and the reader must call Data.createFromParcel directly.
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<BusinessOpportunityBean> {
        override fun createFromParcel(parcel: Parcel): BusinessOpportunityBean {
            // Arguments are evaluated left to right, so the reason is read before Data consumes
            // the rest of the parcel.
            return BusinessOpportunityBean(parcel.readString(), Data.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BusinessOpportunityBean?> {
            return arrayOfNulls(size)
        }
    }
}

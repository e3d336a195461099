/*
 * Goods item passed between Android components as a Parcelable. writeToParcel and CREATOR must
 * handle the four fields in the same order, or the object will not rebuild correctly.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

data class GoodBean(val description: String, //描述或简介
                    val goodsId: String, //商品id
                    val goodsType: Int, //商品类型
                    val price: String) : Parcelable  //商品价格
{
    // The order is description, goodsId, goodsType, price. Changing it here without changing
    // createFromParcel mixes up the fields.
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(description)
        parcel.writeString(goodsId)
        parcel.writeInt(goodsType)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodBean> = object : Parcelable.Creator<GoodBean> {
            // Each !! turns a null string read into a NullPointerException instead of leaving a
            // null field.
            override fun createFromParcel(parcel: Parcel): GoodBean {
                return GoodBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GoodBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

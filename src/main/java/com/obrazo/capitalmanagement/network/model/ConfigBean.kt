/*
 * Holds a category tree with three levels: ConfigBean entries hold SubConfig children, which hold
 * ForthConfig leaves. Each level is a picker item that shows its name text and is a Parcelable
 * that can be passed between Android components. Each level writes its own fields and then writes
 * its child list inline, so the parent's CREATOR rebuilds the children by calling the child
 * CREATOR directly. Reads must follow the write order exactly, so a change on one side needs the
 * same change on the other.
 */
package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class ConfigBean(
    var name: String,
    val typeId: String,
    val remark: String? = null,
    val thirdLevelList: List<SubConfig>? = null,
    val servicePeopleType: String? = null,
    val serviceCompanyType: String? = null,
    val parentId: String? = null
) : IPickerViewData, Parcelable {

    /**
     * UI selection state only; writeToParcel never writes it, so a copy rebuilt from a Parcel
     * always starts with false.
     */
    var isSelected: Boolean = false

    /**
     * Middle level of the tree; thirdName is the text the picker shows.
     */
    class SubConfig(
        val thirdName: String,
        val thirdTypeId: String,
        val forthLevelList: List<ForthConfig>? = null
    ) : IPickerViewData, Parcelable {
        /**
         * Not parceled, like the outer isSelected.
         */
        var isSelected: Boolean = false

        override fun getPickerViewText(): String {
            return thirdName
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Children are written by calling their writeToParcel directly rather than as nested
         * Parcelables, so no class name goes into the Parcel and the reader must know the element
         * type.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.thirdName)
            dest.writeString(this.thirdTypeId)
            // 0 marks a null list, otherwise 1 followed by size and elements
            val forthLevelList = this.forthLevelList
            if (forthLevelList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(forthLevelList.size)
                for (config in forthLevelList) {
                    config.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubConfig> = object : Parcelable.Creator<SubConfig> {
                override fun createFromParcel(source: Parcel): SubConfig {
                    // The two name fields are non-null and written first, so the reader expects
                    // two strings here; the !! throws if the layout is out of step.
                    val thirdName = source.readString()!!
                    val thirdTypeId = source.readString()!!
                    val forthLevelList: ArrayList<ForthConfig>?
                    if (source.readInt() == 0) {
                        forthLevelList = null
                    } else {
                        val size = source.readInt()
                        // For a list of two leaves the Parcel holds 1, 2, then four strings per
                        // leaf; size sets the loop count and the initial capacity.
                        forthLevelList = ArrayList(size)
                        for (i in 0 until size) {
                            forthLevelList.add(ForthConfig.CREATOR.createFromParcel(source))
                        }
                    }
                    return SubConfig(thirdName, thirdTypeId, forthLevelList)
                }

                override fun newArray(size: Int): Array<SubConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    class ForthConfig(
        var name: String,
        val typeId: String,
        val spell: String,
        val sort: String
    ) : IPickerViewData, Parcelable {
        var isSelected: Boolean = false

        override fun getPickerViewText(): String {
            return name
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Four non-null strings in a fixed order; createFromParcel reads them back in the same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
            dest.writeString(this.typeId)
            dest.writeString(this.spell)
            dest.writeString(this.sort)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ForthConfig> = object : Parcelable.Creator<ForthConfig> {
                override fun createFromParcel(source: Parcel): ForthConfig {
                    return ForthConfig(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ForthConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun getPickerViewText(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout is name, typeId, remark, list flag, optional size and SubConfigs, then the three
     * optional strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.typeId)
        // remark may be null; writeString accepts null and readString returns null for it, so no
        // flag is needed here.
        dest.writeString(this.remark)
        // 0 marks a null list, otherwise 1 followed by size and elements
        val thirdLevelList = this.thirdLevelList
        if (thirdLevelList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(thirdLevelList.size)
            for (config in thirdLevelList) {
                config.writeToParcel(dest, flags)
            }
        }
        // These are written after the nested list, so a reader can reach them only after it has
        // consumed every SubConfig and ForthConfig.
        dest.writeString(this.servicePeopleType)
        dest.writeString(this.serviceCompanyType)
        dest.writeString(this.parentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigBean> = object : Parcelable.Creator<ConfigBean> {
            // Mirrors writeToParcel step by step; only name and typeId are asserted non-null, and
            // the other strings stay nullable.
            override fun createFromParcel(source: Parcel): ConfigBean {
                val name = source.readString()!!
                val typeId = source.readString()!!
                val remark = source.readString()
                val thirdLevelList: ArrayList<SubConfig>?
                if (source.readInt() == 0) {
                    thirdLevelList = null
                } else {
                    val size = source.readInt()
                    thirdLevelList = ArrayList(size)
                    for (i in 0 until size) {
                        thirdLevelList.add(SubConfig.CREATOR.createFromParcel(source))
                    }
                }
                val servicePeopleType = source.readString()
                val serviceCompanyType = source.readString()
                val parentId = source.readString()
                return ConfigBean(
                    name,
                    typeId,
                    remark,
                    thirdLevelList,
                    servicePeopleType,
                    serviceCompanyType,
                    parentId
                )
            }

            // Needed by the Parcelable contract for typed arrays; the slots start as null.
            override fun newArray(size: Int): Array<ConfigBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

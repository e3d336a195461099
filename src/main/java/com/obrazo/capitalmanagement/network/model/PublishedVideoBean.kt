package com.obrazo.capitalmanagement.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A published video, or a course (objectType 2) made of the parts in childCourse. Counts are
 * strings as the server formats them. The counts and the isCollect, isSnap and follow flags are
 * var so a list row can follow a change without reloading. coursePrice is empty for a free video;
 * isPay 2 means the course has not been bought, and freeTime is then the preview length.
 */
class PublishedVideoBean(
    val objectId: String,                           // 视频/课程id
    val objectType: Int,                            // 1：视频 2：课程
    val userId: String,                             // 发布人id
    val realName: String?,                          // 发布人姓名
    val headImage: String?,                         // 发布人头像
    val fansCount: String?,                         // 粉丝数
    var follow: Int,                                // 是否已关注 1：是
    val coverPhoto: String?,                        // 封面
    val title: String?,                             // 标题
    val headLine: String?,                          // 课程标题
    val serviceDetails: String?,                    // 描述
    val serviceTypeName: String?,                   // 服务类型名称
    val tagName: String?,                           // 标签
    val modelType: String?,                         // 模块类型
    val videoType: Int?,                            // 3：课程
    val createTime: String?,                        // 发布时间
    val duration: String?,                          // 时长
    val seeNum: String?,                            // 播放量
    val commentNum: String?,                        // 评论数
    var collectNum: String,                         // 收藏数
    var hitNum: String,                             // 点赞数
    var isCollect: Int,                             // 是否已收藏 1：是
    var isSnap: Int,                                // 是否已点赞 1：是
    val coursePrice: String?,                       // 课程价格
    val isPay: Int?,                                // 2：未购买
    val freeTime: Int?,                             // 试看时长
    val childCourse: MutableList<CoursePartBean>?   // 课程分集
) : Parcelable {

    /**
     * Play state of the row in an auto-playing list; not sent by the server.
     */
    var state: Int = 0

    val isFollowed: Boolean
        get() = follow == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable Ints are written as a 0/1 flag followed by the value when present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeInt(objectType)
        parcel.writeString(userId)
        parcel.writeString(realName)
        parcel.writeString(headImage)
        parcel.writeString(fansCount)
        parcel.writeInt(follow)
        parcel.writeString(coverPhoto)
        parcel.writeString(title)
        parcel.writeString(headLine)
        parcel.writeString(serviceDetails)
        parcel.writeString(serviceTypeName)
        parcel.writeString(tagName)
        parcel.writeString(modelType)
        writeNullableInt(parcel, videoType)
        parcel.writeString(createTime)
        parcel.writeString(duration)
        parcel.writeString(seeNum)
        parcel.writeString(commentNum)
        parcel.writeString(collectNum)
        parcel.writeString(hitNum)
        parcel.writeInt(isCollect)
        parcel.writeInt(isSnap)
        parcel.writeString(coursePrice)
        writeNullableInt(parcel, isPay)
        writeNullableInt(parcel, freeTime)
        parcel.writeTypedList(childCourse)
    }

    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<PublishedVideoBean> {
        override fun createFromParcel(parcel: Parcel): PublishedVideoBean {
            return PublishedVideoBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readNullableInt(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                readNullableInt(parcel),
                readNullableInt(parcel),
                parcel.createTypedArrayList(CoursePartBean.CREATOR)
            )
        }

        private fun readNullableInt(parcel: Parcel): Int? {
            return if (parcel.readInt() == 0) null else parcel.readInt()
        }

        override fun newArray(size: Int): Array<PublishedVideoBean?> {
            return arrayOfNulls(size)
        }
    }
}

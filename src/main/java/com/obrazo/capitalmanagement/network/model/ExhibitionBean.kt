/*
 * Holds one exhibition item's media, author and counter fields for FollowableImpl and
 * InteractiveImpl, where snapCount is only a view of likedCount.
 */
package com.obrazo.capitalmanagement.network.model

data class ExhibitionBean(
    val attachmentKey: String,
    val attachmentUrl: String,
    var commentCount: String,
    val fileType: Int,
    val headImage: String,
    val id: String,
    val realName: String,
    var likedCount: String,
    override val objectId: String,
    override val objectType: Int,
    val videoCoverUrl: String,
    val videoUrl: String,
    val videoDuration: Double,
    val viewCount: String,
    override val userId: String,
    override var isSnap: Int,
    var title: String,
    override var isFocused: Int,
    val shareCount: String
) : FollowableImpl, InteractiveImpl {
    /**
     * Body properties stay out of equals, hashCode, copy and toString, and copy resets them to
     * these defaults.
     */
    override var isCollect: Int = 0
    /**
     * Has no backing field, so setting it to "5" stores "5" in likedCount.
     */
    override var snapCount: String
        get() = likedCount
        set(value) {
            likedCount = value
        }
    override var collectCount: String = ""
}

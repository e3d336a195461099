package com.obrazo.capitalmanagement

/**
 * Case-sensitive keys: "thumbUp" is camelCase while the others are lower case.
 */
object NotifyItemType  {
    const val FOLLOW = "follow" //关注
    const val THUMB_UP = "thumbUp" //点赞
    const val ANSWER = "answer" //回答
    const val COLLECT = "collect" //收藏
    const val SHARE = "share" //分享
}

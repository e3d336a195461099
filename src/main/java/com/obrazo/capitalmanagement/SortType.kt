package com.obrazo.capitalmanagement

/**
 * Ascending and descending pairs are adjacent: CODE 4/5 and LISTED_TIME 9/10.
 */
object SortType {
    const val NEWEST = 1//最新
    const val HEAT = 2//热度
    const val RECOMMEND = 3//推荐
    const val CODE_ASC = 4//代码(升序)
    const val CODE_DESC = 5//代码(降序)
    const val DECREASE = 6//降低度
    const val INCREASE = 7//提升度
    const val COLLECTED = 8//被收藏
    const val LISTED_TIME_ASC = 9//上市时间(升序)
    const val LISTED_TIME_DESC = 10//上市时间(降序)
}

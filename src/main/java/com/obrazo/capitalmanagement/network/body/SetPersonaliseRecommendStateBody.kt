package com.obrazo.capitalmanagement.network.body

/**
 * Only 0 and 1 are named, and nothing here rejects other values.
 */
class SetPersonaliseRecommendStateBody(
        val customRecommend: Int// 个性化推荐: 0: 开启，1: 关闭
)

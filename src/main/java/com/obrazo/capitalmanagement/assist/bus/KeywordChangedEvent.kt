package com.obrazo.capitalmanagement.assist.bus

/**
 * 搜索关键字变化：keyword 为当前输入，type 为搜索类别（不分类别的搜索为 null）
 */
class KeywordChangedEvent @JvmOverloads constructor(val keyword: String?, val type: Int? = null)

package com.obrazo.capitalmanagement.network.model

/**
 * 投资领域实体
 */
data class FieldBean(val name: String, val uid: String)

package com.obrazo.capitalmanagement.network.body

/**
 * type is a non-null String here, unlike the nullable one in StringTypeBody.
 */
class TypeStringBody(val type: String)

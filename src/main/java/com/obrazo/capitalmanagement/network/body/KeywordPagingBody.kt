/*
 * Holds a nullable search name plus page number and size.
 */
package com.obrazo.capitalmanagement.network.body

class KeywordPagingBody(val searchName: String?, val pageNum: Int, val pageSize: Int)

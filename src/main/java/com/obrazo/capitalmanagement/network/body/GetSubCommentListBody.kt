/*
 * Holds a nullable comment id and a nullable startPageDate string alongside page number and size.
 */
package com.obrazo.capitalmanagement.network.body

class GetSubCommentListBody(val commentId: String?, val startPageDate: String?, val pageNum: Int, val pageSize: Int)

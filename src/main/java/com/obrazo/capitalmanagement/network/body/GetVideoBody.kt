/*
 * Holds a user id with page number and size, and no type filter.
 */
package com.obrazo.capitalmanagement.network.body

class GetVideoBody(val userId: String, val pageNum: Int, val pageSize: Int)

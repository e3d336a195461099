/*
 * Holds a tip type plus page number and size, all required non-null Ints.
 */
package com.obrazo.capitalmanagement.network.body

class GetPraiseListBody(val tipType: Int, val pageNum: Int, val pageSize: Int)

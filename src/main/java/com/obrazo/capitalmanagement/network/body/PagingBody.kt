/*
 * Holds a page number and size, with searchOrderType defaulting to null when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class PagingBody(val pageNum:Int,val pageSize:Int,val searchOrderType:Int?=null)

/*
 * Holds a page number and size, plus optional recommendType and searchOrderType codes.
 */
package com.obrazo.capitalmanagement.network.body

class KnowledgeListBody(val pageNum:Int,
                        val pageSize:Int,
                        val recommendType:Int? = null,
                        val searchOrderType:Int? = null);

/*
 * Holds a nullable knowledge id and paging values, with parentObjectType defaulting to null.
 */
package com.obrazo.capitalmanagement.network.body

class KnowledgeIdBody(val knowledgeId: String?, val pageNum: Int, val pageSize: Int, val parentObjectType: Int? = null)

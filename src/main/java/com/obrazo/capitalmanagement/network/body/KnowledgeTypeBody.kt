/*
 * Holds a knowledge type code with a page number and page size.
 */
package com.obrazo.capitalmanagement.network.body

class KnowledgeTypeBody(val knowledgeType:Int,
                        val pageNum:Int,
                        val pageSize:Int);

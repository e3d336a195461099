package com.obrazo.capitalmanagement

/**
 * No type 4: ANSWER (3) is followed by PLAN (5).
 */
object KnowledgeType {
    const val VIEWPOINT = 1 //观点
    const val QUESTION = 2 //问题
    const val ANSWER = 3 //回答
    const val PLAN = 5 //方案
    const val COMMUNICATE = 6 //交流
}

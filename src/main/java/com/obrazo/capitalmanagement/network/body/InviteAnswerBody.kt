/*
 * Holds a knowledge id and a user id, both nullable.
 */
package com.obrazo.capitalmanagement.network.body

class InviteAnswerBody(val knowledgeId: String?, val userId: String?)

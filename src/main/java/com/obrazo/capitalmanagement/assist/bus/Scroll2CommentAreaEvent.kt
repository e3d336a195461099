/*
 * Holds a nullable object id and type, the same field shape as OnShareEvent.
 */
package com.obrazo.capitalmanagement.assist.bus

class Scroll2CommentAreaEvent(val objectId: String?, val objectType: Int?)

/*
 * Holds a nullable id and thumb-up flag, and objectType defaults to null when omitted.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnThumbUpChangedEvent(val objectId: String?, val isThumbUp: Int?, val objectType: Int? = null)

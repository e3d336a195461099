/*
 * Holds a nullable object id, and objectType may be omitted, in which case it stays null.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnPublishedDeleteEvent(val objectId: String?, val objectType: Int? = null)

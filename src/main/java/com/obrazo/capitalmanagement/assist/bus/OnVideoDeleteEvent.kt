/*
 * Holds one read-only objectId string, passed around as an event object.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnVideoDeleteEvent(val objectId: String)

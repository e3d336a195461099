/*
 * Both the id and the type are non-null here, unlike OnPublishedDeleteEvent, whose pair is
 * nullable.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnModifyPublishedContextEvent(val objectId: String, val objectType: Int)

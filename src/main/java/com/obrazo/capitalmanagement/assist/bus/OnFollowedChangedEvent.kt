/*
 * Holds a nullable user id and a nullable integer follow flag.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnFollowedChangedEvent(val userId: String?, val isFollow: Int?)

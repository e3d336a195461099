/*
 * Pairs a nullable user id with a nullable integer state, both read-only.
 */
package com.obrazo.capitalmanagement.assist.bus

class BlockEvent(val userId: String?, val state: Int?)

/*
 * Holds a nullable object id and a nullable integer type, both read-only.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnShareEvent(val objectId: String?, val objectType: Int?)

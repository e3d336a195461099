/*
 * Immutable bus event pairing a String type key with a show flag.
 */
package com.obrazo.capitalmanagement.assist.bus

class ShowManageButtonEvent(val type: String, val isShow: Boolean)

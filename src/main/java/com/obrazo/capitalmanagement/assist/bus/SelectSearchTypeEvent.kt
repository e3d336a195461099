/*
 * Immutable bus event carrying a nullable Int search type; null is allowed.
 */
package com.obrazo.capitalmanagement.assist.bus

class SelectSearchTypeEvent(val searchType: Int?)

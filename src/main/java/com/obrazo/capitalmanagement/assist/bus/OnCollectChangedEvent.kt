/*
 * Holds a nullable id and collect flag, and objectType may be omitted, defaulting to null.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnCollectChangedEvent(val objectId: String?, val isCollect: Int?, val objectType: Int? = null)

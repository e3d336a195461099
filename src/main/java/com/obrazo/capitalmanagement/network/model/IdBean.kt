/*
 * Wraps a single id string that may be null.
 */
package com.obrazo.capitalmanagement.network.model

class IdBean(val id: String?)

/*
 * Wraps a list of id strings, and nothing here checks it for empty or duplicate entries.
 */
package com.obrazo.capitalmanagement.network.body

class IdsBody(val ids: List<String>)

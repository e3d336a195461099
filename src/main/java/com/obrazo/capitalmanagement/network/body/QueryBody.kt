package com.obrazo.capitalmanagement.network.body

/**
 * The question sent to the AI search.
 */
class QueryBody(val query: String)

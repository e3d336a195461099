package com.obrazo.capitalmanagement.network.body

/**
 * The id of the object asked for. It may be null.
 */
class IdBody(val id: String?)

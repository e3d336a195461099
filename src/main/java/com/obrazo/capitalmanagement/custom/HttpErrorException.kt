/*
 * An Exception for HTTP errors whose message is optional and null by default.
 */
package com.obrazo.capitalmanagement.custom

class HttpErrorException(message: String? = null) : Exception(message)

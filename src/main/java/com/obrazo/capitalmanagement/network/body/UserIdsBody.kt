/*
 * Wraps an array of user id strings, whose elements stay writable even though the reference is
 * val.
 */
package com.obrazo.capitalmanagement.network.body

class UserIdsBody(
        val userIds: Array<String>
)

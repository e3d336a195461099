/*
 * Wraps one non-null group id string.
 */
package com.obrazo.capitalmanagement.network.body

class GroupIdBody(val groupId: String)

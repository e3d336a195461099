/*
 * Holds a group id with a list of user ids, and nothing here stops that list from being empty.
 */
package com.obrazo.capitalmanagement.network.body

class GroupMemberIdsBody(val groupId: String, val userIds: List<String>)

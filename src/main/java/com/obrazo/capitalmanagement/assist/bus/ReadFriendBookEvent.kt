/*
 * Carries no fields, so it identifies no book or friend.
 */
package com.obrazo.capitalmanagement.assist.bus

class ReadFriendBookEvent

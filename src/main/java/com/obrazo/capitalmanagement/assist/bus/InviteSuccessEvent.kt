/*
 * Holds a single nullable user id, which is read-only.
 */
package com.obrazo.capitalmanagement.assist.bus

class InviteSuccessEvent(val userId: String?)

/*
 * Has no fields, so its type alone is the whole message.
 */
package com.obrazo.capitalmanagement.assist.bus

class CommitCooperationIntentionEvent

/*
 * Fieldless marker, so it carries no ids about what was deleted.
 */
package com.obrazo.capitalmanagement.assist.bus

class DeleteCooperationIntentionEvent

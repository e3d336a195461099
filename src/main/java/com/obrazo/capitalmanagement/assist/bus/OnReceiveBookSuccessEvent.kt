/*
 * Has no state, so its type is the whole message.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnReceiveBookSuccessEvent

/*
 * Bus event with no payload; receivers react to its arrival alone.
 */
package com.obrazo.capitalmanagement.assist.bus

class UnBindAliAccountEvent

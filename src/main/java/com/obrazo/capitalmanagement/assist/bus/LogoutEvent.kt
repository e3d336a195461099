/*
 * Fieldless marker class, so it needs no arguments to construct.
 */
package com.obrazo.capitalmanagement.assist.bus

class LogoutEvent

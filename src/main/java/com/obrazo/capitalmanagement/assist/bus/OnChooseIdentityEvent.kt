/*
 * Empty class that carries no chosen value, only its type.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnChooseIdentityEvent

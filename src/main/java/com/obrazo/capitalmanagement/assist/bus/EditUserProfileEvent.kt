/*
 * Empty marker class with no fields or methods.
 */
package com.obrazo.capitalmanagement.assist.bus

class EditUserProfileEvent

/*
 * Empty marker with no fields, so any two instances are interchangeable.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickCaseEvent

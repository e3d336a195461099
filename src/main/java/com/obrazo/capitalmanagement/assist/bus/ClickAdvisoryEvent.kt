/*
 * Empty marker class with no fields, so every instance carries the same information.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickAdvisoryEvent

/*
 * Marker with no fields, so every instance holds the same information.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickServiceEvent

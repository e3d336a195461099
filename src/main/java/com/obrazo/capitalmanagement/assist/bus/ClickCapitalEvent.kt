/*
 * Carries no data, and only its class distinguishes it from other markers.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickCapitalEvent

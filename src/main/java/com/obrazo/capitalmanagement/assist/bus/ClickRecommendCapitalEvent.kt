/*
 * Fieldless marker class, so constructing it needs no arguments at all.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickRecommendCapitalEvent

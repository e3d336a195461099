/*
 * Has no state, and its meaning lies entirely in the class type.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickExhibitionEvent

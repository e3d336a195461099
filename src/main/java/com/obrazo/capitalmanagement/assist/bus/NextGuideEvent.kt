/*
 * Has no data, and every instance is equivalent.
 */
package com.obrazo.capitalmanagement.assist.bus

class NextGuideEvent

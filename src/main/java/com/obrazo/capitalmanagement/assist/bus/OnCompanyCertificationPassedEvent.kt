/*
 * Carries no data, so receivers know only that this type arrived.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnCompanyCertificationPassedEvent

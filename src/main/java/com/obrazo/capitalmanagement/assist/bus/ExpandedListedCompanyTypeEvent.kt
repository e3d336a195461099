/*
 * Holds one unchecked integer index, the same shape as CollapsedListedCompanyTypeEvent.
 */
package com.obrazo.capitalmanagement.assist.bus

class ExpandedListedCompanyTypeEvent(val index: Int)

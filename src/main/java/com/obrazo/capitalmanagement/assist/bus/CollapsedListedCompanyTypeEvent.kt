/*
 * Holds one integer index, and no range is checked, so negative values pass through.
 */
package com.obrazo.capitalmanagement.assist.bus

class CollapsedListedCompanyTypeEvent(val index: Int)

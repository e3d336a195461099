/*
 * Immutable bus event holding one Boolean flag, isSelectAll, for receivers.
 */
package com.obrazo.capitalmanagement.assist.bus

class SelectAllReportEvent(val isSelectAll: Boolean)

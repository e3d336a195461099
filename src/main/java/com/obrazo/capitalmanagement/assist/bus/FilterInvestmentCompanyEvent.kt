/*
 * Holds one nullable string value, and null is accepted as it is.
 */
package com.obrazo.capitalmanagement.assist.bus

class FilterInvestmentCompanyEvent(val value: String?)

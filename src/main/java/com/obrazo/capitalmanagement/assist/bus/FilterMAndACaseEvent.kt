/*
 * Holds a list of CommonFilterBean whose elements may each be null.
 */
package com.obrazo.capitalmanagement.assist.bus

import com.obrazo.capitalmanagement.network.body.CommonFilterBean

class FilterMAndACaseEvent(val filters: List<CommonFilterBean?>)

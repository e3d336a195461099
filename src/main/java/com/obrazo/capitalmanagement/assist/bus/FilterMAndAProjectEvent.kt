/*
 * Has the same shape as FilterMAndACaseEvent, a list with nullable CommonFilterBean elements.
 */
package com.obrazo.capitalmanagement.assist.bus

import com.obrazo.capitalmanagement.network.body.CommonFilterBean

class FilterMAndAProjectEvent(val filters: List<CommonFilterBean?>)

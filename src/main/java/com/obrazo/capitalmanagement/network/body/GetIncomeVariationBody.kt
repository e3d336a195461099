/*
 * Pairs an id with a month number; nothing here checks the month's range.
 */
package com.obrazo.capitalmanagement.network.body

class GetIncomeVariationBody(val id: String, val month: Int)

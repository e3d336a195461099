/*
 * Holds one filter group and its options. checkedPosition starts at -1, before any option is
 * picked.
 */
package com.obrazo.capitalmanagement.network.model

class FilterItemModel(val name: String, val typeName: String, val items: List<ConfigBean>, val operator: String, var isExpand: Boolean = false, var checkedPosition: Int = -1)

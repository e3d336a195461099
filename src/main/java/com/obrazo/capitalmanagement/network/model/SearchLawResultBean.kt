/*
 * Pairs a view code with data kept as a raw Gson JsonElement.
 */
package com.obrazo.capitalmanagement.network.model

import com.google.gson.JsonElement

class SearchLawResultBean(val view: Int, val data: JsonElement)

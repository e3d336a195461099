/*
 * Holds an object id and an object type, both nullable.
 */
package com.obrazo.capitalmanagement.network.body

class GetShareUrlBody(val objectId: String?, val objectType: Int?)

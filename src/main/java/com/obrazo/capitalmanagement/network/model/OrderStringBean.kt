/*
 * Wraps a single order string in a read-only holder.
 */
package com.obrazo.capitalmanagement.network.model

class OrderStringBean (
    val orderString: String
){}

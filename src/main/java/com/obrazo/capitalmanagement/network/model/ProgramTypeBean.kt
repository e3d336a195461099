/*
 * Pairs an id with a column count that defaults to 1.
 */
package com.obrazo.capitalmanagement.network.model

class ProgramTypeBean(
    val id: String,
    val column: Int = 1
){}

/*
 * Pairs a required id with an Int satisfied value, both fixed at construction.
 */
package com.obrazo.capitalmanagement.network.body

class SatisfiedBody(
    val id: String,
    val satisfied: Int
)

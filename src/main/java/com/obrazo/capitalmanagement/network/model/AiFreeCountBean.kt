/*
 * Pairs the remaining and total free AI uses as plain integers.
 */
package com.obrazo.capitalmanagement.network.model

data class AiFreeCountBean(val leftFreeCount: Int, val totalFreeCount: Int)

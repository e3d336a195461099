/*
 * String codes for the two case types, merge and transfer.
 */
package com.obrazo.capitalmanagement

object CaseType {
    val TYPE_MERGE = "045003"
    val TYPE_TRANSFER = "045004"
}

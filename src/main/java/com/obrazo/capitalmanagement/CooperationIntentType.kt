/*
 * Six-digit cooperation intent codes for financing, merge, transfer and investment.
 */
package com.obrazo.capitalmanagement

object CooperationIntentType {
    val TYPE_FINANCING = "067001"
    val TYPE_MERGE = "067002"
    val TYPE_TRANSFER = "067003"
    val TYPE_INVESTMENT = "067004"

}

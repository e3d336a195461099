/*
 * String codes for the two sides of a deal: acquirer, transferor.
 */
package com.obrazo.capitalmanagement

object DealCategory {
    const val ACQUIRER = "1"//收购方
    const val TRANSFEROR = "2"//转让方
}

/*
 * Integer codes 1 to 6, one for each upload category named here.
 */
package com.obrazo.capitalmanagement

object UploadVideoType {
    const val DEMAND=1
    const val CAPITAL=2
    const val SERVICE=3
    const val CASE=4
    const val CONSULTATION=5
    const val EXHIBITION=6

}

/*
 * Integer states of a certification: in progress, success, failure, not certified.
 */
package com.obrazo.capitalmanagement

object CertificationState {
    const val CERTIFICATING = 0
    const val CERTIFICATION_SUCCESS = 1
    const val CERTIFICATION_FAILURE = 2
    const val NOT_CERTIFIED = 3
}

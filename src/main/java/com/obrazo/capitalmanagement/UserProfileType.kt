/*
 * String codes "1" to "5", one for each part of a profile.
 */
package com.obrazo.capitalmanagement

object UserProfileType {
    const val USER_INFO="1"
    const val COMPANY_INFO="2"
    const val USER_BRIEF="3"
    const val WORK_RECORD="4"
    const val SCHOOL_RECORD="5"
}

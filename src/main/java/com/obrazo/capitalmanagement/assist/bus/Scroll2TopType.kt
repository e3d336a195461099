/*
 * Integer constants, grouped in one object, identifying scroll-to-top targets.
 */
package com.obrazo.capitalmanagement.assist.bus

object Scroll2TopType {

    const val HOMEPAGE = 1
    const val VIEWPOINT = 2
    const val PROJECT_LIB = 3

    const val M_AND_A = 4
    const val INVEST = 4
}

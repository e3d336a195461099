/*
 * String keys for the three banner placements: home, capital and knowledge.
 */
package com.obrazo.capitalmanagement

object BannerType {
    val HOMEPAGE = "home"
    val CAPITAL = "capital"
    val KNOWLEDGE = "knowledge"
}

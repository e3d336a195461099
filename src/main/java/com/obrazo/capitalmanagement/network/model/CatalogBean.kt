/*
 * Models a three-level tree: each CatalogBean lists Children, and each Children lists leaf
 * SubChildren.
 */
package com.obrazo.capitalmanagement.network.model

data class CatalogBean(val children: List<Children>, val id: String, val name: String) {
    data class Children(val children: List<SubChildren>, val id: String, val name: String)
    data class SubChildren(val id: String, val name: String)
}

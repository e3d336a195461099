/*
 * Request body that carries a single required model type string.
 */
package com.obrazo.capitalmanagement.network.body

class IdentityType(
    val modelType: String
) {
}

/*
 * Describes one service order type by its typeName, parentId and csrType strings.
 */
package com.obrazo.capitalmanagement.network.model

class ServiceOrdersTypeBean(val parentId: String, val typeName: String, val csrType: String)

/*
 * Combines nullable order details with a list of service order types.
 */
package com.obrazo.capitalmanagement.network.model

class ServiceOrderBean(val details: MyServiceOrdersDataBean?, val list: List<ServiceOrdersTypeBean>)

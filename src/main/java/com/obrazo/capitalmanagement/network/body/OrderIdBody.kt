/*
 * Wraps a single required order id string.
 */
package com.obrazo.capitalmanagement.network.body

class OrderIdBody(val orderId:String);

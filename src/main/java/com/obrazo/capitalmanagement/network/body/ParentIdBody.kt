/*
 * Holds a required parent id and a subModelType that defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class ParentIdBody(val parentId: String,val subModelType:String? = null);

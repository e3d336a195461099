/*
 * Holds an object type code plus page number and size, all required.
 */
package com.obrazo.capitalmanagement.network.body

class ObjectTypeBody(val objectType:Int,val pageNum:Int,val pageSize:Int);

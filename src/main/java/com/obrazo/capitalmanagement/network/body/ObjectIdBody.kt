/*
 * Holds a required object id and an object type that defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class ObjectIdBody(val objectId:String,val objectType:Int?= null);

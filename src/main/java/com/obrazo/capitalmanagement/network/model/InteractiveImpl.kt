/*
 * An id and type, plus changeable snap and collect counts and flags.
 */
package com.obrazo.capitalmanagement.network.model

interface InteractiveImpl {
    val objectId:String
    val objectType:Int
    var snapCount:String
    var isSnap:Int
    var collectCount:String
    var isCollect:Int
}

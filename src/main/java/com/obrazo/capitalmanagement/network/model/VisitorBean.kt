package com.obrazo.capitalmanagement.network.model

//访客
class VisitorBean(
    val userId:String?,
    val headImage:String?,
    val realName:String?,
    val visitorDate:String?){}

package com.obrazo.capitalmanagement.network.body

// parentObjectType is accepted but not kept
class ModifyAnswerBody(val id:String,
                       val answer:String,
                       val allowTip:Boolean?,
                       val attachmentTypes:Int?,
                       val attachmentKeys: String?,
                       parentObjectType: Int? = null);

/*
 * Holds an id and replacement answer text, with nullable tip and attachment fields;
 * parentObjectType defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class ModifyAnswerBody(val id:String,
                       val answer:String,
                       val allowTip:Boolean?,
                       val attachmentTypes:Int?,
                       val attachmentKeys: String?,
                       val parentObjectType: Int? = null);

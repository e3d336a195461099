package com.obrazo.capitalmanagement.network.body

//资金
class PublishCapitalBody(val investStage:String,//投资阶段
                         val investPreference:String,//投资偏好
                         val investAmount:String,//投资金额
                         val careerTime:String,//创业时长
                         var attachmentKeys:String?,//附件key集合
                         val attachmentTypes:Int?,//附件类型（可为空）
                         val attachmentPrivate:String?,//附件权限
                         val displayUserInfo: Int,                    //是否显示姓名信息
                         val displayOrganization: Int,                //是否显示公司信息
                         val displayProfile: Int,                     //是否显示个人简介
                         val displayResume: Int,                      //是否显示个人简历
                         val displayEducation: Int,                   //是否显示个人学历
                         var id: String? = null)

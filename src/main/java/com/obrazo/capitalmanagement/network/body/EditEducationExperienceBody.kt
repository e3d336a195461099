/*
 * schoolName and both school times are required; ids, degree and major may be null, and id
 * defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class EditEducationExperienceBody(
    val schoolId: String?,
    val schoolName: String,
    val diplomaId: String?,
    val degreeName: String?,
    val majorName: String?,
    val schoolStartTime: String,
    val schoolEndTime: String,
    val id: String? = null
)

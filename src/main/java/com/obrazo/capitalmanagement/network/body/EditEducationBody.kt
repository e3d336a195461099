/*
 * Request body that carries education fields; every field defaults to null, so callers set only
 * the ones they need.
 */
package com.obrazo.capitalmanagement.network.body

class EditEducationBody(
    val universityId: String? = null,
    val universityName: String? = null,
    val education: String? = null,
    val academicDegree: String? = null,
    val major: String? = null,
    val title: String? = null,
    val professionalQualifications: String? = null
) {
}

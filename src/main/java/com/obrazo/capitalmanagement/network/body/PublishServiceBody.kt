/*
 * Holds the fields of a published service; every field but the five display values may be null.
 */
package com.obrazo.capitalmanagement.network.body

/**
 * The display values are required Ints, while attachmentKeys and id stay writable and id defaults
 * to null.
 */
class PublishServiceBody(
    val serviceType: String?,
    val serviceObject: String?,
    val industry: String?,
    val professionalQualification: String?,
    val careerTime: String?,
    var attachmentKeys: String?,
    val attachmentTypes: Int?,
    val attachmentPrivate: String?,
    val displayUserInfo: Int,
    val displayOrganization: Int,
    val displayProfile: Int,
    val displayResume: Int,
    val displayEducation: Int,
    var id: String? = null
)

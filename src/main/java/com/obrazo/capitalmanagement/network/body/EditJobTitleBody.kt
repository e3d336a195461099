/*
 * Holds a job title name with an optional id defaulting to null.
 */
package com.obrazo.capitalmanagement.network.body

class EditJobTitleBody(
    val name: String?,           // 职称名称
    val titleId: String? = null,      // 职称id
)

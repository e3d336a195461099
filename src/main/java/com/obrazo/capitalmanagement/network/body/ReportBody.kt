/*
 * Names the accused user and content; objectId and objectType default to null.
 */
package com.obrazo.capitalmanagement.network.body

class ReportBody(
    val accusedUserId: String,
    val accuseContent: String,
    val objectId: String? = null,
    val objectType: Int? = null
)

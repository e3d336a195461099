/*
 * Only certificationType is required; objectId and both image keys default to null.
 */
package com.obrazo.capitalmanagement.network.body

class CommitCertificationBody(
    val certificationType: Int,
    val objectId: String? = null,
    val imageKey: String? = null,
    val imageKey1: String? = null
)

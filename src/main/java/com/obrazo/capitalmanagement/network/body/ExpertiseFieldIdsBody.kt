/*
 * Wraps a list of domain id strings in one non-null property.
 */
package com.obrazo.capitalmanagement.network.body

class ExpertiseFieldIdsBody(
    val domainIds: List<String>
)

/*
 * Wraps a single nullable title id.
 */
package com.obrazo.capitalmanagement.network.body

class JobTitleIdBody(val titleId: String?)

/*
 * Holds a title, a file name and a video type, all required and non-null.
 */
package com.obrazo.capitalmanagement.network.body

class GetUploadCertificateBody(val title: String, val fileName: String, val videoType: Int)

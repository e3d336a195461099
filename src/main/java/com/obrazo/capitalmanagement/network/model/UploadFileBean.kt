package com.obrazo.capitalmanagement.network.model

/**
 * One uploaded file; later requests refer to it by fileKey. scanResult is "pass" when the
 * content check let it through.
 */
class UploadFileBean(val fileKey: String, val scanResult: String? = null)

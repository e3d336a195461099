/*
 * Integer codes 1 to 3, one for each kind of uploaded media.
 */
package com.obrazo.capitalmanagement

object UploadMediaType {
    const val VIDEO=1
    const val PHOTO=2
    const val FILE=3
}

/*
 * Carries an optional search name and optional name-and-phone pairs; paging fields stay null
 * unless passed.
 */
package com.obrazo.capitalmanagement.network.body

class AddressBookBody(val searchName: String?, val nameAndPhoneNumber: List<BookData>?, val pageNum: Int? = null, val pageSize: Int? = null) {
    class BookData(
        val name: String,
        val phoneNumber: String
    )
}

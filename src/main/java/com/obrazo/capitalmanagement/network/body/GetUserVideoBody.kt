/*
 * Holds a user id, paging values and an objectType that stays mutable.
 */
package com.obrazo.capitalmanagement.network.body

class GetUserVideoBody(val userId: String, var objectType: Int?, val pageNum: Int, val pageSize: Int) {
    var all: Boolean? = null

    /**
     * Leaves objectType null and sets all to true, which the primary constructor never does.
     */
    constructor(userId: String, pageNum: Int, pageSize: Int) : this(userId, null, pageNum, pageSize) {
        all = true
    }
}

/*
 * Models a market response as nested data classes: the top-level bean holds one Data, whose diff
 * list holds the Diff entries, and all three classes implement Serializable.
 */
package com.obrazo.capitalmanagement.network.model

import java.io.Serializable

data class CapitalMarketBean(
    val data: Data,
    val dlmkts: String,
    val full: String,
    val lt: String,
    val rc: String,
    val rt: String,
    val svr: String
) : Serializable {
    /**
     * Data and Diff must also be Serializable, because Java serialization of the outer bean fails
     * on any member that is not.
     */
    data class Data(
        val diff: List<Diff>,
        val total: String
    ) : Serializable

    /**
     * Every field is a non-null String, and f14 is the only var, so it alone can be reassigned
     * after construction.
     */
    data class Diff(
        val f1: String,
        val f10: String,
        val f107: String,
        val f11: String,
        val f115: String,
        val f12: String,
        val f124: String,
        val f128: String,
        val f13: String,
        val f136: String,
        var f14: String,
        val f140: String,
        val f141: String,
        val f15: String,
        val f152: String,
        val f16: String,
        val f17: String,
        val f18: String,
        val f2: String,
        val f20: String,
        val f21: String,
        val f22: String,
        val f23: String,
        val f24: String,
        val f25: String,
        val f26: String,
        val f3: String,
        val f33: String,
        val f4: String,
        val f5: String,
        val f6: String,
        val f62: String,
        val f7: String,
        val f8: String,
        val f9: String
    ) : Serializable
}

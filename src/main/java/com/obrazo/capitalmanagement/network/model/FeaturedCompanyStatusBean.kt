/*
 * Serializable pair of flags for a featured company, compared by value so that equal flag
 * combinations match.
 */
package com.obrazo.capitalmanagement.network.model

import java.io.Serializable

class FeaturedCompanyStatusBean(
        var hasCollection: Boolean = false,
        var hasBi: Boolean = false
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return if (other is FeaturedCompanyStatusBean) {
            hasCollection == other.hasCollection && hasBi == other.hasBi
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // With Boolean hashes of 1231 for true and 1237 for false, the pair true/false gives
        // 31*1231+1237 = 39398.
        return 31 * hasCollection.hashCode() + hasBi.hashCode()
    }
}

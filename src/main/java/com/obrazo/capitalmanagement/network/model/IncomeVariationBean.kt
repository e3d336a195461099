/*
 * Carries two lists of string records: ratio values with their report dates, and IPO progress
 * steps.
 */
package com.obrazo.capitalmanagement.network.model

import androidx.annotation.Keep

@Keep
class IncomeVariationBean(
    val ratios: List<Ratio>,
    val ipoProgress:List<IpoProgress>
) {

    @Keep
    class Ratio(
        val ratio: String,
        val reportDate: String
    )

    @Keep
    class IpoProgress(
        val progressFirstCharacter: String,
        val progressDate:String,
        val progressLabel:String,
        val progressRatio:String,
        val progressId:String
    )

}

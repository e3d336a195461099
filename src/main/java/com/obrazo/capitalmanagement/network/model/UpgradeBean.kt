/*
 * Upgrade details with every field mutable; the force-update setting is held as an integer.
 */
package com.obrazo.capitalmanagement.network.model

class UpgradeBean (
    var versionCode: Int,
    var versionName: String,
    var instruction: String,
    var whetherForceUpdate: Int,
    var clientDownUrl: String
)

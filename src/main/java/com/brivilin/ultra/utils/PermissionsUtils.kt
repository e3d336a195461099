/*
 * Wraps PermissionX runtime permission requests for a FragmentActivity or Fragment. Every overload
 * ends in one of two chains. The activity chain shows a rationale dialog, then runs the granted
 * callback, or shows a toast and runs the denied one. The Fragment chain also shows a dialog that
 * points to app settings, and leaves denial handling to the caller.
 */
package com.brivilin.ultra.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brivilin.ultra.R
import com.brivilin.ultra.utils.showToast
import com.permissionx.guolindev.PermissionX

/**
 * denied defaults to a no-op, so callers that omit it get only the toast.
 */
fun FragmentActivity.apply4Permissions(
    rationale: String,
    permissions: Array<String>,
    denied: () -> Unit = {},
    function: () -> Unit
) {
    PermissionX.init(this)
        .permissions(*permissions)
        .onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList,
                rationale,
                getString(R.string.alert_confirm),
                getString(R.string.alert_cancel)
            )
        }
        .request { allGranted, _, _ ->
            if (allGranted) {
                // allGranted is true only when every requested permission is granted, so a partial
                // grant takes the denied branch.
                function.invoke()
            } else {
                "已拒绝".showToast()
                // Runs after the toast, so a caller's denied callback cannot suppress it.
                denied()
            }
        }
}

// Shows a toast when the permissions are denied.
fun Fragment.apply4Permissions(
    rationale: String,
    permissions: Array<String>,
    function: () -> Unit
) {
    // Resolves to the four-argument overload below, so the settings dialog also applies here.
    apply4Permissions(
        rationale,
        permissions,
        { function() },
        { "已拒绝".showToast() }
    )
}

fun Fragment.apply4Permissions(
    rationale: String,
    permissions: Array<String>,
    function: () -> Unit,
    deniedFunction: () -> Unit
) {
    PermissionX.init(this)
        .permissions(*permissions)
        .onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList,
                rationale,
                getString(R.string.alert_confirm),
                getString(R.string.alert_cancel)
            )
        }
        .onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                deniedList,
                rationale,
                getString(R.string.alert_confirm),
                getString(R.string.alert_cancel)
            )
        }
        .request { allGranted, _, _ ->
            if (allGranted) {
                function.invoke()
            } else {
                // No toast here; the caller decides all feedback.
                deniedFunction.invoke()
            }
        }
}

/**
 * 把 Activity 作为第一个参数的写法，同 FragmentActivity.apply4Permissions
 */
@JvmName("apply4PermissionsOf")
fun apply4Permissions(
    activity: FragmentActivity,
    rationale: String,
    permissions: Array<String>,
    function: () -> Unit
) {
    // function must be named because the target's third parameter is denied, which keeps its no-op
    // default.
    activity.apply4Permissions(rationale, permissions, function = function)
}

/**
 * 把 Fragment 作为第一个参数的写法，同 Fragment.apply4Permissions
 */
@JvmName("apply4PermissionsOf")
fun apply4Permissions(
    fragment: Fragment,
    rationale: String,
    permissions: Array<String>,
    function: () -> Unit
) {
    // Goes through the three-argument Fragment overload, so a denial only shows the toast.
    fragment.apply4Permissions(rationale, permissions, function)
}

/**
 * 权限逐个列出的写法
 */
@JvmName("apply4PermissionsVararg")
fun FragmentActivity.apply4Permissions(
    rationale: String,
    vararg permissions: String,
    function: () -> Unit
) {
    // A vararg arrives as Array<out String>, so arrayOf copies it into the Array<String> that the
    // first overload takes.
    apply4Permissions(rationale, arrayOf(*permissions), function = function)
}

/**
 * 把 Activity 作为第一个参数、权限逐个列出的写法
 */
@JvmName("apply4PermissionsVarargOf")
fun apply4Permissions(
    activity: FragmentActivity,
    rationale: String,
    vararg permissions: String,
    function: () -> Unit
) {
    // Needs the same array copy and named argument as the vararg extension above.
    activity.apply4Permissions(rationale, arrayOf(*permissions), function = function)
}

/**
 * 权限逐个列出、授权与拒绝分别回调的写法
 */
@JvmName("apply4PermissionsVararg")
fun Fragment.apply4Permissions(
    rationale: String,
    vararg permissions: String,
    granted: () -> Unit,
    denied: () -> Unit
) {
    // Maps granted and denied straight onto the four-argument chain, with no toast.
    apply4Permissions(rationale, arrayOf(*permissions), granted, denied)
}

package com.brivilin.ultra.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brivilin.ultra.R
import com.brivilin.ultra.utils.showToast
import com.permissionx.guolindev.PermissionX

/**
 * Runs function only when every requested permission is granted; a partial grant counts as a
 * refusal.
 */
fun FragmentActivity.apply4Permissions(
    rationale: String,
    permissions: Array<String>,
    function: () -> Unit
) {
    // Unlike the Fragment overload, no settings dialog is registered here, so permanently denied
    // permissions end at the toast.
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
                function.invoke()
            } else {
                "已拒绝".showToast()
            }
        }
}

// Shows a toast when the permissions are denied.
fun Fragment.apply4Permissions(
    rationale: String,
    permissions: Array<String>,
    function: () -> Unit
) {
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
    // The same rationale text appears in both the explanation and the settings dialog.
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
                // Only one of the two callbacks runs per result.
                function.invoke()
            } else {
                deniedFunction.invoke()
            }
        }
}

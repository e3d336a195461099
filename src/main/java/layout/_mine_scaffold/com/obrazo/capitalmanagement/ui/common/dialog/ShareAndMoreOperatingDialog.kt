// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle

class ShareAndMoreOperatingDialog : androidx.fragment.app.DialogFragment() {
    companion object {
        fun shareAppInstance() = ShareAndMoreOperatingDialog().apply {
            arguments = Bundle().apply { putBoolean("SHARE_APP", true) }
        }
    }
}

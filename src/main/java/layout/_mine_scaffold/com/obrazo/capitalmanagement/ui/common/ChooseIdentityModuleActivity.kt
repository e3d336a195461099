// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent

class ChooseIdentityModuleActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun getCallingIntent(context: Context, isFromSignIn: Boolean, singleChooseIdentity: Boolean = false) =
            Intent(context, ChooseIdentityModuleActivity::class.java)
    }
}

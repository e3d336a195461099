// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common.user

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class UserCenterActivity : AppCompatActivity() {
    companion object {
        fun getCallingIntent(context: Context, userId: String) = Intent(context, UserCenterActivity::class.java).putExtra("userId", userId)
    }
}

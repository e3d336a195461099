// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common.user

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class FollowedOrFansActivity : AppCompatActivity() {
    companion object {
        fun getCallingIntent(context: Context, type: Int, userId: String) =
            Intent(context, FollowedOrFansActivity::class.java).putExtra("type", type).putExtra("userId", userId)
    }
}

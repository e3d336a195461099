// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent

class BrowserActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun getCallingIntent(context: Context, title: String, url: String) =
            Intent(context, BrowserActivity::class.java).putExtra("title", title).putExtra("url", url)
    }
}

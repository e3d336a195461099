// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish

import android.content.Context
import android.content.Intent

class PublishServiceActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun getIpoIntent(context: Context, objectId: String? = null) =
            Intent(context, PublishServiceActivity::class.java).putExtra("isIpo", true).putExtra("objectId", objectId)
    }
}

// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.content.Context
import android.content.Intent

class PublishKnowledgeActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun start(context: Context, objectType: Int) =
            context.startActivity(Intent(context, PublishKnowledgeActivity::class.java).putExtra("objectType", objectType))
    }
}

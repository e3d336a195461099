// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent

class PhotosPreviewActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun getCallingIntent(context: Context, list: ArrayList<String?>, position: Int) =
            Intent(context, PhotosPreviewActivity::class.java).putStringArrayListExtra("list", list).putExtra("position", position)
    }
}

/*
 * Shows the people listed under one program type, with the type given by the "typeId" intent
 * extra. The toolbar gets a search button, which opens SearchProgramPersonActivity with the same
 * type. The title is built from the type's name. The list itself is a ProgramPersonListFragment,
 * which is added to the container once.
 */
package com.obrazo.capitalmanagement.ui.homepage.program_person

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.ProgramType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.base.BaseContainerWithCustomServiceActivity

class ProgramPersonListActivity : BaseContainerWithCustomServiceActivity() {

    override var customServiceType: Int = CustomServiceType.PROGRAME_PERSEN

    /**
     * This is read lazily, on first use in onCreate. If the extra is missing, it falls back to an
     * empty string, and that empty value is still passed on to the title lookup, the search screen
     * and the fragment.
     */
    private val typeId: String by lazy {
        intent.getStringExtra("typeId") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ibRight = findViewById<ImageButton>(R.id.ib_right)
        ibRight.visibility = View.VISIBLE
        ibRight.setImageResource(R.mipmap.ic_search_white)
        // Tints the search icon with the text colour so it matches the rest of the toolbar.
        ibRight.setDrawableTint(ContextCompat.getColor(this, R.color.textColor))
        ibRight.setOnClickListener {
            startActivity(SearchProgramPersonActivity.getCallingIntent(this, typeId))
        }
        // Line breaks are stripped from the type name so the title fits on one line, and then a
        // fixed suffix is appended.
        findViewById<TextView>(R.id.tv_title).text =
            ProgramType.getName(typeId).replace("\n", "") + "制作人"
        // The fragment is added only on the first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, ProgramPersonListFragment.newInstance(typeId)).commit()
    }

    companion object {
        /**
         * The "typeId" key here must match the key that typeId reads.
         */
        fun getCallingIntent(context: Context, typeId: String): Intent {
            return Intent(context, ProgramPersonListActivity::class.java).apply {
                putExtra("typeId", typeId)
            }
        }
    }
}

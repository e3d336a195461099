/*
 * Shows a detail screen for knowledge objects of type VIEWPOINT, with its layout passed to the
 * base class constructor. onCreate sets up the header and registers this activity as the click
 * listener for the back and more buttons. onClick then either finishes or opens the share dialog.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsActivity

class CaseDetailsActivity : BaseKnowledgeDetailsActivity(R.layout.activity_case_details), View.OnClickListener {
    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String): Intent {
            val intent = Intent(context, CaseDetailsActivity::class.java)
            intent.putExtra("objectId", objectId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_more_vertical)
        findViewById<TextView>(R.id.tv_title).text = "观点详情"
    }

    /**
     * Overrides the base type's objectType so this screen works on VIEWPOINT objects.
     */
    override val objectType = ObjectType.VIEWPOINT

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no branch and the click is ignored.
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_right -> showShareDialog()
        }
    }
}

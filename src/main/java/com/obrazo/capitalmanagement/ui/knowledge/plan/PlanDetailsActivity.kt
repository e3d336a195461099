/*
 * Shows a plan's details screen. This subclass supplies the layout, the PLAN object type and a
 * PlanDetailsFragment for the content, built from the inherited objectId. onCreate then wires the
 * toolbar buttons to close the screen or open the share dialog.
 */
package com.obrazo.capitalmanagement.ui.knowledge.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsActivity

import kotlinx.android.synthetic.main.activity_case_details.*

/**
 * Desc：方案详情
 */
class PlanDetailsActivity : BaseKnowledgeDetailsActivity(R.layout.activity_case_details),
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String): Intent {
            val intent = Intent(context, PlanDetailsActivity::class.java)
            // The id travels under the key "objectId", the same key the other knowledge screens
            // use for their ids.
            intent.putExtra("objectId", objectId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        ib_right.setOnClickListener(this)
        // The right button is made visible and given the more icon in code. Its click opens the
        // share dialog.
        ib_right.visibility = View.VISIBLE
        ib_right.setImageResource(R.mipmap.ic_more_vertical)
        tv_title.text = "方案详情"
    }

    override val objectType: Int = ObjectType.PLAN

    // Built from the inherited objectId, so the fragment shows the same plan this activity was
    // opened for.
    override fun getKnowledgeDetailsFragment(): Fragment =
        PlanDetailsFragment.newInstance(objectId)

    // 重复点击由AspectDoubleClick切面在编译期织入过滤
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.ib_right -> {
                showShareDialog()
            }
        }
    }
}

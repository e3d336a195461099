/*
 * Hosts BusinessOpportunityFragment in a shared container screen whose title depends on a
 * cooperation type. Callers build the Intent with one of two factories, passing either an id or a
 * list of BusinessOpportunityBean, plus an optional type. onCreate reads all three extras and
 * hands them to the fragment, so whichever was not supplied arrives as null.
 */
package com.obrazo.capitalmanagement.ui.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean
import com.brivilin.ultra.base.BaseActivity

class BusinessOpportunityActivity : BaseActivity(R.layout.activity_common_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        val typeId = intent.getStringExtra("typeId")
        // An absent or unrecognized typeId falls to the else branch and gives the generic suffix.
        findViewById<TextView>(R.id.tv_title).text =
            "AI推荐" + when (typeId) {
                CooperationIntentType.TYPE_FINANCING -> "资本"
                CooperationIntentType.TYPE_INVESTMENT -> "直投对象"
                CooperationIntentType.TYPE_MERGE -> "并购对象"
                CooperationIntentType.TYPE_TRANSFER -> "并购方"
                else -> "商机"
            }
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                BusinessOpportunityFragment.newInstance(intent.getStringExtra("id"), intent.getParcelableArrayListExtra("data"), typeId)
            )
            .commit()
    }

    companion object {

        fun getCallingIntent(context: Context, id: String, type: String? = null): Intent {
            val intent = Intent(context, BusinessOpportunityActivity::class.java)
            intent.putExtra("id", id)
            // typeId is set only when given, so onCreate reads null and uses the generic title.
            type?.let { intent.putExtra("typeId", type) }
            return intent
        }

        /**
         * Passes beans directly instead of an id, so "id" reads as null in onCreate.
         */
        fun getCallingIntent(context: Context, data: ArrayList<BusinessOpportunityBean>, type: String? = null): Intent {
            val intent = Intent(context, BusinessOpportunityActivity::class.java)
            intent.putParcelableArrayListExtra("data", data)
            type?.let { intent.putExtra("typeId", type) }
            return intent
        }
    }
}

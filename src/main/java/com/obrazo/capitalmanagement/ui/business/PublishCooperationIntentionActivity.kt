/*
 * Hosts the publishing of a cooperation intention in one container. If the type extra is empty, it
 * shows a fragment for choosing a type. Otherwise it sets the title for that type and shows the
 * publish form, passing it the optional id extra. setTitleByType and showPublishFragment are
 * public, so the same switch can be done after creation. The screen closes when a
 * CommitCooperationIntentionEvent arrives.
 */
package com.obrazo.capitalmanagement.ui.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CommitCooperationIntentionEvent
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe

class PublishCooperationIntentionActivity : BaseActivity(R.layout.activity_common_container) {
    /**
     * The type is read lazily from the launch intent, so it holds whatever getCallingIntent put
     * under "type".
     */
    private val type: String? by lazy { intent.getStringExtra("type") }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        if (type.isEmpty()) {
            // Adding only when savedInstanceState is null keeps recreation from stacking a second
            // chooser on the one the fragment manager restores.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, ChooseCooperationTypeFragment()).commit()
        } else {
            setTitleByType(type!!)
            // replace runs on every onCreate, so after recreation the form is a new instance built
            // from the same extras.
            showPublishFragment(type!!)
        }
    }

    fun showPublishFragment(s: String) {
        supportFragmentManager.beginTransaction().replace(R.id.container, PublishCooperationIntentionFragment.newInstance(intent.getStringExtra("id"), s)).commit()
    }

    fun setTitleByType(s: String) {
        // A type matching none of the four constants gets an empty title.
        findViewById<TextView>(R.id.tv_title).text = when (s) {
            CooperationIntentType.TYPE_FINANCING -> "我要引进资本"
            CooperationIntentType.TYPE_MERGE -> "我要并购企业"
            CooperationIntentType.TYPE_TRANSFER -> "我要转让企业"
            CooperationIntentType.TYPE_INVESTMENT -> "我要直投企业"
            else -> ""
        }
    }

    @Subscribe
    fun onCommitCooperationIntention(event: CommitCooperationIntentionEvent) {
        finish()
    }

    companion object {
        /**
         * Both extras default to null. A caller that passes a type goes straight to the form, and
         * the id is forwarded to it.
         */
        fun getCallingIntent(context: Context, id: String? = null, type: String? = null): Intent {
            val intent = Intent(context, PublishCooperationIntentionActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            return intent
        }
    }
}

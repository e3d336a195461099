/*
 * Shows an answer's page and lets a logged-in user invite others to answer the same question, or
 * write an answer to it. The base class's `details` supplies the title for initView, and the click
 * handlers read its title and consultationId. An optional inviteId from the launching intent is
 * passed on unchanged to the publish screen.
 */
package com.obrazo.capitalmanagement.ui.knowledge.q_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity

import kotlinx.android.synthetic.main.activity_answer_details.*

/**
 * Desc：回答主页
 */
class AnswerDetailsActivity : BaseKnowledgeDetailsActivity(R.layout.activity_answer_details),
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String, inviteId: String? = null): Intent {
            val intent = Intent(context, AnswerDetailsActivity::class.java)
            intent.putExtra("objectId", objectId)
            // inviteId may be null. The key is still stored, and getStringExtra then returns null,
            // which is what the publish screen receives.
            intent.putExtra("inviteId", inviteId)
            return intent
        }
    }

    // Lazy, so the intent extra is read on first use rather than during construction.
    private val inviteId by lazy {
        intent.getStringExtra("inviteId")
    }

    override val objectType: Int = ObjectType.ANSWER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        tv_invite.setOnClickListener(this)
        tv_write_answer.setOnClickListener(this)
        ib_more.setOnClickListener(this)
    }

    override fun initView() {
        // If details is still null, the title is set to null and the text view shows nothing.
        tv_title.text = details?.title
    }

    // 重复点击由AspectDoubleClick切面在编译期织入过滤
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            // If details or its consultationId is null, return@ifLogin leaves the lambda without
            // opening the invitation screen.
            R.id.tv_invite -> ifLogin {
                startActivity(
                    Invitation2AnswerActivity.getCallingIntent(
                        this,
                        questionId = details?.consultationId ?: return@ifLogin
                    )
                )
            }

            R.id.tv_write_answer -> ifLogin {
                // details is a base-class property, so it can't be smart-cast after a null check.
                // It is copied to a local first.
                val vo = details
                if (vo != null)
                    PublishKnowledgeActivity.start(this, ObjectType.ANSWER, vo.title, vo.consultationId, inviteId)
            }

            R.id.ib_more -> {
                showShareDialog()
            }
        }
    }
}

/*
 * Shows a bottom-style dialog whose publish options depend on the type given to newInstance: ALL,
 * KNOWLEDGE or CAPITAL. initView reads the stored identity type and expert flag from Prefs to
 * decide which option views are made visible. It then registers this fragment as the click
 * listener for every option and the close button. onClick starts the chosen publish or
 * question-list screen and then dismisses the dialog.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.DialogPublishKnowledgeTypeBinding
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishDemandActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionListActivity
import com.brivilin.ultra.utils.Prefs

class ChoosePublishTypeDialog : BaseBindingDialogFragment<DialogPublishKnowledgeTypeBinding>(), View.OnClickListener {
    companion object {
        /**
         * Stores the type in the fragment arguments so it survives fragment recreation; the lazy
         * type property reads it back.
         */
        fun newInstance(type: Int): ChoosePublishTypeDialog {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = ChoosePublishTypeDialog()
            fragment.arguments = args
            return fragment
        }

        const val ALL = 1
        const val KNOWLEDGE = 2
        const val CAPITAL = 3
    }

    private val type: Int by lazy {
        // The fallback to ALL applies only when arguments is null; a Bundle without the key
        // returns 0 from getInt, which matches no branch below.
        arguments?.getInt("type") ?: ALL
    }

    override fun getDialogLayoutId() = R.layout.dialog_publish_knowledge_type

    override fun isBottomStyle() = true

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)

        when (type) {
            ALL -> {
                // In ALL mode at most one of the demand, capital or service entries is made
                // visible, chosen by the saved identity type; an unknown or missing identity makes
                // none of them visible here.
                when (Prefs.getString("identityType")) {
                    IdentityType.ENTERPRISE_PERSONNEL -> binding.tvPublishDemand.visibility = View.VISIBLE
                    IdentityType.CAPITAL_STAFF -> binding.tvPublishCapital.visibility = View.VISIBLE
                    IdentityType.PROFESSIONAL_STAFF -> binding.tvPublishService.visibility = View.VISIBLE
                }
                binding.tvPublishCase.visibility = View.VISIBLE
                binding.tvAskQuestion.visibility = View.VISIBLE
                binding.tvAnswerQuestion.visibility = View.VISIBLE
            }
            KNOWLEDGE -> {
                binding.tvPublishCase.visibility = View.VISIBLE
                binding.tvAskQuestion.visibility = View.VISIBLE
                binding.tvAnswerQuestion.visibility = View.VISIBLE
            }
            CAPITAL -> binding.tvPublishDemand.visibility = View.VISIBLE
        }
        // Every type except CAPITAL, including unknown values such as 0, ties the viewpoint entry
        // to the expert flag. Non-experts get it disabled with the expert-only note shown, and a
        // missing flag counts as non-expert.
        if (type != CAPITAL) {
            val isExpert = Prefs.getBoolean("isExpert", false)
            binding.tvPublishCase.isEnabled = isExpert
            binding.tvOnlyExpert.visibility = if (isExpert) View.GONE else View.VISIBLE
        }

        // Listeners are attached to every option regardless of whether initView made it visible.
        binding.tvPublishDemand.setOnClickListener(this)
        binding.tvPublishCapital.setOnClickListener(this)
        binding.tvPublishService.setOnClickListener(this)
        binding.tvPublishCase.setOnClickListener(this)
        binding.tvAskQuestion.setOnClickListener(this)
        binding.tvAnswerQuestion.setOnClickListener(this)
        binding.ibClose.setOnClickListener(this)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // ib_close has no branch of its own, so a tap on it only reaches the dismiss call below.
        when (v?.id) {
            R.id.tv_publish_demand -> startActivity(PublishDemandActivity.getCallingIntent(requireContext()))
            R.id.tv_publish_capital -> startActivity(Intent(requireContext(), PublishCapitalActivity::class.java))
            R.id.tv_publish_service -> startActivity(Intent(requireContext(), PublishServiceActivity::class.java))
            R.id.tv_publish_case -> PublishKnowledgeActivity.start(requireContext(), ObjectType.VIEWPOINT)
            R.id.tv_ask_question -> PublishKnowledgeActivity.start(requireContext(), ObjectType.QUESTION)
            R.id.tv_answer_question -> startActivity(Intent(requireContext(), QuestionListActivity::class.java))
        }
        // Runs after every click, so the dialog closes whether or not a screen was started.
        dismiss()
    }
}

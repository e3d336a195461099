/*
 * A drop-down menu of publishing and customer-service actions, anchored under a view. The
 * constructor's type decides which optional entries are made visible, and every entry, visible or
 * not, reports clicks to this object. onClick either starts a publishing or list screen directly
 * or looks up a customer-service agent over the network and opens a chat with them. Every click
 * closes the popup straight away. The network lookups finish later and close it again from their
 * callback.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.PopupPublishTypeBinding
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.getCustomServiceId
import com.obrazo.capitalmanagement.network.model.CustomServiceBean
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.CheckRulesActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionListActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2Px

/**
 * 选择发布类型
 */
class ChoosePublishTypePopupWindow(val context: Context, val type: Int = ALL) :
    View.OnClickListener {
    /**
     * Values for the constructor's type, and ALL is its default. Any other integer matches no
     * branch in init, so only the layout's own visibility settings apply.
     */
    companion object {
        const val ALL = 1
        const val KNOWLEDGE = 2
        const val CAPITAL = 3
    }

    /**
     * Kept so that init can switch entries on by type and wire their click listeners before the
     * PopupWindow wraps the root.
     */
    private val binding: PopupPublishTypeBinding
    private val popupWindow: PopupWindow

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_publish_type, null, false)
        // Only turns views on and never hides any. Entries not named here, such as tvCreateCard or
        // tvBusinessRules, keep whatever visibility the layout gives them.
        when (type) {
            ALL -> {
                binding.tvFindCapitals.visibility = View.VISIBLE
                binding.tvRestructuring.visibility = View.VISIBLE
                binding.tvListed.visibility = View.VISIBLE
            }
            KNOWLEDGE -> {
                binding.tvPublishCase.visibility = View.VISIBLE
                binding.tvPublishPlan.visibility = View.VISIBLE
                binding.tvAskQuestion.visibility = View.VISIBLE
                binding.tvAnswerQuestion.visibility = View.VISIBLE
            }
            CAPITAL -> {
                binding.tvPublishDemand.visibility = View.VISIBLE
            }
        }
        // Listeners are set on all thirteen entries whatever the type. onClick tells them apart by
        // view id, so each binding field here must match an R.id branch there.
        binding.tvFindCapitals.setOnClickListener(this)
        binding.tvPublishDemand.setOnClickListener(this)
        binding.tvCreateCard.setOnClickListener(this)
        binding.tvPublishCase.setOnClickListener(this)
        binding.tvPublishPlan.setOnClickListener(this)

        binding.tvAskQuestion.setOnClickListener(this)
        binding.tvAnswerQuestion.setOnClickListener(this)
        binding.tvPublishViewpoint.setOnClickListener(this)
        binding.tvCustomBp.setOnClickListener(this)
        binding.tvBusinessRules.setOnClickListener(this)
        binding.tvTrainingFinance.setOnClickListener(this)
        binding.tvRestructuring.setOnClickListener(this)
        binding.tvListed.setOnClickListener(this)

        // Being focusable and touchable outside means a tap elsewhere on screen closes the popup
        // without calling dismiss().
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    fun show(targetView: View) {
        // A negative y offset lifts the popup by 8dp converted to pixels, so its top overlaps the
        // bottom edge of targetView by that amount instead of sitting just below it.
        popupWindow.showAsDropDown(targetView, 0, -context.dp2Px(8f))
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_find_capitals -> {
                contactSc(CustomServiceType.HELP_FIND_CAPITAL)
            }
            R.id.tv_publish_demand -> {
                contactSc(CustomServiceType.PUBLISH_PROJECT)
            }
            R.id.tv_create_card -> {
                // 按身份类型进入对应的发布页
                when (Prefs.getString("identityType")) {
                    IdentityType.CAPITAL_STAFF -> {
                        startActivity(Intent(context, PublishCapitalActivity::class.java))
                    }
                    IdentityType.PROFESSIONAL_STAFF -> {
                        startActivity(Intent(context, PublishServiceActivity::class.java))
                    }
                    IdentityType.IPO_STAFF -> {
                        startActivity(PublishServiceActivity.getIpoIntent(context))
                    }
                }
            }
            R.id.tv_publish_case -> {
                PublishKnowledgeActivity.start(context, ObjectType.VIEWPOINT)
            }
            R.id.tv_publish_plan ->{
                PublishKnowledgeActivity.start(context, ObjectType.PLAN)
            }
            R.id.tv_ask_question -> {
                PublishKnowledgeActivity.start(context, ObjectType.QUESTION)
            }
            R.id.tv_answer_question -> {
                val intent = Intent(context, QuestionListActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_publish_viewpoint -> {
                PublishKnowledgeActivity.start(context, ObjectType.COMMUNICATE)
            }
            R.id.tv_custom_bp -> {
                contactSc(CustomServiceType.CUSTOM_BP)
            }
            R.id.tv_business_rules -> {
                //业务规则
                startActivity(Intent(context, CheckRulesActivity::class.java))

            }
            R.id.tv_training_finance -> {
                //培训上市
                contactSc(CustomServiceType.TRAINING_FINANCE)
            }
            R.id.tv_restructuring -> {
                contactSc(CustomServiceType.RESTRUCTURING)
            }
            R.id.tv_listed -> {
                contactSc(CustomServiceType.LISTED)
            }
        }
        // Runs after every branch, including the contactSc ones, whose server reply has not
        // arrived yet. The popup therefore disappears before any chat opens.
        dismiss()
    }

    /**
     * scTypeId is sent to getCustomServiceId. Only a reply for which isOk() is true opens a chat,
     * using the returned uid and name, and either of these may be null if data is null. A failed
     * reply opens nothing. dismiss() is called again here either way, on a popup that onClick has
     * normally already closed.
     */
    private fun contactSc(scTypeId: Int) {
        getCustomServiceId(scTypeId, object : HttpCallBack<HttpResult<CustomServiceBean>> {
            override fun onResult(result: HttpResult<CustomServiceBean>) {
                if (result.isOk()) {
                    IMManager.startCustomServiceConversation(context, scTypeId, result.data?.uid, result.data?.name)
                }
                dismiss()
            }
        })
    }

    /**
     * All screens launched from this menu go through here, started from the context given to the
     * constructor.
     */
    fun startActivity(intent: Intent) {
        context.startActivity(intent)
    }
}

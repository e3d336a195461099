/*
 * Lets the user pick an identity from a radio group and, for the service-provider choice only, a
 * sub-category from a second group. The next button's enabled state follows whether a complete
 * choice exists. Tapping next maps the checked radio id to an IdentityType constant and the
 * sub-choice to a TypeId, then posts both in a StartEditBasicUserInfoEvent through Bus.postSticky.
 * The button label can come from the "text" argument that newInstance stores.
 */
package com.obrazo.capitalmanagement.ui.common

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.assist.bus.StartEditBasicUserInfoEvent
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.custom.ConstraintRadioGroup
import com.brivilin.ultra.custom.NestedRadioGroup
import net.cachapa.expandablelayout.ExpandableLayout

class ChooseIdentityFragment : BaseFragment(R.layout.fragment_choose_identity_module) {

    /**
     * Falls back to an empty string when no argument was set, and the check in initView then keeps
     * the layout's own label.
     */
    private val nextButtonText by lazy { arguments?.getString("text") ?: "" }

    companion object {
        /**
         * Stores the label under the same "text" key that nextButtonText reads lazily.
         */
        fun newInstance(nextButtonText: String): ChooseIdentityFragment {
            val fragment = ChooseIdentityFragment()
            val bundle = Bundle()
            bundle.putString("text", nextButtonText)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // The sub-service panel is expanded only while rb_service is checked. Picking rb_service
        // with nothing chosen in rg_sub_service gives an id of -1, so next stays disabled until a
        // sub-choice is made.
        requireView().findViewById<NestedRadioGroup>(R.id.rg_identity)
            .setOnCheckedChangeListener { _, checkedId ->
                val expand = checkedId == R.id.rb_service
                requireView().findViewById<ExpandableLayout>(R.id.ex_sub_service)
                    .setExpanded(expand)
                if (expand) { //如果选择了服务商
                    requireView().findViewById<Button>(R.id.btn_next).isEnabled =
                        requireView().findViewById<ConstraintRadioGroup>(R.id.rg_sub_service).checkedRadioButtonId != -1
                } else { //选择其他商家身份
                    requireView().findViewById<Button>(R.id.btn_next).isEnabled = true
                }
            }
        // Any check in the sub-service group means a sub-category now exists, so next is enabled
        // without looking at which one.
        requireView().findViewById<ConstraintRadioGroup>(R.id.rg_sub_service)
            .setOnCheckedChangeListener { _, _ ->
                requireView().findViewById<Button>(R.id.btn_next).isEnabled = true
            }

        // Each hint label forwards its tap to the matching radio button, so tapping the text
        // selects that identity and runs the group listener above.
        requireView().findViewById<TextView>(R.id.tv_company_hint).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_company).performClick()
        }

        requireView().findViewById<TextView>(R.id.tv_invest_hint).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_invest).performClick()
        }

        requireView().findViewById<TextView>(R.id.tv_service_hint).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_service).performClick()
        }

        requireView().findViewById<TextView>(R.id.tv_ipo_hint).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_ipo).performClick()
        }

        requireView().findViewById<TextView>(R.id.tv_other_hint).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_other).performClick()
        }

        if (nextButtonText.isNotEmpty()) {
            requireView().findViewById<Button>(R.id.btn_next).text = nextButtonText
        }

        // When no identity is checked, the else branch posts nothing.
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            when (requireView().findViewById<NestedRadioGroup>(R.id.rg_identity)
                .checkedRadioButtonId) {
                R.id.rb_company -> {
//                    企业
                    onNext(IdentityType.ENTERPRISE_PERSONNEL)
                }
                R.id.rb_invest -> {
//                    投资人
                    onNext(IdentityType.CAPITAL_STAFF)
                }
                // Passes the raw checked id of the sub-service group, which getTypeIdByLayoutId
                // turns into a TypeId.
                R.id.rb_service -> {
//                    服务商
                    onNext(
                        IdentityType.PROFESSIONAL_STAFF,
                        requireView().findViewById<ConstraintRadioGroup>(R.id.rg_sub_service).checkedRadioButtonId
                    )
                }
                R.id.rb_ipo -> {
//                    ipo
                    onNext(IdentityType.IPO_STAFF)
                }
                R.id.rb_other -> {
//                    其他
                    onNext(IdentityType.OTHER)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Identities other than the service provider leave checkedSubService null, so their event
     * carries a null type id.
     */
    private fun onNext(identity: String, checkedSubService: Int? = null) {
        Bus.postSticky(StartEditBasicUserInfoEvent(identity, getTypeIdByLayoutId(checkedSubService)))
    }

    /**
     * 根据id获取服务商类别
     */
    private fun getTypeIdByLayoutId(integer: Int?): String? {
        // A null argument, or -1 from an empty sub-service group, matches no branch and yields
        // null.
        return when (integer) {
            R.id.rb_brokerage -> {
                TypeId.BROKERAGE
            }
            R.id.rb_audit -> {
                TypeId.AUDIT
            }
            R.id.rb_law -> {
                TypeId.LAWYER
            }
            R.id.rb_valuation -> {
                TypeId.EVALUATE
            }
            R.id.rb_bp -> {
                TypeId.ORDER_BP
            }
            else -> {
                null
            }
        }
    }
}

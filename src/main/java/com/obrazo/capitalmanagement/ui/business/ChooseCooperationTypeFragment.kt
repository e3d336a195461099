/*
 * Lets the user pick one cooperation intention type from a radio group, then opens the publish
 * screen with that type through startActivityIfLogin. The "type" argument narrows the choices:
 * financing hides merge and transfer, merge hides investment and financing, and any other value
 * leaves all four visible. Any check change enables the confirm button, and chosenType holds the
 * last selection.
 */
package com.obrazo.capitalmanagement.ui.business

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.brivilin.ultra.base.BaseFragment

/**
 * 选择合作意图类型
 *
 */
class ChooseCooperationTypeFragment : BaseFragment(R.layout.fragment_choose_cooperation_type) {

    /**
     * Stays empty until a radio button is checked; checked ids other than the four below leave it
     * unchanged.
     */
    private var chosenType: String = ""

    override fun initView(view: View) {
        val type = arguments?.getString("type")
        if (CooperationIntentType.TYPE_FINANCING == type) {
            requireView().findViewById<RadioButton>(R.id.rb_merge).visibility = View.GONE
            requireView().findViewById<RadioButton>(R.id.rb_transfer).visibility = View.GONE
        } else if (CooperationIntentType.TYPE_MERGE == type) {
            requireView().findViewById<RadioButton>(R.id.rb_investment).visibility = View.GONE
            requireView().findViewById<RadioButton>(R.id.rb_financing).visibility = View.GONE
        }

        // The confirm button is enabled on every check change, including ids the when block does
        // not match.
        requireView().findViewById<RadioGroup>(R.id.rg_cooperation_type)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_transfer -> chosenType = CooperationIntentType.TYPE_TRANSFER
                    R.id.rb_merge -> chosenType = CooperationIntentType.TYPE_MERGE
                    R.id.rb_investment -> chosenType = CooperationIntentType.TYPE_INVESTMENT
                    R.id.rb_financing -> chosenType = CooperationIntentType.TYPE_FINANCING
                }
                requireView().findViewById<Button>(R.id.btn_confirm).isEnabled = true
            }
        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // getCallingIntent receives null as its second argument and chosenType as the
            // intention type.
            startActivityIfLogin(
                PublishCooperationIntentionActivity.getCallingIntent(
                    requireContext(),
                    null,
                    chosenType
                )
            )
        }
    }

    companion object {
        /**
         * The "type" value stored here is the only input initView reads to decide which options to
         * hide.
         */
        fun newInstance(type: String): ChooseCooperationTypeFragment {
            val fragment = ChooseCooperationTypeFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Lets the user pick a recipient type from a radio group and then opens the matching next screen.
 * The listed-company option opens DeliverListedCompanyActivity. The three coded options open
 * DeliverCompanyListActivity, with the chosen button's label as the title and a type code.
 */
package com.obrazo.capitalmanagement.ui.homepage.deliver

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.custom.NestedRadioGroup

class DeliverBpActivity : BaseActivity(R.layout.activity_deliver_bp) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "请选择收件人类型"
        // Any checked change enables the enter button, and nothing here disables it again.
        findViewById<NestedRadioGroup>(R.id.group).setOnCheckedChangeListener { group, checkedId ->
            findViewById<Button>(R.id.btn_enter).isEnabled = true
        }

        findViewById<Button>(R.id.btn_enter).setOnClickListener {
            // Stays null for the listed-company branch or any unmatched id, so only the coded
            // options reach the list launch below.
            var pCode: String? = null
            when (findViewById<NestedRadioGroup>(R.id.group).checkedRadioButtonId) {
                R.id.rb_listed_company -> {
                    startActivity(
                        Intent(
                            this@DeliverBpActivity,
                            DeliverListedCompanyActivity::class.java
                        )
                    )
                }
                R.id.rb_tax -> pCode = "019"
                R.id.rb_lawyer -> pCode = "999001"
                R.id.rb_accounting -> pCode = "019007"
            }
            if (pCode != null) {
                // The checked button's text becomes the list title. For example, choosing rb_tax
                // passes its label together with code 019.
                val radioButton =
                    findViewById<NestedRadioGroup>(R.id.group).findViewById<RadioButton>(
                        findViewById<NestedRadioGroup>(R.id.group).checkedRadioButtonId
                    )
                startActivity(
                    DeliverCompanyListActivity.getCallingIntent(
                        this@DeliverBpActivity,
                        radioButton.text.toString(),
                        pCode
                    )
                )
            }
        }
    }
}

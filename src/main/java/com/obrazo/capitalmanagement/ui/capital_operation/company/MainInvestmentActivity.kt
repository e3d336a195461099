/*
 * Shows a company's focus areas as keyword chips in a flow layout, with the company name as the
 * screen title. Callers build the launch intent with getCallingIntent, and onCreate reads back the
 * "title" and "focusAreas" extras under the same keys.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.custom.flow_layout.FlowLayout
import com.brivilin.ultra.custom.flow_layout.FlowLayoutAdapter

class MainInvestmentActivity : BaseActivity(R.layout.activity_main_investment) {

    companion object {
        fun getCallingIntent(
            context: Context,
            companyName: String?,
            mainInvestment: String?,
            focusAreas: String?
        ): Intent {
            return Intent(context, MainInvestmentActivity::class.java).apply {
                putExtra("title", companyName)
                putExtra("mainInvestment", mainInvestment)
                putExtra("focusAreas", focusAreas)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // The focusAreas extra must be present, or the !! throws. It is split on the full-width
        // semicolon, so "AI；Health" gives two chips, while a string without that character gives a
        // single chip.
        val areas = intent.getStringExtra("focusAreas")!!.split("；")
        findViewById<FlowLayout>(R.id.fl_focus_areas).adapter =
            object : FlowLayoutAdapter<String>(areas) {
                // Every chip uses the same item layout, whatever its position or text.
                override fun getItemLayoutID(position: Int, bean: String): Int {
                    return R.layout.item_focus_areas
                }

                override fun bindDataToView(
                    holder: ViewHolder,
                    position: Int,
                    bean: String
                ) {
                    holder.setText(R.id.tv_keyword, bean)
                }

                // Tapping a chip has no effect.
                override fun onItemClick(position: Int, bean: String) {

                }
            }
    }
}

/*
 * Shows one bill's details for an order id passed in the launching intent. Callers build that
 * intent with getCallingIntent. onCreate registers an observer on the view model, requests the
 * details, and then shows a loading indicator. The observer fills the fields and hides the
 * indicator on success or failure.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.viewmodel.user.BillDetailsViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 账单详情
 */
class BillDetailsActivity : BaseActivity(R.layout.activity_billing_details) {

    companion object {

        /**
         * The "ORDER_ID" key here must match the key read in onCreate.
         */
        fun getCallingIntent(context: Context, orderId: String): Intent {
            return Intent(context, BillDetailsActivity::class.java).apply {
                putExtra("ORDER_ID", orderId)
            }
        }
    }

    private val viewModel by viewModel<BillDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        // The observer is registered before getDetails is called, so the response has a handler.
        viewModel.observe(this) { result ->
            if (result.isOk) {
                val bean = result.data
                // A successful result with null data leaves every field at its layout default.
                if (bean != null) {
                    findViewById<TextView>(R.id.tv_amount).text = bean.amount
                    findViewById<TextView>(R.id.tv_type).text = bean.amountDesc
                    findViewById<TextView>(R.id.tv_current_state).text = bean.status
                    findViewById<TextView>(R.id.tv_transaction_content).text = bean.content
                    findViewById<TextView>(R.id.tv_payment_hour).text = bean.createDate
                    findViewById<TextView>(R.id.tv_payment_type).text = bean.payType
                    findViewById<TextView>(R.id.tv_transaction_number).text = bean.transactionId
                    // The title follows the sign of the amount: "+15.00" selects the receive label
                    // and "-15.00" selects the payment label. An unsigned amount keeps the
                    // layout's own title.
                    if (bean.amount.startsWith("+")) {
                        findViewById<TextView>(R.id.tv_payment_type_title)
                            .setText(R.string.receive_payment_type)
                    }
                    if (bean.amount.startsWith("-")) {
                        findViewById<TextView>(R.id.tv_payment_type_title)
                            .setText(R.string.payment_type)
                    }
                }
            } else {
                showToast(result.msg)
            }
            // This runs for both the success and error branches, so the indicator shown in
            // onCreate is hidden either way.
            dismissLoading()
        }
        // No request is made when the extra is missing.
        intent.getStringExtra("ORDER_ID")?.let { viewModel.getDetails(it) }
        showLoading()
    }
}

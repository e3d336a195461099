/*
 * Shows one company, identified by the "id" extra, as a single-item list. The activity adds
 * SingleCompanyFragment once. The fragment's getData reads the id from the activity's intent and
 * asks CompanyViewModel for the company. The observer fills the adapter or shows a toast, then
 * ends loading.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.BaseServiceCompanyListFragment
import com.obrazo.capitalmanagement.viewmodel.homepage.CompanyViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SingleCompanyActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, id: String): Intent {
            return Intent(context, SingleCompanyActivity::class.java)
                    .putExtra("id", id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "公司详情"

        // On recreation the fragment manager restores the existing fragment, so one is added only
        // on first creation.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(io.rong.sticker.R.id.container, SingleCompanyFragment()).commitAllowingStateLoss()
    }


    class SingleCompanyFragment : BaseServiceCompanyListFragment() {

        private val companyViewModel: CompanyViewModel by viewModel()

        override fun initView(view: View) {
            super.initView(view)
            adapter.showListedCompanyPreference = CommonCompanyAdapter.PRIORITY

            companyViewModel.observe(this) {
                if (it.isOk())
                    // The list is replaced with a one-item list. data is asserted non-null
                    // whenever the result is ok.
                    adapter.setList(mutableListOf(it.data!!))
                else
                    showToast(it.msg)
                // Loading is completed on both success and failure, so the loading state never
                // stays pending.
                loadComplete(true)
            }
        }

        override fun getData() {
            val companyId = requireActivity().intent.getStringExtra("id")!!
            companyViewModel.getCompany(companyId)
        }
    }
}

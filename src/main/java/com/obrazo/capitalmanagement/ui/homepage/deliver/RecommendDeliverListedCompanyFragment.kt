/*
 * Supplies the recommended tab, reusing BaseServiceCompanyListFragment's list handling and loading
 * its data through ServiceCompanyListViewModel.
 */
package com.obrazo.capitalmanagement.ui.homepage.deliver

import android.view.View
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.BaseServiceCompanyListFragment
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Recommended listed companies for delivery
 */
class RecommendDeliverListedCompanyFragment : BaseServiceCompanyListFragment() {

    private val viewModel: ServiceCompanyListViewModel by viewModel()

    override fun initView(view: View) {
        super.initView(view)
        // Registered once when the view is set up; every result the view model delivers goes to
        // handleResult.
        viewModel.observe(this) {
            handleResult(
                it
            )
        }
    }

    override fun showCode(): Boolean {
        return true
    }

    override fun getData() {
        // Requests the page at the base class's pageIndex, 20 items per page, with the fixed
        // arguments "040" and 3.
        viewModel.getDeliverCompany(RecommendCompanyBody("040", 3, pageIndex, 20))
    }
}

/*
 * Shows a paged list of published services, loaded through ServiceListViewModel with the current
 * page index and a sort code, and reloads when a sort radio button is picked.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.view.View
import android.widget.RadioGroup

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceListViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceListFragment : BasePublishedListFragment(), RadioGroup.OnCheckedChangeListener {
    private val viewModel by viewModel<ServiceListViewModel>()
    /**
     * Sort code sent with each request: it starts at 1, becomes 1 for rb_newest and 3 for
     * rb_recommend.
     */
    private var sortType = 1

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        viewModel.getRecommendList(pageIndex, sortType)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_newest -> {
                sortType = 1
            }
            R.id.rb_recommend -> {
                sortType = 3
            }
        }
        // This runs even when checkedId matches neither branch, in which case sortType keeps its
        // previous value.
        refresh()
    }
}

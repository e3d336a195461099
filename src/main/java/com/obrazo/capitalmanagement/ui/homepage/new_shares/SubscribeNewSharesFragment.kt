/*
 * Loads the main new-share subscription list sorted by CHANGE_RATIO. It sends the current sort
 * field, direction and page through NewSharesViewModel.getList and passes observed results to
 * handleResult.
 */
package com.obrazo.capitalmanagement.ui.homepage.new_shares

import android.view.View
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.body.GetNewSharesBody
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscribeNewSharesFragment : BaseSubscribeNewSharesFragment() {
    private val viewModel by viewModel<NewSharesViewModel>()

    override fun initView(view: View) {
        // The sort defaults are set before super.initView so any load the base setup starts
        // already carries them, and the header arrow shows the matching down icon.
        sortType = "CHANGE_RATIO"
        sortAsc = 2

        requireView().findViewById<TextView>(R.id.tv_up_or_down).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_sheet_sort_down, 0)
        super.initView(view)
    }

    override fun initViewModel() {
        viewModel.observe(this) { handleResult(it) }
    }

    override fun getData() {
        viewModel.getList(GetNewSharesBody(sortAsc, pageIndex, sortType))
    }
}

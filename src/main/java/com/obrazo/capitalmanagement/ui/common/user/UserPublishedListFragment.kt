/*
 * Lists one user's published items in pages. Loading and display come from
 * BasePublishedListFragment; this class only supplies the request. getData picks the request from
 * type and passes the base class's pageIndex, and each result goes to handleResult.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.user.GetUserPublishedListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserPublishedListFragment : BasePublishedListFragment() {

    companion object {
        fun newInstance(userId: String, type: Int) = UserPublishedListFragment().apply {
            arguments = Bundle().apply {
                putString("userId", userId)
                putInt("type", type)
            }
        }
    }

    private val viewModel by viewModel<GetUserPublishedListViewModel>()
    /**
     * Falls back to App.userId when the fragment has no arguments.
     */
    private val userId by lazy { arguments?.getString("userId") ?: App.userId }
    private val type by lazy { arguments?.getInt("type") ?: 0 }

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // Type 0 requests every item, and any other value filters by that type. A missing "type"
        // key also reads as 0.
        if (type == 0) viewModel.getAll(userId, pageIndex)
        else viewModel.getListByType(userId, type, pageIndex)
    }

    override fun useLazy() = true

    override fun isUserCenter() = true

}

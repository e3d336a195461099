/*
 * Shows a paged list of the user's collected items of one type. newInstance stores the type in the
 * arguments. getData asks the view model for page pageIndex of that type. The observer set up in
 * initView passes each result to handleResult.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.user.CollectionListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *我收藏的
 */

class MyCollectionFragment : BasePublishedListFragment() {

    companion object {
        //0-全部，2-资金，3-服务，4-案例，5-问答，9-抢答，18-接单，25-需求

        //全部
        const val ALL = 0

        //资金
        const val CAPITAL: Int = 2

        //服务
        const val SERVICE: Int = 3

        //案例
        const val CASE: Int = 4

        //问答
        const val QUESTION: Int = 5

        //抢答
        const val ANSWER: Int = 9

        //接单
        const val TAKE_ORDERS: Int = 18

        //需求
        const val DEMAND: Int = 25

        fun newInstance(type: Int) = MyCollectionFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    private val listViewModel: CollectionListViewModel by viewModel()

    /**
     * Read once, on first use. If the arguments are missing, the value is null. If the key is
     * absent, Bundle.getInt returns 0, which matches ALL.
     */
    private val type: Int? by lazy {
        arguments?.getInt("type")
    }

    override fun initView(view: View) {
        super.initView(view)
        // The observer is tied to this fragment's lifecycle, so results only arrive while the
        // fragment is active.
        listViewModel.observe(this) { result ->
            handleResult(result)
        }
    }

    override fun getData() {
        listViewModel.getCollection(type, pageIndex)
    }

}

/*
 * Shows the user's cooperation intentions as a paged list and lets them open the publish screen.
 * initViewBeforeGetData wires the publish button, the item spacing and two view-model observers,
 * and getData asks the list view model for the page at pageIndex. List results go through
 * handleResult. A successful delete refreshes the list and posts a DeleteCooperationIntentionEvent
 * on the bus. A CommitCooperationIntentionEvent also triggers a refresh, so a newly published
 * entry shows up.
 */
package com.obrazo.capitalmanagement.ui.business

import android.content.Intent
import android.view.View
import android.widget.Button
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CommitCooperationIntentionEvent
import com.obrazo.capitalmanagement.assist.bus.DeleteCooperationIntentionEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.model.CooperationIntentionBean
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionListViewModel
import com.obrazo.capitalmanagement.viewmodel.business.DeleteCooperationIntentionViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyCooperationIntentionFragment : BaseRecyclerViewFragment<CooperationIntentionBean>(R.layout.fragment_cooperation_intention) {
    private val listViewModel: CooperationIntentionListViewModel by viewModel()

    internal val deleteViewModel: DeleteCooperationIntentionViewModel by viewModel()

    private val adapter: BaseAdapter<CooperationIntentionBean> = MyCooperationIntentionAdapter(this)

    override fun getAdapter(): BaseAdapter<CooperationIntentionBean> = adapter

    override fun initViewBeforeGetData() {
        super.initViewBeforeGetData()
        // Only inside MainActivity is the publish button made visible, and 70 dp of bottom padding
        // leaves room below the last item; other hosts keep the button's layout visibility.
        if (activity is MainActivity) {
            requireView().findViewById<Button>(R.id.btn_publish).visibility = View.VISIBLE
            recyclerView.setPadding(0, 0, 0, requireContext().dp2Px(70f))
        }
        // The listener is set whatever the host, and it opens the publish screen without id or
        // type extras.
        requireView().findViewById<Button>(R.id.btn_publish).setOnClickListener {
            val intent = Intent(requireContext(), PublishCooperationIntentionActivity::class.java)
            startActivity(intent)
        }
        recyclerView.addItemDecoration(LinearSpaceItemDecoration(requireContext().dp2Px(10f)))
        // Both observers are bound to this fragment's lifecycle through observe(this).
        listViewModel.observe(this) { handleResult(it) }
        // Failed deletions are ignored here; only a result whose isOk() is true refreshes the list
        // and notifies other screens.
        deleteViewModel.observe(this) {
            if (it.isOk()) {
                refresh()
                Bus.post(DeleteCooperationIntentionEvent())
            }
        }
    }

    /**
     * pageIndex is inherited from the base fragment, which decides which page this call loads.
     */
    override fun getData() {
        listViewModel.getList(pageIndex)
    }

    /**
     * This runs for each CommitCooperationIntentionEvent while the fragment is registered with the
     * bus.
     */
    @Subscribe
    fun onCommitCooperationIntention(event: CommitCooperationIntentionEvent) {
        refresh()
    }
}

/*
 * Shows a paged list of capital entries under a fixed header that holds a create button and a sort
 * choice. initView builds the header and sends each view model result to handleResult. A sort
 * change updates sortType and calls refresh. getData requests a page using the base class's
 * pageIndex and the current sortType.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.capital

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.viewmodel.publish.CapitalListViewModel
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.Prefs
import org.koin.androidx.viewmodel.ext.android.viewModel

class CapitalListFragment : BasePublishedListFragment(), RadioGroup.OnCheckedChangeListener {
    private val viewModel by viewModel<CapitalListViewModel>()
    /**
     * Sort code sent with every page request. It is 1 for newest and 3 for recommended, and it
     * starts at 1.
     */
    private var sortType = 1

    override fun initView(view: View) {
        super.initView(view)

        // The recyclerView is passed only for layout params, with attach set to false. The header
        // is added to flFixedHeaderRoot below instead of the list.
        val headerBinding = DataBindingUtil.inflate<HeaderNewSortBinding>(
            LayoutInflater.from(context),
            R.layout.header_new_sort,
            recyclerView as ViewGroup,
            false
        )
        // The create button is only offered to users of identity type "005002"
        headerBinding.tvCreateCard.visibility =
            if (IdentityType.CAPITAL_STAFF == Prefs.getString("identityType")) View.VISIBLE else View.GONE;
        // Opens the publish screen without waiting for a result.
        headerBinding.tvCreateCard.setOnClickListener {
            startActivity(Intent(requireContext(), PublishCapitalActivity::class.java))
        }
        headerBinding.rgSort.setOnCheckedChangeListener(this)

        flFixedHeaderRoot.addView(headerBinding.root)

        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An id matching neither button leaves sortType unchanged, yet refresh still runs.
        when (checkedId) {
            R.id.rb_newest -> sortType = 1
            R.id.rb_recommend -> sortType = 3
        }
        refresh()
    }

    override fun getData() {
        viewModel.getRecommendList(pageIndex, sortType)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration =
        LinearSpaceItemDecoration(dp8, false, false, 0, 0, false)


    override fun useLazy(): Boolean = true
}

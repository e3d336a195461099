/*
 * Shows a paged list from ProgramPersonListViewModel for the type stored in the fragment's
 * arguments. A header of sort radio buttons sits above the items. initViewBeforeGetData adds that
 * header and routes every view model result to handleResult. getData asks for the type, the
 * current sortType and pageIndex. Picking a radio button changes sortType and calls refresh, so
 * the next getData uses the new order. The class is open and the view model is protected, so
 * subclasses can reuse both.
 */
package com.obrazo.capitalmanagement.ui.homepage.program_person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.homepage.ProgramPersonListViewModel
import com.brivilin.ultra.custom.LinearSpaceItemDecoration

import org.koin.androidx.viewmodel.ext.android.viewModel

open class ProgramPersonListFragment : BasePublishedListFragment(),
    RadioGroup.OnCheckedChangeListener {

    protected val programPersonViewModel: ProgramPersonListViewModel by viewModel()

    /** 1：最新发布 3：推荐 */
    private var sortType = 1

    override fun initViewBeforeGetData() {
        super.initViewBeforeGetData()
        // The header is inflated against recyclerView to get layout params but is not attached to
        // it, because the adapter inserts it as a header row.
        val headerBinding = DataBindingUtil.inflate<HeaderNewSortBinding>(
            LayoutInflater.from(context),
            R.layout.header_new_sort,
            recyclerView as ViewGroup?,
            false
        )
        headerBinding.rgSort.setOnCheckedChangeListener(this)
        getAdapter().addHeaderView(headerBinding.root)

        // The fragment is the lifecycle owner here, and each emitted result is handed to
        // handleResult.
        programPersonViewModel.observe(this) {
            handleResult(it)
        }
    }

    /**
     * typeId is read from the arguments on every call and falls back to an empty string when
     * absent.
     */
    override fun getData() {
        programPersonViewModel.getList(
            requireArguments().getString("typeId") ?: "",
            sortType,
            pageIndex
        )
    }

    /**
     * Example: checking rb_recommend sets sortType to 3 before refresh. Any other id leaves
     * sortType as it was but still refreshes.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_recommend -> sortType = 3
            R.id.rb_newest -> sortType = 1
        }
        refresh()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return LinearSpaceItemDecoration(dp8, false, false, 0, 0, false)
    }

    companion object {
        /**
         * typeId is stored in the arguments rather than a field so it survives when the fragment
         * is recreated.
         */
        fun newInstance(typeId: String): ProgramPersonListFragment {
            val fragment = ProgramPersonListFragment()
            val args = Bundle()
            args.putString("typeId", typeId)
            fragment.arguments = args
            return fragment
        }
    }
}

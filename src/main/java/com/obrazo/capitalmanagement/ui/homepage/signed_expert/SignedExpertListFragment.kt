/*
 * Paged list of signed experts with a sort header. The radio group in the header picks sortType,
 * and getData sends it together with pageIndex to getSignedExert. Changing the selection calls
 * refresh, which reloads the list with the new sort.
 */
package com.obrazo.capitalmanagement.ui.homepage.signed_expert

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.HeaderSortBinding
import com.obrazo.capitalmanagement.viewmodel.common.ExpertViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class SignedExpertListFragment : BaseSignedExpertListFragment(), RadioGroup.OnCheckedChangeListener {

    protected val expertViewModel by viewModel<ExpertViewModel>()

    /**
     * The default of 3 matches the value that rb_recommend sets, which is the button checked at
     * startup.
     */
    private var sortType = 3

    override fun initViewBeforeGetData() {
        super.initViewBeforeGetData()

        val binding =
            DataBindingUtil.inflate<HeaderSortBinding>(LayoutInflater.from(context), R.layout.header_sort, recyclerView, false)
        // The button is clicked before the listener is attached, so this initial check does not
        // call onCheckedChanged or trigger a refresh.
        binding.rbRecommend.performClick()
        binding.rbRecommend.visibility = View.VISIBLE
        binding.rgSort.setOnCheckedChangeListener(this)
        // With rb_hot hidden, only rb_newest and rb_recommend can be picked.
        binding.rbHot.visibility = View.GONE
        adapter.addHeaderView(binding.root)

        expertViewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        expertViewModel.getSignedExert(pageIndex, sortType)
    }

    /**
     * Any other id leaves sortType unchanged, but the list still refreshes.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_newest -> sortType = 1
            R.id.rb_recommend -> sortType = 3
        }

        refresh()
    }

}

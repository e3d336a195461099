/*
 * Node-based search result adapter that registers a full-span header provider, then item providers
 * for vision posts and companies.
 */
package com.obrazo.capitalmanagement.ui.common.search

import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.obrazo.capitalmanagement.ui.capital_operation.company.CompanyAdapterProvider
import com.obrazo.capitalmanagement.ui.homepage.adapter.CapitalVisionAdapterProvider
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.base.adapter.BaseNodeAdapterKt

class SearchAllResultNodeAdapter(
    fragmentManager: FragmentManager?,
    followVM: FollowViewModel?,
    collectVM: CollectViewModel?,
    thumbUpVM: ThumbUpViewModel?
) : BaseNodeAdapterKt() {

    init {
        addFullSpanNodeProvider(ResultHeaderProvider())
        // thumbUpVM must be non-null here, because the vision provider is built with it.
        addItemProvider(CapitalVisionAdapterProvider(thumbUpVM!!))
        addItemProvider(CompanyAdapterProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return TODO("Not yet implemented")
    }
}

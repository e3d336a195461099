/*
 * Reuses DocAdapter's rows and adds only click handling: a tapped row opens DocDetailsActivity for
 * its realFileId, and rows with a null realFileId do nothing.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.ui.homepage.checkrules.adapter.DocAdapter

/**
 * 查规则搜索结果（view 1）：普通文档列表，点一行打开文档
 */
class SearchResultAdapter(fragment: Fragment) : DocAdapter() {
    init {
        setOnItemClickListener { _, _, position ->
            getItem(position).realFileId?.let {
                fragment.startActivity(DocDetailsActivity.getCallingIntent(fragment.requireContext(), it))
            }
        }
    }
}

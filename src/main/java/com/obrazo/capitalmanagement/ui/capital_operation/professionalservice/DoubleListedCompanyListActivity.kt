/*
 * Shows two tabs of listed companies, one for each of the first two entries of the subtype list
 * passed in the intent. Each tab is backed by a ListedCompanyListFragment built from its entry's
 * type. Tab titles and pages are built in the same list order, so the pager's current index also
 * selects the subtype sent to the company search. A missing extra throws on first read, and a list
 * with fewer than two entries fails on indexing.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.capital_operation.company.ListedCompanyListFragment
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter

import kotlinx.android.synthetic.main.activity_common_center_tab.*

/**
 * 本类本质为TabActivity
 */
class DoubleListedCompanyListActivity : BaseActivity(R.layout.activity_common_center_tab) {

    //Tab中的内容
    private val subTypeList by lazy { intent.getParcelableArrayListExtra<ServiceCompanyBean.SubTypeList>("list")!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        ib_search.isVisible = true
        ib_search.setOnClickListener {
            //跳转搜索公司
            //需要判断当前选中的是哪一项
            startActivity(
                SearchServiceCompanyActivity.getCallingIntent(
                    this,
                    subTypeList[vp_content.currentItem].type,
                    true
                )
            )
        }
        //绑定
        tab.bind(mutableListOf(subTypeList[0].name ?: "", subTypeList[1].name ?: ""), vp_content)

        vp_content.adapter = BasePagerAdapter(
            supportFragmentManager, mutableListOf(
                //这里调用上市公司列表Fragment
                ListedCompanyListFragment.newInstance(subTypeList[0].type),
                ListedCompanyListFragment.newInstance(subTypeList[1].type)
            )
        )
    }

    companion object {
        fun getCallingIntent(
            context: Context,
            subTypeList: ArrayList<ServiceCompanyBean.SubTypeList>
        ): Intent {
            return Intent(context, DoubleListedCompanyListActivity::class.java).apply {
                // This key must match the one read by subTypeList.
                putParcelableArrayListExtra("list", subTypeList)
            }
        }
    }

}

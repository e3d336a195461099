/*
 * Shows a paged list of company notices for one stock code and opens a tapped notice's PDF in a
 * preview screen. The base recycler activity pages the list by calling getData, which asks
 * CompanyNoticeViewModel for a page. That model's product LiveData then passes each page or error
 * to handleResult. A row tap shows a loading indicator and requests details by art_code from
 * CompanyNoticeDetailsViewModel, whose observer hides the indicator and opens
 * DocFilePreviewActivity once a post arrives.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.CompanyNoticeListBean.Data.ListDTO
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.DocFilePreviewActivity
import com.obrazo.capitalmanagement.viewmodel.featured.CompanyNoticeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.CompanyNoticeViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.DateUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyNoticeActivity : BaseRecyclerViewActivity<ListDTO>() {

    companion object {
        /**
         * Puts the code under the "stockCode" key that the lazy stockCode property reads back.
         */
        fun getCallingIntent(context: Context, stockCode: String): Intent {
            val intent = Intent(context, CompanyNoticeActivity::class.java)
            intent.putExtra("stockCode", stockCode)
            return intent
        }
    }

    // Codes starting with "BJ" are queried with "0." in its place
    private val stockCode by lazy {
        // The !! throws if the activity was started without this extra, so build its intent
        // through getCallingIntent.
        intent.getStringExtra("stockCode")!!.let {
            if (it.startsWith("BJ", true)) {
                it.replace("BJ", "0.")
            } else {
                it
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ListDTO, BaseViewHolder> {
        return adapter
    }

    private val companyNoticeViewModel by viewModel<CompanyNoticeViewModel>()

    private val companyNoticeDetailsViewModel by viewModel<CompanyNoticeDetailsViewModel>()

    private val adapter = object : BaseAdapter<ListDTO>(R.layout.item_company_notice) {
        override fun convert(holder: BaseViewHolder, item: ListDTO) {
            // Reformats notice_date to a two-digit year, so 5 March 2023 shows as "23-03-05".
            holder.setText(R.id.tv_time,
                DateUtils.formatDate(DateUtils.parse(item.notice_date), "yy-MM-dd")
            )
            holder.setText(R.id.tv_title, item.title)
        }
    }

    override fun getTitleText(): CharSequence {
        return "公司公告"
    }

    override fun initView() {
        super.initView()

        val inflate = LayoutInflater.from(this).inflate(R.layout.header_company_notice, null)
        adapter.addHeaderView(inflate)

        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_normal_right))

        // The loading indicator shown here is hidden only in the details observer below.
        adapter.setOnItemClickListener { _, _, position ->
            showLoading()
            companyNoticeDetailsViewModel.getList(adapter.getItem(position).art_code)
        }
        companyNoticeViewModel.product.observe(this) {
            // A success of 1 hands the page's list to the base paging logic, and any other value
            // reports the error field.
            if (it.success == 1) {
                handleResult(HttpResult.new(it.data.list))
            } else {
                handleResult(HttpResult.error(it.error))
            }
        }

        companyNoticeDetailsViewModel.product.observe(this) {
            // Dismissed before the null check, so a reply without a post still clears the loading
            // indicator but opens nothing.
            dismissLoading()
            if (it.post != null) {
                startActivity(
                    DocFilePreviewActivity.getCallingIntent(
                        this,
                        "公告详情",
                        it.post.post_pdf_url
                    )
                )
            }
        }
    }

    override fun getData() {
        // Requests the page at the base class's current pageIndex; the result comes back through
        // the product observer set up in initView.
        companyNoticeViewModel.getList(pageIndex, stockCode)
    }
}

/*
 * Shows a paged list of local exchanges loaded through ServiceCompanyListViewModel, drawing each
 * row as a name plus either a remote logo or a one-letter text avatar on a tinted background. The
 * base fragment calls getData with its current pageIndex, and initView passes every result the
 * view model emits to handleResult. Tapping a row opens a one-list or two-list company screen,
 * chosen by how many subtypes the row carries.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.DoubleListedCompanyListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ListedCompanyListActivity
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocalExchangesFragment : BaseRecyclerViewFragment<ServiceCompanyBean>() {

    private val viewModel: ServiceCompanyListViewModel by viewModel()


    private val adapter: BaseQuickAdapter<ServiceCompanyBean, BaseViewHolder> =
        object : BaseAdapter<ServiceCompanyBean>(R.layout.item_local_exchanges) {
            override fun convert(holder: BaseViewHolder, item: ServiceCompanyBean) {
                holder.setText(R.id.tv_local_exchange_name, item.name)

                // The text avatar is hidden whenever a head image exists, so only one of the logo
                // and the letter avatar shows in a row.
                holder.setGone(R.id.tv_text_avatar, isEmpty(item.headImage).not())

                if (isEmpty(item.headImage).not()) {
                    holder.setImageUrl(R.id.iv_local_exchange_logo, item.headImage)
                    val views = holder.getView<SimpleDraweeView>(R.id.iv_local_exchange_logo)
                    val drawable = views.background as GradientDrawable
                    //设置头像背景颜色
                    drawable.setColor(Color.parseColor("#F3F3F3"))
                } else {
                    // The avatar letter is the first character of the name, e.g. "Shanghai" gives
                    // "S"; an empty name gives an empty avatar.
                    val name = item.name.take(1)
                    holder.setText(R.id.tv_text_avatar, name)
                    val views = holder.getView<TextView>(R.id.tv_text_avatar)
                    // mutate() lets the tint apply to this row's background only, not to other
                    // views sharing the same drawable state; backgroundColor must be a color
                    // string that Color.parseColor accepts.
                    val drawable = views.background.mutate() as GradientDrawable
                    //设置头像背景颜色
                    drawable.setColor(Color.parseColor(item.backgroundColor))
                }

            }
        }


    override fun getAdapter(): BaseQuickAdapter<ServiceCompanyBean, BaseViewHolder> {
        return adapter
    }

    override fun initView(view: View) {
        super.initView(view)
        // Adds a spacing of 10dp, converted to pixels for this device, between list items.
        recyclerView.addItemDecoration(
            LinearSpaceItemDecoration(
                dp2Px(
                    requireContext(),
                    10f
                )
            )
        )
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as ServiceCompanyBean
            // A null subTypeList, or any size other than 1 or 2, matches no branch, so the click
            // does nothing.
            when (bean.subTypeList?.size) {
                1 -> {
                    startActivity(
                        ListedCompanyListActivity.getCallingIntent(
                            requireContext(),
                            bean.subTypeList?.get(0)?.name,
                            bean.subTypeList?.get(0)?.type!!
                        )
                    )
                }
                2 -> {
                    startActivity(
                        DoubleListedCompanyListActivity.getCallingIntent(
                            requireContext(),
                            bean.subTypeList
                        )
                    )
                }

            }

        }
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // pageIndex comes from the base fragment, so each call fetches whichever page the base
        // class is currently asking for.
        viewModel.getLocalExchangeList(pageIndex = pageIndex)
    }

    override fun useLazy(): Boolean {
        return true
    }
}

/*
 * Shows a list of business opportunity items. When no id is passed, the list comes straight from
 * the fragment arguments; otherwise it is fetched through the list view model and passed to
 * handleResult. Once loading reports no more pages, loadComplete attaches a footer hint. If the
 * adapter's totalList is longer than showingCount, part of that hint becomes a link that raises
 * showingCount and reruns loadComplete to rebuild the text. The empty view lets the user publish a
 * new intention or ask for customer service, and the observer in initView turns that reply into an
 * IM conversation or a toast.
 */
package com.obrazo.capitalmanagement.ui.business

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean
import com.obrazo.capitalmanagement.viewmodel.business.BusinessOpportunityListViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

/**
 * 业务机会
 *
 */
class BusinessOpportunityFragment : BaseRecyclerViewFragment<BusinessOpportunityBean>() {

    /**
     * Used only when an id is present, and its results reach the list through the observer
     * registered in initView.
     */
    private val listViewModel by viewModel<BusinessOpportunityListViewModel>()

    /**
     * Inflated in initViewBeforeGetData and attached at most once by loadComplete, which checks
     * footerLayoutCount first.
     */
    private lateinit var footer: View

    /**
     * The JvmName rename keeps this property's getter from clashing with the getAdapter() override
     * below, which returns this same instance.
     */
    @get:JvmName("getOpportunityAdapter")
    val adapter = BusinessOpportunityAdapter()

    override fun getAdapter(): BaseQuickAdapter<BusinessOpportunityBean, BaseViewHolder> = adapter

    /**
     * Falls back to an empty string when the argument is missing or null, and getData checks it
     * with isEmpty to pick between the passed list and a network fetch.
     */
    private val id by lazy {
        arguments?.getString("id") ?: ""
    }

    /**
     * Only used to choose the noun in the empty-state text; any value not matched below gets the
     * generic wording.
     */
    private val typeId by lazy {
        arguments?.getString("typeId") ?: ""
    }

    override var emptyLayoutId = R.layout.empty_business_opportunity

    override fun initViewBeforeGetData() {
        recyclerView.setBackgroundColor(Color.WHITE)
        footer = LayoutInflater.from(context)
            .inflate(R.layout.footer_business_opportunity, recyclerView, false)
        // LinkMovementMethod is what lets the ClickableSpan set in loadComplete receive taps, and
        // highlight color 0 (transparent) keeps the tapped text from getting a tinted background.
        footer.findViewById<TextView>(R.id.tv_hint).movementMethod = LinkMovementMethod.getInstance()
        footer.findViewById<TextView>(R.id.tv_hint).setHighlightColor(0)
        emptyButton.setOnClickListener {
            startActivity(Intent(requireContext(), PublishCooperationIntentionActivity::class.java))
        }
        // The reply is handled by the observer in initView, which dismisses loading and either
        // opens the conversation or shows the message.
        emptyView.findViewById<Button>(R.id.btn_contact_cs).setOnClickListener {
            customCustomServiceViewModel.getCustomService(CustomServiceType.DEFAULT)
        }
        val type = when (typeId) {
            CooperationIntentType.TYPE_FINANCING -> "引资对象"
            CooperationIntentType.TYPE_INVESTMENT -> "直投对象"
            CooperationIntentType.TYPE_MERGE -> "并购对象"
            CooperationIntentType.TYPE_TRANSFER -> "并购方"
            else -> "合作伙伴"
        }
        emptyTextView.text = "“智小资暂未帮您找到适宜的${type}，您可继续提交业务需求也可联系客服帮您推荐”"
    }

    override fun initView(view: View) {
        super.initView(view)
        customCustomServiceViewModel.observe(this) { response ->
            dismissLoading()
            if (response.isOk()) {
                // The response tag is converted to an Int and passed as the first argument,
                // together with the returned uid and name.
                IMManager.startCustomServiceConversation(
                    requireContext(),
                    response.tag!!.toInt(),
                    response.data?.uid,
                    response.data?.name
                )
            } else {
                response.msg.showToast()
            }
        }
        listViewModel.observe(this) {
            handleResult(it)
        }
    }

    /**
     * With no id, the list is read from the parcelable "data" argument; otherwise it is requested
     * by id.
     */
    override fun getData() {
        if (isEmpty(id)) {
            adapter.setList(arguments?.getParcelableArrayList<BusinessOpportunityBean>("data"))
            // A passed-in list is already complete, so loading is finished with noMore true, which
            // also shows the footer hint.
            loadComplete(true)
        } else {
            listViewModel.getList(id)
        }
    }

    override fun loadComplete(noMore: Boolean) {
        super.loadComplete(noMore)
        // The footer is shown only after the last page, and only when the list has items.
        if (noMore && !adapter.data.isEmpty()) {
            // loadComplete runs again on every link tap, so this check keeps the footer from being
            // added twice.
            if (adapter.footerLayoutCount == 0) {
                adapter.addFooterView(footer)
            }
            // For example, with 5 items in totalList and showingCount 3, the link is shown; after
            // two taps showingCount is 5 and the plain hint replaces it.
            if (adapter.totalList.size > adapter.showingCount) {
                val string = "AI推荐结果仅供您参考，更多推荐"
                val spannableString = SpannableStringBuilder(string)
                // Last four characters act as a link that reveals more items
                spannableString.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        // After the count is raised, loadComplete(true) rebuilds the hint so the
                        // link disappears once every item is counted.
                        adapter.showingCount++
                        loadComplete(true)
                    }
                }, string.length - 4, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                footer.findViewById<TextView>(R.id.tv_hint).text = spannableString
            } else {
                footer.findViewById<TextView>(R.id.tv_hint).text = "AI推荐结果仅供您参考"
            }
        }
    }

    override fun autoWhiteBackground() = false

    /**
     * Koin's viewModel delegate is lazy, so this is usable in initViewBeforeGetData even though it
     * is declared down here.
     */
    private val customCustomServiceViewModel by viewModel<GetCustomServiceViewModel>()

    companion object {
        // All arguments may be null; a null id reads back as an empty string through the lazy
        // fallback above.
        fun newInstance(
            id: String?,
            data: ArrayList<BusinessOpportunityBean>?,
            typeId: String?
        ): BusinessOpportunityFragment {
            val fragment = BusinessOpportunityFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putParcelableArrayList("data", data)
            bundle.putString("typeId", typeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadMoreGone() = true

}

/*
 * Hosts the AI report page: the user picks one of three report types, enters one or two company
 * names and submits to AiReportGenerater, while a child AiReportHistoryFragment lists past reports
 * below. Typing in either company field queries HomePageSearchByTypeViewModel, and the results
 * fill one of two popups. Picking a popup item records that company's id. The remaining
 * free-report count is fetched from AiFreeCountViewModel and cached in Prefs with a timestamp, so
 * it is refetched at most once per day unless login, refresh or logout forces it. EventBus events
 * keep the manage/delete bar and the history list in sync with the child fragment.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.assist.bus.GenerateAiReportSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.SelectAllReportEvent
import com.obrazo.capitalmanagement.assist.bus.ShowManageButtonEvent
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.obrazo.capitalmanagement.ui.m_and_a.popup.ChooseListedCompanyPopupWindow
import com.obrazo.capitalmanagement.viewmodel.ai.AiFreeCountViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.AppBarStateChangeListener
import com.brivilin.ultra.utils.DateUtils
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.fragment_ai_hepler.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class AiHelperFragment : BaseFragment(R.layout.fragment_ai_hepler) {

    /**
     * Created in initHistory, which runs after initBusinessScenario so that it gets the type
     * selected from the arguments; the click and refresh lambdas that use it only run later.
     */
    private lateinit var aiReportHistoryFragment: AiReportHistoryFragment
    /**
     * True while the history list is in manage mode; tv_manage flips it and it decides both the
     * button label and whether the delete bar shows.
     */
    private var isEdit: Boolean = false
    private val searchViewModel by viewModel<HomePageSearchByTypeViewModel>()
    private val aiFreeCountViewModel by viewModel<AiFreeCountViewModel>()

    /**
     * Shared by both text watchers: a popup pick sets it to false just before setText, so the
     * afterTextChanged call that setText fires skips the search and the id reset, then sets it
     * back to true.
     */
    var watching = true
    /**
     * Only set by a pick in the first popup and cleared on any typed edit, so it is non-null only
     * while the field still holds the picked name.
     */
    var companyId: String? = null
    var secondCompanyId: String? = null

    private var defaultReportType: String? = null

    companion object {
        /**
         * The "type" argument is read back in initBusinessScenario to preselect the matching radio
         * button.
         */
        fun newInstance(reportType: String) = AiHelperFragment().apply {
            arguments = Bundle().apply { putString("type", reportType) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!DateUtils.isToday(
                Prefs.getLong(
                    "AI_REPORT_FREE_COUNT_UPDATE_TIME",
                    0L
                )
            )
        ) { // 如果不是同一天，会从后台拉取一次
            if (App.isLogin()) {
                aiFreeCountViewModel.getReportCount()
            }
        } else { // 如果是同一天，显示缓存的即可
            tv_free_count.text = Prefs.getString("leftFreeCount", "0")
        }
    }

    override fun initView(view: View) {
        // Order matters: initBusinessScenario sets selectedReportType before initHistory passes it
        // to the history fragment.
        initListener()
        initText()
        initBusinessScenario()

        initHistory()
        initViewModel()
    }

    private fun initHistory() {
        aiReportHistoryFragment = AiReportHistoryFragment.newInstance(selectedReportType)
        childFragmentManager.beginTransaction()
                .add(R.id.fc_report_list, aiReportHistoryFragment)
                .commitAllowingStateLoss()

        tv_manage.setOnClickListener {
            isEdit = !isEdit
            aiReportHistoryFragment.editModel(isEdit)

            tv_manage.text = if (isEdit) "退出管理" else "管理"

            ll_delete_bar.visibility = if (isEdit) View.VISIBLE else View.GONE
        }
        // isPressed is true only for a user tap, so the programmatic isChecked change made in
        // onSelectAll does not feed back into selectedAll.
        cb_select_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                aiReportHistoryFragment.selectedAll(isChecked)
            }
        }
        tv_delete.setOnClickListener {
            if (!aiReportHistoryFragment.hasSelected()) {
                showToast("请选择要删除的报告")
            } else {
                // Deletion runs only from the dialog's positive callback, after hasSelected has
                // confirmed there is something to delete.
                AlertDialogFactory.getInstance(requireContext(), "确定要删除吗？") { _, _ ->
                    aiReportHistoryFragment.delete()
                }.show()
            }
        }
    }

    private fun initListener() {
        // Pull-to-refresh is enabled only in the EXPANDED state, so a pull gesture does not
        // compete with collapsing the app bar.
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                swipe_refresh_layout.isEnabled = state == State.EXPANDED
            }
        })
        swipe_refresh_layout.setOnRefreshListener {
            aiReportHistoryFragment.refresh()
            // When logged out no count request is made, so the spinner is stopped here; otherwise
            // the count observer stops it.
            if (App.isLogin()) {
                aiFreeCountViewModel.getReportCount()
            } else {
                swipe_refresh_layout.isRefreshing = false
            }
        }
        et_company.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!watching) {
                    watching = true
                    return
                }

                // Any typed change drops the previously picked id, so a name that was edited by
                // hand is submitted without an id.
                companyId = null
                searchViewModel.cancel()
                if (s.isNullOrEmpty()) {
                    hideAssociativeList()
                } else {
                    // Query is the raw text, page 1, size 10, searchType 24; results come back
                    // untagged and go to the first popup.
                    searchViewModel.search(SearchBody(s.toString(), 1, 10, searchType = 24))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        et_company_2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!watching) {
                    watching = true
                    return
                }

                secondCompanyId = null
                searchViewModel.cancel()
                if (s.isNullOrEmpty()) {
                    hideSecondAssociativeList()
                } else {
                    // The "Second" tag is how the observer in initViewModel sends these results to
                    // the second popup instead of the first.
                    searchViewModel.search(SearchBody(s.toString(), 1, 10, searchType = 24), "Second")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        btn_commit.setOnClickListener {
            AiReportGenerater.start(
                requireContext(),
                selectedReportType,
                companyId?.toIntOrNull(),
                et_company.getTextString(),
                secondCompanyId?.toIntOrNull(),
                et_company_2.getTextString(),
                et_merge_content.getTextString(),
                companyNameHint = tv_edit_company_name.text.toString(),
                isFromGeneratePage = true
            )
        }
        // Focusing the second field closes the first popup so both lists are never shown at once.
        et_company_2.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hideAssociativeList()
            }
        }
    }

    /**
     * Lazy, so the popup is built on its first use, which is a search result or a cleared field.
     */
    private val chooseListedCompanyPopupWindow by lazy {
        ChooseListedCompanyPopupWindow(requireContext()).apply {
            setHorizontalMargin(dp2Px(requireContext(), 20f))
            onItemClick = { item ->
                watching = false
                companyId = item.id
                et_company.setText(item.name)
                et_company.setSelection(item.name.length)
                et_company.tag = null
            }
        }
    }

    private val chooseSecondListedCompanyPopupWindow by lazy {
        ChooseListedCompanyPopupWindow(requireContext()).apply {
            setHorizontalMargin(dp2Px(requireContext(), 20f))
            onItemClick = { item ->
                watching = false
                secondCompanyId = item.id
                et_company_2.setText(item.name)
                et_company_2.setSelection(item.name.length)
                et_company_2.tag = null
            }
        }
    }

    private fun hideAssociativeList() {
        chooseListedCompanyPopupWindow.setAssociativeList(
            emptyList(),
            et_company
        )
    }

    private fun hideSecondAssociativeList() {
        chooseSecondListedCompanyPopupWindow.setAssociativeList(
            emptyList(),
            et_company_2
        )
    }

    private fun initViewModel() {
        searchViewModel.observe(this) {
            if (it.isOk()) {
                // Results are routed by tag: "Second" fills the popup under et_company_2, and
                // every other tag fills the first. A failed search only shows a toast.
                if ("Second" == it.tag) {
                    chooseSecondListedCompanyPopupWindow.setAssociativeList(
                        it.data!!,
                        et_company_2
                    )
                } else {
                    chooseListedCompanyPopupWindow.setAssociativeList(
                        it.data!!,
                        et_company
                    )
                }
            } else {
                showToast(it.msg)
            }
        }
        aiFreeCountViewModel.observe(this) {
            if (it.isOk()) {
                // A left-free-count of exactly 9999999 is treated as the VIP case: the count row
                // becomes INVISIBLE (it keeps its space) and the VIP hint shows.
                val isVip = it.data!!.leftFreeCount == 9999999
                ll_counts.visibility = if (isVip) View.INVISIBLE else View.VISIBLE
                tv_vip_hint.visibility = if (isVip) View.VISIBLE else View.GONE
                if (!isVip) {
                    tv_free_count.text = it.data!!.leftFreeCount.toString()
                }
                // In the VIP case tv_free_count is not updated, so the text saved here is whatever
                // it showed before. The timestamp saved next makes onResume use this cache for the
                // rest of the day.
                Prefs.save("leftFreeCount", tv_free_count.text.toString())
                Prefs.save("AI_REPORT_FREE_COUNT_UPDATE_TIME", System.currentTimeMillis())
            }
            // Runs for both success and failure, so a failed request still ends a pull-to-refresh.
            swipe_refresh_layout.isRefreshing = false
        }
        if (App.isLogin()) {
            aiFreeCountViewModel.getReportCount()
        } else {
            ll_counts.visibility = View.VISIBLE
        }
    }

    /**
     * Defaults to due diligence; it changes only through the radio group listener, and it drives
     * submission, the sample link and the manage-button filter.
     */
    private var selectedReportType = ReportType.DUE_DILIGENCE

    private fun initBusinessScenario() {
        // Each branch sets the prompt label and report type. The second company field and merge
        // content show only for M_AND_A and are hidden for the other two types.
        rg_business_scenario.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_due_diligence) {
                tv_edit_company_name.text = "请输入拟尽职调查的公司名称"
                selectedReportType = ReportType.DUE_DILIGENCE
            } else if (checkedId == R.id.rb_company_value_analysis) {
                tv_edit_company_name.text = "请输入拟分析的公司名称或证券代码："
                selectedReportType = ReportType.COMPANY_VALUE_ANALYSIS
            } else if (checkedId == R.id.rb_m_and_a) {
                tv_edit_company_name.text = "请输入并购方的公司名称"
                selectedReportType = ReportType.M_AND_A
            }
            if (checkedId == R.id.rb_m_and_a) {
                tv_edit_company_name.visibility = View.VISIBLE
                tv_edit_company_name_2.visibility = View.VISIBLE
                et_company_2.visibility = View.VISIBLE
                tv_merge_content_title.visibility = View.VISIBLE
                et_merge_content.visibility = View.VISIBLE
                et_company.hint = "例如：星河咨询有限公司"
            } else {
                tv_edit_company_name.visibility = View.VISIBLE
                tv_edit_company_name_2.visibility = View.GONE
                et_company_2.visibility = View.GONE
                tv_merge_content_title.visibility = View.GONE
                et_merge_content.visibility = View.GONE
                et_company.hint = "例如：浦发银行"
            }
        }
        // performClick checks the radio button, which fires the listener above synchronously, so
        // both selectedReportType and field visibility are set before initHistory runs. An unknown
        // or missing type leaves the default type and the layout's initial visibility.
        defaultReportType = arguments?.getString("type")
        if (defaultReportType == ReportType.DUE_DILIGENCE) {
            rg_business_scenario.findViewById<RadioButton>(R.id.rb_due_diligence).performClick()
        } else if (defaultReportType == ReportType.COMPANY_VALUE_ANALYSIS) {
            rg_business_scenario.findViewById<RadioButton>(R.id.rb_company_value_analysis).performClick()
        } else if (defaultReportType == ReportType.M_AND_A) {
            rg_business_scenario.findViewById<RadioButton>(R.id.rb_m_and_a).performClick()
        }
    }

    private fun initText() {
        // the last 6 characters of the hint open a sample report
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AiReportDetailsActivity.startSimple(requireContext(), selectedReportType)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
                ds.isFakeBoldText = false
                ds.isUnderlineText = false
            }
        }
        val spannableStringBuilder = SpannableStringBuilder(tv_hint.text)
        // The span covers [length - 6, length), so a hint of 20 characters makes characters 14 to
        // 19 clickable. A hint shorter than 6 characters would give a negative start.
        spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length - 6, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_hint.text = spannableStringBuilder
        // LinkMovementMethod is needed for ClickableSpan to receive taps, and the transparent
        // highlight hides the press highlight on the link.
        tv_hint.movementMethod = LinkMovementMethod.getInstance()
        tv_hint.highlightColor = Color.TRANSPARENT
    }

    @Subscribe
    fun onGenerateAiReportSuccess(event: GenerateAiReportSuccessEvent) {
        // Only generations flagged isFromHome clear the form. Clearing fires the text watchers
        // with empty text, which hides both popups.
        if (event.isFromHome) {
            et_company.setText("")
            et_company_2.setText("")
            et_merge_content.setText("")
            companyId = null
            secondCompanyId = null
            aiReportHistoryFragment.refresh()
        }
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // Fetches the count at once instead of waiting for the daily check in onResume.
        aiFreeCountViewModel.getReportCount()
        aiReportHistoryFragment.refresh()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        tv_free_count.text = "0"
        // A stored time of 0 is never today, so the next onResume fetches the count again, but
        // only if logged in by then.
        Prefs.save("AI_REPORT_FREE_COUNT_UPDATE_TIME", 0L)
        aiReportHistoryFragment.refresh()
    }

    @Subscribe
    fun onSelectAll(event: SelectAllReportEvent) {
        // Setting isChecked in code leaves isPressed false, so the listener in initHistory ignores
        // this change.
        cb_select_all.isChecked = event.isSelectAll
    }

    @Subscribe
    fun isShowManageButton(event: ShowManageButtonEvent) {
        // The event is ignored unless it is for the report type currently selected. Hiding the
        // manage button also hides the delete bar, but isEdit and the button label stay as they
        // were.
        if (event.type == selectedReportType) {
            tv_manage.visibility = if (event.isShow) View.VISIBLE else View.GONE
            if (!event.isShow) {
                ll_delete_bar.visibility = View.GONE
            }
        }
    }
}

/*
 * Shows one AI report, either a full report by id or a sample report by type. While the server
 * says the report is still generating (taskStatus 0 or 1), it polls the details call once a
 * second. onCreate reads the extras, wires the views and observers, and then makes the first
 * fetch. The details observer drives the loading row, the timer and the bottom controls, and the
 * satisfaction observer may open the feedback dialog. EventBus events mark feedback as sent or
 * restart loading after regeneration.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AiReportFeedBackSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.RegenerateAiReportEvent
import com.obrazo.capitalmanagement.network.model.AiReportDetailsBean
import com.obrazo.capitalmanagement.ui.ai.dialog.FeedBackDialog
import com.obrazo.capitalmanagement.ui.ai.dialog.RegenerateDialog
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.utlis.NumberUtil
import com.obrazo.capitalmanagement.viewmodel.ai.AiFreeCountViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.AiReportDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.SatisfiedViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import kotlinx.android.synthetic.main.activity_ai_report_details.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer
import java.util.TimerTask

class AiReportDetailsActivity : BaseActivity(R.layout.activity_ai_report_details) {

    private var reportId: String? = null
    private var reportType: String? = null
    private var isReportSimple = false
    /**
     * Read lazily from the extra, and false when the extra is missing; it only changes which
     * phrase of the hint text is highlighted.
     */
    private val isFromGeneratePage by lazy {
        intent?.getBooleanExtra("isFromGeneratePage", false) ?: false
    }
    private val aiFreeCountViewModel: AiFreeCountViewModel by viewModel()
    private val detailsViewModel: AiReportDetailsViewModel by viewModel()
    private val satisfiedViewModel: SatisfiedViewModel by viewModel()
    private val feedBackDialog by lazy { FeedBackDialog() }
    private val regenerateDialog by lazy { RegenerateDialog() }
    /**
     * Blocks the feedback dialog from reopening. It is filled from the server on completion and
     * set by AiReportFeedBackSuccessEvent.
     */
    private var isFeedBacked = false
    /**
     * Report type taken from the loaded data, not from the typeId extra, and handed to the
     * regenerate dialog.
     */
    private var typeId: String? = null
    private val contentAdapter by lazy {
        object : BaseListAdapter<AiReportDetailsBean.Item>(this, R.layout.item_ai_report_content) {
            override fun convert(holder: ViewHolder, item: AiReportDetailsBean.Item, index: Int) {
                // Numbers each section from one, so index 0 gives int2chineseNum(1) followed by
                // "、" and the key.
                holder.setText(R.id.tv_subtitle, NumberUtil.int2chineseNum(index + 1) + "、" + item.key)
                holder.setText(R.id.tv_content, "　　" + item.content.replace("\n\n", "\n").replace("\n", "\n　　"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        reportId = intent.getStringExtra("id")
        isReportSimple = intent.getBooleanExtra("isReportSimple", false)
        reportType = intent.getStringExtra("typeId")
        initView()
        initViewModel()
        // Sample mode needs the typeId extra and full mode needs the id extra, so the matching
        // factory in the companion must be used or the !! throws.
        if (isReportSimple) {
            detailsViewModel.getSimple(reportType!!)
        } else {
            getReportDetails(reportId!!)
        }
    }

    private fun initViewModel() {
        satisfiedViewModel.observe(this) {
            // The tag carries the requested choice as text, so only "true" in any case counts as
            // satisfied.
            val status = it.tag.toBoolean()
            if (it.isOk) {
                if (status) {
                    rb_satisfied.isSelected = true
                    rb_not_satisfied.isSelected = false
                } else {
                    rb_satisfied.isSelected = false
                    rb_not_satisfied.isSelected = true
                    // A successful "not satisfied" opens feedback only when none has been sent for
                    // this report.
                    if (!isFeedBacked) {
                        feedBackDialog.reportId = reportId
                        feedBackDialog.show(supportFragmentManager, "AI_FEEDBACK")
                    }
                }
            } else {
                showToast(it.msg)
            }
        }

        detailsViewModel.observe(this) {
            if (it.isOk) {
                // Shows the update time when present, otherwise the creation time.
                tv_create_date.text = "生成时间：" + (it.data?.updateTime ?: (it.data?.createTime))
                tv_report_title.text = it.data?.title
                when (it.data?.taskStatus) {
                    0, 1 -> {
                        if (ll_loading.visibility != View.VISIBLE) ll_loading.visibility = View.VISIBLE
                        // The first in-progress response starts polling. Later in-progress
                        // responses come from the timer and advance the dots instead.
                        if (timer == null) {
                            startTimer() // 开始定时器
                        } else {
                            // Cycles the dots each poll: "." to "..", ".." to "...", and "..."
                            // back to ".".
                            if (tv_loading_dot.length() == 3) tv_loading_dot.text = "." else if (tv_loading_dot.length() < 3) tv_loading_dot.append(".")
                        }
                    }
                    2 -> {
                        ll_loading.visibility = View.GONE
                        // A finished report must carry a non-null item list, or the !! throws.
                        contentAdapter.setItems(it.data?.items!!)
                        if (!isReportSimple) {
                            ll_satisfied.visibility = View.VISIBLE
                            ll_bottom.visibility = View.VISIBLE
                            // Regeneration is offered only once; the button hides after the report
                            // has been regenerated.
                            btn_regenerate.visibility = if (!it.data!!.regenerated) View.VISIBLE else View.GONE
                            // Status 1 selects satisfied and 2 selects not satisfied; any other
                            // value leaves both unselected.
                            when (it.data?.satisfiedStatus) {
                                1 -> rb_satisfied.isSelected = true
                                2 -> rb_not_satisfied.isSelected = true
                            }
                            isFeedBacked = it.data?.feedbacked ?: false
                            typeId = it.data?.reportType
                            timer?.cancel() // 取消定时器
                            timer = null
                        }
                    }
                    3 -> {
                        showToast("生成失败")
                        timer?.cancel() // 取消定时器
                        timer = null
                    }
                }
            } else {
                showToast(it.msg)
                timer?.cancel() // 取消定时器
                timer = null
            }
        }

        aiFreeCountViewModel.observe(this) {
            if (it.isOk) {
                val data = it.data!!
                // Caches the remaining free count as a string together with the time of this
                // update.
                Prefs.save("leftFreeCount", data.leftFreeCount.toString())
                Prefs.save("AI_REPORT_FREE_COUNT_UPDATE_TIME", System.currentTimeMillis())//跟新时间
            }
        }
    }

    private fun initView() {
        lv_content.adapter = contentAdapter
        rb_satisfied.setOnClickListener {
            satisfiedViewModel.satisfied(reportId!!, true)
        }
        rb_not_satisfied.setOnClickListener {
            // Tapping an already selected "not satisfied" while no feedback exists reopens the
            // dialog instead of sending the choice again.
            if (rb_not_satisfied.isSelected && !isFeedBacked) {
                feedBackDialog.reportId = reportId
                feedBackDialog.show(supportFragmentManager, "AI_FEEDBACK")
            } else {
                satisfiedViewModel.satisfied(reportId!!, false)
            }
        }
        btn_regenerate.setOnClickListener {
            regenerateDialog.reportId = reportId
            regenerateDialog.reportType = typeId
            regenerateDialog.show(supportFragmentManager, "AI_REGENERATE")
        }
        btn_share.setOnClickListener {
            val dialog = ShareAndMoreOperatingDialog.newInstance(reportId!!, ObjectType.AI_REPORT, singleShare = true)
            dialog.show(supportFragmentManager, "SHARE_REPORT")
        }
        // When opened from the generate page, the hint names the history list instead of the
        // user's report list.
        val hint = if (isFromGeneratePage) {
            tv_hint.text.toString().replace("我的AI报告", "历史报告")
        } else {
            tv_hint.text.toString()
        }
        val spanText = SpannableString(hint)
        val start: Int
        val end: Int
        if (isFromGeneratePage) {
            // The span end is the start plus the phrase length: 4 characters for 历史报告 and 6 for
            // 我的AI报告.
            start = hint.indexOf("历史报告")
            end = start + 4
        } else {
            start = hint.indexOf("我的AI报告")
            end = start + 6
        }
        spanText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_hint.text = spanText
    }

    private fun getReportDetails(reportId: String) {
        detailsViewModel.getDetails(reportId)
    }

    @Subscribe
    fun onEvent(event: AiReportFeedBackSuccessEvent) {
        // Events for other reports are ignored.
        if (event.reportId == reportId) {
            //反馈成功，不能重复反馈
            isFeedBacked = true
        }
    }

    @Subscribe
    fun onEvent(event: RegenerateAiReportEvent) {
        if (event.reportId == reportId) {
            //重新生成，重新获取AI详情和AI剩余次数
            ll_loading.visibility = View.VISIBLE
            // Resets the dots to full, so the first tick after polling restarts wraps them to ".".
            tv_loading_dot.text = "..."
            ll_bottom.visibility = View.GONE
            ll_satisfied.visibility = View.GONE
            contentAdapter.clear()
            // The timer was cleared on completion, so the first in-progress response here starts
            // polling again.
            getReportDetails(reportId!!)
            // Regeneration uses a free attempt, so the remaining count is refetched and cached by
            // its observer.
            aiFreeCountViewModel.getReportCount()
        }
    }

    /**
     * Shared by startTimer, the details observer and onDestroy. Null means no polling is active,
     * and the observer uses that to decide whether to start a new timer.
     */
    private var timer: Timer? = null
    private fun startTimer() {
        timer = Timer()
        // First fetch after one second, then every second, on the Timer's own thread until it is
        // cancelled.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                getReportDetails(reportId!!)
            }
        }, 1000, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling once the screen is gone.
        timer?.cancel()
        timer = null
    }

    companion object {
        /**
         * Opens a full report; isFromGeneratePage only affects the highlighted hint.
         */
        fun start(context: Context, reportId: String, isFromGeneratePage: Boolean = false) {
            val intent = Intent(context, AiReportDetailsActivity::class.java)
            intent.putExtra("id", reportId)
            intent.putExtra("isFromGeneratePage", isFromGeneratePage)
            context.startActivity(intent)
        }

        /**
         * Opens a sample report, which shows content only, with no satisfaction, share or
         * regenerate controls.
         */
        fun startSimple(context: Context, reportType: String) {
            val intent = Intent(context, AiReportDetailsActivity::class.java)
            intent.putExtra("isReportSimple", true)
            intent.putExtra("typeId", reportType)
            context.startActivity(intent)
        }
    }

}

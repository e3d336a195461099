package com.obrazo.capitalmanagement

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.obrazo.capitalmanagement.common.ext.CompanyLinkSpan
import com.obrazo.capitalmanagement.common.ext.DocLinkSpan
import com.obrazo.capitalmanagement.ui.ai.AiChatAdapter
import com.obrazo.capitalmanagement.ui.ai.AiChatFragment
import com.obrazo.capitalmanagement.ui.ai.AiReportActivity
import com.obrazo.capitalmanagement.ui.ai.AiReportDetailsActivity
import com.obrazo.capitalmanagement.ui.ai.HistoricalReportActivity
import com.obrazo.capitalmanagement.ui.ai.dialog.FeedBackDialog
import com.obrazo.capitalmanagement.ui.ai.dialog.RegenerateDialog
import com.obrazo.capitalmanagement.ui.common.AiSearchDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.DocDetailsActivity
import com.obrazo.capitalmanagement.ui.m_and_a.AnalysisCaseActivity
import com.obrazo.capitalmanagement.ui.m_and_a.AnalysisCaseFragment
import com.obrazo.capitalmanagement.utlis.AiSearchManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The AI jobs as a user does them: the AI chat (streamed answers with company and rule links,
 * recommended questions), AI reports (choose a company and scenario, generate, the history, read,
 * rate, feedback, regenerate) and the AI smart search; then the free-count gates and an error
 * path. The server (stubs/server, AiEndpoints) composes its answers from data.json's companies
 * and rules and keeps the free counts (data "aiFreeCounts", what is left in "aiFreeCountLeft").
 */
@RunWith(RobolectricTestRunner::class)
class AiTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun startApp() {
        finishAllActivity()
        Prefs.save(READ_AGREEMENT, true)
        RuntimeEnvironment.getApplication().onCreate()
        // the AI chat and search hosts, pointed at the stand-in like the API
        val host = System.getProperty("app.api.url")!!.substringBefore("hio/")
        System.setProperty("app.chat.url", host)
        System.setProperty("app.ai.search.url", host + "hio/gzb/v2/ai/search")
        // logged in as 张伟 (not a member: the free counts apply)
        Prefs.save(USER_ID, "u1")
    }

    /** Runs the main looper (its clock too: the search types its answer out) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun setLeft(kind: String, left: Int) {
        if (!rule.server.data.has("aiFreeCountLeft")) rule.server.data.add("aiFreeCountLeft", JsonObject())
        rule.server.data.getAsJsonObject("aiFreeCountLeft").addProperty("u1:$kind", left)
    }

    private fun left(kind: String) = rule.server.data.getAsJsonObject("aiFreeCountLeft")?.get("u1:$kind")?.asInt

    private fun reports() = rule.server.list("aiReports").map { it.asJsonObject }

    /** A report of u1's on the server, already generated. */
    private fun storedReport(id: String, type: String, title: String) = JsonObject().apply {
        addProperty("id", id); addProperty("userId", "u1"); addProperty("reportType", type)
        addProperty("companyId", 7001); addProperty("title", title); addProperty("createTime", "2026-12-01 10:00:00")
        addProperty("generatedReportId", ""); addProperty("sourceReportId", ""); addProperty("reportParam", "{}")
        addProperty("taskStatus", 2); addProperty("readyAt", 0L); addProperty("satisfiedStatus", 0)
        addProperty("feedbacked", false); addProperty("regenerated", false)
        add("items", com.google.gson.JsonArray().apply {
            add(JsonObject().apply { addProperty("key", "公司概况"); addProperty("content", "浦发银行属于银行行业。") })
            add(JsonObject().apply { addProperty("key", "主要风险"); addProperty("content", "需关注资产质量。") })
        })
        rule.server.list("aiReports").add(this)
    }

    // --- AI chat

    private fun chat(): Pair<FragmentActivity, AiChatFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AiChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    private fun AiChatFragment.adapter() = requireView().findViewById<RecyclerView>(R.id.rv_chat).adapter as AiChatAdapter

    /** The chat's last item as it is shown (the reply being streamed). */
    private fun AiChatFragment.lastShown(): TextView? {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_chat)
        val adapter = adapter()
        val holder = rv.findViewHolderForAdapterPosition(adapter.headerLayoutCount + adapter.data.size - 1) ?: return null
        return holder.itemView.findViewById(R.id.tv_content)
    }

    /** The reply's company and rule names are links. */
    private fun TextView?.hasLinks(company: Boolean, rule: Boolean): Boolean {
        val text = this?.text as? Spanned ?: return false
        return text.getSpans(0, text.length, CompanyLinkSpan::class.java).isNotEmpty() == company &&
            text.getSpans(0, text.length, DocLinkSpan::class.java).isNotEmpty() == rule
    }

    @Test
    fun aRecommendedQuestionIsAnsweredAsTheAnswerStreamsInWithCompanyLinks() {
        val (_, chat) = chat()
        // the header (shortcuts, recommended questions) is the chat list's first item
        waitFor { chat.requireView().findViewById<TextView>(R.id.tv_q1)?.text?.isNotEmpty() == true }
        val q1 = chat.requireView().findViewById<TextView>(R.id.tv_q1)
        assertEquals("浦发银行的经营情况如何？", q1.text.toString())

        assertTrue(q1.performClick())
        val shown = mutableSetOf<String>()
        waitFor {
            chat.lastShown()?.text?.toString()?.let { shown.add(it) }
            chat.adapter().data.lastOrNull()?.content?.let { shown.add(it) }
            chat.adapter().data.last().content?.contains("仅供参考") == true
        }
        val items = chat.adapter().data
        assertEquals("浦发银行的经营情况如何？", items[items.size - 2].content)
        val answer = items.last().content!!
        assertTrue(answer, answer.contains("上海浦东发展银行股份有限公司（浦发银行，600000）属于银行行业"))
        // it showed as it came: several partial texts before the whole
        assertTrue(shown.toString(), shown.count { it.isNotEmpty() && !it.contains("仅供参考") } > 3)
        waitFor { chat.lastShown().hasLinks(company = true, rule = false) }
        // one of the five free questions is used up
        assertEquals(4, left("chat"))
    }

    @Test
    fun aTypedQuestionGetsAnAnswerWithCompanyAndRuleLinks() {
        setLeft("chat", 2)
        val (_, chat) = chat()
        val view = chat.requireView()
        view.findViewById<EditText>(R.id.et_question).setText("星河科技能做重大资产重组吗？")
        assertTrue(view.findViewById<View>(R.id.ib_send).performClick())
        assertEquals("", view.findViewById<EditText>(R.id.et_question).text.toString())
        waitFor { chat.adapter().data.last().content?.contains("仅供参考") == true }
        val answer = chat.adapter().data.last().content!!
        assertTrue(answer, answer.contains("星河智能科技股份有限公司（星河科技，688001）"))
        assertTrue(answer, answer.contains("根据《上市公司重大资产重组管理办法》"))
        waitFor { chat.lastShown().hasLinks(company = true, rule = true) }
        assertEquals(1, left("chat"))
        // the rule's link opens its document
        val shown = chat.lastShown()!!
        (shown.text as Spanned).let { it.getSpans(0, it.length, DocLinkSpan::class.java)[0] }.onClick(shown)
        val doc = Robolectric.buildActivity(DocDetailsActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitFor { doc.text(R.id.tv_doc_title) == "上市公司重大资产重组管理办法" }
    }

    @Test
    fun aFollowUpQuestionInACaseAnalysisIsAnsweredAboutThatCase() {
        val analysis = Robolectric.buildActivity(AnalysisCaseActivity::class.java, android.content.Intent(
            RuntimeEnvironment.getApplication(), AnalysisCaseActivity::class.java).putExtra("id", "mc1")).setup().get()
        val view = analysis.supportFragmentManager.fragments.first { it is AnalysisCaseFragment }.requireView()
        view.findViewById<EditText>(R.id.et_question).setText("交易对价合理吗？")
        waitFor { view.findViewById<View>(R.id.ib_send).isEnabled }
        view.findViewById<View>(R.id.ib_send).performClick()
        val chat = view.findViewById<RecyclerView>(R.id.rv_chat).adapter as AiChatAdapter
        waitFor { chat.data.last().content?.contains("并购案例的关键在于") == true }
        val answer = chat.data.last().content!!
        assertTrue(answer, answer.startsWith("关于“交易对价合理吗？”"))
        assertTrue(answer, answer.contains("“某汽车零部件龙头收购德国同行”是一则并购类案例"))
    }

    // --- AI reports

    @Test
    fun chooseACompanyAndScenarioThenGenerateAReport() {
        val controller = Robolectric.buildActivity(AiReportActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), AiReportActivity::class.java).putExtra("index", 0)
        ).setup()
        val report = controller.get()
        assertEquals("AI尽职调查", report.text(R.id.tv_title))
        waitFor { report.text(R.id.tv_free_count) == "3" }

        // choose the company from the suggestions
        report.findViewById<EditText>(R.id.et_company).setText("浦发")
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_associative_list)
        val suggestions = list.adapter as BaseQuickAdapter<*, *>
        waitFor { suggestions.data.isNotEmpty() }
        suggestions.getOnItemClickListener()!!.onItemClick(suggestions, list, 0)
        assertEquals("上海浦东发展银行股份有限公司", report.text(R.id.et_company))

        report.tap(R.id.btn_commit)
        waitFor { shadowOf(report).peekNextStartedActivity() != null }
        val stored = reports().single()
        assertEquals("上海浦东发展银行股份有限公司初步尽职调查报告", stored.get("title").asString)
        assertEquals(7001, stored.get("companyId").asInt)
        assertEquals(2, left("report"))
        val details = shadowOf(report).nextStartedActivity
        assertEquals(AiReportDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(stored.get("id").asString, details.getStringExtra("id"))
        // back on the form: the free count and the history below it follow
        waitFor { Prefs.getString("leftFreeCount") == "2" }
        controller.pause().resume()
        assertEquals("2", report.text(R.id.tv_free_count))
        val history = report.findViewById<View>(R.id.fc_report_list)
        waitFor { history.findViewById<TextView>(R.id.tv_report_name)?.text?.toString() == stored.get("title").asString }
    }

    @Test
    fun theHistoryListsReportsAndDeletesTheChosenOnes() {
        storedReport("1", "062001", "浦发银行初步尽职调查报告")
        storedReport("2", "062002", "星河科技价值分析报告")
        val history = Robolectric.buildActivity(HistoricalReportActivity::class.java).setup().get()
        assertEquals("我的历史报告", history.text(R.id.tv_title))
        val rv = history.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (rv.adapter?.itemCount ?: 0) >= 2 && rv.findViewHolderForAdapterPosition(1) != null }
        // newest first
        assertEquals("星河科技价值分析报告",
            rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())

        history.tap(R.id.tv_right)
        assertEquals("退出管理", history.text(R.id.tv_right))
        waitFor { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.checkBox)?.visibility == View.VISIBLE }
        val check = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBox)
        check.isPressed = true
        check.performClick()
        history.tap(R.id.tv_delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals(listOf("1"), reports().map { it.get("id").asString })
        assertEquals(1, (rv.adapter as BaseQuickAdapter<*, *>).data.size)
    }

    private fun details(id: String) = Robolectric.buildActivity(AiReportDetailsActivity::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), AiReportDetailsActivity::class.java).putExtra("id", id)
    ).setup().get()

    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(tag: String): T? =
        supportFragmentManager.findFragmentByTag(tag) as T?

    @Test
    fun readAReportWhileItIsGeneratedThenRateItAndSendFeedback() {
        // asked for just now: the server is still generating it
        storedReport("7", "062001", "浦发银行初步尽职调查报告").apply {
            addProperty("taskStatus", 1); addProperty("readyAt", System.currentTimeMillis() + 1000)
        }
        val details = details("7")
        waitFor { details.findViewById<View>(R.id.ll_loading).visibility == View.VISIBLE }
        val sections = details.findViewById<ListView>(R.id.lv_content)
        waitFor { sections.adapter.count == 2 }
        assertEquals(View.GONE, details.findViewById<View>(R.id.ll_loading).visibility)
        assertEquals("浦发银行初步尽职调查报告", details.text(R.id.tv_report_title))
        assertEquals("一、公司概况", sections.adapter.getView(0, null, sections).findViewById<TextView>(R.id.tv_subtitle).text.toString())

        details.tap(R.id.rb_satisfied)
        waitFor { details.findViewById<View>(R.id.rb_satisfied).isSelected }
        assertEquals(1, reports().single().get("satisfiedStatus").asInt)

        details.tap(R.id.rb_not_satisfied)
        waitFor { details.dialog<FeedBackDialog>("AI_FEEDBACK")?.dialog?.isShowing == true }
        assertEquals(2, reports().single().get("satisfiedStatus").asInt)
        val feedback = details.dialog<FeedBackDialog>("AI_FEEDBACK")!!.dialog!!
        val types = feedback.findViewById<GridView>(R.id.gv_feedback_type)
        waitFor { types.adapter.count == 4 }
        types.setItemChecked(1, true)
        feedback.findViewById<EditText>(R.id.et_feedback_content).setText("缺少现金流分析")
        assertTrue(feedback.findViewById<View>(R.id.btn_submit).performClick())
        waitFor { ShadowToast.getTextOfLatestToast() == "感谢您的反馈" }
        val sent = rule.server.list("aiReportFeedbacks").single().asJsonObject
        assertEquals("065002", sent.get("typeId").asString)
        assertEquals("缺少现金流分析", sent.get("content").asString)
        assertTrue(reports().single().get("feedbacked").asBoolean)
    }

    @Test
    fun regenerateAReportWithAPrompt() {
        storedReport("3", "062001", "浦发银行初步尽职调查报告")
        val details = details("3")
        val sections = details.findViewById<ListView>(R.id.lv_content)
        waitFor { sections.adapter.count == 2 }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.btn_regenerate).visibility)

        details.tap(R.id.btn_regenerate)
        waitFor { details.dialog<RegenerateDialog>("AI_REGENERATE")?.dialog?.isShowing == true }
        val regenerate = details.dialog<RegenerateDialog>("AI_REGENERATE")!!.dialog!!
        assertEquals("请选择您想进一步了解的内容", (regenerate.findViewById<TextView>(R.id.tv_title)).text.toString())
        val prompts = regenerate.findViewById<GridView>(R.id.gv_feedback_type)
        waitFor { prompts.adapter.count == 4 }
        assertTrue(prompts.performItemClick(null, 1, 1))
        assertEquals("请详细分析该公司的经营风险", regenerate.findViewById<EditText>(R.id.et_feedback_content).text.toString())
        assertTrue(regenerate.findViewById<View>(R.id.btn_submit).performClick())

        waitFor { reports().single().get("regenerated").asBoolean }
        assertEquals(2, left("report"))
        // read again: one section more, and no second regenerating
        waitFor { sections.adapter.count == 3 }
        assertEquals(View.GONE, details.findViewById<View>(R.id.btn_regenerate).visibility)
    }

    // --- AI smart search

    @Test
    fun theSmartSearchAnswerIsTypedOutWithLinks() {
        val manager = KoinJavaComponent.get<AiSearchManager>(AiSearchManager::class.java)
        val search = Robolectric.buildActivity(AiSearchDetailsActivity::class.java).setup().get()
        manager.searchText = "星河科技和IPO的上市条件"
        val content = search.findViewById<TextView>(R.id.tv_content)
        waitFor { content.text.contains("仅供参考") }
        assertEquals("AI智答", search.text(R.id.tv_title))
        assertTrue(content.text.toString(), content.text.contains("星河智能科技股份有限公司（星河科技，688001）"))
        waitFor {
            val text = content.text as? Spanned
            text != null && text.getSpans(0, text.length, CompanyLinkSpan::class.java).isNotEmpty() &&
                text.getSpans(0, text.length, DocLinkSpan::class.java).isNotEmpty()
        }
    }

    // --- the free-count gates and an error path

    @Test
    fun withNoFreeQuestionsLeftNothingIsSent() {
        setLeft("chat", 0)
        val (_, chat) = chat()
        val view = chat.requireView()
        waitFor { view.findViewById<TextView>(R.id.tv_count_hint)?.text?.isNotEmpty() == true }
        assertEquals("今日5次免费提问机会已用完，请明天再来", view.findViewById<TextView>(R.id.tv_count_hint).text.toString())
        view.findViewById<EditText>(R.id.et_question).setText("浦发银行的经营情况如何？")
        assertFalse(view.findViewById<View>(R.id.ib_send).isEnabled)
        // the recommended question does nothing either
        view.findViewById<View>(R.id.tv_q1).performClick()
        assertTrue(chat.adapter().data.isEmpty())
        assertEquals(0, left("chat"))
    }

    @Test
    fun withNoFreeReportsLeftNothingIsGenerated() {
        setLeft("report", 0)
        val report = Robolectric.buildActivity(AiReportActivity::class.java).setup().get()
        waitFor { Prefs.getString("leftFreeCount") == "0" && report.text(R.id.tv_free_count) == "0" }
        report.findViewById<EditText>(R.id.et_company).setText("浦发银行")
        report.tap(R.id.btn_commit)
        assertEquals("今日免费生成次数已用完", ShadowToast.getTextOfLatestToast())
        assertTrue(reports().isEmpty())
        assertNull(shadowOf(report).nextStartedActivity)
    }

    @Test
    fun aVisitorIsShownNoCountAndAMemberGeneratesAReport() {
        Prefs.save(USER_ID, "")
        val visitor = Robolectric.buildActivity(AiReportActivity::class.java).setup().get()
        assertTrue(visitor.findViewById<View>(R.id.ll_counts).isShown)
        assertNull(visitor.text(R.id.tv_free_count).toIntOrNull())
        // 李明 is a member: no count is shown, and what is cached for him does not stop a report
        Prefs.save(USER_ID, "u2")
        val member = Robolectric.buildActivity(AiReportActivity::class.java).setup().get()
        waitFor { member.findViewById<View>(R.id.tv_vip_hint).isShown }
        member.findViewById<EditText>(R.id.et_company).setText("浦发银行")
        member.tap(R.id.btn_commit)
        waitFor { reports().isNotEmpty() }
    }

    @Test
    fun aQuestionTheServerRefusesShowsAFailure() {
        setLeft("chat", 1)
        val (_, chat) = chat()
        val view = chat.requireView()
        waitFor { view.findViewById<TextView>(R.id.tv_q1)?.text?.isNotEmpty() == true }
        // used up meanwhile (on another device): the server refuses the question
        setLeft("chat", 0)
        view.findViewById<EditText>(R.id.et_question).setText("浦发银行的经营情况如何？")
        assertTrue(view.findViewById<View>(R.id.ib_send).performClick())
        waitFor { chat.adapter().data.lastOrNull()?.content == "生成失败" }
        // and the gate now shows
        waitFor { view.findViewById<TextView>(R.id.tv_count_hint)?.text?.isNotEmpty() == true }
        assertFalse(view.findViewById<View>(R.id.ib_send).isEnabled)
    }
}

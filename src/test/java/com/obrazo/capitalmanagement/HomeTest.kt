/*
 * Drives the home, knowledge and discovery screens under Robolectric against the server held by
 * ServerRule. startApp finishes leftover activities and marks the agreement read. It then points
 * the rules and quote hosts at the server's origin and runs the application's onCreate again.
 * Tests log in by copying a server user's id, nickname and phone into Prefs, and they open screens
 * as activities built from intents or as fragments added to a bare AppCompatActivity. They follow
 * navigation by building each next activity from the intent the previous one's shadow recorded.
 * Loads are awaited with rule.waitFor, and writes are checked through rule.server.flagged or by
 * reading rule.server.data again.
 */
package com.obrazo.capitalmanagement

import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.rxbus.RxBus
import cn.finalteam.rxgalleryfinal.rxbus.event.FileResultEvent
import com.google.gson.JsonObject
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.ai.AiReportDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.company.ListedCompanyListFragment
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.ui.discovery.AInvestExampleFragment
import com.obrazo.capitalmanagement.ui.discovery.AnalysisStockActivity
import com.obrazo.capitalmanagement.ui.discovery.DrivingFactorsActivity
import com.obrazo.capitalmanagement.ui.discovery.AnalysisStockFragment
import com.obrazo.capitalmanagement.ui.discovery.BiFragment
import com.obrazo.capitalmanagement.ui.discovery.CompanyNoticeActivity
import com.obrazo.capitalmanagement.ui.discovery.DiscoveryFragment
import com.obrazo.capitalmanagement.ui.discovery.FeaturedCompanyDetailsActivity
import com.obrazo.capitalmanagement.ui.discovery.LimitUpFragment
import com.obrazo.capitalmanagement.ui.discovery.MajorShareholderSubscriptionActivity
import com.obrazo.capitalmanagement.ui.discovery.SubscriptionListFragment
import com.obrazo.capitalmanagement.ui.common.DocFilePreviewActivity
import com.obrazo.capitalmanagement.ui.common.ExpertListFragment
import com.obrazo.capitalmanagement.ui.homepage.InvestmentCircleActivity
import com.obrazo.capitalmanagement.ui.homepage.NewHomepageFragment
import com.obrazo.capitalmanagement.ui.homepage.ServiceHallActivity
import com.obrazo.capitalmanagement.ui.homepage.program_person.ProgramPersonListActivity
import com.obrazo.capitalmanagement.ui.homepage.program_person.ProgramPersonListFragment
import com.obrazo.capitalmanagement.ui.homepage.program_person.SearchProgramPersonActivity
import com.obrazo.capitalmanagement.ui.homepage.program_person.SearchProgramPersonResultFragment
import com.obrazo.capitalmanagement.ui.homepage.VideoDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionTypeListFragment
import com.obrazo.capitalmanagement.ui.homepage.checkrules.CheckRulesActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.CheckRulesListFragment
import com.obrazo.capitalmanagement.ui.homepage.checkrules.DocDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.DrawerAnnotateFragment
import com.obrazo.capitalmanagement.ui.homepage.checkrules.SearchLawActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.SearchResultFragment
import com.obrazo.capitalmanagement.ui.homepage.checkrules.SlideBarSearchResultFragment
import com.obrazo.capitalmanagement.ui.homepage.deliver.DeliverBpActivity
import com.obrazo.capitalmanagement.ui.homepage.deliver.DeliverCompanyListActivity
import com.obrazo.capitalmanagement.ui.homepage.dynamic.DynamicDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.new_shares.SubscribeNewSharesActivity
import com.obrazo.capitalmanagement.ui.homepage.new_shares.SubscribeNewSharesFragment
import com.obrazo.capitalmanagement.ui.homepage.signed_expert.SignedExertActivity
import com.obrazo.capitalmanagement.ui.homepage.signed_expert.SignedExpertListFragment
import com.obrazo.capitalmanagement.ui.knowledge.CaseDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.CommunicateDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.knowledge.plan.PlanDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.plan.PlanDetailsFragment
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.Invitation2AnswerActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.reword.GetBookRecordFragment
import com.obrazo.capitalmanagement.ui.knowledge.reword.ReceiverAddressActivity
import com.obrazo.capitalmanagement.ui.knowledge.reword.RewardRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The home tab, knowledge and discovery as a user reaches them: the home tab (market indices from
 * the quote host, new shares, investment institutions, the first-run guide, global search),
 * capital vision, videos, signed experts, the law library (search, reading, my annotations), new
 * shares, dynamics, questions and answers (inviting an expert to answer), rewards, plan details,
 * delivering a business plan, programme producers, the investment circle, the service hall, the
 * discovery tab (limit-up and BI behind their disclaimers, the subscription list and its filter,
 * featured companies and their AI analysis, driving factors, the stock quote popup, company
 * notices). The
 * server (stubs/server, HomeEndpoints) answers from data.json; the rules host and the quote host
 * are pointed at it with app.rules.url and app.quote.url.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun startApp() {
        // Finishes any activities left by an earlier test before the application starts again.
        finishAllActivity()
        Prefs.save(READ_AGREEMENT, true)
        // the server's address without the API path, for the rules host and the quote host
        val host = System.getProperty("app.api.url")!!.substringBefore("/hio/")
        System.setProperty("app.rules.url", host)
        System.setProperty("app.quote.url", host)
        // Runs after both properties are set, so startup reads the server's origin for the rules
        // and quote hosts.
        RuntimeEnvironment.getApplication().onCreate()
    }

    private fun logIn(userId: String) {
        // Looks the user up in the server's data, so an unknown userId throws
        // NoSuchElementException. Only Prefs are written; no login request is made.
        val user = serverList("users").first { it.get("userId").asString == userId }
        Prefs.save(USER_ID, userId)
        Prefs.save(USER_NAME, user.get("userNickName").asString)
        Prefs.save(USER_PHONE, user.get("phoneNumber").asString)
    }

    /**
     * Read again on every call, so tests call it after an action to see what the server holds at
     * that point.
     */
    private fun serverList(name: String) = rule.server.data.getAsJsonArray(name).map { it.asJsonObject }

    private fun serverItem(name: String, id: String): JsonObject = serverList(name).first { it.get("id").asString == id }

    /**
     * Without an intent, an explicit one for type is used. setup takes the activity through
     * create, start and resume before it is returned.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent ?: Intent(RuntimeEnvironment.getApplication(), type)).setup().get()

    private fun host(fragment: Fragment): FragmentActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so requireView works as soon as this returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick returns true only when a click listener ran, so this also fails on a view that
     * has none.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    private fun <T> rows(fragment: BaseRecyclerViewFragment<T>) = fragment.getAdapter().data

    /**
     * Searches only the activity's top-level fragments. Nested ones are reached through
     * childFragmentManager, as the discovery tests do.
     */
    private inline fun <reified F : Fragment> FragmentActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().first()

    /** Scrolls a list to row [position] and returns the row once it is laid out. */
    private fun RecyclerView.row(position: Int): View {
        // Scrolling first makes an off-screen position get bound before it is waited for.
        scrollToPosition(position)
        rule.waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivity removes the intent it returns, so each start is read once; a second call
     * gives the next start or null.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    // ---- the jobs

    @Test
    fun homeTabShowsTheMarketNewSharesAndInvestorsThenTheFirstRunGuide() {
        val home = NewHomepageFragment()
        val host = host(home)
        val market = home.requireView().findViewById<RecyclerView>(R.id.rv_capital_market)
        // Five index rows. The ratio text carries an explicit sign: + for a rise and - for a fall.
        rule.waitFor { market.adapter!!.itemCount == 5 }
        assertEquals("上证指数", market.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("+1.23%", market.row(0).findViewById<TextView>(R.id.tv_ratio).text.toString())
        assertEquals("-0.52%", market.row(1).findViewById<TextView>(R.id.tv_ratio).text.toString())
        // the top three new shares by rise, and the investment institutions
        val shares = home.requireView().findViewById<RecyclerView>(R.id.rv_new_share)
        rule.waitFor { shares.adapter!!.itemCount == 3 }
        assertEquals("远景能源", shares.row(0).findViewById<TextView>(R.id.tv_company_abbr).text.toString())
        val investors = home.requireView().findViewById<RecyclerView>(R.id.rv_find_capitals)
        rule.waitFor { investors.adapter!!.itemCount > 0 }

        // the first-run guide shows once; "next" closes it for good
        rule.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The click must report a listener and must leave hasGuidedHomepage set in Prefs.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_next).performClick())
        assertTrue(Prefs.getBoolean("hasGuidedHomepage", false))

        // global search
        host.tap(R.id.tv_search)
        val search = started(host)
        // The target is compared by its class name string. The type extra must be
        // SearchActivity.ALL, and 0 is read if the extra is absent.
        assertEquals("com.obrazo.capitalmanagement.ui.common.search.SearchActivity", search.component!!.className)
        assertEquals(SearchActivity.ALL, search.getIntExtra("type", 0))
        // hiding the tab stops its timers
        host.supportFragmentManager.beginTransaction().hide(home).commitNow()
    }

    @Test
    fun theHomeTabNamesItsInvestmentInstitutions() {
        val home = NewHomepageFragment()
        host(home)
        val investors = home.requireView().findViewById<RecyclerView>(R.id.rv_find_capitals)
        // Waits only for row 0's holder, since one institution is enough to check the name and
        // investment fields.
        rule.waitFor { investors.findViewHolderForAdapterPosition(0) != null }
        val row = investors.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("北辰资本", row.findViewById<TextView>(R.id.tv_company_name).text.toString())
        assertEquals("先进制造、新能源", row.findViewById<TextView>(R.id.tv_main_investment).text.toString())
    }

    @Test
    fun capitalVisionListLikesReachTheServerAndARowOpensItsDetails() {
        logIn("u1")
        val list = CapitalVisionTypeListFragment.newInstance("1")
        val host = host(list)
        // Type 1 lists exactly two entries, v1 then v2.
        rule.waitFor { rows(list).size == 2 }
        assertEquals(listOf("v1", "v2"), rows(list).map { it.id })
        // The like on row 0 is checked on the server with flagged("snap", "u1", "v1"), not on the
        // row itself.
        assertTrue(list.recyclerView.row(0).findViewById<View>(R.id.item_thumb_up).performClick())
        rule.waitFor { rule.server.flagged("snap", "u1", "v1") }
        // counted: the list opened again shows it
        val again = CapitalVisionTypeListFragment.newInstance("1")
        // A fresh fragment in a new host loads from the server again, so the count 1 and the
        // selected state seen here come from what the like stored.
        host(again)
        rule.waitFor { again.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val liked = again.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_thumb_up)
        assertEquals("1", liked.text.toString())
        assertTrue(liked.isSelected)

        // Row 1 is v2. Its details activity is built from the intent that the first list's host
        // recorded.
        list.recyclerView.row(1).performClick()
        val details = open(CapitalVisionDetailsActivity::class.java, started(host))
        assertEquals("并购重组新规解读", details.text(R.id.tv_title))
        assertEquals("新规简化了重组审核流程，支持产业并购。", details.text(R.id.tv_content))
    }

    @Test
    fun aVideoShowsItsPublisherWhomTheUserCanFollow() {
        logIn("u1")
        // Built from getCallingIntent with id e1. The wait on the title marks the end of the
        // detail load.
        val video = open(VideoDetailsActivity::class.java, VideoDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "e1"))
        rule.waitFor { video.text(R.id.tv_video_title) == "星河科技路演视频" }
        assertEquals("李明", video.text(R.id.tv_username))
        // Following writes a follow flag from u1 to u2, the publisher; after that the button text
        // becomes R.string.followed.
        video.tap(R.id.tv_follow)
        rule.waitFor { rule.server.flagged("follow", "u1", "u2") }
        rule.waitFor { video.text(R.id.tv_follow) == video.getString(R.string.followed) }
    }

    @Test
    fun signedExpertsAreListedByRecommendationOrNewestFirst() {
        val activity = open(SignedExertActivity::class.java)
        val list = activity.fragment<SignedExpertListFragment>()
        // The default order lists the two experts one way. rb_newest in the list header reloads
        // them newest first, which reverses that order.
        rule.waitFor { rows(list).size == 2 }
        assertEquals(listOf("赵强", "李明"), rows(list).map { it.realName })
        list.getAdapter().headerLayout!!.findViewById<View>(R.id.rb_newest).performClick()
        rule.waitFor { rows(list).firstOrNull()?.realName == "李明" }
    }

    @Test
    fun theLawLibraryListsNewRegulationsAndSearchesByCategoryOrText() {
        val rules = open(CheckRulesActivity::class.java)
        val list = rules.fragment<CheckRulesListFragment>()
        // Three regulations are on the first page. A fourth comes only through the footer's more
        // button, as the next test shows.
        rule.waitFor { rows(list).size == 3 }
        assertEquals("中华人民共和国公司法", rows(list)[0].fileName)

        // a category lists its documents A–Z
        val byCategory = open(SearchLawActivity::class.java, SearchLawActivity.getCallingIntent(rules, "法律"))
        // A category word is answered by SlideBarSearchResultFragment, which must be the visible
        // result fragment.
        val slideBar = byCategory.fragment<SlideBarSearchResultFragment>()
        rule.waitFor { rows(slideBar).size == 2 }
        assertTrue(slideBar.isVisible)
        assertEquals(listOf("中华人民共和国证券法", "中华人民共和国公司法"), rows(slideBar).map { it.fileName })

        // other words find documents by their text
        val byText = open(SearchLawActivity::class.java, SearchLawActivity.getCallingIntent(rules, "重组"))
        // Any other word is answered by SearchResultFragment. Clicking its single hit starts a
        // screen with fileId law3.
        val found = byText.fragment<SearchResultFragment>()
        rule.waitFor { rows(found).size == 1 }
        assertTrue(found.isVisible)
        found.recyclerView.row(0).performClick()
        assertEquals("law3", started(byText).getStringExtra("fileId"))
    }

    @Test
    fun theLawLibrarysFooterShowsMoreThenNoMoreOnceAllRegulationsAreListed() {
        val list = open(CheckRulesActivity::class.java).fragment<CheckRulesListFragment>()
        rule.waitFor { rows(list).size == 3 }
        // The footer is the adapter's last item, one past the rows. state() lists which of its
        // three views are visible, and exactly one is expected each time.
        val footer = list.recyclerView.row(list.getAdapter().itemCount - 1)
        fun state() = listOf(R.id.tv_more, R.id.tv_loading, R.id.tv_no_more).filter { footer.findViewById<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf(R.id.tv_more), state())
        assertEquals("更多", footer.findViewById<TextView>(R.id.tv_more).text.toString())
        footer.findViewById<View>(R.id.tv_more).performClick()
        // The more click loads a fourth row. With the list exhausted, the footer shows only
        // tv_no_more.
        rule.waitFor { rows(list).size == 4 }
        assertEquals(listOf(R.id.tv_no_more), state())
    }

    @Test
    fun readingADocumentShowsMyAnnotationsAndDeletingOneReachesTheServer() {
        logIn("u1")
        // Opened for law3; its title and document number come from the server.
        val doc = open(DocDetailsActivity::class.java, DocDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "law3"))
        rule.waitFor { doc.text(R.id.tv_doc_title) == "上市公司重大资产重组管理办法" }
        assertEquals("证监会令第214号", doc.text(R.id.tv_doc_number))
        val notes = doc.fragment<DrawerAnnotateFragment>()
        // u1 has two annotations on this document.
        rule.waitFor { rows(notes).size == 2 }
        assertEquals("注意50%的比例标准", rows(notes)[0].noteText)

        // iv_close opens an AlertDialog first. The row goes, and the server keeps only annotation
        // 2, only after the dialog's positive button is clicked.
        assertTrue(notes.recyclerView.row(0).findViewById<View>(R.id.iv_close).performClick())
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitFor { rows(notes).size == 1 }
        assertEquals(listOf(2), serverList("annotations").map { it.get("id").asInt })
    }

    @Test
    fun theNewSharesTableSortsByRiseThenBySubscriberBothWays() {
        val activity = open(SubscribeNewSharesActivity::class.java)
        val table = activity.fragment<SubscribeNewSharesFragment>()
        val companies = table.requireView().findViewById<RecyclerView>(R.id.rv_listed_company)
        fun names() = (0 until companies.adapter!!.itemCount).map { companies.row(it).findViewById<TextView>(R.id.tv_company_abbr).text.toString() }
        // Four companies in their default order before any sort is tapped.
        rule.waitFor { companies.adapter!!.itemCount == 4 }
        assertEquals(listOf("远景能源", "星河科技", "华光材料", "浦发银行"), names())
        // the subscriber's nature: down first, then up
        activity.tap(R.id.tv_subscriber_nature)
        rule.waitFor { names() == listOf("星河科技", "远景能源", "浦发银行", "华光材料") }
        // The second tap reverses the first, so the ascending order is the descending list read
        // backwards.
        activity.tap(R.id.tv_subscriber_nature)
        rule.waitFor { names() == listOf("华光材料", "浦发银行", "星河科技", "远景能源") }
    }

    @Test
    fun dynamicsAreReadOneAfterAnother() {
        val dynamic = open(DynamicDetailsActivity::class.java, DynamicDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "dy1"))
        rule.waitFor { dynamic.text(R.id.tv_dynamic_title) == "证监会发布并购重组新规" }
        // The first dynamic has no previous one, so tv_last starts disabled. It is enabled once
        // next has moved on.
        assertFalse(dynamic.findViewById<View>(R.id.tv_last).isEnabled)
        dynamic.tap(R.id.tv_next)
        rule.waitFor { dynamic.text(R.id.tv_dynamic_title) == "北交所开市满三年" }
        assertTrue(dynamic.findViewById<View>(R.id.tv_last).isEnabled)
    }

    @Test
    fun aQuestionShowsItsAnswersAndCanBeCollected() {
        logIn("u1")
        val question = open(QuestionDetailsActivity::class.java, QuestionDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "1001"))
        rule.waitFor { question.text(R.id.tv_title) == "科创板上市需要满足哪些财务条件？" }
        val answers = question.fragment<QuestionDetailsActivity.QuestionDetailsFragment>()
        // Question 1001 has one answer. The collect control sits in the adapter's header, not in a
        // row.
        rule.waitFor { answers.adapter.data.size == 1 }
        assertEquals("王芳", answers.adapter.data[0].realName)
        val collect = answers.adapter.headerLayout!!.findViewById<TextView>(R.id.tv_collect_question)
        assertEquals(question.getString(R.string.collect_question), collect.text.toString())
        collect.performClick()
        // Collecting writes a collect flag for u1 on 1001, and the label then turns to
        // R.string.collected.
        rule.waitFor { rule.server.flagged("collect", "u1", "1001") }
        rule.waitFor { collect.text.toString() == question.getString(R.string.collected) }
    }

    @Test
    fun askingAQuestionThenAnsweringOneReachTheServer() {
        logIn("u1")
        val app = RuntimeEnvironment.getApplication()
        // Type 5 opens the ask form. Type 9 with a title and an id opens the answer form for that
        // question.
        val ask = open(PublishKnowledgeActivity::class.java, PublishKnowledgeActivity.getCallingIntent(app, 5))
        assertEquals(ask.getString(R.string.ask_question), ask.text(R.id.tv_title))
        ask.type(R.id.et_title, "北交所?")
        // The four-character title already enables the button. The five-character minimum is
        // applied only on tap, and a short title gets a toast and no request.
        assertTrue(ask.findViewById<View>(R.id.tv_publish).isEnabled)
        ask.tap(R.id.tv_publish)
        // a question needs five characters
        assertEquals("问题不能少于5个字", ShadowToast.getTextOfLatestToast())
        ask.type(R.id.et_title, "北交所上市的门槛是什么？")
        ask.type(R.id.et_content, "公司是新三板创新层企业。")
        ask.tap(R.id.tv_publish)
        rule.waitFor { ask.isFinishing }
        // The newest knowledge entry holds the title, the asker and objectType 5 as a string.
        val asked = serverList("knowledge").last()
        assertEquals(listOf("北交所上市的门槛是什么？", "u1", "5"), listOf(asked.get("title").asString, asked.get("userId").asString, asked.get("objectType").asString))

        val answer = open(PublishKnowledgeActivity::class.java,
            PublishKnowledgeActivity.getCallingIntent(app, 9, "科创板上市需要满足哪些财务条件？", "1001"))
        assertEquals("科创板上市需要满足哪些财务条件？", answer.text(R.id.et_title))
        answer.type(R.id.et_content, "还要看研发投入占比。")
        answer.tap(R.id.tv_publish)
        rule.waitFor { answer.isFinishing }
        // Answering raises question 1001's answerCount to 2 and links the new entry to the
        // question through consultationId.
        assertEquals("2", serverItem("knowledge", "1001").get("answerCount").asString)
        assertEquals("1001", serverList("knowledge").last().get("consultationId").asString)
    }

    @Test
    fun aRewardedBookIsListedAndItsAddressConfirmed() {
        logIn("u1")
        val record = open(RewardRecordActivity::class.java)
        val books = record.fragment<GetBookRecordFragment>()
        rule.waitFor { rows(books).size == 1 }
        assertEquals("《并购的艺术》", rows(books)[0].bookName)

        // Opened for record b1. The receiver is prefilled, and confirm stays disabled until an
        // address is typed.
        val address = open(ReceiverAddressActivity::class.java, ReceiverAddressActivity.getCallingIntent(record, "b1"))
        assertEquals("张伟", address.text(R.id.et_receiver_person))
        assertFalse(address.findViewById<View>(R.id.btn_confirm).isEnabled)
        address.type(R.id.et_address, "上海市浦东新区世纪大道100号")
        address.tap(R.id.btn_confirm)
        rule.waitFor { address.isFinishing }
        // Confirming marks the first book record as received on the server.
        assertTrue(serverList("bookRecords")[0].get("recieved").asBoolean)
    }

    @Test
    fun discoveryShowsTheLimitUpListBehindItsDisclaimer() {
        val discovery = DiscoveryFragment()
        host(discovery)
        // LimitUpFragment sits two levels down, inside a child of DiscoveryFragment's child
        // fragments. single() fails unless there is exactly one.
        val limitUp = discovery.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<LimitUpFragment>().single()
        // The rows load before the disclaimer is accepted.
        rule.waitFor { rows(limitUp).size == 2 }
        assertEquals(listOf("远景能源", "星河科技"), rows(limitUp).map { it.companyAbbreviation })
        val agreement = limitUp.requireView().findViewById<CheckBox>(R.id.cb_agreement)
        agreement.isChecked = true
        // Checking the box removes it from the layout and stores limit_up_policy.
        rule.waitFor { limitUp.requireView().findViewById<View?>(R.id.cb_agreement) == null }
        assertTrue(Prefs.getBoolean("limit_up_policy", false))
    }

    @Test
    fun theSubscriptionListIsFilteredByTheSubscribersNature() {
        // Saved before the screen opens, as accepting its disclaimer would be.
        Prefs.save("zhiTou_policy", true)
        val activity = open(MajorShareholderSubscriptionActivity::class.java)
        val list = activity.fragment<SubscriptionListFragment>()
        rule.waitFor { rows(list).size == 3 }
        assertEquals(listOf("s3", "s1", "s2"), rows(list).map { it.id })
        activity.tap(R.id.tv_filter)
        val natures = list.requireView().findViewById<GridView>(R.id.gv_subscriber_nature)
        rule.waitFor { natures.adapter.count == 2 }
        // getView builds a fresh item view from the adapter and clicks it. Confirming then leaves
        // only s2, so the second nature matches s2 alone.
        natures.adapter.getView(1, null, natures).performClick()
        list.requireView().findViewById<View>(R.id.btn_confirm_filter).performClick()
        rule.waitFor { rows(list).map { it.id } == listOf("s2") }
    }

    @Test
    fun aFeaturedCompanyIsWatchedAndItsNoticesComeFromTheQuoteHost() {
        logIn("u1")
        val app = RuntimeEnvironment.getApplication()
        val company = open(FeaturedCompanyDetailsActivity::class.java, FeaturedCompanyDetailsActivity.getCallingIntent(app, "s1"))
        rule.waitFor { company.text(R.id.tv_company_name) == "星河科技股份有限公司" }
        assertEquals("星河科技 · SH688001", company.text(R.id.tv_stock_abbr_and_code))
        company.tap(R.id.ll_add_controller)
        // Watching writes a controller flag for u1 on s1, and iv_add_controller then becomes
        // selected.
        rule.waitFor { rule.server.flagged("controller", "u1", "s1") }
        rule.waitFor { company.findViewById<View>(R.id.iv_add_controller).isSelected }

        // Notices are keyed by the stock code SH600000, not by the company id s1.
        val notices = open(CompanyNoticeActivity::class.java, CompanyNoticeActivity.getCallingIntent(app, "SH600000"))
        rule.waitFor { notices.fragment.getAdapter().data.size == 2 }
        assertEquals("浦发银行：2023年年度权益分派实施公告", notices.fragment.getAdapter().data[0].title)
        notices.recyclerView.row(1).performClick()
        // The click starts the preview asynchronously, so the test waits for a recorded start
        // before consuming it.
        rule.waitFor { shadowOf(notices).peekNextStartedActivity() != null }
        // the notice's PDF, which the stand-in serves
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, MANAGE_EXTERNAL_STORAGE)
        val preview = open(DocFilePreviewActivity::class.java, started(notices))
        val pdf = File(preview.filesDir, "AN202406011.pdf")
        // The wait ends only when the file exists and ends with the PDF trailer %%EOF, so a partly
        // written download is never read. The %PDF- header then confirms the type.
        rule.waitFor { pdf.exists() && pdf.readText().endsWith("%%EOF\n") }
        assertTrue(pdf.readText().startsWith("%PDF-"))
    }

    @Test
    fun aViewpointKeepsItsFileWhichOpensInThePreview() {
        logIn("u1")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, MANAGE_EXTERNAL_STORAGE)
        // The attachment is a small text file in the cache directory.
        val file = File(app.cacheDir, "估值要点.txt").apply { writeText("估值的三个要点") }
        val publish = open(PublishKnowledgeActivity::class.java, PublishKnowledgeActivity.getCallingIntent(app, 4))
        publish.type(R.id.et_title, "并购估值的三个要点")
        publish.type(R.id.et_content, "详见附件。")
        publish.tap(R.id.ib_add_button)
        // ib_add_button shows a DialogFragment tagged CHOOSE_MEDIA_TYPE, and ll_file in that
        // dialog takes the file route.
        rule.waitFor { (publish.supportFragmentManager.findFragmentByTag("CHOOSE_MEDIA_TYPE") as DialogFragment?)?.dialog?.isShowing == true }
        (publish.supportFragmentManager.findFragmentByTag("CHOOSE_MEDIA_TYPE") as DialogFragment).requireDialog().findViewById<View>(R.id.ll_file).performClick()
        // the picker answers with the chosen file
        RxBus.getDefault().post(FileResultEvent(MediaBean().apply { originalPath = file.path; title = "估值要点" }))
        // Publishing comes after the event is posted, so the form already holds the file when it
        // is sent.
        publish.tap(R.id.tv_publish)
        rule.waitFor { publish.isFinishing }

        // The viewpoint is opened by the id of the newest knowledge entry, which is the one just
        // published.
        val details = open(CaseDetailsActivity::class.java, CaseDetailsActivity.getCallingIntent(app, serverList("knowledge").last().get("id").asString))
        // The file name shown keeps the .txt extension from the path, even though the posted title
        // had none.
        rule.waitFor { details.findViewById<TextView>(R.id.tv_file_name)?.text?.toString() == "估值要点.txt" }
        details.tap(R.id.rl_file)
        val preview = open(DocFilePreviewActivity::class.java, started(details))
        // A text file is not previewed, yet it is downloaded into filesDir with its content
        // intact.
        rule.waitFor { preview.findViewById<View>(R.id.ll_not_support).visibility == View.VISIBLE }
        assertEquals("估值的三个要点", File(preview.filesDir, "估值要点.txt").readText())
    }

    @Test
    fun aFeaturedCompanysAiAnalysisComesInWithItsBusinessAndPriceAndOffersAReport() {
        logIn("u1")
        Prefs.save("leftFreeCount", "3") // today's free reports, as the AI tab keeps them
        val company = open(FeaturedCompanyDetailsActivity::class.java, FeaturedCompanyDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "s1"))
        rule.waitFor { company.text(R.id.tv_company_name) == "星河科技股份有限公司" }
        company.tap(R.id.tv_ai_analysis)
        val analysis = open(AnalysisStockActivity::class.java, started(company))
        assertEquals("AI解析", analysis.text(R.id.tv_title))
        val chat = analysis.fragment<AnalysisStockFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat)
        // Row 0's progress view hides once the analysis text has arrived, and that text starts
        // with the company's full name.
        rule.waitFor { chat.row(0).findViewById<View>(R.id.progress).visibility == View.GONE }
        val shown = chat.row(0).findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(shown, shown.startsWith("智小资为您解析：星河科技股份有限公司"))
        assertTrue(shown, shown.contains("主要风险："))

        // the footer's button generates a value analysis report on the company
        val report = chat.row(chat.adapter!!.itemCount - 1).findViewById<Button>(R.id.btn_report)
        assertEquals("生成报告", report.text.toString())
        report.performClick()
        rule.waitFor { shadowOf(analysis).peekNextStartedActivity() != null }
        assertEquals(AiReportDetailsActivity::class.java.name, started(analysis).component!!.className)
        // Exactly one AI report request is stored, with reportType 062002.
        assertEquals("062002", serverList("aiReports").single().get("reportType").asString)
    }

    @Test
    fun deliveringABusinessPlanListsTheChosenTypeOfRecipients() {
        val deliver = open(DeliverBpActivity::class.java)
        // btn_enter stays disabled until a recipient type is chosen.
        assertFalse(deliver.findViewById<View>(R.id.btn_enter).isEnabled)
        deliver.findViewById<View>(R.id.rb_lawyer).performClick()
        assertTrue(deliver.findViewById<View>(R.id.btn_enter).isEnabled)
        deliver.tap(R.id.btn_enter)
        val list = open(DeliverCompanyListActivity::class.java, started(deliver))
        assertEquals("专业投资机构", list.text(R.id.tv_title))
        val companies = list.fragment<BaseRecyclerViewFragment<ServiceCompanyBean>>()
        // The list for that type holds a single company.
        rule.waitFor { rows(companies).isNotEmpty() }
        assertEquals(listOf("北辰资本管理有限公司"), rows(companies).map { it.name })
    }

    @Test
    fun anExpertInvitedToAnswerAQuestionReachesTheServer() {
        logIn("u1")
        val question = open(QuestionDetailsActivity::class.java, QuestionDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "1001"))
        rule.waitFor { question.text(R.id.tv_title) == "科创板上市需要满足哪些财务条件？" }
        question.tap(R.id.tv_invite)
        val invite = open(Invitation2AnswerActivity::class.java, started(question))
        val experts = invite.fragment<ExpertListFragment>()
        rule.waitFor { rows(experts).isNotEmpty() }
        // The first expert's row is read at recycler position 1, one past position 0, which comes
        // before the data rows.
        val first = rows(experts)[0]
        val action = experts.recyclerView.row(1).findViewById<TextView>(R.id.tv_action)
        assertEquals(invite.getString(R.string.invite), action.text.toString())
        action.performClick()
        // The stored invitation names the expert, question 1001 and u1 as inviter. The button then
        // reads R.string.already_sended.
        rule.waitFor { serverList("invitations").any { it.get("userId").asString == first.userId } }
        assertEquals(listOf("1001", "u1"), serverList("invitations").last().let { listOf(it.get("knowledgeId").asString, it.get("inviterId").asString) })
        rule.waitFor { experts.recyclerView.row(1).findViewById<TextView>(R.id.tv_action).text.toString() == invite.getString(R.string.already_sended) }
    }

    @Test
    fun discoverysStockQuotePopupShowsTheIndices() {
        val discovery = DiscoveryFragment()
        host(discovery)
        assertTrue(discovery.requireView().findViewById<View>(R.id.ib_more).performClick())
        // The popup is found as the application's latest PopupWindow, not through the fragment.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        assertTrue(popup.isShowing)
        val quotes = popup.contentView.findViewById<RecyclerView>(R.id.rv_stock_quote)
        // Five indices, with the same first row and signed ratio as the home tab.
        rule.waitFor { (quotes.adapter?.itemCount ?: 0) == 5 }
        assertEquals("上证指数", quotes.row(0).findViewById<TextView>(R.id.tv_stock_name).text.toString())
        assertEquals("+1.23%", quotes.row(0).findViewById<TextView>(R.id.tv_ratio).text.toString())
        popup.dismiss()
    }

    @Test
    fun aPlanShowsItsDetailsAndItsAuthorCanBeFollowed() {
        logIn("u1")
        val plan = open(PlanDetailsActivity::class.java, PlanDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "1004"))
        assertEquals("方案详情", plan.text(R.id.tv_title))
        // The plan's details are bound into the adapter's header, and the test waits there for the
        // plan's title.
        val header = plan.fragment<PlanDetailsFragment>().getAdapter().headerLayout!!
        rule.waitFor { header.findViewById<TextView>(R.id.tv_title).text.toString() == "中小企业股权激励方案模板" }
        assertEquals("适用于拟上市企业的股权激励方案，含持股平台设计。", header.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("李明", header.findViewById<TextView>(R.id.tv_username).text.toString())
        header.findViewById<View>(R.id.tv_follow).performClick()
        // Following the author writes the same u1-to-u2 follow flag as following from a video
        // does.
        rule.waitFor { rule.server.flagged("follow", "u1", "u2") }
        rule.waitFor { header.findViewById<TextView>(R.id.tv_follow).text.toString() == plan.getString(R.string.followed) }
    }

    @Test
    fun programmeProducersAreListedByTheirProgramme() {
        val producers = open(ProgramPersonListActivity::class.java,
            ProgramPersonListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), ProgramType.BP_PRODUCER))
        // The title follows the ProgramType passed in the intent.
        assertEquals("商业计划书制作人", producers.text(R.id.tv_title))
        val list = producers.fragment<ProgramPersonListFragment>()
        rule.waitFor { rows(list).isNotEmpty() }
        assertEquals(listOf("吴敏"), rows(list).map { it.realName })
        // searching them from the list's search button: rows drawn as programme people, where they work and what they ask
        producers.tap(R.id.ib_right)
        val search = open(SearchProgramPersonActivity::class.java, started(producers))
        search.findViewById<EditText>(R.id.et_input).run {
            setText("吴")
            // ENTER is sent as a down event and an up event, which starts the search.
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }
        }
        val found = search.fragment<SearchProgramPersonResultFragment>().recyclerView
        rule.waitFor { found.findViewHolderForAdapterPosition(0) != null }
        val row = found.findViewHolderForAdapterPosition(0)!!.itemView
        // A search result row shows the region and the quote text for the person found.
        assertEquals("华北 | 北京", row.findViewById<TextView>(R.id.tv_region).text.toString())
        assertEquals("5万元以下", row.findViewById<TextView>(R.id.tv_quoted).text.toString())
    }

    @Test
    fun theInvestmentCircleListsInvestmentInstitutions() {
        val circle = open(InvestmentCircleActivity::class.java)
        val agencies = circle.fragment<BaseRecyclerViewFragment<ServiceCompanyBean>>()
        rule.waitFor { rows(agencies).isNotEmpty() }
        assertEquals(listOf("北辰资本管理有限公司"), rows(agencies).map { it.name })
    }

    @Test
    fun thePublishPopupOfTheHomeTabShowsLabelledEntriesThatOpenTheirScreens() {
        logIn("u1")
        val host = host(NewHomepageFragment())
        // tv_contact opens the publish popup. The wait on width makes sure its content has been
        // laid out.
        host.tap(R.id.tv_contact)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val rules = popup.contentView.findViewById<TextView>(R.id.tv_business_rules)
        rule.waitFor { rules.width > 0 }
        assertEquals("业务规则", rules.text.toString())
        assertEquals("找资金", popup.contentView.findViewById<TextView>(R.id.tv_find_capitals).text.toString())
        assertEquals(View.GONE, popup.contentView.findViewById<View>(R.id.tv_ask_question).visibility)
        // Clicking an entry starts its screen and dismisses the popup.
        rules.performClick()
        assertEquals(CheckRulesActivity::class.java.name, started(host).component!!.className)
        assertFalse(popup.isShowing)
    }

    @Test
    fun anInvestmentExchangeShowsItsTopicAndListsItsDiscussions() {
        val exchange = open(CommunicateDetailsActivity::class.java, CommunicateDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "1005"))
        val list = exchange.fragment<CommunicateDetailsActivity.CommunicateListFragment>()
        // The only discussion row is 1006; topic 1005 itself is in the header.
        rule.waitFor { rows(list).map { it.id } == listOf("1006") }
        // the header is bound as a row of the list, then gets the topic's date
        val header = list.recyclerView.row(0)
        rule.waitFor { header.findViewById<TextView>(R.id.tv_publish_date).text.toString() == "发布于2024-06-20 10:00" }
        assertEquals("李明", header.findViewById<TextView>(R.id.tv_realName).text.toString())
        // Data rows start after headerLayoutCount positions, so this row is discussion 1006.
        val row = list.recyclerView.row(list.getAdapter().headerLayoutCount)
        assertEquals("王芳", row.findViewById<TextView>(R.id.tv_realName).text.toString())
        assertEquals("赞赏", row.findViewById<TextView>(R.id.tv_praise).text.toString())
    }

    @Test
    fun theServiceHallShowsServiceTypesAndOneOpensItsList() {
        val hall = open(ServiceHallActivity::class.java)
        assertEquals(hall.getString(R.string.professional_service), hall.text(R.id.tv_title))
        val icons = hall.findViewById<RecyclerView>(R.id.rv_content)
        // Seven service types. Row 2 opens ServiceTypeListActivity with typeId 019003.
        rule.waitFor { (icons.adapter?.itemCount ?: 0) == 7 }
        assertEquals("证券服务", icons.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        icons.row(2).performClick()
        val opened = started(hall)
        assertEquals("com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceTypeListActivity", opened.component!!.className)
        assertEquals("019003", opened.getStringExtra("typeId"))
    }

    @Test
    fun aWatchedCompanysAnalysisOpensItsDrivingFactors() {
        logIn("u1")
        // Stored on the server before the tab opens, so u1's watched list contains company 7001
        // from its first load.
        rule.server.flag("collectCompany", "u1", "7001", true)
        val discovery = DiscoveryFragment()
        val host = host(discovery)
        val example = discovery.childFragmentManager.fragments.filterIsInstance<AInvestExampleFragment>().single()
        // Page 1 of vp_content holds the watched-company list, which is created when the pager
        // moves there.
        example.requireView().findViewById<ViewPager>(R.id.vp_content).currentItem = 1
        val watched = example.childFragmentManager.fragments.filterIsInstance<ListedCompanyListFragment>().single()
        rule.waitFor { rows(watched).isNotEmpty() }
        assertEquals("上海浦东发展银行股份有限公司", rows(watched)[0].name)
        // The first data row, after the header positions, holds the analysis button.
        watched.recyclerView.row(watched.getAdapter().headerLayoutCount).findViewById<View>(R.id.tv_watch_analyse_report).performClick()
        val factors = open(DrivingFactorsActivity::class.java, started(host))
        assertEquals("AI投前分析", factors.text(R.id.tv_title))
        // With no driving factors found, the content starts with the not-found message.
        assertTrue(factors.text(R.id.tv_content).startsWith("智小资暂未查询到其涨停的驱动因素。"))
    }

    @Test
    fun theBiListShowsBehindItsDisclaimer() {
        val bi = BiFragment()
        host(bi)
        // BiFragment is hosted directly and follows the limit-up pattern: rows load first, and
        // bi_policy is stored once the box is checked.
        rule.waitFor { rows(bi).size == 1 }
        assertEquals("浦发银行股份有限公司", rows(bi)[0].companyName)
        bi.requireView().findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        rule.waitFor { bi.requireView().findViewById<View?>(R.id.cb_agreement) == null }
        assertTrue(Prefs.getBoolean("bi_policy", false))
    }

    // ---- rules and error paths

    @Test
    fun visitorsAreSentToSignInAndServerRefusalsAreShown() {
        // There is no logIn here, so these screens see a visitor.
        val app = RuntimeEnvironment.getApplication()
        // watching a company and opening my annotations need a user
        val company = open(FeaturedCompanyDetailsActivity::class.java, FeaturedCompanyDetailsActivity.getCallingIntent(app, "s1"))
        rule.waitFor { company.text(R.id.tv_company_name).isNotEmpty() }
        company.tap(R.id.ll_add_controller)
        // For a visitor, watching and annotating start SignInActivity instead.
        assertEquals("com.obrazo.capitalmanagement.ui.login.SignInActivity", started(company).component!!.className)
        val doc = open(DocDetailsActivity::class.java, DocDetailsActivity.getCallingIntent(app, "law1"))
        doc.tap(R.id.tv_annotate)
        assertEquals("com.obrazo.capitalmanagement.ui.login.SignInActivity", started(doc).component!!.className)

        // a document that is not in the library
        val missing = open(DocDetailsActivity::class.java, DocDetailsActivity.getCallingIntent(app, "nope"))
        // An unknown id ends in a toast and leaves the title empty.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "不存在或已删除" }
        assertEquals("", missing.text(R.id.tv_doc_title))
    }
}

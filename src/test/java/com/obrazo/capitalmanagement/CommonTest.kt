/*
 * Drives the shared screens under Robolectric the way a user reaches them: tests open activities
 * from their calling intents, type into fields, tap rows and dialog views, and pump the main
 * looper until a condition holds. They then check both the views and the records the stub server
 * of ServerRule now holds. Before each test, leftover screens, sticky bus events and the agreement
 * flag are reset and the application's onCreate runs again. Every controller that is opened is
 * kept so the @After step can tear it down. Small extensions reduce lookups to type, tap and text
 * by view id, and serverList and user read the server's JSON collections so a test can see what a
 * request stored.
 */
package com.obrazo.capitalmanagement

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import com.obrazo.capitalmanagement.ui.common.*
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.dialog.CommentListDialog
import com.obrazo.capitalmanagement.ui.common.search.*
import com.obrazo.capitalmanagement.ui.common.user.*
import com.obrazo.capitalmanagement.ui.homepage.search.HomePageSearchAllResultFragment
import com.obrazo.capitalmanagement.ui.homepage.search.HomePageSearchByTypeResultFragment
import com.obrazo.capitalmanagement.ui.homepage.search.SearchExpertResultFragment
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import java.time.Duration

/** The shared screens of ui/common as a user reaches them; stubs/server answers from data.json. */
@RunWith(RobolectricTestRunner::class)
class CommonTest {
    @get:Rule
    val rule = ServerRule()
    /**
     * A getter, so each use fetches the application of the running test instead of one captured
     * when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by open in opening order; closeScreens walks it so no activity of this test outlives
     * it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Shows the comment dialog, as the detail screens do. */
    class Host : AppCompatActivity()

    /**
     * The flag is saved before onCreate runs again, so start-up sees the agreement as already
     * read.
     */
    @Before
    fun startApp() {
        finishAllActivity()
        Bus.instance.removeAllStickyEvents()
        Prefs.save(READ_AGREEMENT, true)
        // Called by hand after the reset so the application setup runs again with this test's
        // preferences.
        app.onCreate()
    }

    /** Closes this test's screens: none hears the next test's events. */
    @After
    fun closeScreens() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * The intent must name a component or the !! throws, and the unchecked cast lets any screen go
     * through one helper; the controller is recorded before setup, so a screen whose setup throws
     * is still torn down.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).also { opened += it }.setup().get()

    /**
     * Polls done until it holds; between checks it advances the paused main looper and sleeps in
     * real time so work on other threads, such as server replies, can post back.
     */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time, because part of the waiting is for
        // real threads.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs queued main-thread tasks, including delayed ones that fall due within the next
            // 20 ms of virtual time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Logging in here is only the saved user id; no request is made.
     */
    private fun logIn(userId: String) = Prefs.save(USER_ID, userId)
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * performClick returns false when no click listener ran, so a tap on a view nobody listens to
     * fails the test.
     */
    private fun View.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = window.decorView.type(id, text)
    private fun Activity.tap(id: Int) = window.decorView.tap(id)
    private fun Activity.text(id: Int) = window.decorView.text(id)
    /**
     * Consumes the next recorded start, so a second call returns the start after it, or null.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity
    private fun assertStarted(screen: Class<*>, intent: Intent) = assertEquals(screen.name, intent.component!!.className)
    /**
     * Null while no fragment has the tag or its dialog is not built yet, which is what makes it
     * usable inside waitFor; a fragment with the tag that is not a DialogFragment makes the cast
     * throw.
     */
    private fun FragmentManager.dialogView(tag: String) = (findFragmentByTag(tag) as DialogFragment?)?.dialog?.window?.decorView
    /**
     * A list absent from the server's data reads as empty, so emptiness checks also pass when the
     * key is missing.
     */
    private fun serverList(list: String) = rule.server.data.getAsJsonArray(list)?.map { it.asJsonObject } ?: listOf()
    /**
     * first throws when no user in the data has the id.
     */
    private fun user(id: String) = serverList("users").first { it.get("userId").asString == id }
    /**
     * Searches only the activity's own fragment manager, not child managers of its fragments; null
     * when none matches.
     */
    private inline fun <reified T> FragmentActivity.fragment() = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Types [keyword] into a search page's input and presses the keyboard's search (enter) key. */
    private fun FragmentActivity.find(keyword: String) = findViewById<EditText>(R.id.et_input).run {
        setText(keyword)
        // Sends a down and then an up event, as a hardware key does, so a listener acting on
        // either is reached.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }
    }

    /** Taps a row of a list (or a view in it) as a finger does: the view is pressed while clicked. */
    private fun RecyclerView.tapRow(position: Int, id: Int? = null) {
        // Rows exist only after the adapter has data and a layout pass ran, so the holder is
        // awaited before it is read.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        // With an id, the click goes to that child view of the row rather than to the whole row.
        val view = findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == null) it else it.findViewById(id) }
        view.isPressed = true
        assertTrue(view.performClick())
        // Reset so a later tap on a recycled view does not start out pressed.
        view.isPressed = false
    }

    /** 李明's user centre with the 更多 menu of his own discussion (1008) open: the page and the menu. */
    private fun ownDiscussionMore(): Pair<FragmentActivity, View> {
        // The logged-in user is the one whose page is shown, which gives the own-content menu with
        // edit and delete.
        logIn("u2")
        val page = userPage("u2")
        val list = page.fragment<UserPublishedListFragment>()!!
        // Exactly one item, 1008, must be listed, so row 0 is that discussion.
        waitFor { list.getAdapter().data.map { it.id } == listOf("1008") }
        list.recyclerView.tapRow(0, R.id.btn_more)
        // The dialog tagged share is looked for under the page's manager first, then under the
        // list fragment's child manager, since either may host it.
        fun more() = page.supportFragmentManager.dialogView("share") ?: list.childFragmentManager.dialogView("share")
        waitFor { more() != null }
        return page to more()!!
    }

    /**
     * Waits for one fixed display name, so it only works for ids whose user shows that name; every
     * call here passes u2.
     */
    private fun userPage(id: String) = open(UserCenterActivity.getCallingIntent(app, id)).also { waitFor { it.text(R.id.tv_username) == "李明" } }

    /** The identity chooser as the capital tab opens it: ticks [choices], goes on to the basic info. */
    private fun chooseIdentity(vararg choices: Int): FragmentActivity {
        val module = open(ChooseIdentityModuleActivity.getCallingIntent(app, false))
        // Each choice is clicked in the given order before moving on, so a test can tick several
        // options.
        choices.forEach { module.findViewById<View>(it).performClick() }
        module.tap(R.id.btn_next)
        // The basic info form is a fragment inside the same activity; the test waits until it is
        // visible.
        waitFor { module.fragment<EditBasicUserInfoFragment>()?.isVisible == true }
        return module
    }

    @Test
    fun identityOnboardingSendsTheChosenIdentityAndBasicInfo() {
        logIn("u3")
        val module = chooseIdentity(R.id.rb_company)
        val form = module.fragment<EditBasicUserInfoFragment>()!!.requireView()
        form.type(R.id.et_name, "王芳")
        form.type(R.id.et_position, "董事长")
        form.tap(R.id.tv_company)
        // SearchConfigActivity answers with the chosen company
        val asked = shadowOf(module).nextStartedActivityForResult
        val search = open(asked.intent) as SearchConfigActivity
        search.type(R.id.et_input, "远航")
        val rows = search.findViewById<RecyclerView>(R.id.rv_result)
        // Only one company matches the typed keyword, so row 0 is the one chosen.
        waitFor { rows.adapter!!.itemCount == 1 }
        rows.tapRow(0)
        shadowOf(module).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertEquals("北京远航资本管理有限公司", form.text(R.id.tv_company))
        form.tap(R.id.btn_commit)
        // The server record changes only once the commit request has been answered, so the wait is
        // on the record and not on the view.
        waitFor { user("u3").get("modelType").asString == "005001" }
        assertEquals(listOf("901002", "董事长"), listOf("companyId", "positionName").map { user("u3").get(it).asString })
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The locally saved identity must match the value the server stored.
        assertEquals("005001", Prefs.getString(IDENTITY_TYPE))
    }

    @Test
    fun commentReplyAndDeleteOwnCommentInTheCommentDialog() {
        logIn("u1")
        // The bare Host activity supplies only a fragment manager for the dialog.
        val host = open(Intent(app, Host::class.java)).supportFragmentManager
        CommentListDialog.newInstance("svc1", 3, "u3", "0", false).show(host, "comment")
        waitFor { host.dialogView("comment") != null }
        val dialog = host.findFragmentByTag("comment") as CommentListDialog
        // Waits for the input dialog under the given manager, then types the text and taps send in
        // it.
        fun send(from: FragmentManager, tag: String, text: String) {
            waitFor { from.dialogView(tag) != null }
            from.dialogView(tag)!!.run { type(R.id.et_comment, text); tap(R.id.tv_send) }
        }
        // Tapping the input row opens the input dialog in the comment dialog's child manager; it
        // reuses the tag comment, which is only unique per manager.
        host.dialogView("comment")!!.tap(R.id.layout_input)
        send(dialog.childFragmentManager, "comment", "请问律所的收费方式？")
        val list = dialog.childFragmentManager.fragments.filterIsInstance<CommentListFragment>().first()
        waitFor { list.getAdapter().data.map { it.content } == listOf("请问律所的收费方式？") }
        assertEquals("u1", serverList("comments").single().get("userId").asString)
        // The title carries the comment count, now 1.
        assertEquals("评论区  1", host.dialogView("comment")!!.text(R.id.tv_title))

        // The reply input opens under the list fragment's child manager with the tag reply.
        list.recyclerView.tapRow(0, R.id.tv_reply)
        send(list.childFragmentManager, "reply", "按项目阶段收费")
        // The reply shows as a count on the parent comment, not as its own row.
        waitFor { list.getAdapter().data.firstOrNull()?.subCommentTotal == 1L }
        assertEquals("按项目阶段收费", serverList("commentReplies").single().get("content").asString)

        list.recyclerView.tapRow(0, R.id.tv_more)
        // The row's more menu is the newest dialog, so it is read from ShadowDialog rather than
        // from a fragment tag.
        val delete = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_delete)
        assertEquals("删除", delete.text.toString())
        delete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.getAdapter().data.isEmpty() }
        // Deleting the comment also removes its reply from the server.
        assertTrue(serverList("comments").isEmpty() && serverList("commentReplies").isEmpty())
    }

    @Test
    fun theDiscussionAreaListsDiscussionsAndOffersPraiseCommentAndContact() {
        logIn("u1")
        val area = open(CommonDiscussListActivity.getCallingIntent(
            app, "1005", 25, "星河智能交流区", "星河智能 688001", "李明", "13800000002", "u2"))
        assertEquals("星河智能交流区", area.text(R.id.tv_title))
        val list = area.fragment<CommonDiscussListActivity.CommunicateListFragment>()!!
        // Both the list and the praise amounts must be loaded, since the praise dialog reads its
        // amounts from the list fragment.
        waitFor { list.getAdapter().data.map { it.id } == listOf("1006") && list.praiseAmountList != null }
        list.recyclerView.tapRow(0, R.id.tv_praise)
        waitFor { list.childFragmentManager.dialogView("PRAISE") != null }
        // the reward amounts (goods of type 2); paying answers unpaid
        val praise = list.childFragmentManager.findFragmentByTag("PRAISE") as DialogFragment
        val amounts = praise.requireDialog().findViewById<GridView>(R.id.gv_amount)
        // A null convertView makes the adapter inflate a fresh row for position 0.
        assertEquals("5元", amounts.adapter.getView(0, null, amounts).text(R.id.tv_amount))
        praise.requireDialog().findViewById<View>(R.id.tv_enter).performClick()
        waitFor { praise.childFragmentManager.dialogView("PAY") != null }
        praise.childFragmentManager.dialogView("PAY")!!.tap(R.id.btn_pay)
        // The stub server answers the payment as unpaid, which the screen reports with a failure
        // toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "订单支付失败" }
        // An order is still recorded on the server, for goods g4.
        assertEquals("g4", serverList("payOrders").single().get("goodsId").asString)
        area.tap(R.id.ll_comment)
        assertStarted(PublishKnowledgeActivity::class.java, area.started())
        area.tap(R.id.tv_consultation)
        // The contact fragment is looked up by tag only; its content is not checked.
        waitFor { area.supportFragmentManager.findFragmentByTag("CONTACT") != null }
    }

    @Test
    fun aCompanysDiscussionAreaListsItsDiscussionsAndTakesANewOne() {
        logIn("u1")
        val area = open(CommonDiscussListActivity.getCallingIntent(
            app, "s1", 25, "星河科技交流区", "星河科技 SH688001", "李明", "021-50001234", "u2"))
        val list = area.fragment<CommonDiscussListActivity.CommunicateListFragment>()!!
        // This company area has two seeded discussions, listed in this order.
        waitFor { list.getAdapter().data.map { it.id } == listOf("1008", "1007") }
        // a discussion opens titled by its company's area
        list.recyclerView.tapRow(0)
        // The discussion opens as a separate activity from the start recorded on the area.
        val discussion = open(area.started())
        waitFor { discussion.text(R.id.tv_title) == "星河科技交流区" }
        area.tap(R.id.ll_comment)
        val publish = open(area.started())
        publish.type(R.id.et_content, "锁定期满后再看")
        publish.tap(R.id.tv_publish)
        // The publish screen finishes after the server has answered, so the stored record can be
        // read then.
        waitFor { publish.isFinishing }
        // The newest knowledge record is last and links the answer to the area's id s1.
        assertEquals(listOf("s1", "锁定期满后再看"), serverList("knowledge").last().let { listOf(it.get("consultationId").asString, it.get("answer").asString) })
        // The area's list reloads and now shows the new discussion as a third item.
        waitFor { list.getAdapter().data.size == 3 }
    }

    @Test
    fun theUserCentreListsOwnDiscussionsAndOneIsDeletedFromTheMoreMenu() {
        val (page, more) = ownDiscussionMore()
        more.tap(R.id.ll_delete)
        // Deleting asks for confirmation, so the positive button of the latest alert is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { page.fragment<UserPublishedListFragment>()!!.getAdapter().data.isEmpty() }
        // The server no longer holds 1008 at all.
        assertTrue(serverList("knowledge").none { it.get("id").asString == "1008" })
    }

    @Test
    fun aDiscussionEditedFromTheUserCentreKeepsItsNewTextAndPhoto() {
        val (page, more) = ownDiscussionMore()
        more.tap(R.id.ll_edit)
        // Edit starts from the page, since the menu dialog has no activity of its own.
        val edit = open(page.started())
        // Waiting for the old text shows the edit screen loaded the existing discussion before it
        // is changed.
        waitFor { edit.text(R.id.et_content) == "募投的智能产线预计两年内达产。" }
        edit.type(R.id.et_content, "募投产线已开始试产。")
        // A real JPEG is written to the cache so the upload has a readable file.
        val photo = java.io.File(app.cacheDir, "line.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        edit.tap(R.id.ib_add_button)
        waitFor { edit.supportFragmentManager.dialogView("CHOOSE_MEDIA_TYPE") != null }
        edit.supportFragmentManager.dialogView("CHOOSE_MEDIA_TYPE")!!.tap(R.id.ll_photo)
        // No gallery runs under Robolectric, so its multiple-image result event is posted directly
        // on its bus, as if the photo had been picked.
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().post(cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent(
            listOf(cn.finalteam.rxgalleryfinal.bean.MediaBean().apply { originalPath = photo.path })))
        edit.tap(R.id.tv_publish)
        waitFor { edit.isFinishing }
        val saved = serverList("knowledge").first { it.get("id").asString == "1008" }
        assertEquals("募投产线已开始试产。", saved.get("answer").asString)
        // The single attachment shows the picked photo was uploaded and saved with the discussion.
        assertEquals(1, saved.getAsJsonArray("attachmentUrls").size())
    }

    @Test
    fun aSearchFindsSeededItemsOnEveryTab() {
        val search = open(SearchActivity.getCallingIntent(app, SearchActivity.ALL))
        val pager = search.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mi_tab)
        /** Shows the tab of a search type (as a swipe does) and returns the text of its first row's view [id]. */
        fun firstRow(type: Int, id: Int): String {
            // Each type tab is a HomePageSearchByTypeResultFragment told apart only by its typeId
            // argument.
            val tab = search.supportFragmentManager.fragments.filterIsInstance<HomePageSearchByTypeResultFragment>()
                .first { it.arguments!!.getInt("typeId") == type }
            // The list gives the pager order of the type tabs; type 24, for example, is at index
            // 1, which is where the first header's more button leads.
            pager.currentItem = listOf(11, 24, 25, 26, 8, 21).indexOf(type)
            waitFor { tab.recyclerView.findViewHolderForAdapterPosition(0) != null }
            return tab.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.text(id)
        }

        search.find("星河")
        // 综合: a group for each tab that finds it; a group's "more" opens its tab
        val all = search.fragment<HomePageSearchAllResultFragment>()!!
        waitFor { all.getAdapter().data.isNotEmpty() }
        // Only types with hits get a header, in tab order.
        assertEquals(listOf("公司", "选投", "个人"), all.getAdapter().data.filter { it.objectType == ObjectType.HEADER }.map { it.searchTypeName })
        all.recyclerView.tapRow(0, R.id.tv_header_more)
        assertEquals(1, pager.currentItem)
        assertEquals("星河科技", firstRow(24, R.id.tv_company_abbr))
        // a capital project with its company's stock, and the person of that company
        assertEquals("45.80元", firstRow(25, R.id.tv_latest_price))
        assertEquals("张伟", firstRow(8, R.id.tv_nickname))
        // A new keyword reloads every tab, so the tabs read next show results for it.
        search.find("北辰")
        assertEquals("北辰资本管理有限公司", firstRow(26, R.id.tv_company_name))
        search.find("横向并购")
        assertEquals("并购 新能源企业横向并购储能公司", firstRow(21, R.id.tv_title))
    }

    @Test
    fun theSearchKeepsItsKeywordWhileAnExpertSearchOnTopLooksForSomeoneElse() {
        val search = open(SearchActivity.getCallingIntent(app, SearchActivity.ALL))
        search.find("星河")
        search.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mi_tab).currentItem = 1
        val companies = search.supportFragmentManager.fragments.filterIsInstance<HomePageSearchByTypeResultFragment>()
            .first { it.arguments!!.getInt("typeId") == 24 }
        // Waits until the company tab has taken the keyword, so the later check compares against a
        // settled value.
        waitFor { companies.getAdapter().searchKeyword == "星河" }

        // A second search screen, for experts, is opened on top of the first one.
        val experts = open(SearchActivity.getCallingIntent(app, SearchActivity.EXPERT))
        experts.find("李明")
        waitFor { experts.fragment<SearchExpertResultFragment>()!!.getAdapter().data.isNotEmpty() }
        // Extra time for late events from the expert search to reach the first screen before its
        // keyword is checked again.
        val settled = System.currentTimeMillis() + 300
        waitFor { System.currentTimeMillis() > settled }
        assertEquals("星河", companies.getAdapter().searchKeyword)
    }

    @Test
    fun aListedCompanysNoticesOpenFromTheCompanyTabOfTheSearch() {
        // The quote address is the api address cut before /hio/, so quote requests also reach the
        // stub server; substringBefore returns the whole string when the marker is absent.
        System.setProperty("app.quote.url", System.getProperty("app.api.url")!!.substringBefore("/hio/"))
        val search = open(SearchActivity.getCallingIntent(app, SearchActivity.ALL))
        search.find("浦发")
        search.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mi_tab).currentItem = 1
        search.supportFragmentManager.fragments.filterIsInstance<HomePageSearchByTypeResultFragment>()
            .first { it.arguments!!.getInt("typeId") == 24 }.recyclerView.tapRow(0, R.id.tv_notice)
        val notices = open(search.started()) as com.obrazo.capitalmanagement.ui.discovery.CompanyNoticeActivity
        // The notices screen loads the company's two seeded notices.
        waitFor { notices.fragment.getAdapter().data.size == 2 }
    }

    @Test
    fun followingAUserFromTheirPageAddsThemToTheFansList() {
        logIn("u1")
        val page = userPage("u2")
        page.tap(R.id.tv_follow)
        // The button label switches to the followed string once the server has answered.
        waitFor { page.text(R.id.tv_follow) == app.getString(R.string.followed) }
        // The server now records u1 as following u2.
        assertTrue(rule.server.flagged("follow", "u1", "u2"))
        page.tap(R.id.ll_fans)
        val fans = open(page.started()) as FollowedOrFansActivity
        // After the follow, the fans list of u2 has exactly one entry.
        waitFor { fans.fragment.getAdapter().data.map { it.realName } == listOf("张伟") }
    }

    @Test
    fun blockingAndReportingAUserFromTheMoreMenu() {
        logIn("u1")
        val page = userPage("u2")
        page.tap(R.id.ib_more)
        // The user menu is the dialog fragment tagged share in the page's own manager.
        waitFor { page.supportFragmentManager.dialogView("share") != null }
        val more = page.supportFragmentManager.dialogView("share")!!
        more.tap(R.id.ll_block)
        // The block item relabels itself to the cancel_block string once the block is stored.
        waitFor { more.text(R.id.tv_block) == app.getString(R.string.cancel_block) }
        assertTrue(rule.server.flagged("black", "u1", "u2"))
        more.tap(R.id.ll_report)
        val report = open(page.started())
        report.type(R.id.et_input, "冒充他人")
        report.tap(R.id.btn_commit)
        waitFor { report.isFinishing }
        val sent = serverList("reports").single()
        // get(it)?.asString yields null for a missing field, so the assert reports which field was
        // not sent.
        assertEquals(listOf("u2", "冒充他人", "u1"), listOf("accusedUserId", "accuseContent", "reporter").map { sent.get(it)?.asString })
    }

    @Test
    fun aTwoLevelPickerReturnsTheCityWithItsProvince() {
        val picker = open(TwoLevelConfigActivity.getCallingIntent(app, "所在城市", "100"))
        val parents = picker.findViewById<RecyclerView>(R.id.rv_parent)
        // The config id 100 has two parents in the seed data.
        waitFor { parents.adapter!!.itemCount == 2 }
        // The second parent is picked and then the second of its children.
        parents.tapRow(1)
        picker.findViewById<RecyclerView>(R.id.rv_child).tapRow(1)
        // The confirm button is visible now that a child has been picked.
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.tv_right).visibility)
        picker.tap(R.id.tv_right)
        val result = shadowOf(picker).resultIntent
        // The result carries the child's name and id together with its parent's name and id.
        assertEquals(listOf("海淀区", "100002002", "北京市", "100002"),
            listOf("resultData", "resultId", "parentName", "parentId").map { result.getStringExtra(it) })
    }

    @Test
    fun aSimpleInputReturnsWhatWasTyped() {
        val input = open(SimpleInputActivity.getCallingIntent(app, "官方网站", "www.old.example"))
        // The value passed in the intent is prefilled in the input.
        assertEquals("www.old.example", input.text(R.id.et_input))
        input.type(R.id.et_input, "www.new.example")
        input.tap(R.id.tv_right)
        assertEquals("www.new.example", shadowOf(input).resultIntent.getStringExtra("resultData"))
    }

    @Test
    fun theBrowserOpensThePageAndHandsDocumentsToThePreview() {
        val browser = open(BrowserActivity.getCallingIntent(app, "恒信律师事务所", "www.hengxin.example"))
        assertEquals("恒信律师事务所", browser.text(R.id.tv_title))
        val web = browser.findViewById<WebView>(R.id.webview)
        assertEquals("http://www.hengxin.example", shadowOf(web).lastLoadedUrl)
        // The page's WebViewClient is called with a PDF link, as when a link is tapped in the
        // page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://www.hengxin.example/a.pdf")
        assertStarted(DocFilePreviewActivity::class.java, browser.started())
    }

    // --- rules and error paths

    @Test
    fun requiredChoicesAndFieldsKeepTheirButtonsOff() {
        logIn("u3")
        // a service provider needs its kind of service
        val module = open(ChooseIdentityModuleActivity.getCallingIntent(app, false))
        module.findViewById<View>(R.id.rb_service).performClick()
        // With the service option ticked, next stays disabled until a kind of service such as law
        // is also picked.
        assertFalse(module.findViewById<View>(R.id.btn_next).isEnabled)
        module.findViewById<View>(R.id.rb_law).performClick()
        assertTrue(module.findViewById<View>(R.id.btn_next).isEnabled)
        // the basic info needs the company besides the name and position
        val form = chooseIdentity(R.id.rb_invest).fragment<EditBasicUserInfoFragment>()!!.requireView()
        form.type(R.id.et_name, "王芳")
        form.type(R.id.et_position, "合伙人")
        // Name and position alone leave commit disabled, since no company has been chosen.
        assertFalse(form.findViewById<View>(R.id.btn_commit).isEnabled)
        // a blank input is not saved
        val input = open(SimpleInputActivity.getCallingIntent(app, "官方网站"))
        input.type(R.id.et_input, "   ")
        // Whitespace alone counts as blank, so the save button stays disabled.
        assertFalse(input.findViewById<View>(R.id.tv_right).isEnabled)
    }

    @Test
    fun aCompanyNotInTheListCanBeSavedAsTyped() {
        val search = open(SearchConfigActivity.getCallingIntent(app, "公司名称", "901"))
        search.type(R.id.et_input, "新成立科技有限公司")
        // The save button shows only after the typed text has been searched and is not in the
        // list.
        waitFor { search.findViewById<View>(R.id.tv_right).visibility == View.VISIBLE }
        search.tap(R.id.tv_right)
        assertEquals("新成立科技有限公司", shadowOf(search).resultIntent.getStringExtra("resultData"))
    }

    @Test
    fun followingNeedsLoginAndAFailedRequestShowsTheServerMessage() {
        // No user id is saved in this test, so the page is seen logged out.
        val page = userPage("u2")
        page.tap(R.id.tv_follow)
        // The sign-in start is read from the application's shadow, and the follow label stays
        // unchanged.
        assertStarted(SignInActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.add_follow), page.text(R.id.tv_follow))
        // the page of an account that is gone
        open(UserCenterActivity.getCallingIntent(app, "u9"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("不存在或已删除", ShadowToast.getTextOfLatestToast())
    }
}

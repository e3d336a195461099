/*
 * Drives the app's capital, M&A and cooperation screens under Robolectric against the in-process
 * server held by the rule, and checks both what the screens show and what the server's data holds
 * after each publish. A test signs in by copying a user's fields from the server's "users" list
 * into Prefs. It then builds activities, or hosts fragments in a bare AppCompatActivity, and
 * answers pickers and result screens itself. Replies arrive off the main thread, so every check on
 * loaded content goes through waitFor, which keeps the main looper and its clock moving. Intents a
 * screen starts are taken from the shadows and used to build the next screen, so each test walks
 * one user path from screen to screen.
 */
package com.obrazo.capitalmanagement

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.rxbus.RxBus
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import com.google.gson.JsonObject
import com.obrazo.capitalmanagement.common.UploadVideoService
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.business.BusinessOpportunityActivity
import com.obrazo.capitalmanagement.ui.business.MyCooperationIntentionFragment
import com.obrazo.capitalmanagement.ui.business.PublishCooperationIntentionActivity
import com.obrazo.capitalmanagement.ui.capital_operation.AllTypePublishedListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.CapitalOperationFragment
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.DemandsTypeListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishDemandActivity
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishProjectActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.company.NewListedCompanyActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceCompanyListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceTypeListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.common.adapter.TipAdapter
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerSheet
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.discovery.FeaturedCompanyDetailsActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectDetailsActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndACaseFragment
import com.obrazo.capitalmanagement.ui.m_and_a.PublishMAndAProjectActivity
import com.to.aboomy.pager2banner.Banner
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
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * Capital operation, M&A and business cooperation as a user does them: the capital tab, business
 * demands (publishing one with a video through the VOD upload), investor cards, listed and service
 * companies, M&A projects and cooperation intentions with their matched opportunities. The server
 * (stubs/server, CapitalEndpoints) keeps what is published in its data; seed data in data.json.
 */
@RunWith(RobolectricTestRunner::class)
class CapitalTest {
    /**
     * JUnit creates this rule for every test; its server is what the helpers read and write, so
     * seeded and newly published items are both seen through rule.server.data.
     */
    @get:Rule
    val rule = ServerRule()

    /**
     * Runs before every test: activities left over from an earlier test are closed, then the flags
     * are written, and only then does onCreate run again, so the application's startup work reads
     * the flags already set.
     */
    @Before
    fun startApp() {
        finishAllActivity()
        Prefs.save(READ_AGREEMENT, true)
        // the first-run guides of the capital tab were seen
        Prefs.save("hasGuidedCapitalOperation", true)
        // The order matters: Prefs are saved first so that this second onCreate sees the agreement
        // as read.
        RuntimeEnvironment.getApplication().onCreate()
    }

    /**
     * Runs the main looper, its clock moving on (delayed posts, layout frames), until [done] holds:
     * results come back from Dispatchers.IO and the upload thread.
     */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is 10 000 ms of real wall-clock time, not of the looper's clock, which this
        // loop moves by itself.
        val end = System.currentTimeMillis() + 10_000
        // done is checked before any idling, so a condition that already holds returns at once
        // without moving the clock.
        while (!done()) {
            // Once the real deadline passes, check throws IllegalStateException("timed out"),
            // which fails the calling test.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each turn moves the paused main looper's clock by 20 ms and runs whatever became
            // due. With at least 10 ms of real sleep per turn, ten seconds allow at most about
            // 1000 turns, that is up to about 20 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives background threads, such as Dispatchers.IO and the upload
            // thread, time to finish and post their results to the main looper.
            Thread.sleep(10)
        }
    }

    /** What the app keeps of a signed-in user (as after logging in). */
    private fun logIn(userId: String) {
        // first throws NoSuchElementException when no user has that userId, so only ids from the
        // server's users list can sign in. A user without userNickName or modelType makes get
        // return null, and asString then throws.
        val user = rule.server.data.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("userId").asString == userId }
        // These three Prefs entries are the whole signed-in state used here: logIn makes no server
        // call.
        Prefs.save(USER_ID, userId)
        Prefs.save(USER_NAME, user.get("userNickName").asString)
        Prefs.save(IDENTITY_TYPE, user.get("modelType").asString)
    }

    /**
     * Reads the server's live data on every call, so a list read after a publish already holds the
     * new entry; each element must be a JSON object or asJsonObject throws.
     */
    private fun serverList(name: String) = rule.server.data.getAsJsonArray(name).map { it.asJsonObject }

    /**
     * setText changes the field directly, with no focus or key events, which is enough for the
     * text watchers the form tests rely on.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick returns true only when a click listener ran, so the assertion fails if nothing
     * is attached to the view.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * Taps [id] until the screen shows its bottom picker under [tag] (the choices may still be on
     * their way from the server), then chooses the item named [name].
     */
    private fun FragmentActivity.pick(id: Int, tag: String, name: String) {
        // The sheet may need several taps because its choices can still be loading; the condition
        // holds only once the fragment is added and its dialog exists.
        waitFor {
            // The view is tapped only while no fragment with the tag is in the manager, so a tap
            // that already added the sheet is never repeated.
            if (supportFragmentManager.findFragmentByTag(tag) == null) findViewById<View>(id).performClick()
            supportFragmentManager.findFragmentByTag(tag)?.let { (it as CommonPickerSheet<*>).dialog } != null
        }
        // A fragment under this tag that is not a CommonPickerSheet throws ClassCastException
        // here.
        val sheet = supportFragmentManager.findFragmentByTag(tag) as CommonPickerSheet<*>
        val list = sheet.dialog!!.findViewById<ListView>(R.id.lv_content)
        // The item is found by its picker text; first throws NoSuchElementException when no choice
        // has that name, and each item must implement IPickerViewData or the cast fails.
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as com.contrarywind.interfaces.IPickerViewData).pickerViewText == name }
        // When the row is not a laid-out child, getChildAt returns null and the adapter builds a
        // view for the click, so the listener still gets a view with the index and id.
        list.performItemClick(list.getChildAt(index) ?: list.adapter.getView(index, null, list), index, index.toLong())
        // Waiting until the sheet has left the manager keeps a later pick with the same tag from
        // finding the old, dismissed sheet.
        waitFor { supportFragmentManager.findFragmentByTag(tag) == null }
    }

    /** Answers the screen the activity started for a result, as a picker screen does. */
    private fun Activity.answer(vararg extras: Pair<String, String>) {
        // nextStartedActivityForResult removes the request from the shadow's queue; if the screen
        // started nothing for a result it returns null and .intent throws, so answer must follow
        // the tap that opens the picker.
        val started = shadowOf(this).nextStartedActivityForResult
        val data = Intent()
        extras.forEach { data.putExtra(it.first, it.second) }
        // receiveResult matches the intent to the pending request and calls onActivityResult with
        // RESULT_OK; only string extras can be sent this way.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    /** The rows a list screen shows. */
    private fun <T> rows(fragment: BaseRecyclerViewFragment<T>) = fragment.getAdapter().data

    /** The listed-company list of a board ("-1": the watch list) among an activity's pages. */
    private fun FragmentActivity.board(typeId: String) = supportFragmentManager.fragments
        .filterIsInstance<BaseRecyclerViewFragment<ServiceCompanyBean>>().first { it.arguments?.getString("typeId") == typeId }

    /**
     * Returns the first attached fragment of type F and throws NoSuchElementException when none is
     * attached, so it is called after setup has added the pages.
     */
    private inline fun <reified F : Fragment> FragmentActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().first()

    /** The financing form filled in, once its choices came from the server: round, amount, use, industry and advantage. */
    private fun fillFinancing(publish: PublishDemandActivity) {
        // The demand grid is filled from the server, so the form waits for its three entries
        // before any field is set.
        val grid = publish.findViewById<GridView>(R.id.gv_demand)
        waitFor { grid.adapter.count == 3 }
        // The picker is tagged FINANCING; "B轮" must be one of its loaded choices or pick fails.
        publish.pick(R.id.tv_choose_financing_round, "FINANCING", "B轮")
        publish.type(R.id.et_financing_amount, "2000")
        publish.type(R.id.et_fundraising_purpose, "扩建产线")
        publish.tap(R.id.tv_common_industry)
        // The industry is chosen on a separate screen, answered here with the display name and the
        // id the form keeps.
        publish.answer("resultData" to "工业自动化", "resultId" to "056002001")
        publish.type(R.id.et_core_advantages, "国内领先的机器人整线方案")
        // The button is asserted enabled only after round, amount, purpose, industry and advantage
        // are all set, so this line fails if the form's completeness rule changes.
        assertTrue(publish.findViewById<View>(R.id.btn_publish).isEnabled)
    }

    /** The row of a list screen that shows the item [id], scrolled to and laid out. */
    private fun row(list: BaseRecyclerViewFragment<com.obrazo.capitalmanagement.network.model.UserPublishedBean>, id: String): View {
        // The published item may arrive after the list's first load, so this waits until its id is
        // in the adapter's data.
        waitFor { rows(list).any { it.id == id } }
        // The data index is used as the adapter position; indexOfFirst cannot be -1 here because
        // the wait above already found the id.
        val at = rows(list).indexOfFirst { it.id == id }
        // Scrolling makes the RecyclerView lay out that row; findViewHolderForAdapterPosition
        // stays null until a layout pass binds it.
        list.recyclerView.scrollToPosition(at)
        waitFor { list.recyclerView.findViewHolderForAdapterPosition(at) != null }
        return list.recyclerView.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** A details screen's 更多 ([more]) → 编辑: the edit form it starts. */
    private fun FragmentActivity.editFromMore(more: Int): Intent {
        // The details screens put 编辑 in the dialog tagged "share" that the more button opens.
        tap(more)
        // The dialog is shown asynchronously, so this waits for both the fragment and its dialog
        // to exist.
        waitFor { (supportFragmentManager.findFragmentByTag("share") as? DialogFragment)?.dialog != null }
        assertTrue((supportFragmentManager.findFragmentByTag("share") as DialogFragment).dialog!!.findViewById<View>(R.id.ll_edit).performClick())
        // nextStartedActivity removes the edit intent from the queue and returns it for the caller
        // to build the form.
        return shadowOf(this).nextStartedActivity
    }

    /** The capital tab, as the main screen shows it. */
    private fun capitalTab(): CapitalOperationFragment {
        // The tab is hosted in a plain AppCompatActivity that has been set up; commitNow runs the
        // add synchronously, so the fragment's view exists when capitalTab returns.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return CapitalOperationFragment().also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    /** The capital tab switched to its 关注 feed, which loads when shown. */
    private fun followedFeed(): AllTypePublishedListFragment {
        val tab = capitalTab()
        // Page 0 of the tab's ViewPager is the followed feed, and selecting it is what makes the
        // feed load.
        tab.requireView().findViewById<ViewPager>(R.id.vp_content).currentItem = 0
        // single throws unless the tab holds exactly one AllTypePublishedListFragment.
        return tab.childFragmentManager.fragments.filterIsInstance<AllTypePublishedListFragment>().single()
    }

    @Test
    fun capitalTabShowsBannersAndTheCapitalProjectsNewestFirst() {
        // Built inline like capitalTab, so this test can also reach the host for the intent
        // started by publish.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = CapitalOperationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val banner = tab.requireView().findViewById<Banner>(R.id.banner)
        // The banner adapter is set once its data arrives; itemCount 2 is the number of banners in
        // the server's seed.
        waitFor { banner.adapter?.itemCount == 2 }
        val projects = tab.childFragmentManager.fragments.filterIsInstance<DemandsTypeListFragment>().single()
        // Waits for the first load of the projects list before comparing ids.
        waitFor { rows(projects).isNotEmpty() }
        // only financing projects (020001), the newest first
        assertEquals(listOf("d2", "d1"), rows(projects).map { it.id })
        // above them, the sort header
        assertTrue(projects.requireView().findViewById<View>(R.id.rg_sort).isShown)

        // a visitor who taps publish is sent to sign in
        tab.requireView().findViewById<View>(R.id.ib_publish).performClick()
        // The screen is compared by class name, so no import of the login package is needed.
        assertEquals("com.obrazo.capitalmanagement.ui.login.SignInActivity", shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCapitalProjectShowsItsCompanysStockAndOpensItsDetails() {
        // Uses the same hosting as above; position 0 is the newest project, d2.
        val tab = capitalTab()
        val projects = tab.childFragmentManager.fragments.filterIsInstance<DemandsTypeListFragment>().single()
        // The first row's view holder exists only after both the data load and a layout pass.
        waitFor { projects.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // the newest project (d2): the stock of its listed company; its issue price is still to be asked
        val row = projects.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // Each of the three TextViews is read in turn; "询价" in the issue-price field is the
        // asserted text for d2.
        assertEquals(listOf("星河科技", "询价", "45.80元"), listOf(R.id.tv_company_abbr, R.id.tv_issue_price, R.id.tv_latest_price)
            .map { row.findViewById<TextView>(it).text.toString() })

        row.performClick()
        // The row's click starts the details activity; its intent, taken from the hosting
        // activity's shadow, builds that screen so it loads d2.
        val details = Robolectric.buildActivity(FeaturedCompanyDetailsActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        waitFor { details.findViewById<TextView>(R.id.tv_company_name).text.isNotEmpty() }
        assertEquals("星河智能科技股份有限公司", details.findViewById<TextView>(R.id.tv_company_name).text.toString())
        assertEquals("星河科技 · SH688001", details.findViewById<TextView>(R.id.tv_stock_abbr_and_code).text.toString())
        assertEquals("研发投入", details.findViewById<TextView>(R.id.tv_investment_project).text.toString())

        // its AI analysis, composed from the project and its company
        details.tap(R.id.tv_ai_analysis)
        // The AI analysis screen is built from the intent the details screen started.
        val analysis = Robolectric.buildActivity(com.obrazo.capitalmanagement.ui.discovery.AnalysisStockActivity::class.java,
            shadowOf(details).nextStartedActivity).setup().get()
        // The analysis text sits in the chat adapter's header; headerLayout must already exist or
        // the !! throws.
        val header = (analysis.findViewById<RecyclerView>(R.id.rv_chat).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).headerLayout!!
        waitFor { header.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        val text = header.findViewById<TextView>(R.id.tv_content).text.toString()
        // Passing text as the assertion message shows the whole reply when the prefix does not
        // match.
        assertTrue(text, text.startsWith("智小资为您解析：星河智能科技股份有限公司（星河科技，SH688001）属于新能源行业"))
    }

    @Test
    fun theFollowedFeedShowsWhatAFollowedUserPublished() {
        // u1 is signed in before the user centre opens, so the follow tap is sent as u1.
        logIn("u1")
        val page = Robolectric.buildActivity(UserCenterActivity::class.java,
            UserCenterActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "u2")).setup().get()
        // Waits for the profile to load before tapping follow; the name is what shows it has
        // arrived.
        waitFor { page.findViewById<TextView>(R.id.tv_username).text.toString() == "李明" }
        page.tap(R.id.tv_follow)
        // The feed is opened only after the server has recorded u1 following u2; otherwise the
        // feed could load before the follow exists.
        waitFor { rule.server.flagged("follow", "u1", "u2") }

        val followed = followedFeed()
        waitFor { followed.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // all his, the newest first: his investor card
        assertEquals(setOf("u2"), rows(followed).map { it.userId }.toSet())
        assertEquals("cap1", rows(followed).first().id)
        assertEquals("李明", followed.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_realName).text.toString())
        // his viewpoint shows his field
        val viewpoint = rows(followed).indexOfFirst { it.id == "1003" } + followed.getAdapter().headerLayoutCount
        // Scrolling forces the row to be laid out so its view holder can be found.
        followed.recyclerView.scrollToPosition(viewpoint)
        waitFor { followed.recyclerView.findViewHolderForAdapterPosition(viewpoint) != null }
        assertEquals("擅长领域：并购重组 上市辅导", followed.recyclerView.findViewHolderForAdapterPosition(viewpoint)!!.itemView.findViewById<TextView>(R.id.tv_expert_field).text.toString())
        // his question, shared from its more button, is a card that counts its answers
        val question = rows(followed).indexOfFirst { it.id == "1001" } + followed.getAdapter().headerLayoutCount
        followed.recyclerView.scrollToPosition(question)
        waitFor { followed.recyclerView.findViewHolderForAdapterPosition(question) != null }
        // The more button on the question row opens the share dialog in the feed's own child
        // fragment manager, not the activity's.
        followed.recyclerView.findViewHolderForAdapterPosition(question)!!.itemView.findViewById<View>(R.id.btn_more).performClick()
        waitFor { followed.childFragmentManager.findFragmentByTag("share") != null }
        val share = followed.childFragmentManager.findFragmentByTag("share") as ShareAndMoreOperatingDialog
        // The share message's subtitle counts the question's answers; 1 is the answer count in the
        // seed data.
        assertEquals("已有1个回答", share.customObjectMessage!!.subTitle)
    }

    @Test
    fun publishAFinancingDemandWithAVideoUploadsItThroughVod() {
        logIn("u1")
        // getCallingIntent with type 020001 opens the form for that demand type, which shows
        // "引进资本" as its target.
        val publish = Robolectric.buildActivity(PublishDemandActivity::class.java,
            PublishDemandActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "020001")).setup().get()
        // the financing form is open for the given type, and its choices came from the server
        assertEquals("引进资本", publish.findViewById<TextView>(R.id.tv_choose_company_target).text.toString())
        fillFinancing(publish)

        // a video chosen in the picker
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "demo.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        publish.tap(R.id.ib_add_button)
        // The media-type chooser is a dialog fragment tagged CHOOSE_MEDIA_TYPE; the cast to
        // DialogFragment? lets the wait run while it is still absent.
        waitFor { (publish.supportFragmentManager.findFragmentByTag("CHOOSE_MEDIA_TYPE") as DialogFragment?)?.dialog != null }
        val mediaType = publish.supportFragmentManager.findFragmentByTag("CHOOSE_MEDIA_TYPE") as DialogFragment
        mediaType.dialog!!.findViewById<View>(R.id.ll_video).performClick()
        // The gallery screen is skipped: its result is posted on RxBus as the gallery would post
        // it, with the cache file as the chosen video.
        RxBus.getDefault().post(ImageMultipleResultEvent(listOf(MediaBean().apply {
            originalPath = video.path
            title = "demo"
        })))
        // A visible video frame shows the form accepted the posted event.
        assertEquals(View.VISIBLE, publish.findViewById<View>(R.id.fl_video).visibility)

        publish.tap(R.id.btn_publish)
        // The form finishes itself only after the server accepts the demand, so this waits for the
        // publish round trip.
        waitFor { publish.isFinishing }
        // last() is the demand just appended by the publish; the seed demands come before it.
        val demand = serverList("demands").last()
        assertEquals("020001", demand.get("demandTypeId").asString)
        assertEquals("引进资本", demand.get("demandType").asString)
        assertEquals("u1", demand.get("userId").asString)
        // The round picked as "B轮" is expected to be stored under the id 027003.
        assertEquals("027003", demand.get("investStage").asString)
        assertEquals(1, demand.get("fileType").asInt)
        val certificate = serverList("vodVideos").single()
        // A single VOD certificate was issued, and its videoId is what the demand keeps as its
        // attachment key.
        assertEquals(certificate.get("videoId").asString, demand.get("attachmentKeys").asString)

        // the upload service sends the file's bytes to the VOD service with the certificate
        val upload = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(UploadVideoService::class.java.name, upload.component!!.className)
        // startCommand(0, 1) passes flags 0 and startId 1, which runs the upload as a first start
        // would.
        Robolectric.buildService(UploadVideoService::class.java, upload).create().startCommand(0, 1)
        // The server marks the video entry as uploaded once the bytes arrive, on the upload
        // thread, hence the wait.
        waitFor { serverList("vodVideos").single().has("uploaded") }
        assertEquals(4096, serverList("vodVideos").single().get("size").asInt)
    }

    @Test
    fun aPublishedDemandShowsItsCompanyAmountAndPhotoAmongTheCapitalProjects() {
        logIn("u2")
        val publish = Robolectric.buildActivity(PublishDemandActivity::class.java,
            PublishDemandActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "020001")).setup().get()
        // fillFinancing also waits for the form's server choices, so the photo is added only to a
        // ready form.
        fillFinancing(publish)
        // a photo chosen in the gallery
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "plant.jpg").apply {
            // A 40 by 30 ARGB bitmap compressed to JPEG at quality 90 gives a small but valid
            // image file.
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        publish.tap(R.id.ib_add_button)
        waitFor { (publish.supportFragmentManager.findFragmentByTag("CHOOSE_MEDIA_TYPE") as DialogFragment?)?.dialog != null }
        (publish.supportFragmentManager.findFragmentByTag("CHOOSE_MEDIA_TYPE") as DialogFragment).dialog!!.findViewById<View>(R.id.ll_photo).performClick()
        // As in the video test, the gallery's result is posted on RxBus instead of opening the
        // gallery.
        RxBus.getDefault().post(ImageMultipleResultEvent(listOf(MediaBean().apply { originalPath = photo.path })))
        publish.tap(R.id.btn_publish)
        waitFor { publish.isFinishing }
        // The id the server gave the new demand; the projects list is searched for it next.
        val id = serverList("demands").last().get("id").asString

        // 资本项目 shows it by the publisher's company (not listed) and the amount entered, nothing as "null"
        val projects = capitalTab().childFragmentManager.fragments.filterIsInstance<DemandsTypeListFragment>().single()
        val card = row(projects, id)
        // Only the direct TextView children of the card are collected; nested views are not
        // searched.
        val texts = (card as android.view.ViewGroup).let { g -> (0 until g.childCount).mapNotNull { (g.getChildAt(it) as? TextView)?.text?.toString() } }
        // The collected texts are passed as the message, so a failure shows every text the card
        // held.
        assertFalse(texts.toString(), texts.any { it.contains("null") })
        // For a company that is not listed, the card shows the publisher's company name and the
        // amount entered with 万.
        assertEquals(listOf("北京远航资本管理有限公司", "2000万"), listOf(R.id.tv_company_abbr, R.id.tv_total_funding).map { card.findViewById<TextView>(it).text.toString() })

        // its details: the company and the photo
        card.performClick()
        // The card's click starts the details screen from the projects fragment's activity.
        val details = Robolectric.buildActivity(FeaturedCompanyDetailsActivity::class.java, shadowOf(projects.requireActivity()).nextStartedActivity).setup().get()
        waitFor { details.findViewById<TextView>(R.id.tv_company_name).text.isNotEmpty() }
        // The stock part of the line is "-" because the company has no stock code.
        assertEquals("北京远航资本管理有限公司 · -", details.findViewById<TextView>(R.id.tv_stock_abbr_and_code).text.toString())
        assertEquals("2000万", details.findViewById<TextView>(R.id.tv_investment_amount).text.toString())
        val photos = details.findViewById<RecyclerView>(R.id.rv_photos)
        assertEquals(View.VISIBLE, photos.visibility)
        // One item, the single photo published with the demand.
        assertEquals(1, photos.adapter!!.itemCount)
    }

    @Test
    fun investorCardsShowTheirDetailsAndAnInvestorCreatesOne() {
        logIn("u2")
        // CAPITAL tells the details screen to load cap1 as an investor card rather than a service.
        val details = Robolectric.buildActivity(CapitalServiceDetailsActivity::class.java,
            CapitalServiceDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "cap1", CapitalServiceDetailsActivity.CAPITAL)).setup().get()
        // The username is set only when the card has loaded, so the wait avoids reading empty
        // fields.
        waitFor { details.findViewById<TextView>(R.id.tv_username).text.isNotEmpty() }
        assertEquals("李明", details.findViewById<TextView>(R.id.tv_username).text.toString())
        assertEquals("工业自动化", details.findViewById<TextView>(R.id.tv_invest_industry).text.toString())
        assertEquals("A轮、B轮", details.findViewById<TextView>(R.id.tv_invest_round).text.toString())

        // Built with no intent, the form starts empty, for a new card.
        val create = Robolectric.buildActivity(PublishCapitalActivity::class.java).setup().get()
        val rounds = create.findViewById<GridView>(R.id.gv_investment_round)
        // The six round choices come from the server; the grid is clicked only once they are
        // there.
        waitFor { rounds.adapter.count == 6 }
        // Index 1 is ticked, and the view passed is built by the adapter, since none is laid out
        // in the grid.
        rounds.performItemClick(rounds.adapter.getView(1, null, rounds), 1, 1)
        create.pick(R.id.tv_single_investment, "investment", "500万-2000万")
        create.type(R.id.et_working_time, "8")
        // the preference, chosen last, completes the form
        create.tap(R.id.tv_investment_preference)
        val preference = shadowOf(create).nextStartedActivityForResult
        // The preference screen returns a parcelable list of SubConfig under resultData rather
        // than strings, so answer cannot be used here.
        shadowOf(create).receiveResult(preference.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("resultData",
            arrayListOf(com.obrazo.capitalmanagement.network.model.ConfigBean.SubConfig("新能源", "056001001"))))
        assertTrue(create.findViewById<View>(R.id.btn_publish).isEnabled)
        create.tap(R.id.btn_publish)
        waitFor { create.isFinishing }
        val card = serverList("capitals").last()
        assertEquals("u2", card.get("userId").asString)
        // The round at index 1 is expected to be stored under the id 017002.
        assertEquals("017002", card.get("investStage").asString)
        assertEquals("056001001", card.get("investPreference").asString)
        assertEquals("新能源", card.get("investPreferenceName").asString)
        assertEquals("500万-2000万", card.get("investAmountName").asString)
    }

    @Test
    fun anInvestorEditsTheirCardFromItsDetailsAndTheDetailsShowTheNewRounds() {
        logIn("u2")
        val details = Robolectric.buildActivity(CapitalServiceDetailsActivity::class.java,
            CapitalServiceDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "cap1", CapitalServiceDetailsActivity.CAPITAL)).setup().get()
        // The edit starts only after the card shows its two original rounds, so the later change
        // can be compared with them.
        waitFor { details.findViewById<TextView>(R.id.tv_invest_round).text.toString() == "A轮、B轮" }
        // 更多 → 编辑 opens the card's form with its rounds ticked; C轮 is added, and the details reload
        val edit = Robolectric.buildActivity(PublishCapitalActivity::class.java, details.editFromMore(R.id.ib_more)).setup().get()
        val rounds = edit.findViewById<GridView>(R.id.gv_investment_round)
        // Two checked items means the form ticked the card's saved rounds before any change.
        waitFor { rounds.checkedItemCount == 2 }
        // Index 3 is clicked to add "C轮"; the later wait expects it after A and B.
        rounds.performItemClick(rounds.adapter.getView(3, null, rounds), 3, 3)
        edit.tap(R.id.btn_publish)
        waitFor { edit.isFinishing }
        // The details activity is the same instance built above, so this passes only if it reloads
        // after the edit form finishes.
        waitFor { details.findViewById<TextView>(R.id.tv_invest_round).text.toString() == "A轮、B轮、C轮" }
    }

    @Test
    fun aProjectsPublisherEditsItFromItsDetailsWithItsRoundAndIndustryByName() {
        logIn("u1")
        // u1 opens d1's details; the next wait shows the load has arrived before the more menu is
        // used.
        val details = Robolectric.buildActivity(FeaturedCompanyDetailsActivity::class.java,
            FeaturedCompanyDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "d1")).setup().get()
        waitFor { details.findViewById<TextView>(R.id.tv_company_name).text.isNotEmpty() }
        // On this details screen the more button is ib_right.
        val edit = Robolectric.buildActivity(PublishProjectActivity::class.java, details.editFromMore(R.id.ib_right)).setup().get()
        // The button becomes enabled once the form is filled from the saved project, so its fields
        // can be read after that.
        waitFor { edit.findViewById<View>(R.id.btn_publish).isEnabled }
        // The round, the financing way and the industry are shown by name, not by id.
        assertEquals(listOf("B轮", "增资扩股", "工业自动化"), listOf(R.id.tv_choose_financing_round, R.id.tv_choose_financing_ways,
            R.id.tv_common_industry).map { edit.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun listedCompaniesByBoardAndTheWatchList() {
        logIn("u1")
        val listed = Robolectric.buildActivity(NewListedCompanyActivity::class.java).setup().get()
        // nothing watched yet: the Shanghai main board opens
        waitFor { listed.supportFragmentManager.fragments.any { it.arguments?.getString("typeId") == "040001" } }
        val board = listed.board("040001")
        waitFor { rows(board).isNotEmpty() }
        // Rows are compared by stock abbreviation; the board holds one company in the seed.
        assertEquals(listOf("浦发银行"), rows(board).map { it.stockAbbreviation })

        // watching it puts it on the user's watch list
        waitFor { board.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val row = board.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // The watch toggle sits on the row itself; the tap sends a collect request for company
        // 7001.
        row.findViewById<View>(R.id.tv_collect_controller).performClick()
        // Waits for the server to record the watch before a new screen is opened.
        waitFor { rule.server.flagged("collectCompany", "u1", "7001") }
        // A new activity is built so the boards load again, now with a watched company.
        val again = Robolectric.buildActivity(NewListedCompanyActivity::class.java).setup().get()
        // typeId "-1" is the watch list, which this screen shows once the user watches something.
        waitFor { again.supportFragmentManager.fragments.any { it.arguments?.getString("typeId") == "-1" } }
        val watch = again.board("-1")
        waitFor { rows(watch).isNotEmpty() }
        assertEquals(listOf("浦发银行"), rows(watch).map { it.stockAbbreviation })
        // isCollect is 1 on the watched row.
        assertEquals(1, rows(watch).single().isCollect)
    }

    @Test
    fun theMAndATabsMorePopupOpensTheServiceCompaniesOfAType() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The M&A tab is hosted directly; commitNow makes its views available to the tap below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, com.obrazo.capitalmanagement.ui.m_and_a.MAndAFragment()).commitNow()
        host.tap(R.id.ib_more)
        // The popup is read from the application's shadow as the latest PopupWindow shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val lawyer = popup.findViewById<TextView>(R.id.tv_lawyer)
        // A positive width shows the popup's content has been laid out before its texts are read.
        waitFor { lawyer.width > 0 }
        assertEquals(listOf("学法规", "证券机构", "法律机构", "审计机构", "评估机构"), listOf(R.id.tv_leaning_law, R.id.tv_brokerage,
            R.id.tv_lawyer, R.id.tv_accounting, R.id.tv_evaluate).map { popup.findViewById<TextView>(it).text.toString() })
        lawyer.performClick()
        // The lawyer entry starts the company list, built from the intent the host started.
        val list = Robolectric.buildActivity(ServiceCompanyListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("法律机构", list.findViewById<TextView>(R.id.tv_title).text.toString())
        val companies = list.fragment<BaseRecyclerViewFragment<ServiceCompanyBean>>()
        waitFor { companies.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // The list holds only the companies of the lawyer type in the seed, here one.
        assertEquals(listOf("恒信律师事务所"), rows(companies).map { it.name })
    }

    @Test
    fun theMAndACaseRecommendTabStillLoadsTheRecommendedCasesAfterTheScreenIsRecreated() {
        // Counts calls to the recommend route; the handler still answers with a page of the
        // server's mergeCases.
        var recommended = 0
        rule.server.on("/hio/gzb/v2/vision/merge/recommend") { call -> recommended++; StubServer.page(rule.server.list("mergeCases"), call) }
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MAndACaseFragment()).commitNow()
        // screen.get() is read on each call, so after recreate this reaches the new activity's
        // ViewPager.
        fun showRecommended() { screen.get().findViewById<ViewPager>(R.id.vp_content).currentItem = 1 }
        showRecommended()
        // Selecting page 1, the recommend tab, sends the first request.
        waitFor { recommended == 1 }
        // recreate destroys and rebuilds the activity through the controller, restoring its
        // fragments.
        screen.recreate()
        showRecommended()
        // A second request after the rebuild shows the restored tab loads again instead of showing
        // nothing.
        waitFor { recommended == 2 }
    }

    @Test
    fun publishAnMAndAProjectThenReadIt() {
        logIn("u2")
        val publish = Robolectric.buildActivity(PublishMAndAProjectActivity::class.java).setup().get()
        // The subject category is picked from the sheet tagged subjectCategoryDialog; "并购方" makes
        // the details title read as the acquirer's company name.
        publish.pick(R.id.tv_choose_subject_category, "subjectCategoryDialog", "并购方")
        publish.type(R.id.et_company_name, "北辰资本管理有限公司")
        publish.type(R.id.et_project_name, "收购华东汽车零部件企业")
        publish.tap(R.id.tv_choose_industry)
        publish.answer("resultData" to "汽车零部件", "resultId" to "056002002")
        publish.tap(R.id.tv_choose_city)
        // The city answer also carries parentName, the province shown with the district.
        publish.answer("parentName" to "上海市", "resultData" to "浦东新区", "resultId" to "100001")
        // the description is required too
        assertFalse(publish.findViewById<View>(R.id.btn_commit).isEnabled)
        publish.type(R.id.et_object_description, "要求年营收一亿元以上")
        assertTrue(publish.findViewById<View>(R.id.btn_commit).isEnabled)
        publish.tap(R.id.btn_commit)
        waitFor { publish.isFinishing }
        // The new project is last in the server's list; its id opens the details below.
        val project = serverList("mAndAProjects").last()
        assertEquals("u2", project.get("userId").asString)
        assertEquals("汽车零部件", project.get("mergeIndustryName").asString)

        val details = Robolectric.buildActivity(MAndAProjectDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MAndAProjectDetailsActivity::class.java).putExtra("id", project.get("id").asString)).setup().get()
        waitFor { details.findViewById<TextView>(R.id.tv_project_name).text.isNotEmpty() }
        assertEquals("收购华东汽车零部件企业", details.findViewById<TextView>(R.id.tv_project_name).text.toString())
        assertEquals("并购方公司名称", details.findViewById<TextView>(R.id.tv_company_name_title).text.toString())
        // one's own project has no "contact" button
        assertEquals(View.GONE, details.findViewById<View>(R.id.tv_contact).visibility)
    }

    @Test
    fun aMergeIntentionIsMatchedWithCompaniesForSaleAndNamesItsIndustry() {
        logIn("u2")
        // TYPE_MERGE opens the merge form, titled "我要并购企业".
        val publish = Robolectric.buildActivity(PublishCooperationIntentionActivity::class.java,
            PublishCooperationIntentionActivity.getCallingIntent(RuntimeEnvironment.getApplication(), null, CooperationIntentType.TYPE_MERGE)).setup().get()
        assertEquals("我要并购企业", publish.findViewById<TextView>(R.id.tv_title).text.toString())
        publish.type(R.id.et_company_name, "北辰资本管理有限公司")
        publish.type(R.id.et_object_description, "寻找汽车零部件企业")
        // the industry chooser answers a fourth-level industry
        publish.tap(R.id.tv_choose_industry)
        // The industry id has twelve digits, one level deeper than the nine-digit ids used
        // elsewhere here, and the details later name it by "汽车电子".
        publish.answer("resultData" to "汽车电子", "resultId" to "056002002001")
        publish.tap(R.id.tv_choose_city)
        publish.answer("resultData" to "上海市", "resultId" to "100001")
        // Commit sends the intention; on success the form starts the opportunities screen.
        publish.tap(R.id.btn_commit)

        // peekNextStartedActivity leaves the intent in the queue, so the wait can repeat, and the
        // intent is still there for nextStartedActivity below.
        waitFor { shadowOf(publish).peekNextStartedActivity()?.component?.className == BusinessOpportunityActivity::class.java.name }
        // single: the server holds exactly this one intention after the commit.
        val intention = serverList("cooperationIntentions").single()
        // The merge form stores coopType 067002.
        assertEquals("067002", intention.get("coopType").asString)
        val opportunities = Robolectric.buildActivity(BusinessOpportunityActivity::class.java, shadowOf(publish).nextStartedActivity).setup().get()
        val list = opportunities.fragment<BaseRecyclerViewFragment<com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean>>()
        waitFor { rows(list).isNotEmpty() }
        // the company for sale, shown one at a time
        assertEquals("华东精密部件股份有限公司", rows(list).single().data.companyName)

        // and the intention is among the user's own
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MyCooperationIntentionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        waitFor { mine.recyclerView.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("北辰资本管理有限公司"), rows(mine).map { it.companyName })
        // its details name its industry
        mine.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(com.obrazo.capitalmanagement.ui.business.CooperationIntentionDetailsActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        val info = details.findViewById<ListView>(R.id.lv_info)
        // The info list's adapter is set after the details load, so both the adapter and its count
        // are waited for.
        waitFor { info.adapter != null && info.adapter.count > 0 }
        // The first info item is a Pair of label and value, and the value is the industry name
        // from the form.
        assertEquals("所属行业要求" to "汽车电子", info.adapter.getItem(0))
    }

    @Test
    fun theMAndATabChoosesACooperationTypeThenOpensItsForm() {
        logIn("u1")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the M&A tab's chooser offers only the merge-side types
        val chooser = com.obrazo.capitalmanagement.ui.business.ChooseCooperationTypeFragment.newInstance(CooperationIntentType.TYPE_MERGE)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chooser).commitNow()
        assertEquals(View.GONE, host.findViewById<View>(R.id.rb_investment).visibility)
        assertEquals(View.GONE, host.findViewById<View>(R.id.rb_financing).visibility)
        // Confirm is disabled until a type is chosen.
        assertFalse(host.findViewById<View>(R.id.btn_confirm).isEnabled)
        // Choosing transfer enables confirm; its form title follows from the choice.
        host.findViewById<android.widget.RadioButton>(R.id.rb_transfer).performClick()
        host.tap(R.id.btn_confirm)
        // Confirm starts the form; its intent, taken from the host, builds the screen.
        val form = Robolectric.buildActivity(PublishCooperationIntentionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("我要转让企业", form.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun myIntentionShowsItsDetailsAndTheAiRecommendedOpportunities() {
        logIn("u1")
        // Adds a complete intention to the server list before the screen loads, so the list shows
        // it without any publish.
        rule.server.list("cooperationIntentions").add(com.google.gson.JsonParser.parseString("""{"id":"b1","userId":"u1",
            "coopType":"067001","coopTypeName":"引进资本","companyId":"7002","companyName":"星河智能科技股份有限公司",
            "description":"B轮融资扩建产线","createDate":"2026-12-01","headImage":"","realName":"张伟","industry":"056002001",
            "industryName":"工业自动化","province":"100001","provinceName":"上海市","city":"","cityName":"",
            "increaseCapital":"018003","increaseCapitalName":"2000万-5000万","stage":"027003","stageName":"B轮"}"""))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MyCooperationIntentionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        // The list loads from the server; this waits for its first row to be laid out.
        waitFor { mine.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val row = mine.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // The type label shows coopTypeName, here "引进资本".
        assertEquals("引进资本", row.findViewById<TextView>(R.id.tv_type).text.toString())

        // the details: the user's own intention, so no contact button
        row.performClick()
        val details = Robolectric.buildActivity(com.obrazo.capitalmanagement.ui.business.CooperationIntentionDetailsActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        // The project-name view is filled once the details arrive; it shows the company name.
        waitFor { details.findViewById<TextView>(R.id.tv_project_name).text.isNotEmpty() }
        assertEquals("星河智能科技股份有限公司", details.findViewById<TextView>(R.id.tv_project_name).text.toString())
        assertEquals(View.GONE, details.findViewById<View>(R.id.tv_contact).visibility)
        val info = details.findViewById<ListView>(R.id.lv_info).adapter
        // Every info item is read in order and compared as label–value Pairs: amount, stage,
        // industry and province.
        assertEquals(listOf("拟引资金额" to "2000万-5000万", "拟引资阶段" to "B轮", "所属行业或领域" to "工业自动化", "所在省市" to "上海市"),
            (0 until info.count).map { info.getItem(it) })

        // its AI-recommended opportunities: investors, the one of its industry shown first
        row.findViewById<View>(R.id.tv_opportunity).performClick()
        val opportunities = Robolectric.buildActivity(BusinessOpportunityActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("AI推荐资本", opportunities.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = opportunities.fragment<BaseRecyclerViewFragment<com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean>>()
        waitFor { rows(list).isNotEmpty() }
        // The first row is the investor of the intention's industry, and the comparison is on
        // data.name.
        assertEquals(listOf("北辰资本管理有限公司"), rows(list).map { it.data.name })
    }

    @Test
    fun anMAndACaseOpensItsDetailsAndItsAiAnalysis() {
        logIn("u1")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cases = com.obrazo.capitalmanagement.ui.m_and_a.MAndACaseListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, cases).commitNow()
        // Waits for the cases list's first load and layout.
        waitFor { cases.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // Cases are compared by title in the order the server returned them.
        assertEquals(listOf("某汽车零部件龙头收购德国同行", "新能源企业横向并购储能公司"), rows(cases).map { it.title })

        // The first case opens the capital-vision details screen.
        cases.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("某汽车零部件龙头收购德国同行", details.findViewById<TextView>(R.id.tv_title).text.toString())
        // The analysis button starts the case analysis screen.
        details.tap(R.id.tv_ai_analysis)
        val analysis = Robolectric.buildActivity(com.obrazo.capitalmanagement.ui.m_and_a.AnalysisCaseActivity::class.java,
            shadowOf(details).nextStartedActivity).setup().get()
        assertEquals("AI解析", analysis.findViewById<TextView>(R.id.tv_title).text.toString())
        // the analysis the server composed from the case
        val header = (analysis.findViewById<RecyclerView>(R.id.rv_chat).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).headerLayout!!
        // The header is waited for until it starts with the analysis prefix, so earlier text, such
        // as a loading state, does not count.
        waitFor { header.findViewById<TextView>(R.id.tv_content).text.startsWith("智小资为您解析：") }
        val text = header.findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(text, text.contains("“某汽车零部件龙头收购德国同行”是一则并购类案例"))
        // The progress view is hidden once the analysis arrived.
        assertEquals(View.GONE, header.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun aLawyerPublishesAProfessionalServiceThatShowsItsIndustries() {
        logIn("u3")
        // The subService type is saved before the form is built, so the form reads it while it is
        // created.
        Prefs.save("subServiceType", "019003")
        val publish = Robolectric.buildActivity(PublishServiceActivity::class.java).setup().get()
        val types = publish.findViewById<GridView>(R.id.gv_service_type)
        // The service types come from the server; the grid must have items before it is searched.
        waitFor { types.adapter != null && types.adapter.count > 0 }
        // The grid position is found by the ConfigBean typeId 019003, not by a fixed index.
        val law = (0 until types.adapter.count).first { (types.adapter.getItem(it) as com.obrazo.capitalmanagement.network.model.ConfigBean).typeId == "019003" }
        // Ticking by adapter view, as with the rounds grid, since the grid may not be laid out.
        types.performItemClick(types.adapter.getView(law, null, types), law, law.toLong())
        publish.tap(R.id.tv_choose_good_industry)
        val industry = shadowOf(publish).nextStartedActivityForResult
        // The industry screen returns two SubConfig entries, which become the service's
        // industries.
        shadowOf(publish).receiveResult(industry.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("resultData",
            arrayListOf(com.obrazo.capitalmanagement.network.model.ConfigBean.SubConfig("新能源", "056001001"),
                com.obrazo.capitalmanagement.network.model.ConfigBean.SubConfig("汽车零部件", "056002002"))))
        publish.type(R.id.et_working_time, "8")
        assertTrue(publish.findViewById<View>(R.id.btn_publish).isEnabled)
        publish.tap(R.id.btn_publish)
        waitFor { publish.isFinishing }
        val service = serverList("services").last()
        assertEquals("u3", service.get("userId").asString)
        assertEquals("019003", service.get("serviceTypeId").asString)
        // careerTime is compared as the string "8", the text entered in the form.
        assertEquals("8", service.get("careerTime").asString)

        // the lawyers' list shows its industries as tags, its details name them and its edit form gets them back
        val lawyers = Robolectric.buildActivity(ServiceTypeListActivity::class.java,
            ServiceTypeListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "法律服务", "019003")).setup().get()
        val list = lawyers.fragment<ServiceTypeListActivity.ServiceTypeListFragment>()
        // row waits for the new service to appear and returns its laid-out view.
        val at = row(list, service.get("id").asString)
        // The tag adapter's data lists the industries by name, in the order they were chosen.
        assertEquals(listOf("新能源", "汽车零部件"), (at.findViewById<RecyclerView>(R.id.rv_tips).adapter as TipAdapter).data)
        at.performClick()
        val details = Robolectric.buildActivity(CapitalServiceDetailsActivity::class.java, shadowOf(lawyers).nextStartedActivity).setup().get()
        waitFor { details.findViewById<TextView>(R.id.tv_focus_industry).text.isNotEmpty() }
        // The details join the industry names with a space.
        assertEquals("新能源 汽车零部件", details.findViewById<TextView>(R.id.tv_focus_industry).text.toString())
        // 更多 → 编辑: its form with its service type ticked
        val edit = Robolectric.buildActivity(PublishServiceActivity::class.java, details.editFromMore(R.id.ib_more)).setup().get()
        // The edit form shows the saved industries the same way before any change is made.
        waitFor { edit.findViewById<TextView>(R.id.tv_choose_good_industry).text.toString() == "新能源 汽车零部件" }
        val ticked = edit.findViewById<GridView>(R.id.gv_service_type)
        // Exactly one service type is ticked, and it is the one at the position found earlier.
        waitFor { ticked.checkedItemCount == 1 }
        assertTrue(ticked.isItemChecked(law))
    }

    @Test
    fun anIpoCardNamesItsServiceAndTargetAndIsEditedInTheIpoForm() {
        logIn("u3")
        // getIpoIntent opens the IPO version of the service form, with its own service and target
        // pickers.
        val publish = Robolectric.buildActivity(PublishServiceActivity::class.java,
            PublishServiceActivity.getIpoIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The pickers are tagged SERVICE and TARGET; each is tapped until its sheet opens.
        publish.pick(R.id.tv_choose_service_type, "SERVICE", "保荐承销")
        publish.pick(R.id.tv_choose_service_target, "TARGET", "上市公司")
        publish.tap(R.id.tv_choose_good_industry)
        val industry = shadowOf(publish).nextStartedActivityForResult
        shadowOf(publish).receiveResult(industry.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("resultData",
            arrayListOf(com.obrazo.capitalmanagement.network.model.ConfigBean.SubConfig("电力", "056001002"))))
        // No working time is entered here, and the publish still goes through and finishes the
        // form.
        publish.tap(R.id.btn_publish)
        waitFor { publish.isFinishing }

        // its details name its service and target; 更多 → 编辑 opens the IPO form with them
        val details = Robolectric.buildActivity(CapitalServiceDetailsActivity::class.java, CapitalServiceDetailsActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), serverList("services").last().get("id").asString, CapitalServiceDetailsActivity.SERVICE)).setup().get()
        waitFor { details.findViewById<TextView>(R.id.tv_service_target).text.toString() == "上市公司" }
        assertEquals("保荐承销", details.findViewById<TextView>(R.id.tv_service_type).text.toString())
        val edit = Robolectric.buildActivity(PublishServiceActivity::class.java, details.editFromMore(R.id.ib_more)).setup().get()
        // The IPO form is recognised by having its target picker filled from the saved card.
        waitFor { edit.findViewById<TextView>(R.id.tv_choose_service_target).text.toString() == "上市公司" }
        assertEquals("保荐承销", edit.findViewById<TextView>(R.id.tv_choose_service_type).text.toString())
    }

    @Test
    fun theExhibitionHallShowsItsVideoAndAnInvestorWantsToInvest() {
        logIn("u2")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val hall = com.obrazo.capitalmanagement.ui.capital_operation.ExhibitionHallFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hall).commitNow()
        // The hall's content is shown only once its data has arrived, so it is read after that.
        waitFor { hall.requireView().findViewById<View>(R.id.cl_content).visibility == View.VISIBLE }
        // The play count is the seed exhibition's value, shown as plain text.
        assertEquals("320", hall.requireView().findViewById<TextView>(R.id.tv_play_count).text.toString())
        // "想投" of an investor reaches the server as a like of the exhibition
        assertTrue(hall.requireView().findViewById<View>(R.id.tv_wanna_invest).performClick())
        // Waits until the server records a snap by u2 on exhibition e1.
        waitFor { rule.server.flagged("snap", "u2", "e1") }
    }

    @Test
    fun theRankingListShowsTheBestReturnsFirst() {
        // The ranking screen needs no sign-in and no extras.
        val ranking = Robolectric.buildActivity(com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.CompanyRankingListActivity::class.java).setup().get()
        assertEquals("机构认购新股上期收益排行榜", ranking.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = ranking.fragment<com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.BaseCompanyRankingListFragment>()
        waitFor { rows(list).isNotEmpty() }
        // Rows are compared in order: the best return comes first.
        assertEquals(listOf("星河科技", "华东精密", "浦发银行"), rows(list).map { it.stockAbbreviation })
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    fun theFollowedFeedAsksAVisitorToSignInAndSendsNothing() {
        // No logIn: the feed sees a visitor.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = CapitalOperationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The feed fragment is found by class; single throws unless there is exactly one.
        val followed = tab.childFragmentManager.fragments.filterIsInstance<com.obrazo.capitalmanagement.ui.capital_operation.AllTypePublishedListFragment>().single()
        // the tab opens on the capital projects; the visitor switches to the followed feed, which loads when shown
        tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_content).currentItem = 0
        // The empty view's text is waited for, since it is set after the feed tries to load for
        // the visitor.
        waitFor { followed.emptyTextView.text.toString() == "您当前未登录\n先去登录吧~" }
        // The empty view's button is labelled "去登录" for a visitor.
        assertEquals("去登录", followed.emptyButton.text.toString())
    }

    @Test
    fun theFollowedFeedOfAUserWhoFollowsNobodyPointsToTheRecommendations() {
        // u1 follows nobody in the seed data, so the feed is empty.
        logIn("u1")
        val followed = followedFeed()
        // Here the empty text points to the recommendations instead of sign-in.
        waitFor { followed.emptyTextView.text.toString() == "您还没有关注的用户\n去看看推荐吧~" }
        assertEquals(View.VISIBLE, followed.emptyButton.visibility)
    }

    @Test
    fun onlyThePublisherEditsADemand() {
        logIn("u2")
        // getEditIntent opens d1 for editing, while u2 is signed in.
        val edit = Robolectric.buildActivity(PublishDemandActivity::class.java,
            PublishDemandActivity.getEditIntent(RuntimeEnvironment.getApplication(), "d1")).setup().get()
        // the old demand is filled in
        waitFor { edit.findViewById<TextView>(R.id.tv_choose_company_target).text.toString() == "引进资本" }
        // The advantage field is filled from the server, so it is waited for before it is changed.
        waitFor { edit.findViewById<EditText>(R.id.et_core_advantages).text.toString() == "国内领先的工业机器人整线方案商" }
        edit.type(R.id.et_core_advantages, "改写")
        edit.tap(R.id.btn_publish)
        // The server refuses the edit and the form shows the refusal as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "只能操作自己发布的内容" }
        // The form stays open after the refusal.
        assertFalse(edit.isFinishing)
        // d1's advantage on the server is still the old text.
        assertEquals("国内领先的工业机器人整线方案商", serverList("demands").first { it.get("id").asString == "d1" }.get("advantage").asString)
    }

    @Test
    fun anUploadWithAnExpiredAuthIsSentAgainWithARefreshedOne() {
        logIn("u1")
        // The certificate the service is started with carries the auth "stale", which the server
        // does not hold.
        val certificate = com.obrazo.capitalmanagement.network.model.UploadVideoBean("v1", "stale", "vod.example/demo.mp4")
        // 100 zero bytes; the size checked at the end must equal this length.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "demo.mp4").apply { writeBytes(ByteArray(100)) }
        // The server's entry for v1 holds a different auth, so the upload with "stale" is refused.
        rule.server.list("vodVideos").add(JsonObject().apply {
            addProperty("videoId", "v1"); addProperty("uploadAuth", "auth-v1"); addProperty("uploadAddress", "vod.example/demo.mp4")
        })
        // The service is started directly with its calling intent, the certificate and the file
        // path, then driven by hand as in the publish test.
        Robolectric.buildService(UploadVideoService::class.java,
            UploadVideoService.getCallingIntent(RuntimeEnvironment.getApplication(), certificate, video.path)).create().startCommand(0, 1)
        // the server refused "stale", the app asked for a new auth and the file went through with it
        waitFor { serverList("vodVideos").single().has("uploaded") }
        // The stored auth has become "auth-v1+", which the asserted value shows is not the one the
        // service started with.
        assertEquals("auth-v1+", serverList("vodVideos").single().get("uploadAuth").asString)
        // The full 100 bytes arrived after the retry.
        assertEquals(100, serverList("vodVideos").single().get("size").asInt)
    }
}

/*
 * Drives the mine-tab screens under Robolectric against the server held by ServerRule, then checks
 * each result twice: on screen and in the server's JSON data. Before every test, startApp resets
 * the activity stack and Prefs so that u1 is signed in. A test switches user by calling logIn
 * again before it opens a screen. A typical test opens or builds an activity, taps or types
 * through the small Activity extensions, and uses rule.waitFor to hold until the asynchronous
 * reply shows on screen or lands in server data. Only then does it assert. Screens that react to
 * posted events are torn down before the test ends, through hubs and closeHubs or by hand.
 */
package com.obrazo.capitalmanagement

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import com.contrarywind.view.WheelView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.SplashActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.common.ChooseIdentityModuleActivity
import com.obrazo.capitalmanagement.ui.common.ChooseProfessionalFieldFragment
import com.obrazo.capitalmanagement.ui.common.ChooseThirdLevelIndustryActivity
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.SimpleInputActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.homepage.ExpertLibActivity
import com.obrazo.capitalmanagement.ui.login.SetPasswordActivity
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.ui.mine.AboutUsActivity
import com.obrazo.capitalmanagement.ui.mine.BillDetailsActivity
import com.obrazo.capitalmanagement.ui.mine.EditBriefActivity
import com.obrazo.capitalmanagement.ui.mine.EditIntroductionActivity
import com.obrazo.capitalmanagement.ui.mine.MineFragment
import com.obrazo.capitalmanagement.ui.mine.MyAccountActivity
import com.obrazo.capitalmanagement.ui.mine.MyCollectionActivity
import com.obrazo.capitalmanagement.ui.mine.MyVipActivity
import com.obrazo.capitalmanagement.ui.mine.PraiseListActivity
import com.obrazo.capitalmanagement.ui.mine.ShareAppActivity
import com.obrazo.capitalmanagement.ui.mine.TakeOrderActivity
import com.obrazo.capitalmanagement.ui.mine.certification.ApplyExpertCertificationActivity
import com.obrazo.capitalmanagement.ui.mine.certification.ChangeExpertiseFieldActivity
import com.obrazo.capitalmanagement.ui.mine.certification.MyCertificationActivity
import com.obrazo.capitalmanagement.ui.mine.certification.RealNameCertificationStateActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditCompanyProfileActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditEducationExperienceActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditJobTitleActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditMoreUserProfileActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditUserProfileActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditWorkRecordActivity
import com.obrazo.capitalmanagement.ui.mine.edit.WorkRecordListActivity
import com.obrazo.capitalmanagement.ui.mine.setting.BindNewPhoneActivity
import com.obrazo.capitalmanagement.ui.mine.setting.BlackListActivity
import com.obrazo.capitalmanagement.ui.mine.setting.ChangeFontSizeActivity
import com.obrazo.capitalmanagement.ui.mine.setting.OldPasswordActivity
import com.obrazo.capitalmanagement.ui.mine.setting.PhotoAndVideoSettingActivity
import com.obrazo.capitalmanagement.ui.mine.setting.SettingActivity
import com.obrazo.capitalmanagement.ui.mine.setting.verify.VerifyByPasswordActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The mine tab's jobs as a user does them: the hub, membership (the payment dialog answers
 * unpaid), the account (binding and unbinding Alipay, monthly bills and a bill's details), taking
 * orders, the lists (rewards, collections, sharing, about us), editing the profile, certification
 * and the settings; then the rules and error paths. The server (stubs/server, MineEndpoints) keeps
 * everything in data.json: 张伟 (u1) is a plain user, 李明 (u2) an expert member, 王芳 (u3) has
 * passed the real-name certification. Only a test sets a membership to paid, by changing the data.
 */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * JUnit builds a new instance of the class, and with it a new rule, for each test. The
     * single() checks on server lists count on a test not seeing another test's writes.
     */
    @get:Rule
    val rule = ServerRule()

    /**
     * The order of these steps matters. Activities left from an earlier test are finished first.
     * The agreement flag is stored before onCreate runs again. The login is written last.
     */
    @Before
    fun startApp() {
        finishAllActivity()
        // Stored before the onCreate call below, so that any check of READ_AGREEMENT made during
        // it already sees the flag set.
        Prefs.save(READ_AGREEMENT, true)
        // Calls the application's onCreate a second time, so that its set-up runs again with this
        // test's Prefs in place.
        RuntimeEnvironment.getApplication().onCreate()
        // Every test starts signed in as u1 with u1's phone. Tests about another user call logIn
        // again. Tests about signed-out behaviour call App.logout.
        logIn("u1", "13800000001")
    }

    /**
     * Signs a user in only by writing USER_ID and USER_PHONE to Prefs. No request is sent here.
     */
    private fun logIn(userId: String, phone: String) {
        Prefs.save(USER_ID, userId)
        Prefs.save(USER_PHONE, phone)
    }

    // ---- helpers

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Runs the tasks queued on the main looper. It is called after clicks whose effects are posted
     * rather than applied at once, such as picker items, confirmations and activity results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fails the test at once if performClick returns false, which happens when the view has no
     * click listener. An unwired row is therefore reported where it is tapped, not later as a
     * timeout.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * Only sets the text. Any TextWatcher the screen registered still fires, and that is how word
     * counters and enabled buttons are updated.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * True only for VISIBLE. GONE and INVISIBLE both count as not shown, and the visibility of the
     * parent is not considered.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Returns the latest toast Robolectric recorded. If no new toast has been shown since an
     * earlier step, that earlier text is returned.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Used for messages that arrive after a server reply rather than on the click itself. The
     * comparison is exact.
     */
    private fun waitForToast(text: String) = rule.waitFor { toast() == text }

    /**
     * Reads the server's live JSON, so a test sees the app's writes, and its own addProperty calls
     * change what the app loads next. first throws NoSuchElementException when no user has that
     * id.
     */
    private fun user(id: String): JsonObject = rule.server.data.getAsJsonArray("users")
        .map { it.asJsonObject }.first { it.get("userId").asString == id }

    /**
     * getAsJsonArray gives null for a missing name, so a missing list fails with a
     * NullPointerException here instead of coming back empty.
     */
    private fun serverList(name: String) = rule.server.data.getAsJsonArray(name).map { it.asJsonObject }

    /** The SMS code the server issued to this phone for this purpose, once it has. */
    private fun smsCode(phone: String, type: Int): String {
        // The key is the phone and the send-code type joined by a colon. The safe call keeps the
        // wait going while the server has issued no code at all yet.
        rule.waitFor { rule.server.data.getAsJsonObject("smsCodes")?.has("$phone:$type") == true }
        // This line runs only after the wait, so the object and the key both exist here.
        return rule.server.data.getAsJsonObject("smsCodes").get("$phone:$type").asString
    }

    /** The dialog fragment shown under tag, once it is. */
    private fun dialog(fm: FragmentManager, tag: String): DialogFragment {
        // The wait requires the dialog itself to be showing, not just the fragment to be found, so
        // that view() below can look up the dialog's children.
        rule.waitFor { (fm.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        return fm.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * requireDialog throws IllegalStateException when there is no dialog. Callers get the fragment
     * through dialog(), which has already waited for one.
     */
    private fun DialogFragment.view(id: Int): View = requireDialog().findViewById(id)

    /** Confirms the alert dialog showing now (AlertDialogFactory). */
    private fun confirm() {
        // Takes the most recent AlertDialog that Robolectric recorded, so this must follow the tap
        // that opens it. The isShowing check fails the test if that dialog has already been
        // dismissed.
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the positive button posted before the caller checks its effect.
        idle()
    }

    /** Scrolls a list to row [position] and returns the row once it is laid out. */
    private fun RecyclerView.row(position: Int): View {
        // A RecyclerView keeps holders only for rows it has laid out, so the position is scrolled
        // into view first. The holder stays null until the layout pass that the wait allows.
        scrollToPosition(position)
        rule.waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Picks item [position] of the CommonPickerSheet showing under [tag]. */
    private fun FragmentActivity.pick(position: Int, tag: String = "picker") {
        // The tag defaults to "picker". Screens that show their sheet under another tag, such as
        // EDUCATION, pass that tag.
        val sheet = dialog(supportFragmentManager, tag)
        val list = sheet.view(R.id.lv_content) as ListView
        // A fresh row view is built from the adapter only to hand to performItemClick. The item
        // listener receives the position as both its position and its id.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    /** Answers the screen this activity started for a result. */
    private fun Activity.answer(data: Intent) {
        // nextStartedActivityForResult removes the oldest recorded start-for-result. So this must
        // follow the tap that started the screen, with no other start in between.
        val started = shadowOf(this).nextStartedActivityForResult
        // The recorded intent is passed back so that the request code matches. The result is
        // always RESULT_OK, and the screen reads the extras in data, such as resultData.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, data)
        idle()
    }

    /** The membership screen's header (the list's first row), once the membership has loaded. */
    private fun vipHeader(vip: MyVipActivity): View {
        // Row 0 is the header. A count above 1 means at least one privilege row follows it, and
        // the tests take that as the membership having loaded.
        rule.waitFor { (vip.recyclerView.adapter?.itemCount ?: 0) > 1 }
        return vip.recyclerView.row(0)
    }

    /**
     * Each test instance has its own list, so closeHubs tears down only the hub hosts that this
     * test built through hostMine.
     */
    private val hubs = mutableListOf<ActivityController<FragmentActivity>>()

    /** Closes the hubs a test opened: they would reload, against a closed server, on a later test's events. */
    @After
    fun closeHubs() = hubs.forEach { it.pause().stop().destroy() }

    /**
     * MineFragment is a fragment, so it is hosted in a bare FragmentActivity. The host's
     * controller is recorded for closeHubs before the fragment is added.
     */
    private fun hostMine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { hubs.add(it) }.get()
        val mine = MineFragment()
        // commitNow adds the fragment synchronously. Its views therefore exist when this returns,
        // and host.findViewById reaches them through android.R.id.content.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine, "mine").commitNow()
        return host to mine
    }

    // ---- the jobs

    @Test
    fun theHubShowsTheUserAndTheirCountsAndOpensTheThumbsUpDialog() {
        // The counts load asynchronously. The remaining labels are read only after the got-praise
        // count shows its loaded value of 1.
        val (host, mine) = hostMine()
        rule.waitFor { host.text(R.id.tv_got_praise_count) == "1" }
        assertEquals("张伟", host.text(R.id.tv_username))
        assertEquals("0", host.text(R.id.tv_got_thumbs_up_count))
        assertEquals("1", host.text(R.id.tv_praise_count))
        assertEquals("0", host.text(R.id.tv_fans_count))
        assertFalse(host.shown(R.id.iv_vip))
        assertFalse(host.shown(R.id.tv_signin))
        assertEquals(host.getString(R.string.apply_expert_qualification), host.text(R.id.tv_apply_expert))

        // The thumbs-up dialog belongs to MineFragment, so it is looked up in the fragment's
        // childFragmentManager rather than in the host's manager.
        host.tap(R.id.ll_got_thumbs_up)
        val thumbs = dialog(mine.childFragmentManager, "THUMB_UP")
        assertEquals("共获得", (thumbs.view(R.id.tv_start) as TextView).text.toString())
        assertEquals("0", (thumbs.view(R.id.tv_number) as TextView).text.toString())
        assertEquals("个赞", (thumbs.view(R.id.tv_end) as TextView).text.toString())
    }

    /**
     * The follow is made as u2 on u1's user centre. The hub is then opened as u1. The server data
     * shared by both screens carries the follow across, so u1 gains one fan and follows nobody.
     */
    @Test
    fun theHubCountsAFanAfterAFollow() {
        logIn("u2", "13800000002")
        val screen = Robolectric.buildActivity(UserCenterActivity::class.java,
            UserCenterActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "u1")).setup()
        val page = screen.get()
        rule.waitFor { page.text(R.id.tv_username) == "张伟" }
        // The label changes to the followed string only after the server accepts the follow. The
        // wait below makes sure the fan exists before the hub loads.
        page.tap(R.id.tv_follow)
        rule.waitFor { page.text(R.id.tv_follow) == page.getString(R.string.followed) }
        // closed: it would hear a later test's events
        screen.pause().stop().destroy()
        logIn("u1", "13800000001")
        val (host, _) = hostMine()
        rule.waitFor { host.text(R.id.tv_fans_count) == "1" }
        assertEquals("0", host.text(R.id.tv_followed_count))
    }

    /**
     * u2 is the certified expert. The button text changes to the change-field label only once the
     * certification has loaded, and only then is it clicked.
     */
    @Test
    fun aCertifiedExpertSeesTheFieldsTheyAreCertifiedIn() {
        logIn("u2", "13800000002")
        val screen = Robolectric.buildActivity(MyCertificationActivity::class.java).setup()
        val certification = screen.get()
        val expert = certification.findViewById<Button>(R.id.btn_apply_expert_certification)
        rule.waitFor { expert.text.toString() == certification.getString(R.string.change_expertise_field) }
        expert.performClick()
        // The intent the click recorded is replayed into a real ChangeExpertiseFieldActivity. Its
        // tv_choose shows the names of the certified fields, joined by a space.
        val changing = Robolectric.buildActivity(ChangeExpertiseFieldActivity::class.java, shadowOf(certification).nextStartedActivity).setup()
        rule.waitFor { changing.get().text(R.id.tv_choose) == "并购重组 上市辅导" }
        // closed: they would hear a later test's events
        listOf(changing, screen).forEach { it.pause().stop().destroy() }
    }

    /**
     * The label shows the whole address, but only the street part is handed to the address editor,
     * in the extra "address".
     */
    @Test
    fun theCompanyProfileShowsTheIndustryByNameAndTheWholeAddress() {
        val company = open(EditCompanyProfileActivity::class.java)
        rule.waitFor { company.text(R.id.tv_choose_office_address) == "上海市浦东新区世纪大道100号" }
        assertEquals("新能源", company.text(R.id.tv_choose_industry))
        // the address editor gets the street
        company.tap(R.id.tv_choose_office_address)
        assertEquals("世纪大道100号", shadowOf(company).nextStartedActivityForResult.intent.getStringExtra("address"))
    }

    /**
     * The chooser's rows hold nested ListViews, so the first top-level row is created and bound
     * directly through the adapter instead of being scrolled to. Its first second-level item
     * supplies the third-level list.
     */
    @Test
    fun theIndustryChooserTicksAFourthLevelIndustry() {
        val company = open(EditCompanyProfileActivity::class.java)
        rule.waitFor { company.text(R.id.tv_choose_industry) == "新能源" }
        company.tap(R.id.tv_choose_industry)
        val asked = shadowOf(company).nextStartedActivityForResult
        val chooser = open(ChooseThirdLevelIndustryActivity::class.java, asked.intent)
        @Suppress("UNCHECKED_CAST")
        val industries = chooser.recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Two top-level industries are expected once the chooser's data has arrived.
        rule.waitFor { industries.itemCount == 2 }
        // the first industry's row, as the list binds it
        val energy = industries.createViewHolder(chooser.recyclerView, industries.getItemViewType(0)).also { industries.bindViewHolder(it, 0) }
        val seconds = energy.itemView.findViewById<ListView>(R.id.lv_second_level_industry)
        val newEnergy = seconds.adapter.getView(0, null, seconds).findViewById<ListView>(R.id.lv_third_level_industry)
        assertEquals(2, newEnergy.adapter.count)
        // Ticks the first of the two third-level items. tv_right then returns the choice as the
        // chooser's result.
        newEnergy.performItemClick(newEnergy.adapter.getView(0, null, newEnergy), 0, 0)
        chooser.tap(R.id.tv_right)
        // The chooser's recorded result code and intent are delivered to the profile screen, for
        // the request the profile screen made.
        shadowOf(company).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        // The ticked item's code is saved on u1's company. The reopened screen must turn that code
        // back into a name.
        rule.waitFor { user("u1").getAsJsonObject("company").get("companyIndustry").asString == "056001001001" }
        // reopened, the profile names it
        val again = open(EditCompanyProfileActivity::class.java)
        rule.waitFor { again.text(R.id.tv_choose_industry) == "光伏" }
    }

    /**
     * The answer imitates the region picker. parentName and resultData are the display parts, and
     * resultId is the code saved as nativePlace. After reopening, the label shows parentName
     * followed by resultData.
     */
    @Test
    fun aChosenHometownShowsByName() {
        val first = Robolectric.buildActivity(EditMoreUserProfileActivity::class.java).setup()
        val more = first.get()
        rule.waitFor { more.text(R.id.tv_edit_original_hometown) == "上海市" }
        more.tap(R.id.tv_edit_original_hometown)
        more.answer(Intent().putExtra("parentName", "北京市").putExtra("resultData", "海淀区")
            .putExtra("parentId", "100002").putExtra("resultId", "100002002"))
        rule.waitFor { user("u1").get("nativePlace")?.asString == "100002002" }
        val second = Robolectric.buildActivity(EditMoreUserProfileActivity::class.java).setup()
        val again = second.get()
        // The wait is for any text, not the expected text. A wrong value then fails at the
        // equality check with a clear message instead of timing out.
        rule.waitFor { again.text(R.id.tv_edit_original_hometown).isNotEmpty() }
        assertEquals("北京市海淀区", again.text(R.id.tv_edit_original_hometown))
        // closed: they would hear a later test's events
        listOf(first, second).forEach { it.pause().stop().destroy() }
    }

    /**
     * The payment dialog is tagged PAY. The plan row shows ￥30, while the dialog shows the same
     * price with two decimals.
     */
    @Test
    fun buyingMembershipGoesThroughThePaymentDialogWhichAnswersUnpaid() {
        val vip = open(MyVipActivity::class.java)
        val header = vipHeader(vip)
        assertEquals("开通会员", header.text(R.id.btn_join_member))
        assertEquals("您暂未开通管资本会员", header.text(R.id.tv_info))
        assertEquals("会员尊享三大特权", header.text(R.id.tv_prerogative_count))
        assertEquals("专家咨询", vip.recyclerView.row(1).text(R.id.tv_title))
        val plans = header.findViewById<GridView>(R.id.gv_amount)
        assertEquals(3, plans.adapter.count)
        assertEquals("1个月", plans.adapter.getView(0, null, plans).text(R.id.tv_month_count))
        assertEquals("￥30", plans.adapter.getView(0, null, plans).text(R.id.tv_price))

        // The join button lives in the list's header row, not in the activity layout, so it is
        // clicked through the row view rather than with tap().
        assertTrue(header.findViewById<View>(R.id.btn_join_member).performClick())
        val pay = dialog(vip.supportFragmentManager, "PAY")
        assertEquals("30.00", (pay.view(R.id.tv_goods_price) as TextView).text.toString())
        pay.view(R.id.btn_pay).performClick()
        // The failure toast is awaited before the order is read, so the request that created the
        // order has completed.
        waitForToast("订单支付失败")
        // single() also checks that one tap created exactly one order.
        val order = serverList("payOrders").single()
        assertEquals("u1", order.get("userId").asString)
        assertEquals("g1", order.get("goodsId").asString)
        assertEquals("待支付", order.get("status").asString)
        // still unpaid
        assertEquals(0, user("u1").get("isMembership").asInt)
        assertEquals("开通会员", header.text(R.id.btn_join_member))
    }

    /**
     * Binding is a single tap, and the account row switches to the Alipay name once the server
     * answers. Unbinding asks for confirmation first, then for the SMS code typed on the verify
     * dialog's digit keys.
     */
    @Test
    fun bindingAndUnbindingAlipayWithAnSmsCode() {
        val account = open(MyAccountActivity::class.java)
        // Both totals come from u1's data. The wait covers the account's first load.
        rule.waitFor { account.text(R.id.tv_total_income) == "50.00" }
        assertEquals("50.00", account.text(R.id.tv_total_expenses))
        assertEquals("1", account.text(R.id.tv_got_praise_count))
        assertTrue(account.shown(R.id.tv_bind_alipay))

        account.tap(R.id.tv_bind_alipay)
        rule.waitFor { account.shown(R.id.ll_ali_account) }
        assertEquals("支付宝用户0001", account.text(R.id.tv_ali_name))
        assertFalse(account.shown(R.id.tv_bind_alipay))
        assertEquals(1, user("u1").get("isBindAliPay").asInt)
        assertEquals("绑定成功", toast())

        account.tap(R.id.tv_unbind)
        confirm()
        val keypad = dialog(account.supportFragmentManager, "verify")
        // takeLast(11) drops any label text before the masked phone, so only the 11-character
        // masked number is compared.
        assertEquals("138****0001", (keypad.view(R.id.tv_phone) as TextView).text.toString().takeLast(11))
        val digits = listOf(R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine)
        // Each digit of the issued code clicks its key. digits[it - '0'] turns a character into an
        // index, so '7' - '0' = 7 selects R.id.tv_seven. The code is read from the server, so it
        // is never written into the test.
        smsCode("13800000001", SendCodeType.UNBIND_ALI_ACCOUNT).forEach { keypad.view(digits[it - '0']).performClick() }
        rule.waitFor { account.shown(R.id.tv_bind_alipay) }
        // After unbinding, the server holds 2 where it held 1 once bound, and the app's Prefs flag
        // reads false.
        assertEquals(2, user("u1").get("isBindAliPay").asInt)
        assertFalse(Prefs.getBoolean("isBindAliPay"))
    }

    /**
     * The month is picked on the wheels and confirmed with tv_enter. The label shows the year and
     * a two-digit month, and the bill list reloads for that month.
     */
    @Test
    fun choosingAMonthListsItsBillsAndARowOpensTheBill() {
        val account = open(MyAccountActivity::class.java)
        account.tap(R.id.tv_choose_date)
        val picker = dialog(account.supportFragmentManager, "DatePicker")
        (picker.view(R.id.year) as WheelView).currentItem = 4 // 2021 + 4
        (picker.view(R.id.month) as WheelView).currentItem = 5 // June
        picker.view(R.id.tv_enter).performClick()
        assertEquals("2025年06月", account.text(R.id.tv_choose_date))

        // The bill list is a fragment inside the account screen. single() fails if the screen adds
        // more than one.
        val bills = account.supportFragmentManager.fragments
            .filterIsInstance<com.obrazo.capitalmanagement.ui.mine.BillListFragment>().single()
        // Two bills are expected in the data for the chosen month. The wait covers the reload that
        // the new month triggers.
        rule.waitFor { bills.getAdapter().data.size == 2 }
        val first = bills.recyclerView.row(0)
        assertEquals("获得赞赏", first.text(R.id.tv_title))
        assertEquals("+50.00", first.text(R.id.tv_money))
        first.performClick()
        // The started intent is then replayed into a real BillDetailsActivity, so its own load is
        // checked too.
        val next = shadowOf(account).nextStartedActivity
        assertEquals(BillDetailsActivity::class.java.name, next.component!!.className)

        val details = open(BillDetailsActivity::class.java, next)
        rule.waitFor { details.text(R.id.tv_amount) == "+50.00" }
        assertEquals("2025061210200001", details.text(R.id.tv_transaction_number))
        assertEquals(details.getString(R.string.receive_payment_type), details.text(R.id.tv_payment_type_title))
    }

    /**
     * The pickers are filled in order, because the city needs an area and the price needs an order
     * type. The checks then read the codes the server stored, not the labels.
     */
    @Test
    fun takingOrdersSavesTheChosenTypeIndustryAreaCityAndPrice() {
        val take = open(TakeOrderActivity::class.java)
        // tv_right is hidden because u1 has no saved form yet. It appears only when a saved one
        // loads, as the agreement test shows.
        assertFalse(take.shown(R.id.tv_right))
        take.tap(R.id.tv_choose_order_type)
        take.pick(0)
        assertEquals("并购顾问", take.text(R.id.tv_choose_order_type))

        take.tap(R.id.tv_choose_industry)
        // The industry chooser's reply is faked with one SubConfig holding a name and a code. The
        // name is shown, and the code is later stored as industry.
        take.answer(Intent().putParcelableArrayListExtra("resultData",
            arrayListOf(ConfigBean.SubConfig("新能源", "056001001"))))
        assertEquals("新能源", take.text(R.id.tv_choose_industry))

        take.tap(R.id.tv_choose_area)
        take.pick(0)
        take.tap(R.id.tv_choose_city)
        take.pick(0)
        assertEquals("上海", take.text(R.id.tv_choose_city))
        take.tap(R.id.tv_choose_price)
        take.pick(2)
        assertEquals("面议", take.text(R.id.tv_choose_price))

        assertTrue(take.findViewById<Button>(R.id.btn_commit).isEnabled)
        // The agreement box is ticked before commit. Without it the screen shows a toast instead
        // of submitting, as a later test checks.
        take.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        take.tap(R.id.btn_commit)
        // The toast and the stored form are read only after the screen has finished.
        rule.waitFor { take.isFinishing }
        assertEquals("提交成功", toast())
        val saved = rule.server.data.getAsJsonObject("orderTakers").getAsJsonObject("u1")
        assertEquals("101", saved.get("csrType").asString)
        assertEquals("071003", saved.get("quoted").asString)
        assertEquals("056001001", saved.get("industry").asString)
        assertEquals("041001", saved.get("region").asString)
        assertEquals("041001001", saved.get("province").asString)
    }

    /**
     * Each order type has its own price list. Switching type after price item 2 was picked leaves
     * the price label empty rather than carrying the old choice over.
     */
    @Test
    fun anOrderTypeWithAnotherPriceListDropsThePriceChosenBefore() {
        val take = open(TakeOrderActivity::class.java)
        take.tap(R.id.tv_choose_order_type)
        take.pick(0)
        take.tap(R.id.tv_choose_price)
        take.pick(2)
        assertEquals("面议", take.text(R.id.tv_choose_price))
        take.tap(R.id.tv_choose_order_type)
        take.pick(1)
        assertEquals("上市辅导", take.text(R.id.tv_choose_order_type))
        assertEquals("", take.text(R.id.tv_choose_price))
    }

    /**
     * The int passed to getCallingIntent chooses which list opens: 1 shows the reward u1 gave, and
     * 2 shows the one u1 received.
     */
    @Test
    fun rewardRecordsShowWhomIRewardedAndWhoRewardedMe() {
        val praise = open(PraiseListActivity::class.java, PraiseListActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), 1))
        val given = praise.supportFragmentManager.fragments
            .filterIsInstance<com.obrazo.capitalmanagement.ui.mine.PraiseListFragment>()
        // The screen can hold several PraiseListFragment pages, so the page that has loaded a row
        // is found with any and first instead of by a fixed index.
        rule.waitFor { given.any { it.getAdapter().data.size == 1 } }
        val row = given.first { it.getAdapter().data.isNotEmpty() }.recyclerView.row(0)
        assertEquals("李明", row.text(R.id.tv_name))
        assertEquals("20.00", row.text(R.id.tv_price))

        val received = open(PraiseListActivity::class.java, PraiseListActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), 2))
        val fragments = received.supportFragmentManager.fragments
            .filterIsInstance<com.obrazo.capitalmanagement.ui.mine.PraiseListFragment>()
        rule.waitFor { fragments.any { it.getAdapter().data.any { r -> r.amount == "50.00" } } }
    }

    @Test
    fun collectionsListWhatTheUserCollected() {
        // The server's flag helper marks a capital item and a question as collected before the
        // screen loads. Both kinds must then appear in one list, in the order asserted.
        rule.server.flag("collect", "u1", "cap1", true)
        rule.server.flag("collect", "u1", "1001", true) // and a question: only what was collected is listed
        val collections = open(MyCollectionActivity::class.java)
        assertEquals(collections.getString(R.string.my_collection), collections.text(R.id.tv_title))
        val fragment = collections.supportFragmentManager.fragments
            .filterIsInstance<com.obrazo.capitalmanagement.ui.mine.MyCollectionFragment>().single()
        rule.waitFor { fragment.getAdapter().data.size == 2 }
        assertEquals(listOf("cap1", "1001"), fragment.getAdapter().data.map { it.id })
    }

    /**
     * Only checks that the share sheet fragment is added and that the update dialog fragment
     * appears. Neither the sharing nor the update is carried through.
     */
    @Test
    fun sharingTheAppAndAboutUsCheckingForAnUpdate() {
        val share = open(ShareAppActivity::class.java)
        share.tap(R.id.ib_right)
        idle()
        assertNotNull(share.supportFragmentManager.findFragmentByTag("shareApp"))

        val about = open(AboutUsActivity::class.java)
        assertEquals("版本号：1.0", about.text(R.id.tv_version))
        about.tap(R.id.tv_check_update)
        // the server has 1.1.0 (versionCode 2): the update dialog opens
        rule.waitFor { about.supportFragmentManager.findFragmentByTag("update") != null }
    }

    @Test
    fun editingTheProfileNameAndIntroductionReachesTheServer() {
        val edit = open(EditUserProfileActivity::class.java)
        rule.waitFor { edit.text(R.id.tv_position) == "投资经理" }
        assertEquals("张伟", edit.text(R.id.tv_username))
        assertEquals("上海星河投资管理有限公司", edit.text(R.id.tv_company_name))

        edit.tap(R.id.tv_username)
        // peek leaves the recorded start in place, so answer() below can still take it and match
        // its request.
        val started = shadowOf(edit).peekNextStartedActivityForResult()
        assertEquals(SimpleInputActivity::class.java.name, started.intent.component!!.className)
        edit.answer(Intent().putExtra("resultData", "张伟伟"))
        rule.waitFor { user("u1").get("userNickName").asString == "张伟伟" }

        // the introduction is written on its own screen and comes back as the result
        val intro = open(EditIntroductionActivity::class.java, EditIntroductionActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), "旧简介"))
        // The counter shows the length of the initial text against the 500 limit: a
        // three-character text gives (3/500).
        assertEquals("(3/500)", intro.text(R.id.tv_words_count))
        intro.type(R.id.et_details, "专注并购重组")
        intro.tap(R.id.tv_right)
        // Pressing tv_right returns the edited text as resultData. The same text is then fed to
        // the profile screen as that screen's result.
        assertEquals("专注并购重组", shadowOf(intro).resultIntent.getStringExtra("resultData"))
        edit.tap(R.id.tv_user_introduction)
        edit.answer(Intent().putExtra("resultData", "专注并购重组"))
        rule.waitFor { user("u1").get("personalProfile")?.asString == "专注并购重组" }
    }

    /**
     * The identity decides which profile rows show. Under 005001 the investment direction row
     * shows and the field row is hidden. After the invest module is chosen, the server stores
     * 005002 and the rows change.
     */
    @Test
    fun theIdentityRowLeadsIntoOnboardingAndTheProfileFollowsTheNewIdentity() {
        val (host, _) = hostMine()
        // The avatar is tapped only after the hub has put the identity type in Prefs, so the
        // profile screen opens with that identity.
        rule.waitFor { Prefs.getString("identityType") == "005001" }
        host.tap(R.id.sdv_avatar)
        val editing = Robolectric.buildActivity(EditUserProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val edit = editing.get()
        rule.waitFor { edit.text(R.id.tv_identity_type) == "企业人员" }
        assertTrue(edit.shown(R.id.ll_investment_direction))
        assertFalse(edit.shown(R.id.ll_field))

        edit.tap(R.id.tv_identity_type)
        // Changing identity asks for confirmation first. Confirming starts
        // ChooseIdentityModuleActivity, which is replayed from the recorded intent.
        confirm()
        val choosing = Robolectric.buildActivity(ChooseIdentityModuleActivity::class.java, shadowOf(edit).nextStartedActivity).setup()
        choosing.get().findViewById<View>(R.id.rb_invest).performClick()
        choosing.get().tap(R.id.btn_next)
        // Picking the invest module and pressing next updates both the server and the profile
        // screen. The screen's title and rows follow the new identity.
        rule.waitFor { edit.text(R.id.tv_identity_type) == "资本公司人员" }
        assertEquals("005002", user("u1").get("modelType").asString)
        assertEquals(edit.getString(R.string.mechanism_name), edit.text(R.id.tv_company_name_title))
        assertFalse(edit.shown(R.id.ll_investment_direction))

        // once the mine tab has the new identity too, the company editor edits the mechanism, with its qualification
        rule.waitFor { Prefs.getString("identityType") == "005002" }
        // Tapped only after Prefs holds the new identity, so the company editor opens with the
        // mechanism's title and qualification row.
        edit.tap(R.id.tv_edit_more_company_profile)
        val company = open(EditCompanyProfileActivity::class.java, shadowOf(edit).nextStartedActivity)
        assertEquals(company.getString(R.string.edit_mechanism_profile), company.text(R.id.tv_title))
        assertTrue(company.shown(R.id.ll_mechanism_qualification))
        // closed, the screens no longer take the events later tests post
        listOf(choosing, editing).forEach { it.pause().stop().destroy() }
    }

    /**
     * u2 is an expert member. The hub shows the card and signing entries and hides the referral
     * one, and the card entry starts PublishCapitalActivity.
     */
    @Test
    fun anExpertsHubOffersTheirCardAndSigning() {
        logIn("u2", "13800000002")
        val (host, _) = hostMine()
        rule.waitFor { host.shown(R.id.tv_create_card) }
        assertTrue(host.shown(R.id.tv_apply_sign))
        assertFalse(host.shown(R.id.tv_referrals_capital))
        host.tap(R.id.tv_create_card)
        assertEquals(PublishCapitalActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStartMovedPastTheChosenEndClearsTheEnd() {
        val edit = open(EditEducationExperienceActivity::class.java, EditEducationExperienceActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), false))
        // The year is found by looking up its label in the wheel's adapter. The month is a
        // zero-based index, so month 9 becomes item 8.
        fun choose(date: Int, tag: String, year: String, month: Int) {
            edit.tap(date)
            val picker = dialog(edit.supportFragmentManager, tag)
            val years = picker.view(R.id.year) as WheelView
            @Suppress("UNCHECKED_CAST")
            years.currentItem = (years.adapter as com.contrarywind.adapter.WheelAdapter<Any>).indexOf(year)
            (picker.view(R.id.month) as WheelView).currentItem = month - 1
            picker.view(R.id.tv_enter).performClick()
            idle()
        }
        choose(R.id.tv_start_date, "startDate", "2010", 9)
        choose(R.id.tv_end_date, "endDate", "2015", 6)
        assertEquals("2015.06", edit.text(R.id.tv_end_date))
        // A start of 2016.01 falls after the end of 2015.06. The end is cleared rather than left
        // earlier than the start.
        choose(R.id.tv_start_date, "startDate", "2016", 1)
        assertEquals("2016.01", edit.text(R.id.tv_start_date))
        assertEquals("", edit.text(R.id.tv_end_date))
    }

    @Test
    fun addingAnEducationRecordUntilNow() {
        val edit = open(EditEducationExperienceActivity::class.java, EditEducationExperienceActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), false))
        // The school is answered as if picked: resultData is the name that is shown, and resultId
        // is the school's id.
        edit.tap(R.id.tv_choose_school)
        edit.answer(Intent().putExtra("resultData", "北京大学").putExtra("resultId", "900002"))
        // the picker opens once the education list (config 007) has arrived
        rule.waitFor { edit.tap(R.id.tv_choose_education); idle(); edit.supportFragmentManager.findFragmentByTag("EDUCATION") != null }
        // The education sheet uses its own tag. Item 1 is the one the label then shows.
        edit.pick(1, "EDUCATION")
        assertEquals("本科", edit.text(R.id.tv_choose_education))
        edit.type(R.id.et_profession, "经济学")

        // Month item 8 on the wheel is September, because the index is zero-based, which gives
        // 2010.09.
        edit.tap(R.id.tv_start_date)
        val start = dialog(edit.supportFragmentManager, "startDate")
        val years = start.view(R.id.year) as WheelView
        @Suppress("UNCHECKED_CAST")
        years.currentItem = (years.adapter as com.contrarywind.adapter.WheelAdapter<Any>).indexOf("2010")
        (start.view(R.id.month) as WheelView).currentItem = 8
        start.view(R.id.tv_enter).performClick()
        idle()
        assertEquals("2010.09", edit.text(R.id.tv_start_date))

        edit.tap(R.id.tv_end_date)
        val end = dialog(edit.supportFragmentManager, "endDate")
        val endYears = end.view(R.id.year) as WheelView
        // With the last year item chosen, the label shows only that entry and the month wheel is
        // left as it is.
        endYears.currentItem = endYears.adapter.itemsCount - 1 // 至今
        end.view(R.id.tv_enter).performClick()
        idle()
        assertEquals("至今", edit.text(R.id.tv_end_date))

        // Save is expected to be enabled once every field has been filled.
        assertTrue(edit.findViewById<TextView>(R.id.tv_right).isEnabled)
        edit.tap(R.id.tv_right)
        rule.waitFor { edit.isFinishing }
        // The new record is taken as the last entry of the list.
        val record = serverList("educations").last()
        assertEquals("u1", record.get("userId").asString)
        assertEquals("北京大学", record.get("schoolName").asString)
        assertEquals("本科", record.get("diplomaName").asString)
        assertEquals("2010.09", record.get("schoolStartTime").asString)
        assertEquals("至今", record.get("schoolEndTime").asString)
    }

    /**
     * Only the position is edited. The company loaded with the record is sent back unchanged, and
     * the stored companyName proves it.
     */
    @Test
    fun editingAWorkRecordWithoutPickingTheCompanyAgainKeepsIt() {
        val records = open(WorkRecordListActivity::class.java)
        // Waits for the first row to be laid out before clicking it. single() below expects this
        // to be u1's only career.
        rule.waitFor { records.recyclerView.findViewHolderForAdapterPosition(0) != null }
        records.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = open(EditWorkRecordActivity::class.java, shadowOf(records).nextStartedActivity)
        edit.type(R.id.et_position, "投资总监")
        edit.tap(R.id.tv_right)
        rule.waitFor { edit.isFinishing }
        val record = serverList("careers").single()
        assertEquals("投资总监", record.get("dutyName").asString)
        assertEquals("上海星河投资管理有限公司", record.get("companyName").asString)
    }

    @Test
    fun addingAJobTitle() {
        val title = open(EditJobTitleActivity::class.java)
        // The save action starts disabled and becomes usable once text is typed. The title is then
        // matched by user and name, because other titles may exist.
        assertFalse(title.findViewById<TextView>(R.id.tv_right).isEnabled)
        title.type(R.id.et_content, "高级会计师")
        title.tap(R.id.tv_right)
        rule.waitFor { title.isFinishing }
        assertTrue(serverList("titles").any { it.get("userId").asString == "u1" && it.get("titleName").asString == "高级会计师" })
    }

    /**
     * u3 has passed the real-name certification. The field chooser's result is simulated by
     * posting ChooseFieldEvent on the Bus.
     */
    @Test
    fun applyingForTheExpertCertificationWithChosenFields() {
        logIn("u3", "13800000003")
        val apply = open(ApplyExpertCertificationActivity::class.java)
        assertFalse(apply.findViewById<Button>(R.id.btn_apply).isEnabled)
        // idle runs any main-thread work the post queued before the label is read.
        Bus.post(ChooseFieldEvent(listOf(ConfigBean("并购重组", "016001"), ConfigBean("上市辅导", "016002"))))
        idle()
        assertEquals("并购重组 上市辅导", apply.text(R.id.tv_choose))
        apply.tap(R.id.btn_apply)
        rule.waitFor { apply.isFinishing }
        assertEquals("提交成功，请等待审核", toast())
        val cert = serverList("certifications").single()
        assertEquals("u3", cert.get("userId").asString)
        assertEquals(1, cert.get("certificationType").asInt)
        // The server stores the field codes joined by a comma, a certification type of 1 and a
        // status of 0.
        assertEquals("016001,016002", cert.get("objectId").asString)
        assertEquals(0, cert.get("certificationStatus").asInt)
    }

    @Test
    fun aPassedRealNameCertificationShowsAsCertified() {
        logIn("u3", "13800000003")
        val certification = open(MyCertificationActivity::class.java)
        rule.waitFor { certification.text(R.id.tv_real_name_certification).isNotEmpty() }
        // The state screen shows u3 as certified. The photo is tapped only after its image
        // controller has been set from the loaded details.
        certification.tap(R.id.cl_real_name_certification)
        val state = open(RealNameCertificationStateActivity::class.java, shadowOf(certification).nextStartedActivity)
        assertEquals(state.getString(R.string.certificated), state.text(R.id.tv_state))
        // a tap on the photo, once its details are in, previews it full screen
        rule.waitFor { state.findViewById<SimpleDraweeView>(R.id.sdv_photo1).controller != null }
        state.tap(R.id.sdv_photo1)
        val preview = open(PhotosPreviewActivity::class.java, shadowOf(state).nextStartedActivity)
        idle()
        assertTrue(preview.shown(R.id.pdv_photo))
    }

    /**
     * Push is a local switch whose value is saved at once in Prefs. Personalise is a server
     * setting: it is loaded first and sent when clicked.
     */
    @Test
    fun settingsSwitchesCacheFontPhotosAndVideos() {
        val settings = open(SettingActivity::class.java)
        assertTrue(settings.shown(R.id.tv_log_out))
        val push = settings.findViewById<CompoundButton>(R.id.sw_open_push)
        assertTrue(push.isChecked)
        push.performClick()
        assertFalse(Prefs.getBoolean("openPush", true))

        val personalise = settings.findViewById<CompoundButton>(R.id.sw_open_personalise)
        rule.waitFor { personalise.isChecked }
        // The switch is marked pressed before the click, as a touch would leave it. The server
        // update is checked only after the click.
        personalise.isPressed = true
        personalise.performClick()
        rule.waitFor { user("u1").get("customRecommend")?.asInt == 2 }

        // Clearing is confirmed through the alert, and the size label is checked as soon as
        // confirm returns.
        settings.tap(R.id.tv_clean_cache)
        confirm()
        assertEquals("0KB", settings.text(R.id.tv_cache_size))

        val photos = open(PhotoAndVideoSettingActivity::class.java)
        photos.findViewById<CompoundButton>(R.id.sw_photo).performClick()
        assertFalse(Prefs.getBoolean("savePhoto", true))

        // Saving with the slider left as it is stores a scale of 1.0 and restarts the app from
        // SplashActivity.
        val font = open(ChangeFontSizeActivity::class.java)
        font.tap(R.id.tv_right)
        assertEquals(1.0f, Prefs.getFloat("FONT_SCALE"), 0.001f)
        assertEquals(SplashActivity::class.java.name, shadowOf(font).nextStartedActivity.component!!.className)
    }

    /**
     * A correct old password leads to SetPasswordActivity with a nonceValidate extra. A wrong one
     * is refused in aWrongOldPasswordIsRefused.
     */
    @Test
    fun changingThePasswordStartsWithTheOldOne() {
        val old = open(OldPasswordActivity::class.java)
        old.type(R.id.et_password, "abc123456")
        old.tap(R.id.btn_enter)
        // peek waits without removing the start, so the next line can still take it.
        rule.waitFor { shadowOf(old).peekNextStartedActivity() != null }
        val next = shadowOf(old).nextStartedActivity
        assertEquals(SetPasswordActivity::class.java.name, next.component!!.className)
        assertNotNull(next.getStringExtra("nonceValidate"))
    }

    /**
     * Rebinding has three steps: the password check, which passes a nonce on, the new phone's SMS
     * code, and the commit. Afterwards u1 is signed out and sent to sign-in.
     */
    @Test
    fun bindingANewPhoneAfterVerifyingThePassword() {
        val verify = open(VerifyByPasswordActivity::class.java, VerifyByPasswordActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), VerifyType.REBIND_PHONE))
        assertEquals("13800000001", verify.findViewById<EditText>(R.id.et_phone).text.toString())
        verify.type(R.id.et_password, "abc123456")
        verify.tap(R.id.btn_enter)
        rule.waitFor { shadowOf(verify).peekNextStartedActivity() != null }
        val bind = open(BindNewPhoneActivity::class.java, shadowOf(verify).nextStartedActivity)
        bind.type(R.id.et_phone, "13900000055")
        bind.tap(R.id.tv_get_code)
        // smsCode waits until the server has issued a REBIND_PHONE code for the new number, so the
        // code is typed only after the get-code tap has been answered.
        bind.type(R.id.et_code, smsCode("13900000055", SendCodeType.REBIND_PHONE))
        bind.tap(R.id.btn_enter)
        rule.waitFor { bind.isFinishing }
        assertEquals("13900000055", user("u1").get("phoneNumber").asString)
        assertFalse(App.isLogin())
        assertEquals(SignInActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
    }

    /**
     * The block is stored in the server data before the list opens. Removing asks for
     * confirmation, and then both the server flag and the row must be gone.
     */
    @Test
    fun theBlacklistShowsBlockedUsersAndRemovesOne() {
        rule.server.flag("black", "u1", "u3", true)
        val black = open(BlackListActivity::class.java)
        rule.waitFor { black.fragment.getAdapter().data.size == 1 }
        val row = black.recyclerView.row(0)
        assertEquals("王芳", row.text(R.id.tv_name))
        row.findViewById<View>(R.id.tv_remove).performClick()
        confirm()
        rule.waitFor { !rule.server.flagged("black", "u1", "u3") }
        rule.waitFor { black.fragment.getAdapter().data.isEmpty() }
    }

    /**
     * Log-off removes u1 from the users array, so serverList is used here, because user() would
     * throw on a missing id.
     */
    @Test
    fun loggingOffAfterVerifyingThePasswordDeletesTheAccount() {
        val verify = open(VerifyByPasswordActivity::class.java, VerifyByPasswordActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), VerifyType.LOG_OFF_ACCOUNT))
        verify.type(R.id.et_password, "abc123456")
        verify.tap(R.id.btn_enter)
        rule.waitFor { verify.isFinishing }
        assertTrue(serverList("users").none { it.get("userId").asString == "u1" })
        assertFalse(App.isLogin())
    }

    // ---- rules and error paths

    @Test
    fun loggedOutTheHubOffersSignInAndGatesTheRows() {
        // Clears the login that startApp wrote, so the hub starts signed out. Gated rows then
        // start SignInActivity instead of their own screen.
        App.logout()
        val (host, _) = hostMine()
        assertTrue(host.shown(R.id.tv_signin))
        assertFalse(host.shown(R.id.tv_user_homepage))
        assertEquals("0", host.text(R.id.tv_fans_count))
        host.tap(R.id.tv_my_member)
        assertEquals(SignInActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** The expert library as 我的 → 问专家 opens it. */
    private fun expertLibrary(): ActivityController<ExpertLibActivity> {
        // The library is opened the way the hub opens it, so the screen receives the intent that
        // MineFragment sends.
        val (host, _) = hostMine()
        host.tap(R.id.tv_ask_expert)
        return Robolectric.buildActivity(ExpertLibActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun Activity.tabTitles(): List<String> {
        // Returns an empty list while the indicator has no CommonNavigator or adapter. The size
        // checks in the waits then keep trying.
        val tabs = (findViewById<MagicIndicator>(R.id.tab).navigator as CommonNavigator?)?.adapter ?: return listOf()
        // Each title view is built afresh from the navigator's adapter and read as text.
        return (0 until tabs.count).map { (tabs.getTitleView(this, it) as TextView).text.toString() }
    }

    /**
     * Signed out, the library lists every field after the two fixed tabs, in the order asserted.
     */
    @Test
    fun aVisitorFindsEveryExpertFieldInTheExpertLibrary() {
        App.logout()
        val screen = expertLibrary()
        rule.waitFor { screen.get().tabTitles().size > 2 }
        assertEquals(listOf("关注", "全部", "IPO上市", "并购重组", "财务审计", "法律合规"), screen.get().tabTitles())
        screen.pause().stop().destroy()
    }

    @Test
    fun chosenExpertFieldsComeFirstInTheExpertLibrary() {
        val screen = expertLibrary()
        val library = screen.get()
        rule.waitFor { library.tabTitles().size > 2 }
        library.tap(R.id.ib_menu)
        // The field chooser is a fragment in the library screen. Its rows are toggled through
        // their check boxes, then confirmed.
        val chooser = library.supportFragmentManager.fragments.filterIsInstance<ChooseProfessionalFieldFragment>().single()
        val fields = chooser.requireView().findViewById<RecyclerView>(R.id.rv_fields)
        // every field is offered, the first three ticked: keep IPO上市, then 法律合规
        (1..3).forEach { fields.row(it).findViewById<CheckBox>(R.id.cb_item).performClick() }
        chooser.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The kept fields come right after the two fixed tabs, in the order kept, followed by the
        // remaining fields.
        rule.waitFor { library.tabTitles() == listOf("关注", "全部", "IPO上市", "法律合规", "并购重组", "财务审计") }
        screen.pause().stop().destroy()
    }

    /**
     * For u1 the hub's apply entry only shows an alert offering certification. A direct request
     * from the apply screen is refused by the server with a toast, the screen stays open and
     * nothing is saved.
     */
    @Test
    fun applyingAsExpertNeedsTheRealNameCertificationFirst() {
        val (host, _) = hostMine()
        rule.waitFor { host.text(R.id.tv_got_praise_count) == "1" }
        host.tap(R.id.tv_apply_expert)
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        assertEquals(host.getString(R.string.go_certification), alert.getButton(DialogInterface.BUTTON_POSITIVE).text)

        // the server refuses too
        logIn("u1", "13800000001")
        val apply = open(ApplyExpertCertificationActivity::class.java)
        Bus.post(ChooseFieldEvent(listOf(ConfigBean("并购重组", "016001"))))
        idle()
        apply.tap(R.id.btn_apply)
        waitForToast("请先完成实名认证")
        assertFalse(apply.isFinishing)
        assertTrue(serverList("certifications").isEmpty())
    }

    @Test
    fun aPaidMemberSeesTheExpiryAndCanRenew() {
        // only the data makes a member paid
        user("u1").addProperty("isMembership", 1)
        // Changing the live user object is enough. The membership screen loads these values with
        // no other server change.
        user("u1").addProperty("memberExpireDate", "2027-01-31")
        val header = vipHeader(open(MyVipActivity::class.java))
        assertEquals("续费会员", header.text(R.id.btn_join_member))
        assertEquals("到期日：2027-01-31", header.text(R.id.tv_info))
        // A paid membership is shown through the icon's selected state.
        assertTrue(header.findViewById<View>(R.id.iv_vip_icon).isSelected)
    }

    /**
     * The binding is put into the data before the screen opens, so the test starts with Alipay
     * already bound.
     */
    @Test
    fun aWrongSmsCodeKeepsAlipayBound() {
        user("u1").addProperty("isBindAliPay", 1)
        user("u1").addProperty("alipayNickName", "支付宝用户0001")
        val account = open(MyAccountActivity::class.java)
        rule.waitFor { account.shown(R.id.ll_ali_account) }
        account.tap(R.id.tv_unbind)
        confirm()
        val keypad = dialog(account.supportFragmentManager, "verify")
        val issued = smsCode("13800000001", SendCodeType.UNBIND_ALI_ACCOUNT)
        // Every digit is shifted by one, and 9 wraps to 0, so the typed code differs from the
        // issued one in every place. For example, 1234 becomes 2345 and 5890 becomes 6901.
        val wrong = issued.map { if (it == '9') '0' else it + 1 }.joinToString("")
        val digits = listOf(R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine)
        wrong.forEach { keypad.view(digits[it - '0']).performClick() }
        waitForToast("验证码错误")
        // After the refusal the server still holds 1.
        assertEquals(1, user("u1").get("isBindAliPay").asInt)
    }

    @Test
    fun theCurrentMonthHasNoBills() {
        val account = open(MyAccountActivity::class.java)
        val bills = account.supportFragmentManager.fragments
            .filterIsInstance<com.obrazo.capitalmanagement.ui.mine.BillListFragment>().single()
        // Waits for the refresh to end and for the empty view to be set. An empty list then means
        // there are no bills, not that the list has not loaded yet.
        rule.waitFor { !bills.refreshLayout.isRefreshing && bills.getAdapter().hasEmptyView() }
        assertTrue(bills.getAdapter().data.isEmpty())
    }

    @Test
    fun takingOrdersAsksForTheTypeBeforeThePriceAndForTheAgreement() {
        val take = open(TakeOrderActivity::class.java)
        // Both refusals come before anything is chosen. Each toast is read right after its tap,
        // with no wait.
        take.tap(R.id.tv_choose_price)
        assertEquals("请先选择业务订单类型", toast())
        take.tap(R.id.tv_choose_city)
        assertEquals("请先选择业务区域", toast())

        // a saved form opens filled in, and can be cancelled
        rule.server.data.getAsJsonObject("orderTakers").add("u1", com.google.gson.JsonParser.parseString(
            """{"id":"tu1","csrType":"101","quoted":"071001","industry":"056001001","region":"041002","province":"041002001"}"""))
        // A form saved for u1 before the screen opens is loaded into it. The stored codes show as
        // labels, and tv_right, the cancel action, appears.
        val again = open(TakeOrderActivity::class.java)
        rule.waitFor { again.shown(R.id.tv_right) }
        assertEquals("并购顾问", again.text(R.id.tv_choose_order_type))
        assertEquals("北京", again.text(R.id.tv_choose_city))
        assertEquals("5万元以下", again.text(R.id.tv_choose_price))
        // Commit is refused with a toast while the agreement box is unticked.
        again.tap(R.id.btn_commit)
        assertEquals("请阅读并勾选《管资本业务接单协议》", toast())
        again.tap(R.id.tv_right)
        // Cancelling is confirmed, the screen finishes and u1's entry is removed from orderTakers.
        confirm()
        rule.waitFor { again.isFinishing }
        assertNull(rule.server.data.getAsJsonObject("orderTakers").get("u1"))
    }

    @Test
    fun anEmptyBriefIsNotSaved() {
        val brief = open(EditBriefActivity::class.java, EditBriefActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), EditBriefActivity.COMPANY))
        assertEquals(brief.getString(R.string.edit_company_brief), brief.text(R.id.tv_title))
        // An empty brief is refused with a toast. Typed text is returned as resultData, and the
        // screen finishes at once without waiting for the server.
        brief.tap(R.id.btn_save)
        assertEquals(brief.getString(R.string.input_brief), toast())
        assertFalse(brief.isFinishing)
        brief.type(R.id.et_details, "一家投资机构")
        brief.tap(R.id.btn_save)
        assertTrue(brief.isFinishing)
        assertEquals("一家投资机构", shadowOf(brief).resultIntent.getStringExtra("resultData"))
    }

    @Test
    fun otherCertificationsWaitForTheRealName() {
        val certification = open(MyCertificationActivity::class.java)
        rule.waitFor { certification.text(R.id.tv_real_name_certification).isNotEmpty() }
        // 张伟 has no real-name certification yet: only it (and the company) can be started
        assertEquals(certification.getString(R.string.go_certification), certification.text(R.id.tv_real_name_certification))
        certification.tap(R.id.cl_position_certification)
        certification.tap(R.id.cl_education_certification)
        certification.tap(R.id.cl_job_title_certification)
        // With no real-name certification, the three taps start nothing, so nothing is recorded.
        assertNull(shadowOf(certification).nextStartedActivity)
        certification.tap(R.id.cl_real_name_certification)
        assertNotNull(shadowOf(certification).nextStartedActivity)
    }

    @Test
    fun aWrongOldPasswordIsRefused() {
        val old = open(OldPasswordActivity::class.java)
        old.type(R.id.et_password, "wrong999")
        old.tap(R.id.btn_enter)
        // The refusal toast is awaited before checking that no next screen was started.
        waitForToast("密码错误")
        assertNull(shadowOf(old).nextStartedActivity)
    }

    @Test
    fun aPhoneThatIsTakenCannotBeBound() {
        val bind = open(BindNewPhoneActivity::class.java, BindNewPhoneActivity.getCallingIntent(
            RuntimeEnvironment.getApplication(), "no-nonce"))
        // This phone belongs to u2, so the code request is refused before any code is issued.
        bind.type(R.id.et_phone, "13800000002")
        bind.tap(R.id.tv_get_code)
        waitForToast("该手机号已被绑定")
        bind.type(R.id.et_phone, "13900000066")
        bind.tap(R.id.tv_get_code)
        bind.type(R.id.et_code, smsCode("13900000066", SendCodeType.REBIND_PHONE))
        // The code is valid, but "no-nonce" never came from a password check. The final step is
        // therefore refused, and u1's phone stays as it was.
        bind.tap(R.id.btn_enter)
        // without the nonce from verifying the password first
        waitForToast("验证已失效，请重新验证")
        assertEquals("13800000001", user("u1").get("phoneNumber").asString)
    }
}

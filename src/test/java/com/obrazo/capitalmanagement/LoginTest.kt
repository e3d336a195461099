/*
 * Drives the account screens under Robolectric against the stub server that ServerRule starts, and
 * checks the results in Prefs, in the server's JSON data and in the IM client. Each test opens a
 * screen with Robolectric.buildActivity, fills fields through the type and tap helpers, and uses
 * rule.waitFor wherever a result arrives later. SMS flows read the code the server stored under
 * smsCodes through smsCode, so a code has to be requested before it can be typed. startApp re-runs
 * the application's startup before every test so that no screen or agreement state carries over
 * from an earlier test.
 */
package com.obrazo.capitalmanagement

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.Prefs
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.ui.login.FindPasswordActivity
import com.obrazo.capitalmanagement.ui.login.LoginActivity
import com.obrazo.capitalmanagement.ui.login.SetPasswordActivity
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

/**
 * The account jobs as a user does them: sign up / log in with phone + SMS code, log in with a
 * password, reset a forgotten password, set a password; and logging out. The server (stubs/server,
 * AuthEndpoints) keeps the SMS codes it issues in data "smsCodes"; seed users in data.json.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * ServerRule wraps every test. Tests read its server field directly for seed users and issued
     * codes, and use its waitFor to block until a condition holds.
     */
    @get:Rule
    val rule = ServerRule()

    @Before
    fun startApp() {
        // a fresh process: no screens left on the app's activity stack by earlier tests
        finishAllActivity()
        // Saved before the application's onCreate is re-run below, so startup already sees the
        // agreement as read.
        Prefs.save(READ_AGREEMENT, true)
        // Calls the application's onCreate by hand so that the app's startup runs again after the
        // pref above is in place.
        RuntimeEnvironment.getApplication().onCreate()
    }

    /**
     * A wrong id, or a view that is not an EditText, fails here with an exception rather than
     * letting the test type into nothing.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick returns false when no click listener is attached. The assert therefore fails a
     * test whose button has lost its handler, instead of leaving it to time out in a later
     * waitFor.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /** The SMS code the server issued to this phone for this purpose (SendCodeType), once it has. */
    private fun smsCode(phone: String, type: Int): String {
        // The smsCodes object may not exist until the first code is issued, hence the safe call.
        // The wait holds until the server has stored a code under the key "phone:type".
        rule.waitFor { rule.server.data.getAsJsonObject("smsCodes")?.has("$phone:$type") == true }
        // The non-null reads here rely on the wait above having seen the key.
        return rule.server.data.getAsJsonObject("smsCodes").get("$phone:$type").asString
    }

    /**
     * Returns null when no user has this phone. An entry without a phoneNumber field would fail at
     * asString.
     */
    private fun serverUser(phone: String) = rule.server.data.getAsJsonArray("users")
        .map { it.asJsonObject }.firstOrNull { it.get("phoneNumber").asString == phone }

    /** Fills the phone, asks for a code, types it, ticks the agreement and taps enter. */
    private fun signIn(phone: String): SignInActivity {
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.type(R.id.et_phone, phone)
        // Asking for the code must come first, because smsCode below waits for the server to have
        // stored one.
        signIn.tap(R.id.tv_get_code)
        signIn.type(R.id.et_code, smsCode(phone, SendCodeType.LOGIN))
        // The agreement has to be ticked before enter is tapped. withoutTheAgreementNothingIsSent
        // shows that otherwise no login request is made.
        signIn.findViewById<CheckBox>(R.id.cb_user_agreement).isChecked = true
        // Returns right after the tap, so callers wait for the outcome themselves.
        signIn.tap(R.id.btn_enter)
        return signIn
    }

    @Test
    fun logInWithPhoneAndSmsCodeStoresTheUserAndConnectsIm() {
        val signIn = signIn("13800000001")
        // For an existing user, the sign-in screen finishing is the sign that login completed.
        rule.waitFor { signIn.isFinishing }
        // The expected values are the seed record of the user with this phone.
        assertEquals("u1", Prefs.getString(USER_ID))
        assertEquals("13800000001", Prefs.getString(USER_PHONE))
        assertEquals("张伟", Prefs.getString(USER_NAME))
        assertEquals("005001", Prefs.getString(IDENTITY_TYPE))
        assertTrue(App.isLogin())
        // a user who has a password goes straight back
        assertNull(shadowOf(signIn).nextStartedActivity)
        // Checked last and by waiting, because the IM connection completes after the login is
        // stored.
        rule.waitFor { RongIMClient.getInstance().currentUserId == "u1" }
    }

    @Test
    fun signingUpWithANewPhoneThenSetsAPassword() {
        val signIn = signIn("13900000009")
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it.
        rule.waitFor { shadowOf(signIn).peekNextStartedActivity() != null }
        // The test expects the new user's id to be "u" followed by the phone number.
        assertEquals("u13900000009", Prefs.getString(USER_ID))
        val next = shadowOf(signIn).nextStartedActivity
        assertEquals(SetPasswordActivity::class.java.name, next.component!!.className)

        // The intent that sign-in sent is passed in, so SetPasswordActivity gets whatever extras
        // sign-in attached.
        val setPassword = Robolectric.buildActivity(SetPasswordActivity::class.java, next).setup().get()
        setPassword.type(R.id.et_password, "new123456")
        setPassword.type(R.id.et_repassword, "new123456")
        setPassword.tap(R.id.btn_enter)
        rule.waitFor { setPassword.isFinishing }
        // Reads the server's stored user rather than Prefs, which proves the request reached the
        // server.
        assertEquals("new123456", serverUser("13900000009")!!.get("password").asString)
        // The sign-in screen must also be finishing once the password has been set.
        assertTrue(signIn.isFinishing)
    }

    @Test
    fun logInWithPhoneAndPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.et_phone, "13800000002")
        login.type(R.id.et_password, "lm123456")
        login.tap(R.id.btn_enter)
        rule.waitFor { login.isFinishing }
        assertEquals("u2", Prefs.getString(USER_ID))
        assertEquals("李明", Prefs.getString(USER_NAME))
        // u2's seed record carries these flags, so they show that the login response's fields were
        // stored.
        assertTrue(Prefs.getBoolean(IS_EXPERT))
        assertTrue(Prefs.getBoolean(IS_VIP))
        rule.waitFor { RongIMClient.getInstance().currentUserId == "u2" }
    }

    @Test
    fun resetAForgottenPasswordThenLogInWithIt() {
        val find = Robolectric.buildActivity(FindPasswordActivity::class.java).setup().get()
        find.type(R.id.et_phone, "13800000001")
        find.tap(R.id.tv_get_code)
        // Codes are keyed by phone and purpose, so this looks up the reset-password code, not a
        // login one.
        find.type(R.id.et_code, smsCode("13800000001", SendCodeType.RESET_PASSWORD))
        find.type(R.id.et_password, "reset888")
        find.tap(R.id.btn_enter)
        rule.waitFor { find.isFinishing }
        // The success toast shows that the screen closed through the reset path rather than for
        // another reason.
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast())
        assertEquals("reset888", serverUser("13800000001")!!.get("password").asString)

        // A fresh LoginActivity using the new password proves the reset took effect on the server.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.et_phone, "13800000001")
        login.type(R.id.et_password, "reset888")
        login.tap(R.id.btn_enter)
        rule.waitFor { login.isFinishing }
        assertEquals("u1", Prefs.getString(USER_ID))
    }

    @Test
    fun loggingOutClearsTheUser() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.et_phone, "13800000002")
        login.type(R.id.et_password, "lm123456")
        login.tap(R.id.btn_enter)
        // Waiting for the IM connection before logout means the later null check shows that logout
        // disconnected the client, not that it never connected.
        rule.waitFor { RongIMClient.getInstance().currentUserId == "u2" }
        App.logout()
        assertFalse(App.isLogin())
        // After logout these keys read back as empty strings.
        assertEquals("", Prefs.getString(USER_NAME))
        assertEquals("", Prefs.getString(RONG_TOKEN))
        assertNull(RongIMClient.getInstance().currentUserId)
    }

    @Test
    fun skippingOpensMain() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.tap(R.id.tv_skip)
        // No wait is needed, because skipping involves no network and the screen is already
        // finishing right after the click.
        assertTrue(signIn.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
    }

    /** ui/base/BaseRecyclerViewActivity, the base of the list screens: title, list, first page. */
    class NamesActivity : BaseRecyclerViewActivity<String>() {
        /**
         * Binds each string to tv_name in the shared record row layout.
         */
        private val adapter = object : BaseAdapter<String>(R.layout.item_common_record) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tv_name, item)
            }
        }

        override fun getTitleText() = "名单"
        override fun getAdapter() = adapter
        /**
         * Feeds a fixed two-name result through handleResult, so the list fills without the
         * server. The test reads it right after setup with no wait.
         */
        override fun getData() = handleResult(HttpResult.new(listOf("张伟", "李明")))
    }

    @Test
    fun aListScreenShowsItsTitleAndFirstPage() {
        val list = Robolectric.buildActivity(NamesActivity::class.java).setup().get()
        assertEquals("名单", list.findViewById<TextView>(R.id.tv_title).text.toString())
        // The adapter is reached through list.fragment, so the base activity shows its list in a
        // fragment that uses getAdapter.
        assertEquals(listOf("张伟", "李明"), list.fragment.getAdapter().data)
        // After one page has been handled, pageIndex is expected to read 2.
        assertEquals(2, list.pageIndex)
    }

    // --- rules and error paths

    @Test
    fun anEmptyPhoneCannotAskForACodeOrEnter() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // With an empty phone, both buttons start disabled.
        assertFalse(signIn.findViewById<View>(R.id.tv_get_code).isEnabled)
        assertFalse(signIn.findViewById<View>(R.id.btn_enter).isEnabled)
        // Typing a phone enables only the code button. Enter stays disabled while the code field
        // is empty.
        signIn.type(R.id.et_phone, "13800000001")
        assertTrue(signIn.findViewById<View>(R.id.tv_get_code).isEnabled)
        assertFalse(signIn.findViewById<View>(R.id.btn_enter).isEnabled)
        // Clearing the phone disables the code button again, so the enabled state follows every
        // change to the text.
        signIn.type(R.id.et_phone, "")
        assertFalse(signIn.findViewById<View>(R.id.tv_get_code).isEnabled)
    }

    @Test
    fun aMalformedPhoneGetsNoCode() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // A five-digit number, which the app is expected to reject before sending any request.
        signIn.type(R.id.et_phone, "12345")
        signIn.tap(R.id.tv_get_code)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // The safe call and ?: 0 count a missing smsCodes object as zero codes, so the assert
        // holds whether or not the server ever created it.
        assertEquals(0, rule.server.data.getAsJsonObject("smsCodes")?.size() ?: 0)
    }

    @Test
    fun aWrongCodeDoesNotLogIn() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.type(R.id.et_phone, "13800000001")
        signIn.tap(R.id.tv_get_code)
        // Waits for the real code so that a different one can be typed.
        val code = smsCode("13800000001", SendCodeType.LOGIN)
        // Waiting for the sent toast and then resetting means the toast read after enter comes
        // from the login attempt.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        ShadowToast.reset()
        // Picks a code that is sure to differ: 000000, or 111111 when 000000 happens to be the
        // real code.
        signIn.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        signIn.findViewById<CheckBox>(R.id.cb_user_agreement).isChecked = true
        signIn.tap(R.id.btn_enter)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(App.isLogin())
        assertFalse(signIn.isFinishing)
    }

    @Test
    fun withoutTheAgreementNothingIsSent() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.type(R.id.et_phone, "13800000001")
        signIn.tap(R.id.tv_get_code)
        signIn.type(R.id.et_code, smsCode("13800000001", SendCodeType.LOGIN))
        signIn.tap(R.id.btn_enter)
        // No wait: the agreement check is expected to fail on the tap itself, before any request.
        assertEquals("请阅读并勾选《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        // the code was not used up: no login request reached the server
        assertTrue(rule.server.data.getAsJsonObject("smsCodes").has("13800000001:1"))
        assertFalse(App.isLogin())
    }

    @Test
    fun aWrongPasswordDoesNotLogIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.et_phone, "13800000002")
        login.type(R.id.et_password, "wrong-password")
        login.tap(R.id.btn_enter)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(App.isLogin())
        // A rejected password leaves the login screen open.
        assertFalse(login.isFinishing)
    }

    @Test
    fun aForgottenPasswordNeedsARegisteredPhone() {
        val find = Robolectric.buildActivity(FindPasswordActivity::class.java).setup().get()
        // A phone that no seed user has.
        find.type(R.id.et_phone, "13900000001")
        find.tap(R.id.tv_get_code)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun twoDifferentPasswordsAreRefused() {
        // Built from getCallingIntent directly, without going through sign-in, because only the
        // local check is tested.
        val setPassword = Robolectric.buildActivity(
            SetPasswordActivity::class.java,
            SetPasswordActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "nonce")
        ).setup().get()
        setPassword.type(R.id.et_password, "abc123456")
        // The repeat differs only by one extra trailing character.
        setPassword.type(R.id.et_repassword, "abc1234567")
        setPassword.tap(R.id.btn_enter)
        // The expected text is the app's own string resource, so the test follows any change to
        // its wording.
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.two_password_not_same),
            ShadowToast.getTextOfLatestToast()
        )
        // A refused pair leaves the screen open.
        assertFalse(setPassword.isFinishing)
    }
}

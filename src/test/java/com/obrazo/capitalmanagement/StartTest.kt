/*
 * Checks the splash start flow against the server set up by ServerRule. On a first run the
 * agreement dialog shows, Koin stays unstarted and nothing is launched. Cancelling finishes the
 * splash without saving the flag, while agreeing saves "isReadAgreement" and, once the looper
 * runs, starts Koin and opens MainActivity. With the flag already saved, Application.onCreate
 * starts Koin and the splash skips the dialog; further tests cover the EMUI server check, Prefs
 * round trips with logout, and HttpResult.
 */
package com.obrazo.capitalmanagement

import android.os.Looper
import com.brivilin.ultra.utils.Prefs
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.ui.SplashActivity
import com.obrazo.capitalmanagement.ui.common.dialog.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * A null result means the splash did not add the dialog, which the second-start test relies
     * on.
     */
    private fun agreementOf(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag("agreement") as AgreementDialog?

    @Test
    fun firstRunShowsAgreementAndStartsNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNotNull(agreementOf(splash))
        // ServerRule calls stopKoin after every test, so this sees no context left over from an
        // earlier test.
        assertNull(GlobalContext.getOrNull())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun cancellingTheAgreementFinishesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        agreementOf(splash)!!.dialog!!.findViewById<android.view.View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        // With a default of false this passes whether the key is absent or false, so cancelling
        // must not have written true.
        assertFalse(Prefs.getBoolean("isReadAgreement", false))
    }

    @Test
    fun agreeingSavesTheFlagStartsTheSdksAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        agreementOf(splash)!!.dialog!!.findViewById<android.view.View>(R.id.tv_agree).performClick()
        assertTrue(Prefs.getBoolean("isReadAgreement", false))
        // The flag is saved at once on click, but Koin and the activity start only after the
        // looper advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotNull(GlobalContext.getOrNull())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSecondStartSkipsTheAgreement() {
        Prefs.save("isReadAgreement", true)
        // Re-running the Application's onCreate with the flag set is what starts Koin here, before
        // the splash is built.
        RuntimeEnvironment.getApplication().onCreate()
        assertNotNull(GlobalContext.getOrNull())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(agreementOf(splash))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun onEmuiTheSplashAsksTheServerWhetherToShowStock() {
        // The EMUI property sends the splash down the path that asks the server; showStock is set
        // false so the saved value differs from the default of true read below.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0")
        rule.server.data.addProperty("showStock", false)
        Prefs.save("isReadAgreement", true)
        RuntimeEnvironment.getApplication().onCreate()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing has started right after setup because the answer comes back from Dispatchers.IO.
        // peek leaves the intent queued, so nextStartedActivity below still finds it.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        rule.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertFalse(Prefs.getBoolean("SHOW_STOCK", true))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun prefsKeepEachTypeAndLogoutClearsTheUser() {
        Prefs.save("s", "a")
        Prefs.save("i", 3)
        Prefs.save("l", 4L)
        Prefs.save("f", 1.5f)
        assertEquals("a", Prefs.getString("s"))
        assertEquals(3, Prefs.getInt("i"))
        assertEquals(4L, Prefs.getLong("l"))
        assertEquals(1.5f, Prefs.getFloat("f"), 0f)
        Prefs.save("s", null)
        // Saving null reads back as "" from getString with no default.
        assertEquals("", Prefs.getString("s"))
        Prefs.save(USER_ID, "u1")
        Prefs.save(READ_AGREEMENT, true)
        assertTrue(App.isLogin())
        App.logout()
        assertFalse(App.isLogin())
        // logout clears the user but leaves READ_AGREEMENT set.
        assertTrue(Prefs.getBoolean(READ_AGREEMENT))
    }

    @Test
    fun httpResultSuccessAndError() {
        val ok = HttpResult.new(listOf(1, 2))
        assertTrue(ok.isOk())
        // HttpResult exposes ok both as a function and as a property.
        assertTrue(ok.isOk)
        assertEquals(listOf(1, 2), ok.data)
        val error = HttpResult.error<String>("失败")
        assertFalse(error.isOk)
        assertEquals("失败", error.msg)
        assertNull(error.data)
        // A result built with code "R002" and an empty message is not ok.
        assertFalse(HttpResult<String>("R002", "").isOk())
    }
}

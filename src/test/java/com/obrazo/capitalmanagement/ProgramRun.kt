/*
 * Runs the app once under Robolectric and prints each screen's visible text. It builds the splash,
 * prints it and the agreement dialog, taps agree and advances the main looper. It then builds
 * whichever activity the splash started from that same intent and prints it. ServerRule sets up
 * the server and the host properties before the run.
 */
package com.obrazo.capitalmanagement

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obrazo.capitalmanagement.ui.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The program's start command (README): runs the app from its launcher against stubs/server and
 * prints what each screen shows. Not one of the tests (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner::class)
class ProgramRun {
    @get:Rule
    val rule = ServerRule()

    private fun texts(view: View): List<String> = when {
        // An invisible view hides its whole subtree, so text inside a hidden container is never
        // printed.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, root: View) = println("== $name shows: ${texts(root).joinToString(" | ")}")

    @Test
    fun run() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("SplashActivity", splash.window.decorView)
        val agreement = splash.supportFragmentManager.findFragmentByTag("agreement") as androidx.fragment.app.DialogFragment
        show("AgreementDialog", agreement.dialog!!.window!!.decorView)
        println("-- tapping 同意")
        agreement.dialog!!.findViewById<View>(R.id.tv_agree).performClick()
        // Work after the agree click happens only once the main looper advances, as StartTest also
        // shows; one second of looper time lets the splash start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        show(main.javaClass.simpleName, main.window.decorView)
    }
}

/*
 * Checks the layers below the screens against the stub server of ServerRule. startApp saves the
 * agreement and reruns the application's onCreate, so the Koin graph exists before GlobalContext
 * is queried. results subscribes a resumed stand-alone owner and collects every HttpResult a view
 * model publishes. requestedViewModels scans the main sources for every view model a screen asks
 * for, and each one must resolve from the graph. The remaining tests cover the server error
 * envelope, cached pages, a DAO through DbManager, and the login guard on a view model method.
 */
package com.obrazo.capitalmanagement

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.brivilin.ultra.utils.Prefs
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.db.entity.UserInfo
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The data layer under the screens: the Koin graph, the request path, the database, @IfLogin. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val rule = ServerRule()

    /** A second start after the agreement: App.initSdk starts Koin with appModules. */
    private fun startApp() {
        // Saved first so the onCreate that follows starts as if the user had agreed.
        Prefs.save(READ_AGREEMENT, true)
        RuntimeEnvironment.getApplication().onCreate()
    }

    /** Everything the view model publishes, in order, while a resumed owner watches. */
    private fun <T> results(viewModel: NetworkViewModel<T>): List<HttpResult<T>> {
        // Results are appended as they arrive, so a test can check their count right after a call.
        val results = mutableListOf<HttpResult<T>>()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // The owner is set to RESUMED before observing, so it already counts as active when it
        // subscribes.
        owner.registry.currentState = Lifecycle.State.RESUMED
        viewModel.observe(owner) { results += it }
        return results
    }

    /** Every view model class a screen asks Koin for: by viewModel / sharedViewModel, getViewModel, ViewModelGetter4Java. */
    private fun requestedViewModels(): Set<String> {
        // Each pattern captures a class name in group 1, for forms such as viewModel<X>(), a
        // property typed X by viewModel(...), a property typed X = getViewModel(...),
        // getViewModel(... X::class) and Java's get(..., X.class).
        val asked = listOf(
            Regex("""(?:\bviewModel|sharedViewModel|getViewModel)<\s*(\w+)\s*>"""),
            Regex(""":\s*(\w+)\s+by\s+(?:viewModel|sharedViewModel)\s*\("""),
            Regex(""":\s*(\w+)\s*=\s*getViewModel\s*\("""),
            Regex("""getViewModel\([^;\n]*?(\w+)::class"""),
            Regex("""\bget\(\s*[\w.()]+\s*,\s*(\w+)\.class\s*\)"""))
        // The path is relative to the working directory, so the test must run from the module
        // directory.
        return File("src/main/java").walk()
            .filter { it.extension in setOf("kt", "java") && !it.name.endsWith("ViewModelDefinition.kt") }
            .flatMap { file ->
                val text = file.readText()
                // Every scanned source file must have a package line, or the !! throws.
                val pkg = Regex("""^\s*package\s+([\w.]+)""", RegexOption.MULTILINE).find(text)!!.groupValues[1]
                // Only captured names ending in Model are kept, dropping other generic arguments
                // the patterns may match.
                asked.flatMap { p -> p.findAll(text).map { it.groupValues[1] }.toList() }.filter { it.endsWith("Model") }
                    .map { name ->
                        Regex("""^\s*import\s+([\w.]+\.$name)\s*;?\s*$""", RegexOption.MULTILINE).find(text)?.groupValues?.get(1)
                            ?: "$pkg.$name"
                    }
            }.toSet()
    }

    @Test
    fun everyViewModelAScreenRequestsResolvesFromTheGraph() {
        startApp()
        val requested = requestedViewModels()
        // A floor on the count, so a scan that finds almost nothing cannot pass without checking
        // anything.
        assertTrue(requested.size > 150)
        val unresolved = requested.filter { name ->
            runCatching { GlobalContext.get().get<Any>(Class.forName(name).kotlin) }.isFailure
        }
        assertEquals(emptyList<String>(), unresolved)
    }

    @Test
    fun requestsPublishServerAnswersErrorsAndCachedResults() {
        startApp()
        val viewModel = GlobalContext.get().get<PublishedListViewModel>()
        val results = results(viewModel)
        // logged out: the server's error envelope
        viewModel.getFollowedList(1, true)
        // Without a saved user id, the server answers with its 401 envelope, which is published as
        // a result.
        rule.waitFor { results.size == 1 }
        assertEquals("401", results[0].respondCode)
        assertEquals("请先登录", results[0].msg)
        // logged in, following u2: the page of what u2 published, which is cached
        Prefs.save(USER_ID, "u1")
        // Following u2 makes u2's published items the followed list.
        rule.server.flag("follow", "u1", "u2", true)
        viewModel.getFollowedList(1, true)
        rule.waitFor { results.size == 2 }
        assertTrue(results[1].isOk)
        // The first page lists these items in this order.
        assertEquals(listOf("cap1", "1008", "1001", "1003", "1004", "1005"), results[1].data!!.map { it.id })
        assertFalse(results[1].fromCache)
        assertEquals(1, results[1].pageIndex)
        // without refresh the cached page shows at once, then the fresh one
        viewModel.getFollowedList(1, false)
        // Without refresh the cached page is published during the call itself, so the count is
        // already 3 with no waiting.
        assertEquals(3, results.size)
        assertTrue(results[2].fromCache)
        assertEquals(results[1].data!!.map { it.id }, results[2].data!!.map { it.id })
        // The fresh page from the server follows as a fourth result.
        rule.waitFor { results.size == 4 }
        assertFalse(results[3].fromCache)
    }

    @Test
    fun aDaoInsertsAndQueriesThroughDbManager() {
        val dao = DbManager.getInstance(RuntimeEnvironment.getApplication()).userDao
        dao.insertItem(UserInfo().apply { userId = "u9"; userRealName = "张三" })
        // updateFriendStatus returns the number of rows changed, 1 for the one inserted user.
        assertEquals(1, dao.updateFriendStatus("u9", 1))
        val user = dao.getUserById("u9")
        assertEquals("张三", user.userRealName)
        assertEquals(1, user.whetherFriends)
        assertTrue(dao.all.any { it.userId == "u9" })
    }

    @Test
    fun ifLoginRunsTheMethodOnlyWhenLoggedIn() {
        startApp()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val viewModel = GlobalContext.get().get<FollowViewModel>()
        val results = results(viewModel)
        // logged out: no request, the sign-in screen instead
        viewModel.follow("u2", 1)
        assertEquals("com.obrazo.capitalmanagement.ui.login.SignInActivity", app.nextStartedActivity.component!!.className)
        // Waits a little in real time and drains the looper, so a request that slipped through
        // would have published by now.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())
        // logged in: it runs
        Prefs.save(USER_ID, "u1")
        viewModel.follow("u2", 1)
        rule.waitFor { results.isNotEmpty() }
        assertEquals(1, results[0].data!!.status)
        // Logged in, no sign-in screen is started.
        assertNull(app.nextStartedActivity)
    }
}

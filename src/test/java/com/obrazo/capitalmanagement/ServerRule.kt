package com.obrazo.capitalmanagement

import android.os.Looper
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.nio.file.Paths

/**
 * Starts stubs/server on a free loopback port and points the app's hosts at it; after the test, stops
 * Koin (its context outlives Robolectric's per-test Application) and the server.
 */
class ServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer(Paths.get("stubs/server/data.json"))
        System.setProperty("app.api.url", server.start(0))
        // the other hosts the app calls (rules, quotes, AI chat and search) are this server too
        val host = System.getProperty("app.api.url")!!.substringBefore("/hio/")
        System.setProperty("app.rules.url", host)
        System.setProperty("app.quote.url", host)
        System.setProperty("app.chat.url", "$host/")
        System.setProperty("app.ai.search.url", "$host/hio/gzb/v2/ai/search")
    }

    override fun after() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper until [done] holds: results come back from Dispatchers.IO. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/*
 * Checks the app's switch to a mirror host when its backend host stops answering. startWithMirror
 * has the server hand out mirror hosts, logs in and waits until the main screen has fetched and
 * cached them, read back through cachedMirrors via the Hilt NetworkEntryPoint. The tests then
 * refuse localhost. They watch the liked counter, filled by the events poll, and make a direct
 * Retrofit call, to see whether requests reach the server another way. The server's navigation
 * events show whether a switch was logged. The refused host is cleared after every test, so a
 * failing test cannot leave the server unreachable.
 */
package com.dalralin.android.main

import android.view.View
import com.dalralin.android.AppDriver
import com.dalralin.android.CuApplication
import com.dalralin.android.NetManager
import com.dalralin.android.di.NetworkEntryPoint
import com.dalralin.android.feature.data.mirror.api.MirrorRestApi
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Mirrors: the main screen fetches the list; when the host fails, requests go to a mirror. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainMirrorsTest {
    /**
     * Re-read on each access, so it always names the store of the server the app currently uses.
     */
    private val store get() = AppDriver.server.store()

    /**
     * Runs before each test, so the app targets the test server.
     */
    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    /**
     * Runs even when a test fails, so a refused host set inside one never carries into the next
     * test.
     */
    @After
    fun tearDown() = store.setRefusedHost(null)

    /** The mirror hosts the app would use for a request to its backend host. */
    private fun cachedMirrors(): List<String> = runBlocking {
        // Gets the mirror provider through a Hilt entry point and asks for the mirrors of a
        // backend URL; runBlocking makes the call synchronous for the test.
        EntryPointAccessors.fromApplication(AppDriver.app(), NetworkEntryPoint::class.java).getMirrorProvider().get()
            .providerMirrors("https://${CuApplication.sBackendDomain}/Data.svc/x")
    }

    private fun startWithMirror(host: String): Pair<String, MainActivity> {
        // The server offers two mirrors, yet the wait below expects only host in the cached list.
        store.setMirrors("mirror.invalid", host)
        val me = newAccount()
        storeLogin(me)
        val main = launchMain()
        // The main screen refreshes the list (api.svc/getMirrors) once the profile is in.
        assertTrue(AppDriver.waitFor(20000) { cachedMirrors() == listOf(host) })
        return me to main
    }

    @Test
    fun whenTheHostFailsRequestsGoToTheMirrorAndTheSwitchIsLogged() {
        val liker = store.addUser("Anna", false, 27, 1)
        val (me, main) = startWithMirror("127.0.0.1")
        store.setRefusedHost("localhost")
        store.like(liker, me)
        // The events poll (HttpURLConnection) is answered by the mirror.
        assertTrue(AppDriver.waitFor(40000) { main.llLikedSection.visibility == View.VISIBLE })
        // The app reports the switch to the server, which the store records among its navigation
        // events.
        assertTrue(AppDriver.waitFor { "mirror_switch_success" in store.navEvents() })
        // Retrofit calls (OkHttp) switch the same way.
        val reply = runBlocking { NetManager.retrofit.create(MirrorRestApi::class.java).getMirrors() }
        // The Retrofit call succeeds only through the mirror, since localhost is refused.
        assertTrue(reply.success)
    }

    @Test
    fun whenNoMirrorWorksRequestsFailUntilTheHostIsBack() {
        val liker = store.addUser("Anna", false, 27, 1)
        // Nothing listens on 127.0.0.2.
        val (me, main) = startWithMirror("127.0.0.2")
        // The switch count before the failure, so the check below looks only for new switches.
        val switches = store.navEvents().count { it == "mirror_switch_success" }
        store.setRefusedHost("localhost")
        store.like(liker, me)
        // The whole 25 s pass without the counter appearing, because neither the host nor the
        // mirror answers.
        assertFalse(AppDriver.waitFor(25000) { main.llLikedSection.visibility == View.VISIBLE })
        val failed = runCatching { runBlocking { NetManager.retrofit.create(MirrorRestApi::class.java).getMirrors() } }
        // With no working host the Retrofit call fails with an IOException.
        assertTrue(failed.exceptionOrNull() is java.io.IOException)
        // A failed mirror is not logged as a switch.
        assertEquals(switches, store.navEvents().count { it == "mirror_switch_success" })

        store.setRefusedHost(null)
        // Once localhost answers again the poll recovers by itself and picks up the pending like.
        assertTrue(AppDriver.waitFor(25000) { main.llLikedSection.visibility == View.VISIBLE })
        assertEquals("1", main.tvLikedLabel.text.toString())
    }
}

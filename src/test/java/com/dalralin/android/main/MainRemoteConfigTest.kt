package com.dalralin.android.main

import app.brivofen.BrivoFenFragment
import app.core.RemoteSettings
import com.dalralin.android.AppDriver
import com.dalralin.android.ConfigManager
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import liked.LikedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Remote config: the app's defaults, and the split-test JSON override. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainRemoteConfigTest {
    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun splitTestOverrideChangesTheFirstSection() {
        storeLogin(newAccount())
        // The defaults (no remote values here): the search opens first.
        assertEquals(0, RemoteSettings.initialScreen)
        assertTrue(launchMain().shown() is LikedFragment)

        // JSON that does not parse changes nothing.
        ConfigManager.get().overrideParamsByJsonStr("{initial_screen: ")
        assertTrue(launchMain().shown() is LikedFragment)

        // The split test's hot-or-not start opens the visitors section first.
        ConfigManager.get().overrideParamsByJsonStr("""{"initial_screen": 1, "max_bottom_notifications_amount": 3}""")
        val main = launchMain()
        assertEquals("3", main.currentTag)
        assertTrue(main.shown() is BrivoFenFragment)
        assertEquals(3, RemoteSettings.maxBottomNotificationsAmount)
    }
}

package com.dalralin.android

import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {
    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun newUserReachesLoginScreen() {
        val app = AppDriver.app()
        val screen = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(screen is RegisterOrLoginActivity)
    }

    @Test
    fun storedSessionReachesMainWithTheNotifiedSection() {
        // Creates a fresh account each run and saves its login as a previous session would leave
        // it.
        storeLogin(newAccount())
        val intent = SplashActivity.getStartIntent(AppDriver.app(), NotificationHelper.NOTIFICATION_ID_LIKED, null)
        val screen = AppDriver.launch(intent) as MainActivity
        // A likes notification opens the matched section (tag "4") on its "liked me" tab, once the
        // stored login has loaded the session.
        assertTrue(AppDriver.waitFor { screen.currentTag != null })
        assertEquals("4", screen.currentTag)
        assertTrue(UserAuth.get().userProfile != null)
    }

    @Test
    fun storedPasswordLoginShowsTheFirstSectionsResultsAndTheChats() {
        // The user is added before login so the first search already returns it.
        AppDriver.server.store().addUser("Anna", false, 21, 1)
        storeLogin(newAccount())
        assertStartLoaded(AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app())) as MainActivity, "Anna")
    }
}

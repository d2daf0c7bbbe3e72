package com.dalralin.android.email

import android.app.Activity
import android.view.View
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.feature.presentation.email.EmailActivity
import com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailDialog
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * The email screens as a logged-in user reaches them: the settings' email row and the chats
 * list's verify-email banner; the confirmed-email reward found by the main screen's check.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EmailTest {
    // The app is pointed at the server before the compose rule touches the application.
    @get:Rule(order = 0)
    val pointed = object : ExternalResource() {
        override fun before() {
            // The app's DataStores are cached per JVM: each test's application gets its own.
            ReflectionHelpers.getStaticField<MutableMap<*, *>>(
                Class.forName("com.dalralin.android.preferences.DataStoreProviderKt"), "dataStores"
            ).clear()
            AppDriver.pointAppAtServer()
            // The motivated verification is on (40 coins) when the app first asks.
            AppDriver.server.store().setFrontParams(
                """{"android_motivated_verification":{"is_enabled":true,"reward_amount":40,"cooldown_hours":12}}"""
            )
        }
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val store get() = AppDriver.server.store()

    @Test
    fun confirmEmailSendsTheLinkAndStartsTheCooldown() {
        val email = newAccount()
        openFromBanner(startMain(email))
        compose.onNodeWithText("We will send a confirmation link to ${masked(email)}").assertExists()
        compose.onNodeWithText("Send link").performClick()
        assertTrue(AppDriver.waitFor { store.pendingVerifications().any { it["email"] == email } })
        // The cooldown counts down on the button, which stays disabled.
        assertTrue(AppDriver.waitFor { has("Send again in 4:5", substring = true) })
        compose.onNodeWithText("Send again in 4:", substring = true).assertIsNotEnabled()
    }

    @Test
    fun cooldownCountsDownAndBlocksAnotherSend() {
        val email = newAccount()
        val main = startMain(email)
        val screen = openFromBanner(main)
        compose.onNodeWithText("Send link").performClick()
        assertTrue(AppDriver.waitFor { has("Send again in 4:", substring = true) })
        val first = buttonText()
        assertTrue(AppDriver.waitFor(4000) { buttonText() != first })
        assertTrue(buttonText() < first)
        val sentAt = sentAt(email)
        compose.onNodeWithText("Send again in 4:", substring = true).assertIsNotEnabled().performClick()
        // The same timer holds the change of address.
        compose.onNodeWithText("Wrong address?").performClick()
        assertTrue(AppDriver.waitFor { has("Change again in 4:", substring = true) })
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
        compose.onNodeWithText("Save").assertIsNotEnabled()
        assertEquals(sentAt, sentAt(email))

        // Back on the chats list, the banner stays away while the cooldown runs.
        compose.onNodeWithText("Close").performClick()
        back(screen, main)
        assertFalse(main.findViewById<View>(R.id.v_verify_email)!!.isShown)
    }

    @Test
    fun changeEmailReachesTheServer() {
        val main = startMain(newAccount())
        val screen = openFromBanner(main)
        compose.onNodeWithText("Wrong address?").performClick()
        assertTrue(AppDriver.waitFor { has("Save") })
        val newEmail = "new${System.nanoTime()}@mail.example"
        compose.onNode(hasSetTextAction()).performTextInput(newEmail)
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        assertTrue(AppDriver.waitFor { screen.isFinishing })
        assertEquals(newEmail, store.account(newEmail)!!["email"])
        assertTrue(store.pendingVerifications().any { it["email"] == newEmail })
        // The profile is reloaded with the new address; the screen (as the settings open it) shows it masked.
        assertEquals(newEmail, UserAuth.get().userProfile.email)
        back(screen, main)
        main.startActivity(EmailActivity.newIntent(main, null))
        opened(main)
        compose.onNodeWithText("We will send a confirmation link to ${masked(newEmail)}").assertExists()
    }

    @Test
    fun invalidOrEmptyAddressIsRefused() {
        val email = newAccount()
        val screen = openFromBanner(startMain(email))
        compose.onNodeWithText("Wrong address?").performClick()
        assertTrue(AppDriver.waitFor { has("Save") })
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("not-an-address")
        compose.onNodeWithText("Save").performClick()
        // The screen state is combined on the IO dispatcher, outside compose's idle wait.
        assertTrue(AppDriver.waitFor { has("Enter a valid email") })
        // Editing clears the error; an emptied field leaves Save disabled.
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        assertTrue(AppDriver.waitFor { !has("Enter a valid email") })
        compose.onNodeWithText("Save").assertIsNotEnabled()
        AppDriver.waitFor(1000) { false }
        assertFalse(screen.isFinishing)
        assertEquals(email, store.account(email)!!["email"])
        assertTrue(store.pendingVerifications().none { it["email"] == email })
    }

    @Test
    fun confirmedEmailIsRewarded() {
        val email = newAccount()
        val main = startMain(email)
        val screen = openFromBanner(main)
        compose.onNodeWithText("Send link").performClick()
        assertTrue(AppDriver.waitFor { store.pendingVerifications().any { it["email"] == email } })
        compose.onNodeWithText("Close").performClick()
        assertTrue(AppDriver.waitFor { screen.isFinishing })
        back(screen, main)

        // The user follows the link; the main screen's check finds the address confirmed.
        store.confirmEmail(email)
        assertTrue(AppDriver.waitFor(15000) { has("You received 40 coins") })
        assertTrue(main.supportFragmentManager.findFragmentByTag("ConfirmedEmailDialog") is ConfirmedEmailDialog)
        val account = store.account(email)!!
        assertEquals(40.0, (account["balance"] as Number).toDouble(), 0.0)
        assertEquals(true, account["isConfirmEmailRewarded"])
        assertTrue(store.savedBonuses().any { it["aid"] == "email_reward" && (it["bns"] as Number).toInt() == 40 })
        assertTrue(UserAuth.get().userProfile.isConfirmEmailRewarded)
        compose.onNodeWithText("OK").performClick()
        assertTrue(AppDriver.waitFor { main.supportFragmentManager.findFragmentByTag("ConfirmedEmailDialog") == null })
    }

    // ---- helpers ----

    /**
     * The app started with a stored login and a message the user wrote earlier: with the motivated
     * verification on, what the verify-email banner waits for.
     */
    private fun startMain(email: String): MainActivity {
        storeLogin(email)
        AppDriver.app().fixMessagesSend()
        return AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app())) as MainActivity
    }

    /** The chats list -> the verify-email banner's "get coins" button. */
    private fun openFromBanner(main: MainActivity): EmailActivity {
        main.bnvNavigation.selectedItemId = R.id.navigation_messages
        lateinit var banner: View
        assertTrue(AppDriver.waitFor {
            main.findViewById<View>(R.id.v_verify_email)?.takeIf { it.isShown }?.also { banner = it } != null
        })
        val getCoins = banner.findViewById<android.widget.Button>(R.id.button)!!
        assertEquals("Verify your email and get 40 coins", getCoins.text.toString())
        getCoins.performClick()
        return opened(main)
    }

    /** The email screen the main screen started, with the main screen paused under it. */
    private fun opened(main: MainActivity): EmailActivity {
        val screen = AppDriver.follow(main, settleMs = 500) as EmailActivity
        controllerOf(main).pause().stop()
        assertTrue(AppDriver.waitFor { has("Close") })
        return screen
    }

    /** The screen has finished: the main screen comes back to the front. */
    private fun back(screen: Activity, main: MainActivity) {
        controllerOf(screen).pause()
        controllerOf(main).restart().start().resume()
        controllerOf(screen).stop().destroy()
        AppDriver.waitFor(300) { false }
    }

    private fun sentAt(email: String) = store.pendingVerifications().single { it["email"] == email }["time"]

    private fun controllerOf(a: Activity): ActivityController<*> = ReflectionHelpers.getField(shadowOf(a), "controller")

    private fun has(text: String, substring: Boolean = false): Boolean =
        runCatching { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)

    private fun buttonText(): String =
        compose.onAllNodesWithText("Send again in", substring = true).fetchSemanticsNodes().single()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString()

    private fun masked(email: String) = email.take(2) + "***" + email.substring(email.indexOf('@'))
}

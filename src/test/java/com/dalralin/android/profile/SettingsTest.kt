/*
 * Drives the settings reached from the own profile through the real app against the test server,
 * which every test points at in setUp before making a fresh account. Each test stores a login,
 * starts the app, and reaches the settings fragment through the `settings` helper; the account
 * screen is then read back through `child`. Screens opened outside the app are checked by popping
 * the intents Robolectric recorded, so each `started()` call consumes one. Tests that make the
 * server refuse requests, or that change the locale, undo that in a finally block or before their
 * next step.
 */
package com.dalralin.android.profile

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.feature.presentation.email.EmailActivity
import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.profile.ProfileSteps.click
import com.dalralin.android.profile.ProfileSteps.home
import com.dalralin.android.profile.ProfileSteps.start
import com.dalralin.android.profile.ProfileSteps.toast
import com.dalralin.android.profile.help.HelpActivity
import com.dalralin.android.profile.safety.SafetyActivity
import com.dalralin.android.storeLogin
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The settings reached from the own profile, the account screen, help and safety. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {
    /**
     * A getter rather than a stored value, so every use asks `AppDriver` for its current server
     * store instead of keeping the one seen at construction.
     */
    private val store get() = AppDriver.server.store()
    /**
     * Set in setUp for every test, including the ones that log in with another account and never
     * read it.
     */
    private lateinit var me: String

    @Before
    fun setUp() {
        // Comes before `newAccount()`, so the account is made on the server the app will talk to.
        AppDriver.pointAppAtServer()
        me = newAccount()
    }

    /** Home -> "Settings". */
    private fun settings(main: MainActivity): LanguageFragment {
        // Waits until the own profile has loaded its photos and options before "Settings" is
        // clicked.
        val home = home(main)
        click(home, R.id.edit)
        // The safe cast yields null while another fragment is current, so the wait keeps polling
        // instead of failing; the cast below relies on this assert having passed.
        assertTrue(AppDriver.waitFor { (home.currentFragment as? LanguageFragment)?.view != null })
        return home.currentFragment as LanguageFragment
    }

    /** The screen shown over the own profile (settings, account...). */
    private fun child(main: MainActivity) = (main.homeFragment as UserProfileFragment).currentFragment!!

    /**
     * Robolectric removes each intent it returns, and gives null once none are left, so every
     * click is checked right after it happens.
     */
    private fun started(): Intent? = shadowOf(AppDriver.app()).nextStartedActivity

    @Test
    fun settingsOpenHelpSafetyPagesAndTheEmailScreen() {
        storeLogin(me)
        val settings = settings(start())
        click(settings, R.id.settings_help)
        assertEquals(HelpActivity::class.java.name, started()!!.component!!.className)
        click(settings, R.id.settings_safety)
        assertEquals(SafetyActivity::class.java.name, started()!!.component!!.className)
        // The web pages open only where a browser takes them.
        click(settings, R.id.settings_privacy)
        assertNull(started())
        // Registers an activity in package "browser" for https VIEW intents, so the privacy row,
        // clicked again in the loop below, now starts an intent.
        ProfileSteps.installActivity("browser.Main", android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val pages = mapOf(R.id.settings_privacy to "privacy", R.id.settings_terms to "terms",
            R.id.settings_cookies to "cookies", R.id.settings_moderation to "moderation")
        for ((row, page) in pages) {
            click(settings, row)
            assertEquals("https://app.example/$page.html", started()!!.dataString)
        }
        click(settings, R.id.settings_email)
        assertEquals(EmailActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun languageChangeReachesTheServerAndTheApp() {
        storeLogin(me)
        val main = start()
        val settings = settings(main)
        // Restored in finally so that a default changed by the language switch does not leak into
        // later tests.
        val before = Locale.getDefault()
        try {
            click(settings, R.id.settings_language)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, 2, 2)   // Deutsch
            // The button at -1 is `DialogInterface.BUTTON_POSITIVE`, which confirms the choice.
            dialog.getButton(-1).performClick()
            assertTrue(AppDriver.waitFor { toast() == main.getString(R.string.locale_changed) })
            // One choice lands in two forms: the server account holds "deu", while the app's
            // locale below reports "de".
            assertEquals("deu", store.account(me)!!["language"])
            assertEquals("de", Lingver.getInstance().locale.language)
            // A change the server can't take says so and keeps the language.
            store.setRefusedHost("localhost")
            // Calls the language handler directly with a different choice, skipping the dialog.
            ProfileClickListener2.onLanguageChosen(settings, 1)
            // Allows up to 15 s for the refused request to produce its error toast.
            assertTrue(AppDriver.waitFor(15000) { toast() == "Error" })
            assertEquals("de", Lingver.getInstance().locale.language)
        } finally {
            // Lifts the refusal even when an assert fails, since the store outlives this test.
            store.setRefusedHost(null)
            Locale.setDefault(before)
        }
    }

    @Test
    fun accountSignsOut() {
        storeLogin(me)
        val main = start()
        click(settings(main), R.id.settings_account)
        val account = child(main) as ProfileEditFragment
        // The account screen shows the signed-in email.
        assertEquals(me, account.requireView().requireViewById<TextView>(R.id.account_text).text.toString())
        click(account, R.id.account_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        // Each poll drains every recorded intent, and passes once any of them targets the login
        // screen.
        assertTrue(AppDriver.waitFor { generateSequence { started() }.any { it.component?.className == RegisterOrLoginActivity::class.java.name } })
        // Signing out leaves no stored password.
        assertNull(UserAuth.get().password)
    }

    @Test
    fun generatedAccountShowsItsCredentials() {
        val id = store.account(me)!!["publicId"] as String
        val email = id.replace("-", "").take(10) + "@mail.example"
        store.setEmail(me, email)
        storeLogin(email)
        val main = start()
        click(settings(main), R.id.settings_account)
        val account = child(main) as ProfileEditFragment
        click(account, R.id.account_button)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(email, dialog.requireViewById<TextView>(R.id.email_value).text.toString())
        // The dialog shows the stored password as plain text.
        assertEquals("secret1", dialog.requireViewById<TextView>(R.id.password_value).text.toString())
        // This button copies the password, as the clipboard check below shows.
        dialog.requireViewById<TextView>(R.id.btn_edit_password).performClick()
        assertEquals("secret1", AppDriver.app().getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun deleteAccountReachesTheServer() {
        storeLogin(me)
        val main = start()
        click(settings(main), R.id.settings_account)
        val account = child(main) as ProfileEditFragment
        // A request that fails says so and keeps the account.
        store.setRefusedHost("localhost")
        click(account, R.id.account_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        // Allows up to 15 s for the refused request to end in the error toast.
        assertTrue(AppDriver.waitFor(15000) { toast() == main.getString(R.string.error_err) })
        store.setRefusedHost(null)
        // The failed delete leaves the account on the server.
        assertTrue(store.account(me) != null)
        click(account, R.id.account_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        // The second delete, with the refusal lifted, removes the account and sends the user to
        // login.
        assertTrue(AppDriver.waitFor { store.account(me) == null })
        assertTrue(AppDriver.waitFor { generateSequence { started() }.any { it.component?.className == RegisterOrLoginActivity::class.java.name } })
    }

    @Test
    fun systemAccountIsNotDeleted() {
        // Creates the account this test treats as a system account.
        store.createAccount("qa-one@mail.example", "secret1", true, 30, "QA")
        storeLogin("qa-one@mail.example")
        val main = start()
        click(settings(main), R.id.settings_account)
        click(child(main), R.id.account_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        // The refusal arrives as this literal toast text, not a string resource.
        assertTrue(AppDriver.waitFor(3000) { toast() == "You can not delete system acc!" })
        assertTrue(store.account("qa-one@mail.example") != null)
    }

    @Test
    fun helpSendsTheSupportMail() {
        storeLogin(me)
        val main = start()
        click(settings(main), R.id.settings_help)
        val help = AppDriver.follow(main) as HelpActivity
        // Sending with an empty subject and message only shows an input error.
        help.requireViewById<TextView>(R.id.btn_send).performClick()
        assertEquals(help.getString(R.string.help_inputMessage_error), toast())
        help.requireViewById<EditText>(R.id.et_subject).setText("Photos")
        help.requireViewById<EditText>(R.id.et_message).setText("My photo does not upload")
        help.requireViewById<TextView>(R.id.btn_send).performClick()
        // The app starts a chooser, which wraps the mail intent in `EXTRA_INTENT`.
        val chooser = started()!!
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Checks the recipient: the part of the data URI after its scheme.
        assertEquals("support@mail.example", mail.data!!.schemeSpecificPart)
        assertEquals("Photos", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body is the typed message, then a blank line, then more text that includes the
        // user's email.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("My photo does not upload\n\n"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(me))
    }

    @Test
    fun safetyShowsTheTips() {
        storeLogin(me)
        val main = start()
        click(settings(main), R.id.settings_safety)
        val safety = AppDriver.follow(main) as SafetyActivity
        val texts = AppDriver.texts(safety)
        // Checks that both the first and a later tip are present.
        assertTrue(texts.contains(safety.getString(R.string.safety_online_title)))
        assertTrue(texts.contains(safety.getString(R.string.safety_question8_msg)))
    }
}

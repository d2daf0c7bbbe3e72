/*
 * Drives sign-up, sign-in, password reset, cookie auto-login and sign-out through the real
 * screens, against the test server that AppDriver points the app at. Each test starts from Splash
 * with start(), fills fields and presses buttons by id through v and click, and follows screen
 * changes with next(), which takes the next started activity from Robolectric's application
 * shadow. Server behaviour is steered through store: accounts, passwords and a refused host. Both
 * tests that refuse a host clear it again in a finally block. Server answers come back
 * asynchronously, so checks on them go through AppDriver.waitFor.
 */
package com.dalralin.android.login

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.assertStartLoaded
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.profile.terms.TermsActivity
import com.dalralin.android.storeLogin
import com.fenlavik.android.common.AdEvent
import com.fenlavik.android.manager.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * LazyLoad.ON lets Robolectric defer creating the application until a test first uses it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {
    /**
     * A getter rather than a stored value, so each use asks the current AppDriver.server for its
     * store instead of holding one captured when the test instance was built.
     */
    private val store get() = AppDriver.server.store()

    /**
     * Runs before every test, so each flow talks to the test server.
     */
    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun registerFromWelcomeLandsOnMainAfterTerms() {
        // With no stored login, Splash hands on to the register-or-login screen, which the cast
        // checks.
        val auth = start() as RegisterOrLoginActivity
        click(auth, R.id.btn_signUpWithEmail)
        // Age page: the picker holds 18..99; 25 is picked.
        val age = auth.v<Spinner>(R.id.sp_age)
        // The range 18 through 99 holds 99 − 18 + 1 = 82 entries; index 7 is 18 + 7 = 25, which
        // the stored account's age confirms later.
        assertEquals(82, age.adapter.count)
        age.setSelection(7)
        click(auth, R.id.btn_registerNext)
        // nanoTime makes the address unique, so repeated runs never hit an address the server
        // already has.
        val email = "new${System.nanoTime()}@mail.example"
        auth.v<EditText>(R.id.et_registerEmail).setText(email)
        auth.v<EditText>(R.id.et_registerPassword).setText("pass123")
        click(auth, R.id.rb_registerFemale)
        click(auth, R.id.btn_registerNext)

        // After registration the app opens MainActivity first and the terms screen on top of it,
        // so the two next() calls must come in this order.
        assertTrue(next() is MainActivity)
        val terms = next() as TermsActivity
        click(terms, R.id.cb_agree_with_terms)
        click(terms, R.id.cb_agree_with_policy)
        click(terms, R.id.btn_continue)
        // Both boxes must be ticked before Continue; the screen then finishes and the agreement is
        // recorded in UserAuth.
        assertTrue(terms.isFinishing)
        assertTrue(UserAuth.get().isAgreeWithTerms)
        val account = store.account(email)!!
        // The server stores age as a Long, so the expected value needs the L suffix for
        // assertEquals to match.
        assertEquals(25L, account["age"])
        assertEquals("female", account["gender"])
        assertEquals(email, UserAuth.get().userProfile.email)
    }

    @Test
    fun registerWithTakenEmailStaysOnTheForm() {
        val taken = newAccount()
        val auth = start() as RegisterOrLoginActivity
        click(auth, R.id.btn_signUpWithEmail)
        // Passes the age page with the spinner's default choice to reach the email form.
        click(auth, R.id.btn_registerNext)
        val email = auth.v<EditText>(R.id.et_registerEmail)
        email.setText(taken)
        auth.v<EditText>(R.id.et_registerPassword).setText("pass123")
        // No gender chosen yet: the form refuses locally with a toast before any request is made.
        click(auth, R.id.btn_registerNext)
        assertEquals(auth.getString(R.string.login_gender_error), ShadowToast.getTextOfLatestToast())
        click(auth, R.id.rb_registerMale)
        click(auth, R.id.btn_registerNext)
        // The taken address is refused by the server, so the field error arrives asynchronously
        // and must be waited for.
        assertTrue(AppDriver.waitFor { email.error != null })
        assertEquals(auth.getString(R.string.login_invalidEmail_error), email.error)

        // A server that does not answer: the app's error, still on the form.
        email.setText("other${System.nanoTime()}@mail.example")
        // Refusing connections to localhost makes the server unreachable. The finally block
        // restores it even if the wait fails, so later steps are unaffected.
        store.setRefusedHost("localhost")
        try {
            click(auth, R.id.btn_registerNext)
            // Up to 20 s, leaving time for the refused connection attempt to give up.
            assertTrue(AppDriver.waitFor(20000) { ShadowToast.getTextOfLatestToast() == auth.getString(R.string.login_otherProblem_error) })
        } finally {
            store.setRefusedHost(null)
        }
        // peek does not consume the queue; null means no screen was started after the failure.
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity())
        assertTrue(auth.v<View>(R.id.btn_registerNext).isEnabled)
    }

    @Test
    fun loginWithPasswordReachesMainThroughTheInterstitial() {
        val email = newAccount()
        // Read before logging in so the check below compares a delta; a missing counter key counts
        // as 0.
        val shown = interstitialsShown()
        val auth = openLogin()
        login(auth, email, "secret1")
        val main = next() as MainActivity
        assertTrue(next() is TermsActivity)
        assertEquals(shown + 1, interstitialsShown())
        // A login through the form opens main without the luckyPlacementName extra.
        assertFalse(main.intent.hasExtra("luckyPlacementName"))
        assertTrue(auth.isFinishing)
        assertEquals(email, UserAuth.get().userProfile.email)
    }

    @Test
    fun wrongPasswordAndEmptyFieldsAreRefused() {
        val email = newAccount()
        val auth = openLogin()
        val etEmail = auth.v<EditText>(R.id.et_email)
        val etPassword = auth.v<EditText>(R.id.et_password)
        // An empty email is rejected on the email field, even with a valid password.
        login(auth, "", "secret1")
        assertEquals(auth.getString(R.string.login_invalidEmail_error), etEmail.error)
        // A password of only spaces counts as empty and gets the fill-field error.
        login(auth, email, "  ")
        assertEquals(auth.getString(R.string.error_fillField), etPassword.error)
        assertTrue(auth.v<View>(R.id.btn_login).isEnabled)

        login(auth, email, "wrong")
        // The earlier refusals were field errors, not toasts, so the first toast to appear is the
        // server's answer to the wrong password.
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(auth.getString(R.string.login_incorrectCredentials_error), ShadowToast.getTextOfLatestToast())
        assertTrue(auth.v<View>(R.id.btn_login).isEnabled)
        assertFalse(auth.isFinishing)
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity())
    }

    @Test
    fun refusedServerAndNoNetworkShowTheirErrors() {
        val email = newAccount()
        val auth = openLogin()
        // The refused host is cleared in finally before the no-network part, so that part fails on
        // connectivity alone.
        store.setRefusedHost("localhost")
        try {
            login(auth, email, "secret1")
            assertTrue(AppDriver.waitFor(20000) { ShadowToast.getTextOfLatestToast() != null })
        } finally {
            store.setRefusedHost(null)
        }
        assertEquals(auth.getString(R.string.login_otherProblem_error), ShadowToast.getTextOfLatestToast())

        val cm = auth.getSystemService(ConnectivityManager::class.java)
        // With no active network info, the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        login(auth, email, "secret1")
        // Waits for this exact text, because the earlier server error toast is still the latest
        // one until the new one appears.
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == auth.getString(R.string.login_noNetwork_error) })
        assertFalse(auth.isFinishing)
    }

    @Test
    fun forgotPasswordReachesTheServerAndShowsItsAnswer() {
        val email = newAccount()
        val auth = openLogin()
        // The reset dialog is not filled in before its first button press, yet the server records
        // this address, so the dialog takes it from the login email field.
        auth.v<EditText>(R.id.et_email).setText(email)
        click(auth, R.id.tv_forgotPass)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val result = dialog.findViewById<TextView>(R.id.tv_resetResult)!!
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitFor { result.text == auth.getString(R.string.login_resetPassSuccess_msg) })
        // Exactly one reset request, for this account, reached the server.
        assertEquals(listOf(email), store.passwordResets())

        // An unknown address: the server's refusal is shown and the dialog stays.
        dialog.findViewById<EditText>(R.id.et_resetEmail)!!.setText("nobody@mail.example")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The result view shows the server's own refusal text.
        assertTrue(AppDriver.waitFor { result.text.contains("Email not found") })
        assertTrue(dialog.isShowing)
    }

    @Test
    fun nextStartLogsInFromTheStoredCookies() {
        val email = newAccount()
        // Anna is the user the restored main screen is expected to show, checked by
        // assertStartLoaded below.
        store.addUser("Anna", false, 30, 1)
        login(openLogin(), email, "secret1")
        assertTrue(next() is MainActivity)
        // Marked as agreed so the later start goes to main, not to the terms screen.
        UserAuth.get().setAgreeWithTerms()
        // The password changes elsewhere: only the cookies can log in now.
        store.setPassword(email, "changed")
        // Drops in-memory state, so the next start can rely only on what was persisted.
        AppDriver.restartProcess()
        val main = start()
        assertEquals(MainActivity::class.java, main.javaClass)
        // The profile arrives asynchronously after the cookie login.
        assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null })
        assertEquals(email, UserAuth.get().userProfile.email)
        assertFalse(main.isFinishing)
        assertStartLoaded(main as MainActivity, "Anna")
    }

    @Test
    fun staleCookiesAndPasswordEndTheSession() {
        val email = newAccount()
        storeLogin(email)
        // Replaces the session cookie with one the server does not know, and saveCookies persists
        // it.
        UserAuth.get().setCookiesForRequest("sid=stale")
        UserAuth.get().saveCookies()
        // With the password also changed, neither the cookies nor the password can log in.
        store.setPassword(email, "changed")
        AppDriver.restartProcess()
        // The longer 30 s timeout covers both failed login attempts before Splash gives up.
        val screen = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()), timeoutMs = 30000)
        assertTrue(screen is RegisterOrLoginActivity)
        // The failed auto-login clears the stored session, so later starts will not try it again.
        assertFalse(UserAuth.get().isAutoLoginPossible)
    }

    @Test
    fun signOutFromTheAccountPageReturnsToLoginForGood() {
        val email = newAccount()
        storeLogin(email)
        val main = start() as MainActivity
        assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null })
        // The gallery section holds the user's own profile, where the edit button lives.
        main.bnvNavigation.selectedItemId = R.id.navigation_gallery
        // The condition never holds, so the call only lets 1 s pass for the section to load.
        AppDriver.waitFor(1000) { false }
        click(main, R.id.edit)                 // own profile: settings
        click(main, R.id.settings_account)     // settings: account page
        click(main, R.id.account_button)       // account page: sign out
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(next() is RegisterOrLoginActivity)
        assertTrue(main.isFinishing)
        assertFalse(UserAuth.get().isAutoLoginPossible)
        AppDriver.restartProcess()
        // After a process restart the app still lands on login, so the sign-out was persisted.
        val auth = start() as RegisterOrLoginActivity
        // and back in
        click(auth, R.id.tv_signIn)
        login(auth, email, "secret1")
        assertTrue(next() is MainActivity)
    }

    // ---- helpers

    private fun start(): Activity = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()))

    /**
     * Switches the start screen from the sign-up choices to the email sign-in form.
     */
    private fun openLogin(): RegisterOrLoginActivity {
        val auth = start() as RegisterOrLoginActivity
        click(auth, R.id.tv_signIn)
        return auth
    }

    /**
     * Fills both fields and presses login; callers check the outcome themselves.
     */
    private fun login(auth: Activity, email: String, password: String) {
        auth.v<EditText>(R.id.et_email).setText(email)
        auth.v<EditText>(R.id.et_password).setText(password)
        click(auth, R.id.btn_login)
    }

    /**
     * The !! makes a missing view fail the test right here, with the lookup that failed.
     */
    private inline fun <reified T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    /**
     * The wait's condition never holds, so each click is followed by a 300 ms pause that lets
     * posted work run.
     */
    private fun click(activity: Activity, id: Int) {
        activity.v<View>(id).performClick()
        AppDriver.waitFor(300) { false }
    }

    /** Waits for the next screen the app starts and opens it. */
    private fun next(): Activity {
        // peek only looks; nextStartedActivity removes the intent from the queue, so consecutive
        // next() calls return consecutive screens.
        val app = shadowOf(AppDriver.app())
        assertTrue("no screen started", AppDriver.waitFor(20000) { app.peekNextStartedActivity() != null })
        return AppDriver.open(app.nextStartedActivity)
    }

    /**
     * Counts interstitial show attempts recorded by AdManager; 0 when none were recorded.
     */
    private fun interstitialsShown() = AdManager.getAdEventsCounter()[AdEvent.ADAPTER_INTER_TRY_SHOW] ?: 0
}

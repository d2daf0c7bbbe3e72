/*
 * Robolectric tests of the debug tooling that the login screen hosts: unlocking debug mode with
 * ten logo taps and a code, and the screens and actions of the debug menu. Each test launches the
 * app through its launcher intent with loginScreen, which sets the static debug flag first, then
 * reaches a tool with menu, which opens the popup, clicks the item by id and follows the screen it
 * opens. Tests that need a profile call logIn after launching. The tests change static app state
 * directly (debug mode, log host, backend domains, cookies), and they check results against the
 * test server's store.
 */
package com.dalralin.android.debug

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalralin.android.AppDriver
import com.dalralin.android.ConfigManager
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.api.LogApi
import com.dalralin.android.firebase_auth.ui.AuthDebuggerActivity
import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import com.dalralin.android.purchase.PurchaseActivity
import com.facebook.internal.FacebookInitProvider
import com.fenlavik.android.manager.ui.DebuggerActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DebugTest {
    /**
     * A getter, so each use reads the store of the server in use when it runs.
     */
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun tenTapsOnTheLogoAndTheCodeUnlockTheDebugMenu() {
        // Debug mode off, so the test can show the code turning the menu on.
        val screen = loginScreen(debug = false)
        assertEquals(View.GONE, screen.v<View>(R.id.tv_debug).visibility)
        // A wrong code closes the prompt and leaves the menu hidden.
        enterCode(screen, "41")
        assertFalse(CuApplication.sIsDebugMode)
        assertEquals(View.GONE, screen.v<View>(R.id.tv_debug).visibility)

        // Taking the code from ConfigManager keeps the test valid whatever the config holds.
        enterCode(screen, ConfigManager.get().debugCode)
        assertTrue(CuApplication.sIsDebugMode)
        // The screen is made again through the app's restart and shows the debug entry.
        val again = AppDriver.follow(screen) as RegisterOrLoginActivity
        // The identity check proves that the screen was rebuilt by the restart, not just updated
        // in place.
        assertTrue(again !== screen)
        assertEquals(View.VISIBLE, again.v<View>(R.id.tv_debug).visibility)
    }

    @Test
    fun logScreenShowsTheConfigDumpAndPushesTheLog() {
        // Points the log upload at the test server so the push lands in store.logs().
        LogApi.sLogHost = AppDriver.server.host()
        val log = menu(loginScreen(), R.id.menu_showConfig) as LogActivity
        val tvLog = log.v<TextView>(R.id.tv_log)
        assertTrue(tvLog.text.contains("debugCode=42"))

        Timber.i("a line after the dump")
        // The view is only reread on refresh, so the line logged after opening shows up only after
        // this click.
        click(log, R.id.btn_refresh)
        assertTrue(tvLog.text.contains("a line after the dump"))
        click(log, R.id.btn_push)
        // The push runs asynchronously; the "Success!" toast marks its end.
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Success!" })
        val pushed = store.logs().last()
        assertEquals("com.dalralin.android", pushed["app_id"])
        assertTrue((pushed["data"] as String).contains("a line after the dump"))

        // The tracker's log: the tracker was never started, as its info item tells.
        val tracker = menu(loginScreen(), R.id.menu_showFenlavikTrackerInfo) as LogActivity
        assertTrue(tracker.v<TextView>(R.id.tv_log).text.contains("SDK is not initialized"))
    }

    @Test
    fun configConstructorSetsTheAdConfig() {
        val screen = menu(loginScreen(), R.id.menu_configConstructor) as ConfigConstructorActivity
        val editor = screen.v<EditText>(R.id.et_jsonConfig)
        // The editor starts with the current ad config, pretty-printed with a space after each
        // colon, which is why the exact text matches.
        assertTrue(editor.text.contains("\"message_amount_before_ad\": 5"))

        editor.setText("""{"message_amount_before_ad": 7, "ad_without_balance": true}""")
        click(screen, R.id.btn_apply)
        assertEquals(7, ConfigManager.get().messageAmountBeforeAd)
        assertTrue(ConfigManager.get().adWithoutBalance)

        // The demo preset replaces both the live config and the editor's text.
        click(screen, R.id.btn_demo)
        assertEquals(2, ConfigManager.get().messageAmountBeforeAd)
        assertTrue(editor.text.contains("\"no_interstitial_clicks\": 3"))
    }

    @Test
    fun purchaseConstructorShowsTheEditedPurchaseScreen() {
        val screen = loginScreen()
        logIn(newAccount())
        // The constructor below edits the new design, so newPurchaseScreen must be on after this
        // switch.
        menu(screen, R.id.menu_switchPurchaseScreen)
        assertTrue(ConfigManager.get().newPurchaseScreen)
        val constructor = menu(screen, R.id.menu_new_design_constructor) as PurchaseConstructorActivity
        constructor.v<EditText>(R.id.et_jsonConfig).setText(
            """{"purchases": [{"package": "package_777", "coins": "777", "hot": "true"}]}""")
        // A plain click with no pause; follow picks up the purchase screen that Apply starts.
        constructor.v<View>(R.id.btn_apply).performClick()

        val purchase = AppDriver.follow(constructor) as PurchaseActivity
        // The expected text comes from the same string resource with 777, so the test doesn't
        // depend on the resource's wording.
        val coins = purchase.getString(R.string.purchase_coinsAmount_msg, 777)
        assertTrue(AppDriver.waitFor { coins in AppDriver.texts(purchase) })
    }

    @Test
    fun authDebuggerRegistersLogsInAndFreesTheFirebaseAccount() {
        // Google's sign-in sheet can't run here; its Firebase sign-in is what the screen builds on.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("any", null))
        // On a device the manifest's FacebookInitProvider starts the Facebook SDK; Robolectric runs no providers.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.dalralin.android.FacebookInitProvider")
        // A user signed out before: the stored login keeps the email.
        val previous = newAccount()
        storeLogin(previous)
        // Logging out leaves no current user, yet the stored login keeps previous's email.
        UserAuth.get().logout()
        val screen = menu(loginScreen(), R.id.menu_authDebugger) as AuthDebuggerActivity
        val backend = screen.v<TextView>(R.id.tv_backendUserInfo)

        click(screen, R.id.bt_getFirebaseIdToken1)
        // Only the prefix of the token is checked, not its content.
        assertTrue(screen.v<TextView>(R.id.tv_firebaseIdToken).text.startsWith("idtoken-"))
        click(screen, R.id.bt_backendLogin)
        // The backend knows no account for this Firebase user yet, so the login reports NOT_FOUND.
        assertTrue(AppDriver.waitFor { backend.text.contains("NOT_FOUND") })

        screen.v<EditText>(R.id.et_birthdate).setText("1990-05-01")
        click(screen, R.id.rb_female)
        // Registration sends the birthdate and the gender set above; the server's copy of the
        // gender is checked below.
        click(screen, R.id.bt_backendRegister)
        assertTrue(AppDriver.waitFor { backend.text.startsWith("SUCCESS") })
        // The app is now the new account's: its email is shown and stored, with its cookies.
        val email = UserAuth.get().userProfile.email
        assertEquals("female", store.account(email)!!["gender"])
        assertEquals("SUCCESS: $email", backend.text.toString())
        assertEquals(email, UserAuth.get().email)
        // Cookies are stored per user in preferences named after the email; previous's file holds
        // none.
        assertNotNull(screen.getSharedPreferences("user_$email", 0).getString("cookies", null))
        assertNull(screen.getSharedPreferences("user_$previous", 0).getString("cookies", null))

        click(screen, R.id.bt_freeFirebaseAccount)
        assertTrue(AppDriver.waitFor { backend.text.toString() == "Firebase account is free" })
        click(screen, R.id.bt_backendLogin)
        // Once the Firebase account is freed, the backend no longer links it to an account, and
        // NOT_FOUND returns.
        assertTrue(AppDriver.waitFor { backend.text.contains("NOT_FOUND") })
    }

    @Test
    fun adsDebuggerShowsAdsAndCountsTheirEvents() {
        val screen = menu(loginScreen(), R.id.menu_showAdDebugger) as DebuggerActivity
        click(screen, R.id.bt_showBanner)
        click(screen, R.id.bt_showNative)
        // Each show button adds exactly one ad view to its container.
        assertEquals(1, screen.v<ViewGroup>(R.id.fl_banner).childCount)
        assertEquals(1, screen.v<ViewGroup>(R.id.fl_native).childCount)

        click(screen, R.id.adaStatFragment)
        val texts = AppDriver.texts(screen).joinToString("\n")
        // The joined texts are the failure message, so a failing run shows what the stats screen
        // listed.
        assertTrue(texts, texts.contains("ADAPTER_BANNER_TRY_SHOW = 1"))
        assertTrue(texts, texts.contains("ADAPTER_NATIVE_TRY_SHOW = 1"))
    }

    @Test
    fun backendSwitchStoresTheOverride() {
        val screen = loginScreen()
        menu(screen, R.id.menu_debug_setBackendConfig)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The fields start with the hosts in use; a preset fills them.
        assertEquals(AppDriver.server.host(), dialog.v<EditText>(R.id.et_backendDomain).text.toString())
        dialog.v<View>(R.id.btn_dev).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.waitFor(100) { false }
        assertEquals("dev.m.site.example", CuApplication.sBackendDomain)
        assertEquals("dev.site.example", CuApplication.sLandDomain)
        // The chosen backend domain persists in preferences under customBackendDomain.
        assertEquals("dev.m.site.example", CuApplication.get().pref.getString("customBackendDomain", null))

        menu(screen, R.id.menu_debug_setBackendConfig)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The neutral button resets both the domain and the stored override to the built-in
        // default.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppDriver.waitFor(100) { false }
        assertEquals("m.datingapp.example", CuApplication.sBackendDomain)
        assertEquals(null, CuApplication.get().pref.getString("customBackendDomain", null))
    }

    @Test
    fun menuItemsForEventsCookiesBonusAndChat() {
        val screen = loginScreen()
        menu(screen, R.id.menu_debug_generateFakeEventsAndPush)
        val nm = screen.getSystemService(NotificationManager::class.java)
        // "android.title" is the notification extra that holds each notification's title.
        val titles = shadowOf(nm).allNotifications.map { it.extras.getString("android.title") }
        assertTrue(titles.toString(), titles.containsAll(listOf("Lena", "Katya", "Isabella")))

        UserAuth.get().cookiesForRequest = "a=1"
        menu(screen, R.id.menu_debug_saveCookiesAsTest)
        menu(screen, R.id.menu_debug_clearCookies)
        assertEquals(null, UserAuth.get().cookiesForRequest)
        // Restoring brings back the cookies saved before the clear.
        menu(screen, R.id.menu_debug_restoreTestCookies)
        assertEquals("a=1", UserAuth.get().cookiesForRequest)

        // Bonus tools (they need a profile) and the chat by public id (it opens only from the main screen).
        logIn(newAccount())
        menu(screen, R.id.menu_debug_bonusBalance)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bonus balance: "))
        menu(screen, R.id.menu_debug_openCustomChat)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.waitFor(100) { false }
        // The dialog's OK is pressed from the login screen, so the tool refuses with this toast.
        assertEquals("Call it from MainActivity", ShadowToast.getTextOfLatestToast())
    }

    // ---- helpers

    /** The app from its launcher to the login screen, in debug mode or not. */
    private fun loginScreen(debug: Boolean = true): RegisterOrLoginActivity {
        // The debug entry's visibility follows this flag, so the flag is set before the screen is
        // built.
        CuApplication.sIsDebugMode = debug
        val app = AppDriver.app()
        // The launcher intent runs the app's own start routing; with no login stored at launch, it
        // ends on the login screen.
        return AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as RegisterOrLoginActivity
    }

    /** Opens the debug menu from its view, clicks the item and follows the screen it opens. */
    private fun menu(screen: Activity, itemId: Int): Activity {
        screen.v<View>(R.id.tv_debug).performClick()
        val popup = shadowOf(AppDriver.app()).latestPopupWindow
        // The popup's content is searched in depth for its list of items.
        val list = find<ListView>(popup.contentView)!!
        // The item is matched by its menu id rather than by position; first throws if no item has
        // that id.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
        // performItemClick fires the list's item listener as a real tap would.
        list.performItemClick(list, position, list.adapter.getItemId(position))
        return AppDriver.follow(screen)
    }

    /** Ten quick taps on the welcome logo, then the code typed into the prompt and OK. */
    private fun enterCode(screen: Activity, code: String) {
        repeat(10) { screen.v<View>(R.id.iv_logo_icon).performClick() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The prompt's field is found by its type within the dialog's decor view.
        find<EditText>(dialog.window!!.decorView)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With a condition that never holds, waitFor serves only as a pause for the code check to
        // take effect.
        AppDriver.waitFor(300) { false }
    }

    /** Logs the app into the account, as a login from another screen would have. */
    private fun logIn(email: String) {
        val auth = UserAuth.get()
        // authAsync logs in with the email and password set on UserAuth here.
        auth.email = email
        auth.password = "secret1"
        var done = false
        auth.authAsync(false, object : UserAuth.LoginListener {
            // Both outcomes end the wait; the profile check after it tells success from failure.
            override fun onError(errorCode: Int) { done = true }
            override fun onSuccess() { done = true }
        })
        assertTrue(AppDriver.waitFor { done } && auth.userProfile != null)
    }

    private inline fun <reified T : View> find(v: View): T? = findOf(T::class.java, v)

    /**
     * A depth-first search that returns the first match in pre-order, or null when nothing
     * matches.
     */
    private fun <T : View> findOf(cls: Class<T>, v: View): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) findOf(cls, v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * The !! fails at once if the id is missing from the screen.
     */
    private inline fun <reified T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private inline fun <reified T : View> AlertDialog.v(id: Int): T = findViewById<T>(id)!!

    private fun click(activity: Activity, id: Int) {
        activity.v<View>(id).performClick()
        // The pause lets the work started by the click run before the next step.
        AppDriver.waitFor(300) { false }
    }
}

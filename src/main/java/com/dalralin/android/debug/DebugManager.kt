/*
 * Hides a developer menu behind a rapid tap gesture and a numeric code, then offers a popup of
 * debug actions for the running app. registerSecretViewClick counts quick taps and opens the
 * password dialog. A correct code sets CuApplication.sIsDebugMode and recreates the activity, so
 * that initDebugView then shows its view and wires it to showDebugPopupMenu. The menu sends each
 * item to helper calls that fake counters and events in userAuth.eventsStat, flip bonus, ad and
 * config flags, save or restore cookies, edit backend domains or open log screens. State is shared
 * through this object's tap counters and through static flags on CuApplication.
 */
package com.dalralin.android.debug

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.fenlavik.analytics.FenlavikAnalytics
import com.fenlavik.android.manager.AdManager
import com.fenlavik.tracker.FenlavikTracker
import com.dalralin.android.ConfigManager
import com.dalralin.android.CuApplication
import com.dalralin.android.FcmManager
import com.dalralin.android.main.MainActivity
import com.dalralin.android.MyActivity
import com.dalralin.android.NotificationHelper
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.firebase_auth.ui.AuthDebuggerActivity
import com.dalralin.android.lib.toast
import com.dalralin.android.model.Event
import com.dalralin.android.model.EventProfile
import com.dalralin.android.model.ProfileBase
import com.dalralin.android.profile.terms.TermsActivity
import com.dalralin.android.purchase.CoinManager
import com.dalralin.android.purchase.bonus.BonusManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import model.PublicIdHolder
import timber.log.Timber

object DebugManager{
    /**
     * Both are read once, on first access to DebugManager, and every later call reuses them
     * instead of looking them up again.
     */
    private val app = CuApplication.get()
    internal val userAuth = UserAuth.get()

    /**
     * clicksAmount counts taps in the current streak; lastClickTime is the time of the last
     * counted tap in milliseconds, and 0 means no streak is running.
     */
    private var clicksAmount = 0
    private var lastClickTime: Long = 0

    // Ten clicks, each within a second of the previous one, open the debug password prompt
    fun registerSecretViewClick(act: Activity) {
        // Once debug mode is on, taps are ignored and both counters are left untouched.
        if (CuApplication.sIsDebugMode) return
        // A tap counts if no streak is running or if it comes within 1000 ms of the last counted
        // tap. Example: taps at 0, 400 and 900 ms raise the count to 3. A tap at 2100 ms resets
        // both fields and is not counted itself, so the next tap starts again at 1.
        if (lastClickTime == 0L || System.currentTimeMillis() < lastClickTime + 1000) {
            lastClickTime = System.currentTimeMillis()
            // Pre-increment makes the tenth counted tap the trigger. Only the count is zeroed and
            // lastClickTime is kept, so further quick taps start counting toward another dialog.
            if (++clicksAmount >= 10) {
                clicksAmount = 0
                showPasswordDialog(act)
            }
        } else {
            lastClickTime = 0
            clicksAmount = 0
        }
    }

    private fun showPasswordDialog(act: Activity){
        val inputView = EditText(act)
        // Combining these flags gives a number keypad and masks the digits as they are typed.
        inputView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        inputView.requestFocus()

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only OK or Cancel can close it.
        val dialog = AlertDialog.Builder(act)
            .setTitle("Input")
            .setView(inputView)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (inputView.text.toString() != ConfigManager.get().debugCode) return@setPositiveButton
                // Reached only when the input matches the configured debugCode exactly as a
                // string. A wrong entry just closes the dialog with no message, and the ten-tap
                // streak must be done again.
                CuApplication.sIsDebugMode = true
                Timber.i("Debug mode is ON")
                Toast.makeText(act, "Debug mode is ON", Toast.LENGTH_SHORT).show()
                // Recreating rebuilds the screen, so any view passed to initDebugView reads the
                // new flag and becomes visible.
                act.recreate()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The soft input mode is set before show() so the keyboard request applies when the dialog
        // first appears; the ?. skips this if the dialog has no window.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    /**
     * Visibility is computed once, at call time, so a later change to sIsDebugMode only shows up
     * after this is called again, as happens after the recreate in the password dialog.
     */
    fun initDebugView(act: MyActivity, view: View, configureViewTextIfPossible: Boolean = true){
        view.visibility = if (CuApplication.sIsDebugMode) View.VISIBLE else View.GONE
        view.setOnClickListener { showDebugPopupMenu(act, view) }
        // Callers can pass false to keep their own label; otherwise the text is replaced only when
        // the view is a TextView, which includes Button.
        if (configureViewTextIfPossible && view is TextView) {
            view.text = "${act.getString(R.string.app_name)} 8.5.18.2-122 Click for Debug"
        }
    }

    /**
     * Item handlers run on the UI thread. The listener returns true for every click, including IDs
     * not matched below, which marks the click as handled.
     */
    fun showDebugPopupMenu(act: MyActivity, view: View) {
        // Gravity.END lines the popup up with the end edge of the anchor view.
        val popupMenu = PopupMenu(act, view, Gravity.END)
        popupMenu.inflate(R.menu.activity_debug)

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_clearAppData -> {
                    try {
                        // Runs a shell command to clear this package's data; any exception is only
                        // printed and the menu carries on.
                        Runtime.getRuntime().exec("pm clear com.dalralin.android")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.menu_new_design_constructor -> { act.startActivity(PurchaseConstructorActivity.getStartIntent(act)) }
                R.id.menu_configConstructor -> { act.startActivity(ConfigConstructorActivity.getStartIntent(act)) }
                // Writes the config text into the Timber log, then opens LogActivity with argument
                // 0, the same argument used by the FCM token and inner log items.
                R.id.menu_showConfig -> {
                    Timber.i(
                        """
                    
                    ################
                    ${ConfigManager.get().primitiveInfo}################
                    """.trimIndent())
                    act.startActivity(LogActivity.getStartIntent(act, 0))
                }
                // The synchronous update runs on a new thread so the UI thread is not blocked. Any
                // exception becomes an "Error" toast, and the result is posted back with
                // runOnUiThread because toasts need a thread with a looper.
                R.id.menu_debug_getEvents -> {
                    Thread(Runnable {
                        var error = false
                        try{
                            userAuth.updateEventsSync()
                        }catch (e: Exception){
                            error = true
                        }
                        act.runOnUiThread { act.toast(if (error) "Error" else userAuth.eventsStat.info) }
                    }).start()
                }
                // Works from the current eventsStat whatever it holds, so it also shows values
                // faked by the items below.
                R.id.menu_debug_showEventNotification -> {
                    NotificationHelper.showEventsNotificationsIfNecessary(userAuth.eventsStat)
                    Toast.makeText(act, userAuth.eventsStat.info, Toast.LENGTH_SHORT).show()
                }
                // Each of the four oneMore items bumps one counter by 1 through fakeIncrease and
                // then toasts eventsStat.info so the change can be seen.
                R.id.menu_debug_oneMore1 -> {
                    userAuth.eventsStat.mLikedCounter.fakeIncrease(1)
                    Toast.makeText(act, userAuth.eventsStat.info, Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_oneMore2 -> {
                    userAuth.eventsStat.mLikedYouMatchedCounter.fakeIncrease(1)
                    Toast.makeText(act, userAuth.eventsStat.info, Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_oneMore3 -> {
                    userAuth.eventsStat.mMsgCounter.fakeIncrease(1)
                    Toast.makeText(act, userAuth.eventsStat.info, Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_oneMore4 -> {
                    userAuth.eventsStat.mVisitorsCounter.fakeIncrease(1)
                    Toast.makeText(act, userAuth.eventsStat.info, Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_suggestPushBonus -> {
                    NotificationHelper.showBonusNotification()
                }
                R.id.menu_debug_forceBonusShowing -> {
                    // This item only sets the flag on the application object; no bonus screen is
                    // opened here.
                    app.forceBonusShowing = true
                }
                R.id.menu_debug_bonusBalance -> {
                    // Locale.US with %.0f prints the balance rounded to a whole number. For
                    // example, 12.6 gives "Bonus balance: 13".
                    val balanceString = String.format(Locale.US, "Bonus balance: %.0f", BonusManager.get().balance)
                    Toast.makeText(act, balanceString, Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_bonusDaily -> {
                    act.showDailyBonusDialogIfGot(true)
                }
                R.id.menu_debug_bonusDailyInit -> {
                    BonusManager.get().initDailyBonusTime()
                }
                R.id.menu_debug_nexdayBonus -> {
                    BonusManager.get().minusDayToDailyBonus()
                }
                R.id.menu_debug_resetHot -> {
                    // Removes the stored first-open time, then recreates the activity so the
                    // screen is rebuilt after the key is gone.
                    app.pref.edit().remove("brivoFenFirstOpenTime").apply()
                    act.recreate()
                }
                R.id.menu_debug_rate -> {
                    act.startRatingFlowIfNecessary("test", true)
                }
                R.id.menu_debug_update -> {
                    // The update check exists only on MainActivity, so other screens just get a
                    // toast.
                    if (act is MainActivity) {
                        act.checkForAppUpdate()
                    } else {
                        act.toast("Call it from MainActivity")
                    }
                }
                R.id.menu_debug_openCustomChat -> {
                    openCustomChatDialog(act)
                }
                R.id.menu_debug_forceCrash -> {
                    // Nothing catches this exception inside the listener, so it ends the app from
                    // the UI thread.
                    throw RuntimeException("Test Crash")
                }
                // Stores the current request cookies under testCookies, the key that the restore
                // item below reads back.
                R.id.menu_debug_saveCookiesAsTest -> {
                    app.pref.edit().putString("testCookies", UserAuth.get().cookiesForRequest).apply()
                }
                R.id.menu_debug_restoreTestCookies -> {
                    val testCookies = app.pref.getString("testCookies", null)
                    // A null here means nothing has been saved under testCookies yet.
                    if (testCookies == null) {
                        Toast.makeText(act, "No test cookies found", Toast.LENGTH_SHORT).show()
                    } else {
                        UserAuth.get().cookiesForRequest = testCookies
                        Toast.makeText(act, "Applied", Toast.LENGTH_SHORT).show()
                    }
                }
                R.id.menu_debug_clearCookies -> {
                    // Setting null drops the request cookies until another value is assigned.
                    UserAuth.get().cookiesForRequest = null
                    Toast.makeText(act, "Applied", Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_generateFakeEvents -> generateFakeEvents(act)
                // The fake events are added first, so the notification check counts them.
                R.id.menu_debug_generateFakeEventsAndPush -> {
                    generateFakeEvents(act)
                    NotificationHelper.showEventsNotificationsIfNecessary(userAuth.eventsStat)
                }
                R.id.menu_debug_copyMyPublicId -> {
                    // publicId is read twice: once for the clipboard and once for the toast text.
                    val myPublicId = userAuth.userProfile.publicId
                    (act.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("Your public id", myPublicId)
                    )
                    Toast.makeText(act, "Your Public Id is copied to clipboard (${userAuth.userProfile.publicId})", Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_setBackendConfig -> {
                    showBackendConfigDialog(act)
                }
                R.id.menu_test -> testSomething(act)
                R.id.menu_showAnalyticsDebugger -> FenlavikAnalytics.showAdapterDebugger(act)
                R.id.menu_showAdDebugger -> AdManager.showAdapterDebugger(act)
                R.id.menu_showTerms -> { act.startActivity(TermsActivity.getStartIntent(act)) }
                // Flips the ad permission based on its current value.
                R.id.menu_debug_switchAdShowing -> { AdManager.setAdsAllowed(!AdManager.isAdsAllowed) }
                R.id.menu_toggleUserActionsShowing -> {
                    CuApplication.sShowUserActions = !CuApplication.sShowUserActions
                    Toast.makeText(app, "sShowUserActions=${CuApplication.sShowUserActions}" , Toast.LENGTH_SHORT).show()
                }
                R.id.menu_switchPurchaseScreen -> {
                    // Toggles the flag on the config object in memory; the toast reads the value
                    // back to confirm the new state.
                    ConfigManager.get().newPurchaseScreen = !ConfigManager.get().newPurchaseScreen
                    Toast.makeText(app, "newPurchaseScreen=${ConfigManager.get().newPurchaseScreen}" , Toast.LENGTH_SHORT).show()
                }
                R.id.menu_debug_switchCoinsPackage -> CoinManager.get().switchPackageType()
                R.id.menu_showFcmToken -> {
                    // The token arrives asynchronously. On failure only an error is logged and no
                    // screen opens; on success the token is logged and LogActivity is opened to
                    // show it.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Timber.e("Fetching FCM registration token failed (${task.exception})")
                            return@OnCompleteListener
                        }
                        val token = task.result
                        Timber.i("""
                        
                        ################
                        Firebase Cloud Messaging Token: $token
                        ################
                        """.trimIndent())
                        act.startActivity(LogActivity.getStartIntent(act, 0))
                    })
                }

                R.id.menu_showFenlavikTrackerInfo -> {
                    FenlavikTracker.getInstance().dumpInfo()
                    // Dumps tracker info into the log first, then opens LogActivity with argument
                    // 1 rather than the 0 used elsewhere.
                    act.startActivity(LogActivity.getStartIntent(act, 1))
                }

                R.id.menu_sendToken -> FcmManager.sendTokenIfNecessary()

                R.id.menu_initTenjinForTest -> FenlavikTracker.getInstance().initTenjinForTest()

                R.id.menu_authDebugger -> act.startActivity(Intent(act, AuthDebuggerActivity::class.java))

                R.id.menu_showInnerLog -> act.startActivity(LogActivity.getStartIntent(act, 0))
            }

            true
        }

        popupMenu.show()
    }

    /**
     * Appends fake events to userAuth.eventsStat.readyEventList: a text message, an optional image
     * message, a like, a visit and a mutual like, each with an avatar picked at random from two
     * drawables. Nothing clears the list, so repeated calls pile up events, and the eventsStat
     * counters are not changed here.
     */
    private fun generateFakeEvents(context: Context) {
        val resources: Resources = context.resources

        val eventSocialMessage = Event()
        eventSocialMessage.eventProfile = EventProfile()
        eventSocialMessage.eventProfile.setUserName("Zhenya")
        eventSocialMessage.eventProfile.setImage(
            BitmapFactory.decodeResource(
                resources, if (Math.random() > 0.5) R.drawable.ic_girl_notif else R.drawable.ic_girl_notif2))
        // Type 0 carries plain text in messageText, while the type 2 event below carries a path
        // there instead.
        eventSocialMessage.messageType = 0
        eventSocialMessage.messageText = "Hey man! What's up?"
        eventSocialMessage.eventProfile.setPublicId("7905c9e3-35a7-401e-a08c-26d886b48527")
        eventSocialMessage.tag = "message"
        userAuth.eventsStat.readyEventList.add(eventSocialMessage)

        // Math.random() returns a value in [0, 1), so about half of the calls add this second
        // message. For example, 0.3 adds it and 0.7 skips it.
        if (Math.random() < 0.5) {
            val eventSocialMessageWithImage = Event()
            eventSocialMessageWithImage.eventProfile = EventProfile()
            eventSocialMessageWithImage.eventProfile.setUserName("Galya")
            val key = if (Math.random() > 0.5) R.drawable.ic_girl_notif else R.drawable.ic_girl_notif2
            eventSocialMessageWithImage.eventProfile.setImage(
                BitmapFactory.decodeResource(
                    resources,
                    key
                )
            )
            eventSocialMessageWithImage.messageType = 2
            eventSocialMessageWithImage.messageText =
                "/photo/Private/414eccc7bbad4a06bc0770c7d22e91bd.jpg"
            eventSocialMessageWithImage.eventProfile.setPublicId("f2cc00bd-bf92-49a8-bb64-72478b6092ea")
            eventSocialMessageWithImage.tag = "message"
            userAuth.eventsStat.readyEventList.add(eventSocialMessageWithImage)
        }

        val eventSocialLike = Event()
        eventSocialLike.eventProfile = EventProfile()
        eventSocialLike.eventProfile.setUserName("Lena")
        eventSocialLike.eventProfile.setImage(
            BitmapFactory.decodeResource(
                resources, if (Math.random() > 0.5) R.drawable.ic_girl_notif else R.drawable.ic_girl_notif2))
        eventSocialLike.eventProfile.setPublicId("495ebbb8-8aac-4344-a59e-836a2bc6bf6e")
        eventSocialLike.tag = "like"
        userAuth.eventsStat.readyEventList.add(eventSocialLike)

        val eventSocialView = Event()
        eventSocialView.eventProfile = EventProfile()
        eventSocialView.eventProfile.setUserName("Katya")
        eventSocialView.eventProfile.setImage(
            BitmapFactory.decodeResource(
                resources,
                if (Math.random() > 0.5) R.drawable.ic_girl_notif else R.drawable.ic_girl_notif2
            )
        )
        eventSocialView.eventProfile.setPublicId("099a8dd3-6c1e-48f3-a391-d98111993755")
        eventSocialView.tag = "visit"
        userAuth.eventsStat.readyEventList.add(eventSocialView)

        val eventSocialMutual = Event()
        eventSocialMutual.eventProfile = EventProfile()
        eventSocialMutual.eventProfile.setUserName("Isabella")
        eventSocialMutual.eventProfile.setImage(
            BitmapFactory.decodeResource(
                resources, if (Math.random() > 0.5) R.drawable.ic_girl_notif else R.drawable.ic_girl_notif2
            )
        )
        eventSocialMutual.eventProfile.setPublicId("057e7f7f-1954-4a29-977b-54c85cd45c5b")
        eventSocialMutual.tag = "like"
        // It uses the same "like" tag as Lena's event; only isMutual sets it apart.
        eventSocialMutual.isMutual = true
        userAuth.eventsStat.readyEventList.add(eventSocialMutual)
    }

    /**
     * Each !! throws a NullPointerException if the inflated layout lacks that ID. The three preset
     * buttons only fill the fields; nothing is applied until the Use button is pressed.
     */
    private fun showBackendConfigDialog(context: Context){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_backend, null, false)
        val btnDev: Button = view.findViewById(R.id.btn_dev)!!
        val btnPreProd: Button = view.findViewById(R.id.btn_preprod)!!
        val btnProd: Button = view.findViewById(R.id.btn_prod)!!
        val etLandDomain: EditText = view.findViewById(R.id.et_landDomain)!!
        val etBackendDomain: EditText = view.findViewById(R.id.et_backendDomain)!!
        val etBrandId: EditText = view.findViewById(R.id.et_brandId)!!

        btnDev.setOnClickListener {
            etLandDomain.setText(String.format("dev.%s", "site.example"))
            etBackendDomain.setText(String.format("dev.%s", "m.site.example"))
            etBrandId.setText("YOUR_BRAND_ID")
        }

        btnPreProd.setOnClickListener {
            etLandDomain.setText(String.format("preprod.%s", "site.example"))
            etBackendDomain.setText(String.format("preprod.%s", "m.site.example"))
            etBrandId.setText("YOUR_BRAND_ID")
        }

        btnProd.setOnClickListener {
            etLandDomain.setText("site.example")
            etBackendDomain.setText("m.site.example")
            etBrandId.setText("YOUR_BRAND_ID")
        }

        // The fields start with the current values, so pressing Use without any edits keeps them.
        etLandDomain.setText(CuApplication.sLandDomain)
        etBackendDomain.setText(CuApplication.sBackendDomain)
        etBrandId.setText(CuApplication.sBrandId)

        // Use passes the three field strings exactly as typed, empty ones included. Set defaults
        // passes three nulls instead.
        AlertDialog.Builder(context)
            .setTitle(R.string.main_setBackendConfig_title)
            .setView(view)
            .setPositiveButton("Use") { _, _ ->
                CuApplication.get().setCustomBackendConfig(etLandDomain.text.toString(),
                    etBackendDomain.text.toString(), etBrandId.text.toString())
            }
            .setNegativeButton("Cancel", null)
            .setNeutralButton("Set defaults") { _, _ ->
                CuApplication.get().setCustomBackendConfig(null, null, null)
                // Only the defaults path shows the restart notice; Use closes the dialog without
                // any message.
                Toast.makeText(context, R.string.debug_forceStopAndRestart, Toast.LENGTH_LONG).show()
            }
            .show()
    }

    /**
     * The dialog cannot be cancelled by back presses or outside taps. The typed text is wrapped in
     * PublicIdHolder as entered, with no trimming or empty check.
     */
    private fun openCustomChatDialog(context: Context){
        val inputView = EditText(context)

        AlertDialog.Builder(context)
            .setTitle("Input custom public id")
            .setView(inputView)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (context is MainActivity) {
                    // Passes section index 10 and the typed id to MainActivity.selectSection.
                    context.selectSection(10, PublicIdHolder(inputView.text.toString()))
                } else {
                    // selectSection is available only on MainActivity, so other contexts get a
                    // toast instead.
                    context.toast("Call it from MainActivity")
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Handles the menu_test item: it recreates the current activity and confirms this with a
     * toast.
     */
    private fun testSomething(act: Activity){
        act.recreate()
        Toast.makeText(act, "Activity is recreated", Toast.LENGTH_SHORT).show()
    }

}

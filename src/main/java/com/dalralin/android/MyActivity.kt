/*
 * Base activity that collects the behaviour its subclasses share: a no-connection dialog, bonus
 * reward and daily-bonus dialogs, rating and Google Play in-app review prompts, interstitial
 * placements, and photo capture or picking. onCreate attaches the activity to the
 * application-level adController, onResume attaches it again, and onPause clears its
 * currentActivity. The photo flows share state: launchCamera and launchImagePicker store
 * pendingCallback (and, for the camera, photoFile) before launching, and the launchers registered
 * at construction deliver the results to PickerResultCallback. maybeShowReview gates on timestamps
 * and then picks between showRateAppDialog and requestInAppReview. requestInAppReview records its
 * own attempt time, and that time feeds back into those gates.
 */
package com.dalralin.android

import ads.AdType
import ads.ShowResult

import admanager.AdsManager

import analytics.AdEvents
import analytics.AnalyticsLogger
import analytics.ShowFailure

import appcontext.AppContexts

import callbacks.ActivityCallbacks

import config.ConfigParameter

import contracts.PickMultipleImages

import core.BonusDialogClickListener
import core.DialogCancelListener
import core.KeyFactory
import core.MappedProfileFlow
import core.MyActivityClickListener
import core.MyActivityDismissListener
import core.PickerResultCallback
import core.ProfileUpdateAction
import core.RateDialogClickListener
import app.core.RemoteSettings
import app.core.ReviewPromptState
import app.core.SessionManager2

import dialog.ThemedDialogBuilder

import flowtransform.FlowTransform

import flowutil.FlowOperators

import logging.DebugLog

import playerrors.ReviewStatusException

import playlog.PlayCoreLogger

import playreview.ReviewRunnable
import playreview.ReviewService

import reviewerrors.ReviewErrors

import reviewflow.ReviewFlowListener

import tasks.BonusSyncTask

import util.NumberFormats
import util.ProfileCollectJob

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalralin.android.bonus.BonusDay
import com.dalralin.android.bonus.BonusDaysAdapter
import com.dalralin.android.bonus.BonusManager
import com.dalralin.android.bonus.BonusRequest
import com.dalralin.android.login.RegisterOrLoginActivity
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.shape.f_2
import com.safedk.android.utils.Logger

import io.bidmachine.t0_2

import java.io.File
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Abstract, so each screen subclasses it and inherits the lifecycle hooks, touch blocking and
 * dialog helpers below.
 */
abstract class MyActivity : AppCompatActivity() {
    /**
     * Read once at construction; onCreate and onResume attach this activity to it, and onPause
     * clears its currentActivity.
     */
    val adController: CuApplication = AppContexts.getApplication()

    /**
     * Overwritten by every launchCamera or launchImagePicker call, so only the callback of the
     * most recent photo request is kept.
     */
    var pendingCallback: KeyFactory? = null

    /**
     * The launchers are property initializers because AndroidX requires registerForActivityResult
     * to run before the activity reaches STARTED.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission(), ActivityCallbacks(20))

    /**
     * Single-image picker; the 0 passed to PickerResultCallback sets it apart from the
     * multi-picker (1) and camera (2) callbacks.
     */
    val mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult<PickVisualMediaRequest, Uri?>(
            ActivityResultContracts.PickVisualMedia(),
            PickerResultCallback(this, 0)
        )

    /**
     * Multi-image picker whose contract object stays reachable through its launcher, so
     * launchImagePicker can change its limit later.
     */
    val multiMediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult<PickVisualMediaRequest, MutableList<Uri?>?>(
            PickMultipleImages().apply {
                // Default cap; launchImagePicker overwrites it on this same contract before every
                // multi-image launch.
                maxItems = 5
            }, PickerResultCallback(this, 1)
        )

    /**
     * TakePicture writes the photo into the Uri given at launch and reports success as a Boolean.
     */
    val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult<Uri, Boolean>(ActivityResultContracts.TakePicture(), PickerResultCallback(this, 2))

    /**
     * Set by launchCamera to the file whose content Uri is handed to the camera, so the result can
     * be read from it afterwards.
     */
    var photoFile: File? = null


    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set at the first failed check of an outage so "net_noConnection_detected" is logged once per
     * outage; it is reset on the connected path.
     */
    var noConnectionShown: Boolean = false
    /**
     * Kept so repeated checks can see that a dialog is already visible, and so the connected path
     * can dismiss it.
     */
    var noConnectionDialog: AlertDialog? = null

    /**
     * Filled by loadThemeColors from the fourth and fifth resolved attributes; -1 when the theme
     * does not define them.
     */
    var themeColorPrimary: Int = 0
    var themeColorSecondary: Int = 0
    /**
     * Set to true once applyEdgeToEdgeInsets has installed its insets listener.
     */
    var edgeInsetsApplied = false

    /**
     * While true, dispatchTouchEvent swallows every touch on this activity.
     */
    var touchBlocked: Boolean = false

    /**
     * Returning true reports the event as handled, so no view in the window receives it; final
     * keeps subclasses from getting around the block.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (this.touchBlocked) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Installs the insets listener on the window's content root.
     */
    fun applyEdgeToEdgeInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            this.findViewById<View>(android.R.id.content),
            ActivityCallbacks(21)
        )
        edgeInsetsApplied = true
    }

    /**
     * Succeeds only when the session holds both cookies and a profile; otherwise it restarts the
     * app and returns false, so callers should stop, because the activity is then finishing.
     */
    fun hasUserProfile(): Boolean {
        if (SessionManager2.getInstance().cookies != null && SessionManager2.getInstance().profile != null) {
            return true
        } else {
            restartApp()
            return false
        }
    }

    /**
     * Returns false and shows a long toast when no installed activity can handle the intent.
     */
    fun isIntentResolvable(intent: Intent): Boolean {
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, 2132017415, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    public override fun onPause() {
        super.onPause()
        // Paired with attachActivity in onResume, so the controller is pointed at this activity
        // only between resume and pause.
        adController.currentActivity = null
    }

    public override fun onResume() {
        super.onResume()
        adController.attachActivity(this)
    }

    /**
     * Decides connectivity by asking whether any network has NET_CAPABILITY_INTERNET; for example,
     * a Wi-Fi network without it plus a cellular network with it counts as connected. A missing
     * ConnectivityManager also falls through to the connected path.
     */
    fun checkNetworkConnection() {
        // A finishing activity can no longer show dialogs, so the check is skipped.
        if (isFinishing) return
        val cm = getSystemService("connectivity") as ConnectivityManager?
        if (cm != null) {
            val hasInternet: Boolean = cm.getAllNetworks().any { n ->
                val caps = cm.getNetworkCapabilities(n)
                return@any (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
            }
            if (!hasInternet) {
                if (!noConnectionShown) {
                    AnalyticsLogger.logEvent(null, "net_noConnection_detected")
                    noConnectionShown = true
                }
                // Checked again before building the dialog.
                if (isFinishing) return
                // An open dialog is left as it is, so repeated calls during one outage never stack
                // dialogs.
                if (noConnectionDialog != null && noConnectionDialog!!.isShowing()) {
                    return
                }
                // Unlike the detection event, this is logged each time a new dialog is built.
                AnalyticsLogger.logEvent(null, "net_errDialog_showed")
                val builder = ThemedDialogBuilder(this)
                val params = builder.a
                params.c = 2131231485
                builder.q(2132017412)
                params.g = getString(2132017834, getString(2132017218))
                val retryBuilder = builder.m(2132017203, MyActivityClickListener(this, 4))
                val secondButtonListener = MyActivityClickListener(this, 0)
                val retryParams = retryBuilder.a
                retryParams.l = retryParams.a.getText(2132017190)
                retryParams.m = secondButtonListener
                retryBuilder.a.p = MyActivityDismissListener(this, 0)
                // Stored before show() so later calls can test isShowing() and the connected path
                // can dismiss it.
                noConnectionDialog = retryBuilder.create()
                noConnectionDialog!!.show()
                return
            }
        }
        // Connected path: clears the flag so the next outage logs detection again, closes any open
        // dialog, and notifies networkListener if one is set.
        noConnectionShown = false
        if (noConnectionDialog != null && noConnectionDialog!!.isShowing()) noConnectionDialog!!.dismiss()
        adController.networkListener?.onHidden()
    }

    fun logout() {
        // finishAffinity closes this activity and those below it in the task, so Back cannot
        // return to signed-in screens after the login screen opens.
        AnalyticsLogger.logEvent(null, "main_logout_clicked")
        startActivityLogged(this, Intent(this, RegisterOrLoginActivity::class.java))
        finishAffinity()
    }

    open fun showBonusEarned(bonus: BonusRequest) {
        // bonus.type holds one bit value from 1 to 512; any other value logs no event, but the
        // dialog and sync below still run.
        when (bonus.type) {
            1 -> AnalyticsLogger.logEvent(null, "bonus_ad_earned")
            2 -> AnalyticsLogger.logEvent(null, "bonus_dailyUsing_earned")
            4 -> AnalyticsLogger.logEvent(null, "bonus_weeklyUsing_earned")
            8 -> AnalyticsLogger.logEvent(null, "bonus_firstPhoto_earned")
            16 -> AnalyticsLogger.logEvent(null, "bonus_secondPhoto_earned")
            32 -> AnalyticsLogger.logEvent(null, "bonus_mainInfo_earned")
            64 -> AnalyticsLogger.logEvent(null, "bonus_additionalInfo_earned")
            128 -> AnalyticsLogger.logEvent(null, "bonus_searchFilter_earned")
            256 -> AnalyticsLogger.logEvent(null, "bonus_firstPurchase_earned")
            512 -> AnalyticsLogger.logEvent(null, "bonus_push_earned")
        }

        // Only the dialog is skipped when the activity is finishing.
        if (!isFinishing) {
            val builder = ThemedDialogBuilder(this)
            val titleView: View = layoutInflater.inflate(2131558488, null, false)

            val tvTitle = titleView.findViewById<TextView>(2131363163)
            tvTitle.text = bonus.title

            val tvAmount = titleView.findViewById<TextView>(2131363093)
            // The amount is formatted with formatAmount and prefixed with "+", whatever that
            // function returns.
            tvAmount.text = String.format("+%s", NumberFormats.formatAmount(bonus.amount))

            builder.r(titleView)
            builder.h()
        }

        // Runs on a plain thread that is not tied to the lifecycle, and it is started whether or
        // not the dialog was shown.
        Thread(
            BonusSyncTask(
                BonusManager.getInstance(),
                f_2()
            )
        ).start()
    }

    /**
     * Resolves five attributes against the current theme and keeps only indices 3 and 4. It runs
     * in onCreate before super.onCreate, and recycle() hands the TypedArray back after reading.
     */
    open fun loadThemeColors() {
        val da = obtainStyledAttributes(
            TypedValue().data,
            intArrayOf(
                android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary,
                android.R.attr.textColorPrimaryInverse,
                2130968881,
                2130968895
            )
        )
        da.getColor(0, -1)
        da.getColor(1, -1)
        da.getColor(2, -1)
        themeColorPrimary = da.getColor(3, -1)
        themeColorSecondary = da.getColor(4, -1)
        da.recycle()
    }

    fun restartApp() {
        // Closes the current task's activities before the splash screen is started with
        // FLAG_ACTIVITY_CLEAR_TASK.
        finishAffinity()
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivityLogged(this, intent)
    }

    /**
     * maybeShowReview always passes true for neverOnClick; it is passed straight into the
     * builder's settings.
     */
    fun showRateAppDialog(message: String, neverOnClick: Boolean) {
        AnalyticsLogger.logEvent(null, "rate_enjoyAppShown")

        val dialogBuilder = ThemedDialogBuilder(this)
        dialogBuilder.q(2132017671)
        val builder = dialogBuilder
            .m(2132017208, RateDialogClickListener(0, this, message))
            .k(2132017677, MyActivityClickListener(this, 3))

        val alertBuilder = builder.a
        alertBuilder.n = neverOnClick

        alertBuilder.o = DialogCancelListener(1)
        alertBuilder.p = MyActivityDismissListener(this, 2)

        builder.h()
    }

    /**
     * When not from a push, it needs the bonus stored under key 2 (TYPE_DAILY in the debug dump
     * below) to exist, pass hasState(25), and cost no more than the balance; otherwise it returns
     * silently.
     */
    fun showBonusDialog(fromPush: Boolean) {
        if (isFinishing) return

        if (!fromPush) {
            val manager = BonusManager.getInstance()
            val currentBonus = manager.bonuses[2] as BonusRequest?
            if (currentBonus == null || !currentBonus.hasState(25) || manager.getBalance() < currentBonus.amount) {
                return
            }
        }

        // The value is the streak plus one as text, so a streak of 3 logs "4".
        AnalyticsLogger.logEventValue("ad_banner_onAdFailedToLoad", (BonusManager.getInstance().getDailyStreak() + 1).toString())

        val dailyBonus = BonusManager.getInstance().getDailyBonusInfo()
        // Push-opened dialogs skip both the enabled and the claimable checks.
        if (!fromPush && (!dailyBonus.enabled || !dailyBonus.claimable)) {
            return
        }

        val contentView =
            layoutInflater.inflate(2131558507, null)
        val calendarView = contentView.findViewById<RecyclerView>(2131362904)

        val adapter = BonusDaysAdapter()
        // Lays the days out three to a row.
        calendarView.layoutManager = GridLayoutManager(this, 3)
        calendarView.adapter = adapter

        val completed = BonusManager.getInstance().getDailyStreak()
        // Only the list is copied; the BonusDay objects are shared, so the state writes below also
        // change the items held in dailyBonus.days.
        val days = ArrayList(dailyBonus.days)

        // Index of today's day, wrapping around the cycle: a streak of 8 with 7 days gives 1. A
        // negative streak or an empty list gives -1, which marks no day as current.
        val first = if (completed >= 0 && dailyBonus.days.isNotEmpty())
            completed % dailyBonus.days.size
        else -1

        // Days before first get state 2; first and the days after it get state 1. With first = 1
        // of 7, day 0 is 2 and days 1 to 6 are 1.
        days.forEachIndexed { index: Int, item: Any? ->
            val day = item as BonusDay
            if (index < first) {
                day.state = 2
            } else {
                day.state = 1
                if (index == first) {
                    day.isCurrent = true
                    // Today takes the daily bonus's own state when that bonus exists and its state
                    // is non-negative; otherwise it keeps 1.
                    val dailyState = (BonusManager.getInstance().bonuses[2] as BonusRequest?)?.state ?: -1
                    if (dailyState >= 0) {
                        day.state = dailyState
                    }
                }
            }
        }

        // Отладочный вывод состояния всех бонусов
        val sb = StringBuilder()
        sb.append("\n")
        sb.append("bonuses: ${BonusManager.getInstance().getBalance()}").append("\n")
        // Types and states are bit values (1 to 512 and 1 to 32); any other value prints the idk
        // label.
        BonusManager.getInstance().bonuses.keys.forEach { type ->
            val kind = when (type) {
                1 -> "TYPE_AD"
                2 -> "TYPE_DAILY"
                4 -> "TYPE_WEEKDAILY"
                8 -> "TYPE_PHOTO"
                16 -> "TYPE_PHOTOS"
                32 -> "TYPE_INFO_MAIN"
                64 -> "TYPE_INFO_SEC"
                128 -> "TYPE_SEARCH"
                256 -> "TYPE_PURCHASE_FST"
                512 -> "TYPE_PUSH"
                else -> "TYPE_idk"
            }
            sb.append(kind).append(" : ")
            val state = when ((BonusManager.getInstance().bonuses[type] as BonusRequest?)!!.state) {
                1 -> "STATE_AVAILABLE"
                2 -> "STATE_OWNED"
                4 -> "STATE_UNAVAILABLE"
                8 -> "STATE_PENDING_JOB"
                16 -> "STATE_PENDING_REWARD"
                32 -> "STATE_LOST"
                else -> "STATE_idk"
            }
            sb.append(state).append("\n")
        }
        DebugLog.logger.debug(sb.toString())

        // The adapter gets yet another list copy holding the same day objects.
        adapter.items = ArrayList(days)
        adapter.notifyDataSetChanged()

        val builder = ThemedDialogBuilder(this)
            .r(contentView)
        builder.a.n = false
        val dialog = builder.h()

        // Attached after the dialog is built so the listener can receive the dialog itself,
        // together with today's index.
        contentView.findViewById<View>(2131361948).setOnClickListener(BonusDialogClickListener(this, adapter, first, dialog))
    }

    /**
     * Unless force is set, all five gates must pass: enough time since install, since the last
     * prompt, and since the last review attempt, a recorded purchase (-1 means none), and enough
     * messages after it. For example, if rateDelayAfterInstall is three days and the app was
     * installed two days ago, it returns.
     */
    fun maybeShowReview(message: String, force: Boolean) {
        if (!force) {
            val state = ReviewPromptState.getInstance()
            val now = System.currentTimeMillis()
            val app = state.application

            if (now - app.getFirstLaunchTime() < RemoteSettings.rateDelayAfterInstall) return
            if (now - state.lastRatePromptTime < RemoteSettings.rateDelayAfterPrompt) return
            if (now - state.inAppReviewAttemptTime < RemoteSettings.rateDelayAfterReviewAttempt) return
            if (app.getPurchaseTime() == -1L) return
            if (app.getAppPreferences().getInt("messagesAfterPurchase", 0) < RemoteSettings.rateMinMessagesAfterPurchase) return
        }

        // The app's own dialog is used when forced or when no rating answer is stored (-1); only
        // otherwise does it go to Play in-app review.
        if (force || ReviewPromptState.getInstance().rateAnswerTime == -1L) {
            showRateAppDialog(message, true)
        } else {
            requestInAppReview(message)
        }
    }

    /**
     * isLucky alone decides whether a show is tried; a chance of exactly 0.0 is logged as
     * PLACEMENT_OFF, and any other miss as CHANCE.
     */
    fun tryShowPlacement(placement: ConfigParameter): Boolean {
        if (placement.isLucky()) {

            val placementName = placement.name

            DebugLog.logger.debug("Placement '%s' is LUCKY!", placementName)
            return showInterstitial(placementName)
        }
        DebugLog.logger.debug("Placement '%s' is not lucky (no inter)", placement.name)

        val reason = if (placement.chance == 0.0) ShowFailure.PLACEMENT_OFF else ShowFailure.CHANCE
        AdEvents.logShowFailure(reason, placement.name)

        return false
    }

    /**
     * The ad type is checked first so an unready ad logs NOT_READY without calling
     * showInterstitial.
     */
    fun showInterstitial(placementName: String): Boolean {
        if (!AdsManager.isReady(AdType.INTERSTITIAL)) {
            AdEvents.logShowFailure(ShowFailure.NOT_READY, placementName)
            return false
        }

        // Set before the show call so the controller holds the placement name while the ad is on
        // screen.
        adController.currentPlacement = placementName
        val result = AdsManager.showInterstitial(this, placementName)

        if (result == ShowResult.SUCCESS) {
            return true
        } else {
            // Each failing ShowResult is mapped to a ShowFailure for logging; unlisted results
            // become INTERNAL_ERROR.
            val reason = when (result!!) {
                ShowResult.ERROR_ADS_IS_NOT_ALLOWED -> ShowFailure.ADS_IS_NOT_ALLOWED
                ShowResult.ERROR_NULL_ADAPTER -> ShowFailure.NOT_INITIALIZED
                ShowResult.ERROR_NOT_ENOUGH_TIME -> ShowFailure.NOT_ENOUGH_TIME
                ShowResult.ERROR_NOT_ENOUGH_CLICKS -> ShowFailure.NOT_ENOUGH_CLICKS
                ShowResult.ERROR_FULLSCREEN_AD_IS_ALREADY_SHOWING -> ShowFailure.FULLSCREEN_AD_IS_ALREADY_SHOWING

                else -> ShowFailure.INTERNAL_ERROR
            }

            AdEvents.logShowFailure(reason, placementName)
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme colours are read before super.onCreate.
        loadThemeColors()

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        adController.attachActivity(this)

        // runCatching drops any exception from this block, so a failure here leaves the activity
        // running without the secure flag or the profile collector.
        runCatching {
            if (!RemoteSettings.gdprFlow) {
                // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
                this.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )

                val profileFlow = SessionManager2.getInstance().settingsRef
                val profileChanges = FlowOperators.distinctValues(MappedProfileFlow(profileFlow, 0))
                val profileHandler = ProfileUpdateAction(this, null)
                val profileUpdates = FlowTransform(profileChanges, profileHandler, 3)

                // Launched in lifecycleScope, so collection of profile updates is cancelled when
                // the activity is destroyed.
                lifecycleScope.launch(block = ProfileCollectJob(this, profileUpdates, null))
            }
        }
    }

    // --- ЛОГИКА ФОТО ---

    /**
     * Запускает камеру и сохраняет результат в локальный файл
     */
    fun launchCamera(callback: KeyFactory) {
        // Stored before the try, so it stays set even when the launch fails.
        pendingCallback = callback
        try {
            photoFile = t0_2.h(adController)
            // The camera app gets a content Uri through FileProvider rather than a raw file path;
            // the authority string must match the provider declared for the app.
            val uri: Uri =
                FileProvider.getUriForFile(this, "com.dalralin.android.FileProvider", photoFile!!)

            cameraLauncher.launch(uri, null)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, 2132017415, Toast.LENGTH_LONG).show()
        } catch (ignored: Exception) {
            Toast.makeText(this, 2132017412, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Any maxItems above 1 uses the multi-picker capped at that value (3 gives a cap of 3); 1, 0
     * or a negative value uses the single picker. Both requests allow images only.
     */
    fun launchImagePicker(callback: KeyFactory, maxItems: Int) {
        pendingCallback = callback
        val request =
            if (maxItems > 1) {
                (multiMediaPickerLauncher.contract as? PickMultipleImages)?.apply {
                    this.maxItems = maxItems
                }

                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            } else {
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            }

        if (maxItems > 1) {
            multiMediaPickerLauncher.launch(request)
        } else {
            mediaPickerLauncher.launch(request)
        }
    }

    fun requestInAppReview(message: String) {
        val state = ReviewPromptState.getInstance()
        // The attempt time is saved in memory and in prefs before the flow starts, so
        // maybeShowReview's rateDelayAfterReviewAttempt gate counts from now even if the review
        // fails.
        state.inAppReviewAttemptTime = System.currentTimeMillis()
        val editor = state.prefs.edit()
        editor.putLong("inAppReviewAttemptTime", state.inAppReviewAttemptTime)
        editor.apply()

        // Falls back to the activity when no application context is available.
        val context: Context = applicationContext ?: this
        val manager = com.google.android.play.core.review.b_2(ReviewService(context))
        val service = manager.a
        val logger = ReviewService.logger
        logger.info("requestInAppReview (%s)", service.packageName)

        val task: Task<Any?>
        // Without a connector, the task fails at once with status code -1; the description stays
        // empty when ReviewErrors has no entry for -1.
        if (service.connector == null) {
            // Play Store недоступен — сразу возвращаем ошибку
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e(
                    "PlayCore",
                    PlayCoreLogger.format(
                        logger.prefix,
                        "Play Store app is either not installed or not the official version",
                        arrayOf<Any>()
                    )
                )
            }
            val errorMessages = ReviewErrors.messages
            val description = if (!errorMessages.containsKey(-1)) "" else
                "${errorMessages[-1]} (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#${ReviewErrors.names[-1]})"
            val status = Status(-1, String.format(Locale.getDefault(), "Review Error(%d): %s", -1, description))
            task = Tasks.forException(ReviewStatusException(status))
        } else {
            // The completion source is registered in the connector's pending list under its lock,
            // together with a listener for its completion, before any work is posted.
            val source = TaskCompletionSource<Any?>()
            val connector = service.connector
            val reviewRequest = ReviewRunnable(service, source, source, 0)
            synchronized(connector.lock) {
                connector.pendingSources.add(source)
                source.task.addOnCompleteListener(android.support.v4.media.d_2(2, connector, source))
            }
            synchronized(connector.lock) {
                // getAndIncrement counts this request; a previous count above zero only causes an
                // "already connected" debug line.
                if (connector.connectionCount.getAndIncrement() > 0) {
                    val connectorLogger = connector.logger
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d(
                            "PlayCore",
                            PlayCoreLogger.format(connectorLogger.prefix, "Already connected to the service.", arrayOf<Any>())
                        )
                    }
                }
            }
            // The request runs on the connector's handler, so the task completes asynchronously.
            connector.getHandler().post(ReviewRunnable(connector, source, reviewRequest, 1))
            task = source.task
        }

        // Both paths meet here; ReviewFlowListener receives the result together with the message,
        // the manager and this activity.
        task.addOnCompleteListener(
            ReviewFlowListener(
                message,
                manager,
                this,
                1
            )
        )
    }

    fun setSystemBarsAppearance(isLightStatusBars: Boolean, isLightNavigationBars: Boolean) {
        val controller: WindowInsetsControllerCompat = WindowInsetsControllerCompat(this.window, this.window.decorView)
        controller.d(isLightStatusBars)
        controller.c(isLightNavigationBars)
        // Colour 0 is fully transparent in ARGB, so both bars show the content drawn behind them.
        this.window.setStatusBarColor(0)
        this.window.setNavigationBarColor(0)
    }
}

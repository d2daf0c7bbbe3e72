/*
 * Runs the launch screen: it reads routing extras from the starting intent, stores a push token if
 * one arrived, and then moves on to the main screen. On the main path it first checks whether the
 * user is ad free through the view model. If ads still apply, it may wait, bounded by a time
 * budget counted from when the activity was constructed, for an interstitial to become ready. The
 * placement alias is passed to the main screen only when such an ad is ready. The companion builds
 * launch intents, including ones from tapped notifications, whose extras onCreate reads back.
 */
package com.dalralin.android

import ads.ConfigParameter
import analytics.AnalyticsLogger
import analytics.ShowFailure
import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.main.MainActivity
import app.core.RemoteSettings
import core.SplashDestination
import core.SplashViewModel
import core.StartupTracker
import com.fenlavik.android.common.AdAdapterInterface
import com.fenlavik.android.manager.AdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.ErrorLogger

class SplashActivity : Hilt_SplashActivity() {

    /**
     * Taken when the activity object is constructed, so the ad wait budget in loadLuckyPlacement
     * also counts time spent before onCreate.
     */
    private val startTimeMillis = System.currentTimeMillis()
    /**
     * -1 marks "not supplied"; navigate forwards sectionId and forwardTo only when they are above
     * zero.
     */
    private var sectionId = -1
    private var publicId: String? = null
    private var forwardTo: Int = -1
    private var needBonus: Boolean = false
    private val startupTracker = StartupTracker.getInstance()
    private val placementConfig: ConfigParameter = RemoteSettings.interRegistrationAd
    /**
     * First read in onCreate, before setIntent replaces the intent, so the fields hold the
     * original launch extras.
     */
    private val lazyHolder by lazy { intent?.extras }
    private val viewModel: SplashViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyHolder?.let {
            sectionId = it.getInt("sectionId", -1)
            publicId = it.getString("publicId")
            forwardTo = it.getInt("forwardTo", -1)
            needBonus = it.getBoolean("needBonus", false)
        }

        // Pressing back during the wait closes the splash. The navigation coroutine runs in
        // lifecycleScope, so it is cancelled with the activity.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        // Only the MAIN destination is requested here. The coroutine starts on the main thread and
        // suspends during the ad-free check and the ad wait.
        lifecycleScope.launch {
            navigate(this@SplashActivity, SplashDestination.MAIN)
        }

        val cuApplication = CuApplication.instance
        if (cuApplication.prefs().getBoolean("gpdrToUserForTest", false)) {
            Toast.makeText(cuApplication, "GDPR test mode is enabled (you are as in EU now)", Toast.LENGTH_LONG).show()
        }

        val pushToken = intent?.extras?.getString("pushToken")
        // Logs only whether a token was present, never its value.
        ErrorLogger.log("pushToken=" + (if (pushToken != null) "<hidden>" else null))
        if (pushToken != null) {
            // The token is handed to the startup tracker on a background dispatcher. This scope is
            // not tied to the activity, so the work can outlive it.
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Default) {
                    startupTracker.setToken(pushToken)
                }
            }

            // Drops the handled push extras
            setIntent(Intent())
        }
    }

    override fun checkConnection() {
    }

    private suspend fun navigate(activity: SplashActivity, target: SplashDestination) {
        when (target) {
            SplashDestination.MAIN -> {
                // Result of the ad-free check: a failed check counts as not ad free, so ads still
                // apply. Ad-free users and builds with ads disabled skip the placement entirely.
                val luckyPlacementName = if (activity.app.adsEnabled) {
                    val success = activity.viewModel.checkAdFree().getOrDefault(false)
                    if (!success) activity.loadLuckyPlacement() else null
                } else {
                    null
                }

                val intent = Intent(activity, MainActivity::class.java)
                // Extras are copied only when set. For example, sectionId -1 or publicId null
                // leaves that key out of the MainActivity intent.
                if (activity.sectionId > 0) {
                    intent.putExtra("sectionId", activity.sectionId)
                }
                if (activity.publicId != null) {
                    intent.putExtra("publicId", activity.publicId)
                }
                if (activity.forwardTo > 0) {
                    intent.putExtra("forwardTo", activity.forwardTo)
                }
                if (activity.needBonus) {
                    intent.putExtra("needBonus", activity.needBonus)
                }
                if (luckyPlacementName != null) {
                    intent.putExtra("luckyPlacementName", luckyPlacementName)
                }
                // Clearing the task and finishing means back from the main screen does not return
                // here; the zero transition removes the switch animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }

            SplashDestination.REGISTER -> {
                val alias = activity.placementConfig.alias
                AnalyticsLogger.logShowFailure(ShowFailure.COOLDOWN, alias)
                activity.startActivity(Intent(activity, RegisterOrLoginActivity::class.java))
                activity.finishAffinity()
            }
        }
    }

    private suspend fun awaitAppReady(activity: SplashActivity): String? {
        while (true) {
            val app = activity.app
            when {
                app.startupResult != null -> return app.startupResult
                app.startupError != null -> return null
            }
            delay(100)
        }
    }


    private suspend fun loadLuckyPlacement(): String? {
        // A placement that fails its show check is logged as PLACEMENT_OFF when its chance is
        // exactly 0.0, otherwise as CHANCE.
        if (!placementConfig.shouldShow()) {
            val cause = when {
                placementConfig.chance == 0.0 -> ShowFailure.PLACEMENT_OFF
                else -> ShowFailure.CHANCE
            }
            AnalyticsLogger.logShowFailure(cause, placementConfig.alias)
            return null
        }
        // If waiting is not forced and an interstitial is already loaded, the wait is skipped.
        val bypassInterval = !RemoteSettings.alwaysWaitForAd && AdManager.isAdReady(AdAdapterInterface.AdType.INTERSTITIAL)
        if (!bypassInterval) {
            // For example, with a 3000 ms timeout and 1200 ms already elapsed, the code waits 1800
            // ms. A negative remainder means the budget is spent and there is no wait.
            val remainingTime =
                RemoteSettings.splashAdTimeoutMillis - (System.currentTimeMillis() - startTimeMillis)
            if (remainingTime >= 0) {
                // Works as a sleep that still ends early if the activity's scope is cancelled.
                withTimeoutOrNull(remainingTime) {
                    awaitCancellation()
                }
            }
        }
        // Readiness is checked again after the wait; only a ready interstitial yields the alias.
        if (!AdManager.isAdReady(AdAdapterInterface.AdType.INTERSTITIAL)) {
            AnalyticsLogger.logShowFailure(ShowFailure.NOT_READY, placementConfig.alias)
            return null
        }
        return placementConfig.alias
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)

        /** Opens the section of a tapped event notification; with a public id, that user's page. */
        @JvmStatic
        fun getStartIntent(context: Context, notificationId: Int, publicId: String?): Intent {
            // Each notification kind maps to a section, with a different one when a user's public
            // id is known. For example, MESSAGES gives 10 with an id and 5 without.
            val sectionId = when (notificationId) {
                NotificationHelper.NOTIFICATION_ID_MESSAGES -> if (publicId != null) 10 else 5
                NotificationHelper.NOTIFICATION_ID_MATCHED -> if (publicId != null) 10 else 9
                NotificationHelper.NOTIFICATION_ID_LIKED -> if (publicId != null) 6 else 8
                else -> if (publicId != null) 6 else 7
            }
            return getStartIntent(context)
                .putExtra("sectionId", sectionId)
                .putExtra("publicId", publicId)
        }

        /**
         * onCreate reads the flag back into needBonus, and navigate forwards it to MainActivity.
         */
        @JvmStatic
        fun getStartIntentForGettingBonuses(context: Context): Intent =
            getStartIntent(context).putExtra("needBonus", true)
    }
}

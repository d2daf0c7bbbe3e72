/*
 * Holds process-wide tunable settings as mutable fields in one singleton, each starting from a
 * hard-coded default. refresh() re-reads every setting through the typed getters. Each getter
 * first checks the local overrides JSON, then a remote-config value whose source is the server,
 * and otherwise returns the caller's default. Because refresh() passes each field's current value
 * as that default, a key that is absent leaves the field as it was. remoteConfig must be assigned
 * before any lookup reaches the remote step.
 */
package app.core

import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import ads.ConfigParameter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import logging.ErrorLogger

/**
 * Keeps all state in one object, so every reader sees the values written by the most recent
 * refresh() call; nothing here synchronizes those reads and writes.
 */
object RemoteSettings {
    /**
     * Kept in milliseconds: TimeUnit converts 2 minutes to 120000.
     */
    var noAdDurationAfterLastPurchase: Long = TimeUnit.MINUTES.toMillis(2L)

    // Local values that take precedence over the remote config
    var overrides: JSONObject? = null
    /**
     * Must be set before refresh() or any getter falls through to getParameter, which dereferences
     * it with !! and throws a NullPointerException while it is null.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Replaced in refresh() only by a value from 500 to 60000 inclusive, so this 5000 survives any
     * out-of-range or missing setting.
     */
    var netConnectTimeout: Int = 5000
    var netReadTimeout: Int = 5000
    var attemptsCountForGetUsers: Int = 1
    var searchCacheSize: Int = 20
    var prodDomain: String? = null
    var token: String? = null
    var trackerVar2: String? = null
    var bonusDailyJson: String = ""
    var bonusDailyEnabled: Boolean = false
    var debugCode: String? = "42"
    var maxBottomNotificationsAmount: Int = 2
    var notificationsAmountBeforeNativeAd: Int = 5
    var rateMessagesAfterPurchase: Int = 3
    var updateSearchAmountBeforeInterAd: Int = 3
    var openProfilesAmountBeforeInterAd: Int = 5
    var purchaseSuggestionAmountBeforeBonus: Int = 2
    var isSectionSwitcherTop: Boolean = false
    var maxScreenWidthForImagesReducing: Int = 1000
    var adTypeBrivofenGoto: Int = 2
    var adTypeProfileFullscreen: Int = 2
    var noInterstitialDuration: Long = 5000
    var noInterstitialClicks: Long = 2
    var notDisturbRateDurationAfterFirstLogin: Long = TimeUnit.DAYS.toMillis(1L)
    var notDisturbRateDurationAfterNotSatisfied: Long = TimeUnit.DAYS.toMillis(300L)
    var notDisturbRateDurationAfterInAppReviewAttempt: Long = TimeUnit.DAYS.toMillis(1L)
    var noBonusPushDurationAfterLastInteraction: Long = TimeUnit.DAYS.toMillis(1L)
    var noBonusPushDurationAfterLastPush: Long = TimeUnit.DAYS.toMillis(1L)
    var notDisturbUpdateDuration: Long = TimeUnit.DAYS.toMillis(1L)
    var actualVersionCode: Int = -1
    var purchaseScreenVariant: Int = 1
    var coinsPackageType: Int = 1
    var purchaseConfigNew: String? = null
    var optimalCoinsPackageUpper: String = "package_upper_1150"
    var optimalCoinsPackage: String = "package_1150"
    var startInterWaitTimeLimit: Long = 0L
    var pushLogsAllowed: Boolean = false
    var newPurchaseScreen: Boolean = false
    var interWaitForOrganic: Boolean = false
    var fbLogin: Boolean = true
    var gdprFlow: Boolean = false
    var initialScreen: Int = 0

    var adWithoutBalance: Boolean = false
    var messageAmountBeforeAd: Int = 5
    var supportEmail: String = "support@app.example"
    /**
     * Rebuilt on every refresh() from a comma-separated string; unlike most fields it does not
     * keep its previous contents when the key is missing, because its lookup default is null.
     */
    var screenshotEnabledUsers: Set<String> = emptySet()

    var extraFlag: Boolean = false
    var extraText: String? = null
    var extraSwitch: Boolean = false

    // ==================== Value Holders ====================
    var outgoingMsgBackgroundVariant = 1
    var sendButtonVariant = 1
    var likeAmountBeforeAd: Int = 3
    var dislikeAmountBeforeAd: Int = 3
    var brivofenViewProfileAmountBeforeAd: Int = 2
    var fullscreenPhotoAmountBeforeAd: Int = 2
    var interlocutorPreloaderType: Int = 0
    var optimalPackagePlace = 0

    var bonusAd = 50
    var bonusDailyUsing = 25
    var bonusWeeklyUsing = 200
    var bonusFirstPhoto = 100
    var bonusSecondPhoto = 65
    var bonusMainInfo = 65
    var bonusAdditionalInfo = 35
    var bonusSearchFilter = 35
    var bonusPush = 50
    var bonusAdChat = 100
    var oneMessageCost = 45
    var maxProfilePhotos = 10
    var delayBeforeNewBonusAd = TimeUnit.MINUTES.toMillis(15)
    var delayBeforeNewBonusGroup = TimeUnit.HOURS.toMillis(3)
    var maxBonusAdsPerDay = 5
    var purchaseConfig = ""
    var bannerPlace = 1
    var googlePlayCommission = 0.15
    var alwaysWaitForAd = false
    var splashAdTimeoutMillis = 3000L

    // ==================== Ad Configuration ====================
    val interRegistrationAd = ConfigParameter("inter_reg", 1.0)
    val interLogInAd = ConfigParameter("inter_log_in", 1.0)
    val interLogOutAd = ConfigParameter("inter_log_out", 1.0)
    val interProfileMenuOpenAd = ConfigParameter("inter_profile_menu_open", 0.0)
    val interSearchMenuOpenAd = ConfigParameter("inter_search_menu_open", 0.0)
    val interBrivofenMenuOpenAd = ConfigParameter("inter_brivofen_menu_open", 0.0)
    val interNotificationsMenuOpenAd = ConfigParameter("inter_notifications_menu_open", 0.0)
    val interChatMenuOpenAd = ConfigParameter("inter_chat_menu_open", 0.0)
    val interSearchFilterAd = ConfigParameter("inter_search_filter", 1.0)
    val interSearchRefreshAd = ConfigParameter("inter_search_refresh", 1.0)
    val interProfileOpenAd = ConfigParameter("inter_profile_open", 1.0)
    val interProfileFullscreenAd = ConfigParameter("inter_profile_fullscreen", 1.0)
    val interBrivofenLikeAd = ConfigParameter("inter_brivofen_like", 1.0)
    val interBrivofenDislikeAd = ConfigParameter("inter_brivofen_dislike", 1.0)
    val interBrivofenProfileAd = ConfigParameter("inter_brivofen_profile", 1.0)
    val interMessageSendAd = ConfigParameter("inter_message_send", 0.0)
    val bannerDefaultAd = ConfigParameter("banner_default", 1.0)

    val appOpenAd = ConfigParameter("app_open_ad", 1.0)

    /**
     * Looks up the parameter's key and uses its current value as the fallback, then writes the
     * result back. A missing key therefore leaves the value unchanged, while an override or server
     * value replaces it in place on the shared instance.
     */
    fun applyParameter(configParameter: ConfigParameter) {
        val value = getDouble(configParameter.key, configParameter.value)
        configParameter.value = value
    }

    // Returns the value only when it was fetched from the server
    fun getParameter(key: String): FirebaseRemoteConfigValue? {
        // Values that come from in-app defaults or are unset have a non-remote source and yield
        // null, so callers fall back to their own Kotlin default instead.
        val value = remoteConfig!!.getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) value else null
    }

    /**
     * Note the argument order (default, key), shared with getLong but reversed in getDouble,
     * getBoolean and getString. The remote value is read as a Long and narrowed with toInt(),
     * which keeps only the low 32 bits; for example, 5000000000 becomes 705032704.
     */
    fun getInt(defaultValue: Int, key: String): Int {
        val json = overrides
        if (json != null && json.has(key)) {
            try {
                // A key that exists but holds a value JSONObject cannot convert to int throws
                // JSONException; it is logged and the lookup continues to the remote value rather
                // than failing.
                return overrides!!.getInt(key)
            } catch (e: JSONException) {
                ErrorLogger.log(e)
            }
        }
        val value = getParameter(key)
        return if (value != null) value.asLong().toInt() else defaultValue
    }

    /**
     * Resolves in the same order as getInt (override, then server value, then default) but returns
     * the full 64-bit value; duration fields in milliseconds are read through this.
     */
    fun getLong(defaultValue: Long, key: String): Long {
        val json = overrides
        if (json != null && json.has(key)) {
            try {
                return overrides!!.getLong(key)
            } catch (e: JSONException) {
                ErrorLogger.log(e)
            }
        }
        val value = getParameter(key)
        return if (value != null) value.asLong() else defaultValue
    }

    /**
     * Takes (key, default), the reverse of getInt and getLong; used for the ad parameters through
     * applyParameter and for the commission fraction.
     */
    fun getDouble(key: String, defaultValue: Double): Double {
        val json = overrides
        if (json != null && json.has(key)) {
            try {
                return overrides!!.getDouble(key)
            } catch (e: JSONException) {
                ErrorLogger.log(e)
            }
        }
        val value = getParameter(key)
        return if (value != null) value.asDouble() else defaultValue
    }

    /**
     * Resolves in the same order as the other getters; an override that cannot be read as a
     * boolean is logged and skipped.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val json = overrides
        if (json != null && json.has(key)) {
            try {
                return overrides!!.getBoolean(key)
            } catch (e: JSONException) {
                ErrorLogger.log(e)
            }
        }
        val value = getParameter(key)
        return if (value != null) value.asBoolean() else defaultValue
    }

    /**
     * Can return null only when the default passed in is null, since both the override and the
     * remote paths produce a string.
     */
    fun getString(key: String, defaultValue: String?): String? {
        val json = overrides
        if (json != null && json.has(key)) {
            try {
                return overrides!!.getString(key)
            } catch (e: JSONException) {
                ErrorLogger.log(e)
            }
        }
        val value = getParameter(key)
        return if (value != null) value.asString() else defaultValue
    }

    /**
     * Re-reads every setting and overwrites the fields in place, so a repeated call reapplies the
     * latest overrides and fetched values. Most fields feed their own current value as the
     * default, so after one remote value is applied, a later refresh without that key keeps it
     * rather than restoring the initial literal.
     */
    fun refresh() {
        // Uses -1 as the "not provided" marker so the range check below rejects it and the current
        // timeout is kept. For example, 300 or 70000 leaves 5000 in place, while 60000 is
        // accepted.
        val connectTimeout = getLong(-1L, "net_connect_timeout").toInt()
        if (500 <= connectTimeout && connectTimeout < 60001) {
            netConnectTimeout = connectTimeout
        }
        // Applies the same rule as the connect timeout: a read timeout is accepted only from 500
        // to 60000 ms.
        val readTimeout = getLong(-1L, "net_read_timeout").toInt()
        if (500 <= readTimeout && readTimeout < 60001) {
            netReadTimeout = readTimeout
        }
        noAdDurationAfterLastPurchase = getLong(noAdDurationAfterLastPurchase, "no_ad_duration_after_last_purchase")
        // Integer fields are widened to Long for the lookup and narrowed back with toInt(), so a
        // server value beyond the Int range wraps instead of failing.
        attemptsCountForGetUsers = getLong(attemptsCountForGetUsers.toLong(), "attempts_count_for_get_users").toInt()
        searchCacheSize = getLong(searchCacheSize.toLong(), "search_cache_size").toInt()
        prodDomain = getString("prod_domain", prodDomain)
        token = getString("token", token)
        trackerVar2 = getString("tracker_var2", trackerVar2)
        maxBottomNotificationsAmount = getLong(maxBottomNotificationsAmount.toLong(), "max_bottom_notifications_amount").toInt()
        notificationsAmountBeforeNativeAd = getLong(notificationsAmountBeforeNativeAd.toLong(), "notifications_amount_before_native_ad").toInt()
        updateSearchAmountBeforeInterAd = getLong(updateSearchAmountBeforeInterAd.toLong(), "update_search_amount_before_inter_ad").toInt()
        openProfilesAmountBeforeInterAd = getLong(openProfilesAmountBeforeInterAd.toLong(), "open_profiles_amount_before_inter_ad").toInt()
        debugCode = getString("debug_code", debugCode)

        // The elvis operator only satisfies the non-null field type; with a non-null default,
        // getString cannot return null here.
        bonusDailyJson = getString("bonus_daily_json", bonusDailyJson) ?: ""
        bonusDailyEnabled = getBoolean("bonus_daily_enable", bonusDailyEnabled)

        purchaseSuggestionAmountBeforeBonus = getLong(purchaseSuggestionAmountBeforeBonus.toLong(), "purchase_suggestion_amount_before_bonus").toInt()
        isSectionSwitcherTop = getBoolean("is_section_switcher_top", isSectionSwitcherTop)
        maxScreenWidthForImagesReducing = getLong(maxScreenWidthForImagesReducing.toLong(), "max_screen_width_for_images_reducing").toInt()
        adTypeBrivofenGoto = getLong(adTypeBrivofenGoto.toLong(), "ad_type_brivofen_goto").toInt()
        adTypeProfileFullscreen = getLong(adTypeProfileFullscreen.toLong(), "ad_type_profile_fullscreen").toInt()
        notDisturbRateDurationAfterFirstLogin = getLong(notDisturbRateDurationAfterFirstLogin, "not_disturb_rate_duration_after_first_login")
        notDisturbRateDurationAfterNotSatisfied = getLong(notDisturbRateDurationAfterNotSatisfied, "not_disturb_rate_duration_after_not_satisfied")
        notDisturbRateDurationAfterInAppReviewAttempt = getLong(notDisturbRateDurationAfterInAppReviewAttempt, "not_disturb_rate_duration_after_in_app_review_attempt")
        rateMessagesAfterPurchase = getLong(rateMessagesAfterPurchase.toLong(), "rate_messages_after_purchase").toInt()
        noBonusPushDurationAfterLastInteraction = getLong(noBonusPushDurationAfterLastInteraction, "no_bonus_push_duration_after_last_interaction")
        noBonusPushDurationAfterLastPush = getLong(noBonusPushDurationAfterLastPush, "no_bonus_push_duration_after_last_push")
        notDisturbUpdateDuration = getLong(notDisturbUpdateDuration, "not_disturb_update_duration")
        actualVersionCode = getLong(actualVersionCode.toLong(), "actual_version_code").toInt()
        outgoingMsgBackgroundVariant = getLong(outgoingMsgBackgroundVariant.toLong(), "outgoing_msg_background_variant").toInt()
        sendButtonVariant = getLong(sendButtonVariant.toLong(), "send_button_variant").toInt()
        interlocutorPreloaderType = getLong(interlocutorPreloaderType.toLong(), "interlocutor_preloader_type").toInt()
        likeAmountBeforeAd = getLong(likeAmountBeforeAd.toLong(), "like_amount_before_ad").toInt()
        dislikeAmountBeforeAd = getLong(dislikeAmountBeforeAd.toLong(), "dislike_amount_before_ad").toInt()
        brivofenViewProfileAmountBeforeAd = getLong(brivofenViewProfileAmountBeforeAd.toLong(), "brivofen_view_profile_amount_before_ad").toInt()
        fullscreenPhotoAmountBeforeAd = getLong(fullscreenPhotoAmountBeforeAd.toLong(), "fullscreen_photo_amount_before_ad").toInt()
        optimalPackagePlace = getLong(optimalPackagePlace.toLong(), "optimal_package_place").toInt()
        purchaseScreenVariant = getLong(purchaseScreenVariant.toLong(), "purchase_screen_variant").toInt()
        coinsPackageType = getLong(coinsPackageType.toLong(), "coins_package_type").toInt()
        optimalCoinsPackageUpper = getString("optimal_coins_package_upper", optimalCoinsPackageUpper) ?: ""
        optimalCoinsPackage = getString("optimal_coins_package", optimalCoinsPackage) ?: ""
        bonusAd = getLong(bonusAd.toLong(), "bonus_ad").toInt()
        bonusDailyUsing = getLong(bonusDailyUsing.toLong(), "bonus_daily_using").toInt()
        bonusWeeklyUsing = getLong(bonusWeeklyUsing.toLong(), "bonus_weekly_using").toInt()
        bonusFirstPhoto = getLong(bonusFirstPhoto.toLong(), "bonus_first_photo").toInt()
        bonusSecondPhoto = getLong(bonusSecondPhoto.toLong(), "bonus_second_photo").toInt()
        bonusMainInfo = getLong(bonusMainInfo.toLong(), "bonus_main_info").toInt()
        bonusAdditionalInfo = getLong(bonusAdditionalInfo.toLong(), "bonus_additional_info").toInt()
        bonusSearchFilter = getLong(bonusSearchFilter.toLong(), "bonus_search_filter").toInt()
        bonusPush = getLong(bonusPush.toLong(), "bonus_push").toInt()
        bonusAdChat = getLong(bonusAdChat.toLong(), "bonus_ad_chat").toInt()
        oneMessageCost = getLong(oneMessageCost.toLong(), "one_message_cost").toInt()
        delayBeforeNewBonusAd = getLong(delayBeforeNewBonusAd, "delay_before_new_bonus_ad")
        delayBeforeNewBonusGroup = getLong(delayBeforeNewBonusGroup, "delay_before_new_bonus_group")
        maxBonusAdsPerDay = getLong(maxBonusAdsPerDay.toLong(), "max_bonus_ads_per_day").toInt()
        newPurchaseScreen = getBoolean("new_purchase_screen", newPurchaseScreen)
        pushLogsAllowed = getBoolean("push_logs_allowed", pushLogsAllowed)
        purchaseConfig = getString("purchase_config", purchaseConfig) ?: ""
        purchaseConfigNew = getString("purchase_config_new", purchaseConfigNew)

        noInterstitialDuration = getLong(noInterstitialDuration, "no_interstitial_duration")
        noInterstitialClicks = getLong(noInterstitialClicks, "no_interstitial_clicks")

        // These few fields go through getInt, which reads the override with JSONObject.getInt; the
        // remote path still reads a Long and narrows it, exactly like the getLong(...).toInt()
        // calls above.
        bannerPlace = getInt(bannerPlace, "banner_place")
        initialScreen = getInt(initialScreen, "initial_screen")
        adWithoutBalance = getBoolean("ad_without_balance", adWithoutBalance)
        messageAmountBeforeAd = getInt(messageAmountBeforeAd, "message_amount_before_ad")
        maxProfilePhotos = getInt(maxProfilePhotos, "max_profile_photos")
        googlePlayCommission = getDouble("google_play_commission", googlePlayCommission)
        startInterWaitTimeLimit = getLong(startInterWaitTimeLimit, "start_inter_wait_time_limit")
        interWaitForOrganic = getBoolean("inter_wait_for_organic", interWaitForOrganic)
        fbLogin = getBoolean("fb_login", fbLogin)
        gdprFlow = getBoolean("gdpr_flow", gdprFlow)
        supportEmail = getString("support_email", supportEmail) ?: ""
        // Splits on commas, trims each entry and drops blanks, so " a, b,,a " yields {"a", "b"}. A
        // missing key or an empty string yields an empty set.
        screenshotEnabledUsers = (getString("enable_screenshots_for_users", null) ?: "")
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()

        // Each call updates the shared ConfigParameter object itself, so code holding a reference
        // to one of these vals sees the new value without re-reading this object.
        applyParameter(interProfileOpenAd)
        applyParameter(interProfileFullscreenAd)
        applyParameter(interBrivofenLikeAd)
        applyParameter(interBrivofenProfileAd)
        applyParameter(interSearchFilterAd)
        applyParameter(interSearchRefreshAd)
        applyParameter(bannerDefaultAd)
        applyParameter(interRegistrationAd)
        // These two plain settings sit between the ad parameters, but each lookup is independent,
        // so the order of these calls does not change any result.
        alwaysWaitForAd = getBoolean("always_wait_for_ad", alwaysWaitForAd)
        splashAdTimeoutMillis = getLong(splashAdTimeoutMillis, "splash_ad_timeout_millis")
        applyParameter(interLogInAd)
        applyParameter(interLogOutAd)
        applyParameter(interBrivofenDislikeAd)
        applyParameter(interProfileMenuOpenAd)
        applyParameter(interSearchMenuOpenAd)
        applyParameter(interBrivofenMenuOpenAd)
        applyParameter(interNotificationsMenuOpenAd)
        applyParameter(interChatMenuOpenAd)
        applyParameter(interMessageSendAd)
    }
}

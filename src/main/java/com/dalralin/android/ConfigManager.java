/*
 * Holds the app's tunable settings in one shared instance: fields start at code defaults and are
 * then replaced from Firebase Remote Config and from optional JSON split parameters. init starts a
 * fetch-and-activate and, when that task completes, copies each known key into its field and then
 * notifies the listener. Each typed getter looks in the parsed split JSON first, then at a value
 * whose source is remote, and otherwise returns the given default, which is usually the field's
 * current value, so a missing key leaves the field as it was. The split override methods store
 * JSON and re-run the same copy pass, so init must have run first, because every lookup goes
 * through the Firebase instance it sets.
 */
package com.dalralin.android;

import app.core.RemoteSettings;
import com.dalralin.android.ad.Placement;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "EmptyMethod", "unused"})
public class ConfigManager {

    // Volatile, so that the double-checked locking in get() never hands out a reference to an
    // instance that is not fully constructed.
    private static volatile ConfigManager sConfigManager;
    // Assigned only in init; getFbValue dereferences it, so no lookup works before init has run.
    private FirebaseRemoteConfig mFrc;
    // Null until overrideParamsByJsonStr parses a string; once set, its keys take precedence over
    // remote values in every getter.
    private JSONObject mJoSplitParams;

    public String prodDomain;
    public String token;
    public String trackerVar;
    public String themeDefaultType = "light";

    // Two minutes, that is 120000 ms; like the other durations in this class, kept in
    // milliseconds.
    public long noAdDurationAfterLastPurchase = TimeUnit.MINUTES.toMillis(2);

    public int connectTimeout = 5000;
    public int readTimeout = 5000;
    // Final, so the copy pass never changes them, unlike connectTimeout and readTimeout above.
    public final int PHOTO_CONNECT_TIMEOUT = 30000;
    public final int PHOTO_READ_TIMEOUT = 30000;
    public int attemptsCountForGetUsers = 1;
    public int searchCacheSize = 20;

    public String bonusesDailyJson = "";
    public boolean bonusesDailyEnabled = false;

    public int maxBottomNotificationsAmount = 2;
    public int notificationsAmountBeforeNativeAd = 5;
    public int updateSearchAmountBeforeInterAd = 3;
    public int openProfilesAmountBeforeInterAd = 5;
    public int purchaseSuggestionAmountBeforeBonus = 2;


    public int maxScreenWidthForImagesReducing = 1000;

    // These static codes are not final, but the copy pass never writes them; initialScreen and
    // bannerPlace are compared against these codes.
    public static int SCREEN_HOT_OR_NOT = 1;
    public static int SCREEN_SEARCH = 0;
    public static int AD_TYPE_REWARDED_VIDEO = 1;
    public static int AD_TYPE_INTERSTITIAL = 2;
    public static int AD_BANNER_PLACE_HEADER = 1;
    public static int AD_BANNER_PLACE_FOOTER = 2;

    public int adTypeBrivofenGoto = 2;
    public int adTypeProfileFullscreen = 2;
    public long noInterstitialDuration = 10000; //ms
    public long noInterstitialClicks = 2;

    public long notDisturbRateDurationAfterFirstLogin = TimeUnit.DAYS.toMillis(1);
    // 300 days is 25,920,000,000 ms, which is beyond the int range; it is therefore held as a long
    // and read without an int cast.
    public long notDisturbRateDurationAfterNotSatisfied = TimeUnit.DAYS.toMillis(300);
    public long notDisturbRateDurationAfterInAppReviewAttempt = TimeUnit.DAYS.toMillis(1);
    public int rateMessagesAfterPurchase = 3;

    public long noBonusPushDurationAfterLastInteraction = TimeUnit.DAYS.toMillis(1);
    public long noBonusPushDurationAfterLastPush = TimeUnit.DAYS.toMillis(1);

    public long notDisturbUpdateDuration = TimeUnit.DAYS.toMillis(1);

    // Stays -1 unless "actual_version_code" is supplied by the split JSON or by a remote value.
    public int actualVersionCode = -1;

    public int outgoingMsgBackgroundVariant = 1;

    public int sendButtonVariant = 1;

    public int interlocutorPreloaderType = 0;

    public int likeAmountBeforeAd = 3;
    public int dislikeAmountBeforeAd = 3;
    public int brivofenViewProfileAmountBeforeAd = 2;
    public int fullscreenPhotoAmountBeforeAd = 2;

    //New purchase screen configs
    public int optimalPackagePlace = 0;
    public int purchaseScreenVariant = 1;
    public int coinsPackageType = 1;
    public String optimalCoinsPackageUpper = "package_upper_1150";
    public String optimalCoinsPackage = "package_1150";

    //Bonuses configs
    public int bonusAdCoins = 20;
    public int bonusDailyCoins = 10;
    public int bonusWeeklyCoins = 70;
    public int bonusPhotoFstCoins = 30;
    public int bonusPhotoSecCoins = 10;
    public int bonusInfoMainCoins = 30;
    public int bonusInfoAddCoins = 10;
    public int bonusSearchFilterCoins = 10;
    public int bonusPushCoins = 20;

    public int maxProfilePhotos = 10;

    public long delayBeforeNewAd = TimeUnit.MINUTES.toMillis(15);
    public long delayBeforeOpeningNewBonusGroup = TimeUnit.HOURS.toMillis(3);

    public int maxAdsPerDay = 5;

    public int initialScreen = SCREEN_SEARCH;

    public String debugCode = "42";

    public boolean newPurchaseScreen = false;

    public String purchaseConfigJson = "";

    public boolean splitChecked = false;
    public boolean pushLogsAllowed = false;

    public boolean isSectionSwitcherTop = false;

    public int bannerPlace = AD_BANNER_PLACE_HEADER;

    // The second argument is the probability returned by getProb; updatePlacement replaces it with
    // a double read under the placement name, for example the key "inter_search_scroll".
    public final Placement PLACEMENT_INTER_1 = new Placement("inter_search_scroll", 0);

    public final Placement PLACEMENT_INTER_6 = new Placement("inter_search_filter", 1);

    public final Placement PLACEMENT_INTER_7 = new Placement("inter_search_refresh", 1);

    public final Placement PLACEMENT_INTER_2 = new Placement("inter_profile_open", 1);

    public final Placement PLACEMENT_INTER_3 = new Placement("inter_profile_fullscreen", 1);

    public final Placement PLACEMENT_INTER_4 = new Placement("inter_brivofen_like", 1);

    public final Placement PLACEMENT_INTER_5 = new Placement("inter_brivofen_profile", 1);

    public final Placement PLACEMENT_BANNER_1 = new Placement("banner_default", 1);

    public final Placement PLACEMENT_INTER_8 = new Placement("inter_reg", 1);

    public final Placement PLACEMENT_INTER_9 = new Placement("inter_log_in", 1);

    public final Placement PLACEMENT_INTER_10 = new Placement("inter_log_out", 1);

    public final Placement PLACEMENT_INTER_11 = new Placement("inter_brivofen_dislike", 1);

    // Menu opens
    public final Placement PLACEMENT_INTER_12 = new Placement("inter_profile_menu_open", 0);

    public final Placement PLACEMENT_INTER_13 = new Placement("inter_search_menu_open", 0);

    public final Placement PLACEMENT_INTER_14 = new Placement("inter_brivofen_menu_open", 0);

    public final Placement PLACEMENT_INTER_15 = new Placement("inter_notifications_menu_open", 0);

    public final Placement PLACEMENT_INTER_16 = new Placement("inter_chat_menu_open", 0);

    public final Placement PLACEMENT_INTER_17 = new Placement("inter_message_send", 0);

    public boolean adWithoutBalance = false;

    public int messageAmountBeforeAd = 5;

    public int dalralinStartFlow = 0;

    // Lazily creates the single instance; the second null check inside the lock stops two threads
    // that both saw null from each creating an instance.
    public static ConfigManager get() {
        if (sConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (sConfigManager == null) {
                    sConfigManager = new ConfigManager();
                }
            }
        }
        return sConfigManager;
    }


    // The listener runs on the task's completion thread after the fields are refreshed;
    // addOnCompleteListener fires for both a successful and a failed fetch.
    public void init(ConfigListener listener) {
        mFrc = FirebaseRemoteConfig.getInstance();
        Task<Boolean> activated = mFrc.fetchAndActivate();
        activated.addOnCompleteListener(task -> {
            updateParamsByFirebase();
            listener.onFirebaseInitialized();
        });
    }

    private void updateParamsByFirebase() {
        // Timeouts outside 500..60000 ms from remote config are ignored
        int connectTimeoutValue = (int) getLongValue("net_connect_timeout", -1);
        if (connectTimeoutValue >= 500 && connectTimeoutValue <= 60000) {
            connectTimeout = connectTimeoutValue;
        }

        int readTimeoutValue = (int) getLongValue("net_read_timeout", -1);
        if (readTimeoutValue >= 500 && readTimeoutValue <= 60000) {
            readTimeout = readTimeoutValue;
        }

        noAdDurationAfterLastPurchase = getLongValue("no_ad_duration_after_last_purchase", noAdDurationAfterLastPurchase);
        themeDefaultType = getStringValue("theme_default_type", themeDefaultType);

        // Casting the long result to int keeps only its low 32 bits, so 4294967297 would become 1.
        attemptsCountForGetUsers = (int) getLongValue("attempts_count_for_get_users", attemptsCountForGetUsers);
        searchCacheSize = (int) getLongValue("search_cache_size", searchCacheSize);

        prodDomain = getStringValue("prod_domain", prodDomain);
        token = getStringValue("token", token);
        // The field is filled from the key "tracker_var2", not from "tracker_var".
        trackerVar = getStringValue("tracker_var2", trackerVar);

        maxBottomNotificationsAmount = (int) getLongValue("max_bottom_notifications_amount", maxBottomNotificationsAmount);
        notificationsAmountBeforeNativeAd = (int) getLongValue("notifications_amount_before_native_ad", notificationsAmountBeforeNativeAd);
        updateSearchAmountBeforeInterAd = (int) getLongValue("update_search_amount_before_inter_ad", updateSearchAmountBeforeInterAd);
        openProfilesAmountBeforeInterAd = (int) getLongValue("open_profiles_amount_before_inter_ad", openProfilesAmountBeforeInterAd);

        debugCode = getStringValue("debug_code", debugCode);

        bonusesDailyJson = getStringValue("bonus_daily_json", bonusesDailyJson);
        bonusesDailyEnabled = getBooleanValue("bonus_daily_enable", bonusesDailyEnabled);

        purchaseSuggestionAmountBeforeBonus = (int) getLongValue("purchase_suggestion_amount_before_bonus", purchaseSuggestionAmountBeforeBonus);

        isSectionSwitcherTop = getBooleanValue("is_section_switcher_top", isSectionSwitcherTop);

        maxScreenWidthForImagesReducing = (int) getLongValue("max_screen_width_for_images_reducing", maxScreenWidthForImagesReducing);

        adTypeBrivofenGoto = (int) getLongValue("ad_type_brivofen_goto", adTypeBrivofenGoto);
        adTypeProfileFullscreen = (int) getLongValue("ad_type_profile_fullscreen", adTypeProfileFullscreen);

        notDisturbRateDurationAfterFirstLogin = getLongValue("not_disturb_rate_duration_after_first_login", notDisturbRateDurationAfterFirstLogin);
        notDisturbRateDurationAfterNotSatisfied = getLongValue("not_disturb_rate_duration_after_not_satisfied", notDisturbRateDurationAfterNotSatisfied);
        notDisturbRateDurationAfterInAppReviewAttempt = getLongValue("not_disturb_rate_duration_after_in_app_review_attempt", notDisturbRateDurationAfterInAppReviewAttempt);
        rateMessagesAfterPurchase = (int) getLongValue("rate_messages_after_purchase", rateMessagesAfterPurchase);

        noBonusPushDurationAfterLastInteraction = getLongValue("no_bonus_push_duration_after_last_interaction", noBonusPushDurationAfterLastInteraction);
        noBonusPushDurationAfterLastPush = getLongValue("no_bonus_push_duration_after_last_push", noBonusPushDurationAfterLastPush);
        notDisturbUpdateDuration = getLongValue("not_disturb_update_duration", notDisturbUpdateDuration);
        actualVersionCode = (int) getLongValue("actual_version_code", actualVersionCode);

        outgoingMsgBackgroundVariant = (int) getLongValue("outgoing_msg_background_variant", outgoingMsgBackgroundVariant);

        sendButtonVariant = (int) getLongValue("send_button_variant", sendButtonVariant);

        interlocutorPreloaderType = (int) getLongValue("interlocutor_preloader_type", interlocutorPreloaderType);

        likeAmountBeforeAd = (int) getLongValue("like_amount_before_ad", likeAmountBeforeAd);
        dislikeAmountBeforeAd = (int) getLongValue("dislike_amount_before_ad", dislikeAmountBeforeAd);
        brivofenViewProfileAmountBeforeAd = (int) getLongValue("brivofen_view_profile_amount_before_ad", brivofenViewProfileAmountBeforeAd);
        fullscreenPhotoAmountBeforeAd = (int) getLongValue("fullscreen_photo_amount_before_ad", fullscreenPhotoAmountBeforeAd);

        optimalPackagePlace = (int) getLongValue("optimal_package_place", optimalPackagePlace);
        purchaseScreenVariant = (int) getLongValue("purchase_screen_variant", purchaseScreenVariant);

        coinsPackageType = (int) getLongValue("coins_package_type", coinsPackageType);
        optimalCoinsPackageUpper = getStringValue("optimal_coins_package_upper", optimalCoinsPackageUpper);
        optimalCoinsPackage = getStringValue("optimal_coins_package", optimalCoinsPackage);

        bonusAdCoins = (int) getLongValue("bonus_ad", bonusAdCoins);
        bonusDailyCoins = (int) getLongValue("bonus_daily_using", bonusDailyCoins);
        bonusWeeklyCoins = (int) getLongValue("bonus_weekly_using", bonusWeeklyCoins);
        bonusPhotoFstCoins = (int) getLongValue("bonus_first_photo", bonusPhotoFstCoins);
        bonusPhotoSecCoins = (int) getLongValue("bonus_second_photo", bonusPhotoSecCoins);
        bonusInfoMainCoins = (int) getLongValue("bonus_main_info", bonusInfoMainCoins);
        bonusInfoAddCoins = (int) getLongValue("bonus_additional_info", bonusInfoAddCoins);
        bonusSearchFilterCoins = (int) getLongValue("bonus_search_filter", bonusSearchFilterCoins);
        bonusPushCoins = (int) getLongValue("bonus_push", bonusPushCoins);
        // bonusAdChat is static, but this pass still writes it, so it changes whenever the
        // singleton refreshes.
        bonusAdChat = (int) getLongValue("bonus_ad_chat", bonusAdChat);

        delayBeforeNewAd = getLongValue("delay_before_new_bonus_ad", delayBeforeNewAd);
        delayBeforeOpeningNewBonusGroup = getLongValue("delay_before_new_bonus_group", delayBeforeOpeningNewBonusGroup);
        maxAdsPerDay = (int) getLongValue("max_bonus_ads_per_day", maxAdsPerDay);

        // These two pass a literal false rather than the current value, so a later pass without
        // the key resets them to false.
        newPurchaseScreen = getBooleanValue("new_purchase_screen", false);
        pushLogsAllowed = getBooleanValue("push_logs_allowed", false);

        purchaseConfigJson = getStringValue("purchase_config", purchaseConfigJson);

        noInterstitialDuration = getLongValue("no_interstitial_duration", noInterstitialDuration);
        noInterstitialClicks = getLongValue("no_interstitial_clicks", noInterstitialClicks);
        // getIntValue casts a remote long to int, just as the explicit casts above do.
        bannerPlace = getIntValue("banner_place", bannerPlace);
        initialScreen = getIntValue("initial_screen", initialScreen);
        adWithoutBalance = getBooleanValue("ad_without_balance", adWithoutBalance);

        messageAmountBeforeAd = getIntValue("message_amount_before_ad", messageAmountBeforeAd);
        maxProfilePhotos = getIntValue("max_profile_photos", maxProfilePhotos);

        dalralinStartFlow = getIntValue("start_flow", dalralinStartFlow);

        // The order of these calls does not matter, because each placement reads only its own key.
        updatePlacement(PLACEMENT_INTER_1);
        updatePlacement(PLACEMENT_INTER_2);
        updatePlacement(PLACEMENT_INTER_3);
        updatePlacement(PLACEMENT_INTER_4);
        updatePlacement(PLACEMENT_INTER_5);
        updatePlacement(PLACEMENT_INTER_6);
        updatePlacement(PLACEMENT_INTER_7);
        updatePlacement(PLACEMENT_BANNER_1);
        updatePlacement(PLACEMENT_INTER_8);
        updatePlacement(PLACEMENT_INTER_9);
        updatePlacement(PLACEMENT_INTER_10);
        updatePlacement(PLACEMENT_INTER_11);
        updatePlacement(PLACEMENT_INTER_12);
        updatePlacement(PLACEMENT_INTER_13);
        updatePlacement(PLACEMENT_INTER_14);
        updatePlacement(PLACEMENT_INTER_15);
        updatePlacement(PLACEMENT_INTER_16);
        updatePlacement(PLACEMENT_INTER_17);
    }

    private void updatePlacement(Placement p) {
        // The current probability is the fallback, so a placement with no key keeps its
        // constructor value, for example 0 for "inter_search_scroll".
        double newProb = getDoubleValue(p.getName(), p.getProb());
        p.setProb(newProb);
    }

    // A null code marks the split as checked with no override. An absent or empty entry leaves
    // splitChecked unchanged, so the check can be tried again later.
    public void overrideParamsForSplit(String code) {
        if (code == null) {
            splitChecked = true;
            return;
        }
        // The code names a key whose string value holds JSON parameters; the lookup also goes
        // through any split JSON already stored.
        String paramsStr = getStringValue(code, null);
        if (paramsStr != null && !paramsStr.isEmpty()) {
            overrideParamsByJsonStr(paramsStr);
            // This is reached even if the string failed to parse, because overrideParamsByJsonStr
            // only logs the error and returns.
            splitChecked = true;
        }
    }

    public void overrideParamsByJsonStr(String paramsStr) {
        try {
            // If parsing throws, the assignment never happens, so the earlier split params and
            // every field keep their values.
            mJoSplitParams = new JSONObject(paramsStr);
        } catch (JSONException e) {
            Timber.e(e);
            return;
        }
        // Re-running the whole pass applies the new JSON keys on top of the remote values. Fields
        // whose keys it lacks return to remote or current values, except the two literal false
        // defaults.
        updateParamsByFirebase();
        // The settings the newer screens read take the same split params first.
        RemoteSettings.INSTANCE.setOverrides(mJoSplitParams);
        RemoteSettings.INSTANCE.refresh();
    }

    // Builds one "name=value" line per declared field, using reflection on the runtime class.
    public String getPrimitiveInfo() {
        StringBuilder r = new StringBuilder();
        // getDeclaredFields includes static and private fields such as sConfigManager and mFrc.
        // For static fields, the instance passed to get is ignored.
        for (Field f : this.getClass().getDeclaredFields()) {
            try {
                r.append(f.getName()).append("=").append(f.get(this)).append("\n");
            } catch (IllegalAccessException e) {
                // continue
            }
        }
        return r.toString();
    }

    // ----------------- helpers

    private int getIntValue(String key, int defaultValue) {
        // Example: with split JSON {"bonus_ad":25} and a remote bonus_ad of 30, this returns 25.
        // With no split key it returns 30, and with neither it returns the default.
        if (mJoSplitParams != null && mJoSplitParams.has(key)) {
            try {
                // org.json coerces compatible values, so a string "5" yields 5. A value that
                // cannot be converted throws, which is logged, and the lookup then falls through
                // to Firebase.
                return mJoSplitParams.getInt(key);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        // A null here means no remote-sourced value exists, which is different from a remote value
        // of zero.
        FirebaseRemoteConfigValue value = getFbValue(key);
        if (value != null) {
            return (int) value.asLong();
        } else {
            return defaultValue;
        }
    }

    private long getLongValue(String key, long defaultValue) {
        if (mJoSplitParams != null && mJoSplitParams.has(key)) {
            try {
                // The same precedence as getIntValue, but without narrowing, so millisecond
                // durations above the int range survive.
                return mJoSplitParams.getLong(key);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        FirebaseRemoteConfigValue value = getFbValue(key);
        if (value != null) {
            return value.asLong();
        } else {
            return defaultValue;
        }
    }

    private double getDoubleValue(String key, double defaultValue) {
        if (mJoSplitParams != null && mJoSplitParams.has(key)) {
            try {
                // Used for placement probabilities; an integer such as 1 in the JSON is returned
                // as 1.0.
                return mJoSplitParams.getDouble(key);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        FirebaseRemoteConfigValue value = getFbValue(key);
        if (value != null) {
            return value.asDouble();
        } else {
            return defaultValue;
        }
    }

    private String getStringValue(String key, String defaultValue) {
        if (mJoSplitParams != null && mJoSplitParams.has(key)) {
            try {
                // Non-string JSON values such as numbers are converted to their string form rather
                // than rejected.
                return mJoSplitParams.getString(key);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        FirebaseRemoteConfigValue value = getFbValue(key);
        if (value != null) {
            return value.asString();
        } else {
            return defaultValue;
        }
    }

    private boolean getBooleanValue(String key, boolean defaultValue) {
        if (mJoSplitParams != null && mJoSplitParams.has(key)) {
            try {
                // org.json accepts a boolean or the strings "true" and "false", ignoring case;
                // anything else throws, is logged and falls through.
                return mJoSplitParams.getBoolean(key);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }

        FirebaseRemoteConfigValue value = getFbValue(key);
        if (value != null) {
            return value.asBoolean();
        } else {
            return defaultValue;
        }
    }

    private FirebaseRemoteConfigValue getFbValue(String key) {
        // getValue returns a value object even for unknown keys, so the source check below, not a
        // null check, decides whether a remote value exists.
        FirebaseRemoteConfigValue value = mFrc.getValue(key);
        // Default and static sources count as absent, so the caller's field default wins over any
        // in-app Firebase defaults.
        if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return value;
        }
        return null;
    }


    // ----------------- listener

    public interface ConfigListener {
        /**
         * Called once per init, after updateParamsByFirebase has filled the fields, so readers
         * here see the refreshed values.
         */
        void onFirebaseInitialized();
    }

    /** Coins offered for watching an ad from the chat (WatchAdForCoinsFragment); remote key "bonus_ad_chat". */
    public static int bonusAdChat = 100;

    /** The coin shop's packages (a JSON array), remote key "purchase_config_new"; null when unset. */
    public static String getPurchaseConfigJsonNew() {
        // Lookup goes through the singleton, so a split JSON "purchase_config_new" key wins over
        // the remote value; an empty string is also reported as null.
        String json = get().getStringValue("purchase_config_new", null);
        return json == null || json.isEmpty() ? null : json;
    }
}

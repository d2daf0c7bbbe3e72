package com.dalralin.android.analytic

import android.app.Application
import com.android.billingclient.api.SkuDetails
import com.fenlavik.analytics.FenlavikAnalytics
import com.fenlavik.analytics.FenlavikEvent
import com.fenlavik.analytics.FenlavikProperty
import com.fenlavik.analytics.EventType
import com.fenlavik.android.common.TrackerInfo
import com.dalralin.android.CuApplication
import com.tenjin.android.TenjinSDK
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object AnalyticManager {
    private val app = CuApplication.get()
    private val pref = app.pref

    @JvmStatic
    fun initFirebase(app: Application) = FenlavikAnalytics.initFirebase(app)
    @JvmStatic
    fun initTenjin(tenjin: TenjinSDK?) = FenlavikAnalytics.initTenjin(tenjin)
    @JvmStatic
    fun initAppsFlyer(app: Application, devKey: String) = FenlavikAnalytics.initApsFlyer(app, devKey)
    @JvmStatic
    fun setUserIdentifier(userId: String) = FenlavikAnalytics.setUserIdentifier(userId)

    @JvmStatic
    fun logEvent(event: FenlavikEvent) = FenlavikAnalytics.logEvent(event)
    @JvmStatic
    fun logEvent(event: FenlavikEvent, pair: Pair<String, Any?>) =
        FenlavikAnalytics.logEvent(event, mapOf(pair))
    @JvmStatic
    fun logEvent(event: FenlavikEvent, params: Map<String, Any>) =
        FenlavikAnalytics.logEvent(event, params)

    @JvmStatic
    fun setProperty(fenlavikProperty: FenlavikProperty, value: Any) =
        FenlavikAnalytics.setProperty(fenlavikProperty, value)

    private const val PREF_MESSAGES_SEND_PURCHASE_AMOUNT = "messagesAfterPurchase"
    @JvmStatic
    fun getMessagesAfterLastPurchase() = pref.getInt(PREF_MESSAGES_SEND_PURCHASE_AMOUNT, 0)

    private const val PREF_MESSAGES_AMOUNT = "purchasesAmount"
    @JvmStatic
    private fun getMessagesAmount() = pref.getInt(PREF_MESSAGES_AMOUNT, 0)

    private const val PREF_MESSAGES_AMOUNT_AFTER_MESSAGE_INTER = "messagesAmountAfterMessageInter"
    @JvmStatic
    fun getMessagesAfterMessageInter() = pref.getInt(PREF_MESSAGES_AMOUNT_AFTER_MESSAGE_INTER, 0)

    private const val PREF_LAST_PURCHASE_TIME = "lastPurchaseTime"
    @JvmStatic
    fun getLastPurchaseTime(): Long = pref.getLong(PREF_LAST_PURCHASE_TIME, -1)

    private const val PREF_PURCHASE_SUGGESTION_AMOUNT = "purchaseSuggestionsAmount"
    @JvmStatic
    fun getPurchaseSuggestionAmount(): Long = pref.getInt(PREF_PURCHASE_SUGGESTION_AMOUNT, 0).toLong()

    private const val PREF_PURCHASE_SUGGESTION_AMOUNT_AFTER_LAST_PURCHASE =
        "purchaseSuggestionsAmountAfterLastPurchase"
    @JvmStatic
    fun getPurchaseSuggestionAmountAfterLastPurchase(): Long =
        pref.getInt(PREF_PURCHASE_SUGGESTION_AMOUNT_AFTER_LAST_PURCHASE, 0).toLong()

    private const val PREF_LAST_ACTIVITY_SHOWING_TIME = "lastInteractionTime"
    @JvmStatic
    var lastActivityShowingTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_LAST_ACTIVITY_SHOWING_TIME, 0)
            return field
        }
        private set(value) {
            field = value
            pref.edit().putLong(PREF_LAST_ACTIVITY_SHOWING_TIME, value).apply()
        }

    private const val PREF_FIRST_AUTH_TIME = "firstAuthTime"
    @JvmStatic
    var firstAuthTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_AUTH_TIME, 0)
            return field
        }
        private set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_AUTH_TIME, value).apply()
        }

    private const val PREF_LIKES_AMOUNT = "likesAmount"
    private var likesAmount: Int = -1
        get() {
            if (field == -1) field = pref.getInt(PREF_LIKES_AMOUNT, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putInt(PREF_LIKES_AMOUNT, value).apply()
        }

    private const val PREF_ONE_DAY_RETENTION_TIME = "oneDayRetentionTime"
    private var oneDayRetentionTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_ONE_DAY_RETENTION_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_ONE_DAY_RETENTION_TIME, value).apply()
        }

    private const val PREF_FIRST_VIEW_3_PROFILES_TIME = "firstView3ProfilesTime"
    private var view3ProfilesTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_VIEW_3_PROFILES_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_VIEW_3_PROFILES_TIME, value).apply()
        }

    private const val PREF_FIRST_REGISTRATION_TIME = "firstRegistrationTime"
    private var firstRegistrationTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_REGISTRATION_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_REGISTRATION_TIME, value).apply()
        }

    private const val PREF_FIRST_PURCHASE_TIME = "firstPurchaseTime"
    private var firstPurchaseTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_PURCHASE_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_PURCHASE_TIME, value).apply()
        }

    private const val PREF_FIRST_INTERACTION_TIME = "firstInteractionTime"
    private var firstInteractionTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_INTERACTION_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_INTERACTION_TIME, value).apply()
        }

    private const val PREF_FIRST_CHAT_OPEN_TIME = "firstChatOpenTime"
    private var firstChatOpenTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_CHAT_OPEN_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_CHAT_OPEN_TIME, value).apply()
        }

    private const val PREF_FIRST_MESSAGE_TIME = "firstMessageTime"
    private var firstMessageTime: Long = -1
        get() {
            if (field == -1L) field = pref.getLong(PREF_FIRST_MESSAGE_TIME, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putLong(PREF_FIRST_MESSAGE_TIME, value).apply()
        }

    private const val PREF_INTERS_SEEN = "intersSeen"
    private var intersSeen: Int = -1
        get() {
            if (field == -1) field = pref.getInt(PREF_INTERS_SEEN, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putInt(PREF_INTERS_SEEN, value).apply()
        }

    private const val PREF_BANNERS_SEEN = "bannersSeen"
    private var bannersSeen: Int = -1
        get() {
            if (field == -1) field = pref.getInt(PREF_BANNERS_SEEN, 0)
            return field
        }
        set(value) {
            field = value
            pref.edit().putInt(PREF_BANNERS_SEEN, value).apply()
        }

    /**
     * No replay and no buffer: emit suspends until current collectors take the action, and with no
     * collectors the action is dropped.
     */
    private val actions = MutableSharedFlow<Action>()
    fun listenActions(): SharedFlow<Action> = actions.asSharedFlow()

    private val seenProfiles = hashSetOf<String>()

    @JvmStatic
    fun registerAppLaunch() {
        // This value is only written by registerActivityShowing, so on a first run this must be
        // called before that one, or the first launch is never seen.
        val isFirstTime = lastActivityShowingTime <= 0
        if (isFirstTime) {
            logEvent(EVENT_FIRST_APP_START)
            // сохраняю дату первого запуска в когортные свойства: день года, неделя, месяц
            val calendar = Calendar.getInstance()
            setProperty(PROPERTY_COHORT_DAY, calendar.get(Calendar.DAY_OF_YEAR))
            // WEEK_OF_YEAR follows the device locale's first-day-of-week rules.
            setProperty(PROPERTY_COHORT_WEEK, calendar.get(Calendar.WEEK_OF_YEAR))
            // Calendar.MONTH counts from zero, hence +1 for January = 1.
            setProperty(PROPERTY_COHORT_MONTH, calendar.get(Calendar.MONTH) + 1)
        } else {
            logEvent(EVENT_APP_START)
        }
        // Emitting on a fresh IO scope keeps a slow collector from blocking the caller.
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.AppLaunch(isFirstTime)) }
    }

    @JvmStatic
    fun registerActivityShowing() {
        // Written only once, so this keeps the time of the first showing, not the latest.
        if (lastActivityShowingTime <= 0) lastActivityShowingTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.ActivityShowing) }
    }

    @JvmStatic
    fun registerAuth() {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.Auth) }
        // Only the first auth time is kept; the retention check measures from it.
        if (firstAuthTime <= 0) firstAuthTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun registerProfileLike(like: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.ProfileLike(like)) }
        onAnyLike(like)
    }

    @JvmStatic
    fun registerHotLike(like: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.HotLike(like)) }
        onAnyLike(like)
    }

    private fun onAnyLike(like: Boolean) {
        // Only positive likes are counted; unlikes just emit the action.
        if (!like) return
        likesAmount++
        if (likesAmount == 5) logEvent(EVENT_FIVE_LIKES_PUT)
        checkFirstRetention()
        checkFirstInteraction()
    }

    enum class SentMsgType { TEXT, MEDIA }

    @JvmStatic
    fun registerMessageSend(type: SentMsgType, enoughCoins: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.MessageSend(enoughCoins)) }
        val contentType = when (type) {
            SentMsgType.TEXT -> "text"
            SentMsgType.MEDIA -> "media"
        }
        val params = mapOf(
            "is_enough_coins" to enoughCoins,
            "content_type" to contentType
        )
        logEvent(EVENT_MSG_SENT, params)
        // Counters and first-message tracking move only for sends the user could pay for.
        if (enoughCoins) {
            val amount = getMessagesAmount() + 1
            if (amount == 2) logEvent(EVENT_TWO_MESSAGES_SENT)
            // Messages since the last purchase are reset by registerConsumedPurchase, and those
            // since the last message inter by registerInterAfterMessagesSend.
            pref.edit()
                .putInt(PREF_PURCHASE_AMOUNT, amount)
                .putInt(PREF_MESSAGES_SEND_PURCHASE_AMOUNT, getMessagesAfterLastPurchase() + 1)
                .putInt(PREF_MESSAGES_AMOUNT_AFTER_MESSAGE_INTER, getMessagesAfterMessageInter() + 1)
                .apply()

            if (firstMessageTime <= 0) {
                logEvent(EVENT_FIRST_MESSAGE_SENT)
                firstMessageTime = System.currentTimeMillis()
            }

            checkFirstRetention()
            checkFirstInteraction()
        }
    }

    private const val PREF_PURCHASE_AMOUNT = "purchasesAmount"
    @JvmStatic
    fun registerConsumedPurchase(skuDetails: SkuDetails?) {
        CoroutineScope(Dispatchers.IO).launch {
            actions.emit(Action.GooglePurchaseConsumed(skuDetails))
        }
        val purchasesAmount = pref.getInt(PREF_PURCHASE_AMOUNT, 0)
        // Starting a new "since last purchase" period: the message and suggestion counters for it
        // go back to 0.
        pref.edit()
            .putLong(PREF_LAST_PURCHASE_TIME, System.currentTimeMillis())
            .putInt(PREF_PURCHASE_AMOUNT, purchasesAmount + 1)
            .putInt(PREF_MESSAGES_SEND_PURCHASE_AMOUNT, 0)
            .putInt(PREF_PURCHASE_SUGGESTION_AMOUNT_AFTER_LAST_PURCHASE, 0)
            .apply()

        // Logged for every purchase; the first one also logs EVENT_FIRST_PURCHASE_DONE.
        logPurchaseEvent(EVENT_PURCHASE_DONE, skuDetails)
        if (firstPurchaseTime <= 0) {
            logPurchaseEvent(EVENT_FIRST_PURCHASE_DONE, skuDetails)
            firstPurchaseTime = System.currentTimeMillis()
        }

        // The coin count is the last "_"-separated part of the sku, e.g. "coins_100" -> 100; with
        // no sku or a non-numeric tail it stays null and is logged as null.
        val coinsAmount = skuDetails?.sku?.split("_")?.lastOrNull()?.toIntOrNull()
        logEvent(EVENT_COINS_TOPPED_UP, "top_up_amount" to coinsAmount)
    }

    private fun logPurchaseEvent(event: FenlavikEvent, skuDetails: SkuDetails?) {

        // Without price details the event still goes to all of its networks, just without value or
        // currency.
        if (null == skuDetails) {
            logEvent(event)
            return
        }

        // Micros are cut down to hundredths, rounded, then turned back into units with two
        // decimals, e.g. 4_990_000 micros -> 499.0 -> 499 -> 4.99, and 1_234_567 -> 123.4567 ->
        // 123 -> 1.23.
        val roundUp = skuDetails.priceAmountMicros / 10000f
        val value = roundUp.roundToInt() / 100f
        val currency = skuDetails.priceCurrencyCode
        // Each network the event targets gets its own copy with only its own flag set, so each
        // receives the parameter shape it expects and no network gets the event twice.
        val disableAllNetworks = EventType(false, false, false, false, false)

        if (event.type.firebase) {
            FenlavikAnalytics.logEvent(
                event.copy(type = disableAllNetworks.copy(firebase = true)),
                mapOf("value" to value, "currency" to currency)
            )
        }
        if (event.type.elteNix) {
            FenlavikAnalytics.logEvent(
                event.copy(type = disableAllNetworks.copy(elteNix = true))
            )
        }
        if (event.type.tenjin) {
            FenlavikAnalytics.logEvent(
                event.copy(type = disableAllNetworks.copy(tenjin = true)),
                "stub" to value.roundToInt()
            )
        }
        if (event.type.appsFlyer) {
            FenlavikAnalytics.logEvent(
                event.copy(type = disableAllNetworks.copy(appsFlyer = true)),
                mapOf("af_revenue" to value, "af_currency" to currency)
            )
        }
    }

    @JvmStatic
    fun registerInterAfterMessagesSend() {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.InterAfterMessage) }
        pref.edit().putInt(PREF_MESSAGES_AMOUNT_AFTER_MESSAGE_INTER, 0).apply()
    }

    @JvmStatic
    fun registerAddCoinSuggestion() {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.AddCoinSuggestion) }
        // Two counters: one for the whole lifetime, one reset by each consumed purchase.
        val common = pref.getInt(PREF_PURCHASE_SUGGESTION_AMOUNT, 0) + 1
        pref.edit().putInt(PREF_PURCHASE_SUGGESTION_AMOUNT, common).apply()
        val afterLastPurchase = pref.getInt(PREF_PURCHASE_SUGGESTION_AMOUNT_AFTER_LAST_PURCHASE, 0) + 1
        pref.edit().putInt(PREF_PURCHASE_SUGGESTION_AMOUNT_AFTER_LAST_PURCHASE, afterLastPurchase).apply()
    }

    @JvmStatic
    fun registerBonusGetting(coinsAmount: Double) {
        // The action carries the amount truncated to Int (2.9 -> 2), while analytics get the
        // Double.
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.BonusGetting(coinsAmount.toInt())) }
        logEvent(EVENT_COINS_TOPPED_UP, "top_up_amount" to coinsAmount)
    }

    @JvmStatic
    fun registerProfileOpen(publicId: String) {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.ProfileOpen(publicId)) }
        logEvent(EVENT_USER_PAGE_OPENED)

        // After the third distinct profile the time is stored and the set stops growing.
        if (view3ProfilesTime <= 0) {
            // The set lives only in memory, so three distinct profiles must be opened within one
            // process lifetime; reopening the same id does not count.
            seenProfiles += publicId
            if (seenProfiles.size == 3) {
                logEvent(EVENT_THREE_PROFILES_SEEN)
                view3ProfilesTime = System.currentTimeMillis()
            }
        }
        checkFirstRetention()
        checkFirstInteraction()
    }

    @JvmStatic
    fun registerRegistration() {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.Registration) }
        logEvent(EVENT_REGISTRATION_SUCCESS_FINISHED)

        if (firstRegistrationTime <= 0) {
            logEvent(EVENT_FIRST_REGISTRATION_FINISHED)
            firstRegistrationTime = System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun registerProfileFavorite(favorite: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.ProfileFavorite(favorite)) }
        if (favorite) {
            checkFirstRetention()
            checkFirstInteraction()
        }
    }

    @JvmStatic
    fun registerChatOpen() {
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.ChatOpen) }

        // The action is emitted on every open; the event only on the first.
        if (firstChatOpenTime > 0) return
        logEvent(EVENT_FIRST_CHAT_OPENED)
        firstChatOpenTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun registerInterSeen() {
        // The persisted count is bumped before it is sent as a property and emitted.
        intersSeen++
        setProperty(PROPERTY_INTERS_SEEN, intersSeen)
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.InterSeen(intersSeen)) }
        logEvent(EVENT_INTER_SHOWN)
    }

    @JvmStatic
    fun registerBannerSeen() {
        bannersSeen++
        setProperty(PROPERTY_BANNERS_SEEN, bannersSeen)
        CoroutineScope(Dispatchers.IO).launch { actions.emit(Action.BannerSeen(bannersSeen)) }
    }

    fun registerTrackerInfo(trackerInfo: TrackerInfo) {
        FenlavikAnalytics.setUserIdentifier(trackerInfo.installGuid)
        setProperty(PROPERTY_INSTALL_GUID, trackerInfo.installGuid)
        // A null audience leaves the property untouched.
        trackerInfo.audience?.run { setProperty(PROPERTY_AUDIENCE, this) }
        // Negative ids are treated as absent and not sent.
        if (trackerInfo.campaignId >= 0) setProperty(PROPERTY_CAMPAIGN_ID, trackerInfo.campaignId)
        if (trackerInfo.sourceId >= 0) setProperty(PROPERTY_SOURCE_ID, trackerInfo.sourceId)
    }

    private fun checkFirstRetention() {
        // Once logged it is never checked again; an action outside the window leaves it open for
        // later calls.
        if (oneDayRetentionTime > 0) return

        val now = System.currentTimeMillis()
        // Fires only in the window strictly between 24 and 48 hours after first auth. With no auth
        // recorded (0) the upper bound lies near the epoch, so it never fires.
        if (now > firstAuthTime + TimeUnit.HOURS.toMillis(24) &&
            now < firstAuthTime + TimeUnit.HOURS.toMillis(48)
        ) {
            logEvent(EVENT_ONE_DAY_RETURNED)
            oneDayRetentionTime = System.currentTimeMillis()
        }
    }

    private fun checkFirstInteraction() {
        // The first like, funded message, profile open or favorite counts as the first
        // interaction.
        if (firstInteractionTime > 0) return

        logEvent(EVENT_FIRST_INTERACTION_MADE)
        firstInteractionTime = System.currentTimeMillis()
    }

    /** Why an interstitial placement was passed over. */
    enum class MissedInterReason { PLACEMENT_OFF, CHANCE, NOT_READY }

    @JvmStatic
    fun registerInterMissed(reason: MissedInterReason, placementName: String) =
        FbManager.logEventPlace("inter_missed_" + reason.name.lowercase(), placementName)
}

/*
 * The analytics events and user properties the app reports through FenlavikAnalytics. Every event
 * goes to Firebase and elteNix; registration and purchase events also to the attribution
 * networks.
 */
package com.dalralin.android.analytic

import com.fenlavik.analytics.EventType
import com.fenlavik.analytics.FenlavikEvent
import com.fenlavik.analytics.FenlavikProperty

/**
 * Every event below takes one of these two flag sets, so changing a flag here changes where all of
 * its events go.
 */
private val PRODUCT = EventType(firebase = true, elteNix = true, tenjin = false, appsFlyer = false, appMetrica = false)
private val ATTRIBUTION = EventType(firebase = true, elteNix = true, tenjin = true, appsFlyer = true, appMetrica = true)

/**
 * The first argument is the event name passed to the analytics library. Events differ only by that
 * name and by which flag set they use.
 */
val EVENT_APP_START = FenlavikEvent("app_start", PRODUCT)
/**
 * First start and one-day return also use ATTRIBUTION, though they are neither registration nor
 * purchase events.
 */
val EVENT_FIRST_APP_START = FenlavikEvent("first_app_start", ATTRIBUTION)
val EVENT_AUTHORIZATION_SUCCESS_FINISHED = FenlavikEvent("authorization_success_finished", PRODUCT)
val EVENT_REGISTRATION_SUCCESS_FINISHED = FenlavikEvent("registration_success_finished", ATTRIBUTION)
val EVENT_FIRST_REGISTRATION_FINISHED = FenlavikEvent("first_registration_finished", ATTRIBUTION)
val EVENT_USER_PAGE_OPENED = FenlavikEvent("user_page_opened", PRODUCT)
val EVENT_THREE_PROFILES_SEEN = FenlavikEvent("three_profiles_seen", PRODUCT)
val EVENT_FIVE_LIKES_PUT = FenlavikEvent("five_likes_put", PRODUCT)
val EVENT_MSG_SENT = FenlavikEvent("msg_sent", PRODUCT)
val EVENT_TWO_MESSAGES_SENT = FenlavikEvent("two_messages_sent", PRODUCT)
val EVENT_FIRST_MESSAGE_SENT = FenlavikEvent("first_message_sent", PRODUCT)
val EVENT_FIRST_CHAT_OPENED = FenlavikEvent("first_chat_opened", PRODUCT)
val EVENT_FIRST_INTERACTION_MADE = FenlavikEvent("first_interaction_made", PRODUCT)
val EVENT_ONE_DAY_RETURNED = FenlavikEvent("one_day_returned", ATTRIBUTION)
val EVENT_INTER_SHOWN = FenlavikEvent("inter_shown", PRODUCT)
/**
 * purchase_done and first_purchase_done both use ATTRIBUTION, while coins_topped_up stays
 * product-only.
 */
val EVENT_PURCHASE_DONE = FenlavikEvent("purchase_done", ATTRIBUTION)
val EVENT_FIRST_PURCHASE_DONE = FenlavikEvent("first_purchase_done", ATTRIBUTION)
val EVENT_COINS_TOPPED_UP = FenlavikEvent("coins_topped_up", PRODUCT)
val EVENT_MIRROR_SWITCH_SUCCESS = FenlavikEvent("mirror_switch_success", PRODUCT)
val EVENT_MIRROR_SWITCH_FAILED = FenlavikEvent("mirror_switch_failed", PRODUCT)

/**
 * User properties carry only a name, with no routing flags, unlike the events above.
 */
val PROPERTY_COHORT_DAY = FenlavikProperty("cohort_day")
val PROPERTY_COHORT_WEEK = FenlavikProperty("cohort_week")
val PROPERTY_COHORT_MONTH = FenlavikProperty("cohort_month")
val PROPERTY_INSTALL_GUID = FenlavikProperty("install_guid")
val PROPERTY_AUDIENCE = FenlavikProperty("audience")
val PROPERTY_CAMPAIGN_ID = FenlavikProperty("campaign_id")
val PROPERTY_SOURCE_ID = FenlavikProperty("source_id")
val PROPERTY_INTERS_SEEN = FenlavikProperty("inters_seen")
val PROPERTY_BANNERS_SEEN = FenlavikProperty("banners_seen")

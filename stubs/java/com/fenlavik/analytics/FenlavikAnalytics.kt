/*
 * Stand-in for the vendor's analytics SDK (com.fenlavik.analytics, on no public registry). An
 * event goes to each network its EventType names: Firebase Analytics (the real, served SDK) or,
 * for the networks with no SDK here (elteNix, Tenjin, AppsFlyer, AppMetrica), the app's log.
 */
package com.fenlavik.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import timber.log.Timber

data class EventType(
    val firebase: Boolean,
    val elteNix: Boolean,
    val tenjin: Boolean,
    val appsFlyer: Boolean,
    val appMetrica: Boolean,
)

data class FenlavikEvent(val name: String, val type: EventType)

data class FenlavikProperty(val name: String)

object FenlavikAnalytics {
    private var firebase: FirebaseAnalytics? = null
    private var tenjin: TenjinSDK? = null

    fun initFirebase(app: Application) {
        firebase = FirebaseAnalytics.getInstance(app)
    }

    fun initTenjin(tenjinSdk: TenjinSDK?) {
        tenjin = tenjinSdk
    }

    fun initApsFlyer(app: Application, devKey: String) {
        Timber.i("AppsFlyer: no SDK here, events go to the log")
    }

    fun setUserIdentifier(userId: String?) {
        firebase?.setUserId(userId)
    }

    fun logEvent(event: FenlavikEvent, params: Map<String, Any?> = emptyMap()) {
        if (event.type.firebase) {
            val bundle = Bundle()
            for ((key, value) in params) {
                when (value) {
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Float -> bundle.putDouble(key, value.toDouble())
                    is Double -> bundle.putDouble(key, value)
                    null -> {}
                    else -> bundle.putString(key, value.toString())
                }
            }
            firebase?.logEvent(event.name, bundle)
        }
        if (event.type.tenjin) tenjin?.eventWithName(event.name)
        if (event.type.elteNix || event.type.appsFlyer || event.type.appMetrica) {
            Timber.i("analytics event %s %s", event.name, params)
        }
    }

    fun logEvent(event: FenlavikEvent, param: Pair<String, Any?>) = logEvent(event, mapOf(param))

    fun setProperty(property: FenlavikProperty, value: Any) {
        firebase?.setUserProperty(property.name, value.toString())
    }

    /** The SDK's debugger screens are not here: what it knows goes to the app's log. */
    fun showAdapterDebugger(activity: Activity) {
        Timber.i("analytics debugger: firebase=%s, tenjin=%s", firebase != null, tenjin != null)
    }
}

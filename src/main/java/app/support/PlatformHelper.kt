/*
 * Collects media, network, reporting and SDK helpers in one open class whose constructor-supplied
 * kind changes the results of isMetadataFormat and validateResponse, while the other instance
 * methods return fixed values or pass straight to platform APIs. The companion object holds
 * stateless helpers plus lookups of shared singletons: getRegistry and getOrCreateBillingWrapper
 * return an existing instance and create one only when none is found, and createBillingWrapper
 * assembles a Google Play billing client entirely through reflection. Most reads and writes of
 * shared static state are wrapped in CrashShield checks, so a class already flagged as crashing is
 * skipped and a thrown error is handed to CrashShield instead of propagating. The remaining
 * helpers parse OMID verification settings, log suggested events, attach click listeners to views
 * and switch the app locale.
 */
package app.support

import ait.AitEmsgDecoder

import billing.CoinClickListener
import billing.ParamsClassHolder
import billing.PurchasesListenerHandler
import billing.ReflectionHelper

import checker.CapturedKotlinType
import checker.NullabilityChecks

import codecs.CodecList

import connection.ResponseReader

import descriptorimpl.TypeParameterSymbolImpl

import descriptors.TypeParameterSymbol

import hierarchy.ViewHierarchyUtil

import http.HttpResponse

import icy.IcyDecoder

import id3.Id3Decoder

import localeconfig.ConfigurationLocale

import localelist.LocaleLists

import logging.ErrorLogger

import metadata.DecoderFactory

import modules.ModuleSelectionPolicy
import modules.VersionSource

import playback.FormatChecker

import profile.ProfileAdapterHolder

import registry.Registry

import reporting.ReportClient
import reporting.ResponseValidator

import requests.RequestFactory

import scte35.Scte35Decoder

import selection.ModuleSelection

import shield.CrashShield

import subtitles.SubtitleParser
import subtitles.SubtitleParserFactory

import suggestions.EventMapping
import suggestions.SuggestedEvents
import suggestions.SuggestionClickListener

import tasks.EventTask

import types.FlexibleKotlinType
import types.FlexibleTypes
import types.NotNullKotlinType
import types.NullabilityUtils
import types.UnwrappedKotlinType

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.facebook.appevents.n
import com.facebook.internal.d0_2
import com.facebook.u
import com.iab.omid.library.appodeal.adsession.VerificationScriptResource

import io.bidmachine.media3.common.b_2
import io.bidmachine.t0_2

import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * kind is read only by isMetadataFormat, where 5 rejects every format, and by validateResponse,
 * where 19 selects the stricter path; every other member ignores it.
 */
open class PlatformHelper(val kind: Int)
    : SubtitleParserFactory, ResponseReader, FormatChecker, ResponseValidator, ModuleSelectionPolicy,
        CodecList, DecoderFactory {

    /**
     * The name argument is discarded; every instance made this way has kind 21, which takes the
     * default branch in both kind-dependent methods.
     */
    constructor(name: String) : this(21)

    override fun isSecureAvcSupported(
        name: String,
        type: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // True only when the feature name equals FEATURE_SecurePlayback and the MIME type equals
        // MIMETYPE_VIDEO_AVC; the capabilities argument is never read, so the answer depends on
        // the two strings alone.
        return MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback == name
                && MediaFormat.MIMETYPE_VIDEO_AVC == type
    }

    override fun isTunneledPlaybackSupported(
        name: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // Tunneled playback is reported as unsupported for every codec, whatever the arguments.
        return false
    }

    override fun getSupportedLevel(format: b_2): Int {
        // Returns 1 for every format without inspecting it.
        return 1
    }

    fun getDefaultScale(scaleX: Float, scaleY: Float): Float {
        // Both scale factors are ignored; the result is always 1.
        return 1f
    }

    override fun getResponseHeaders(connection: HttpURLConnection): Any {
        // Returns the header map typed as Any; on HttpURLConnection, reading headerFields makes
        // the connection if it has not been made yet.
        return connection.headerFields
    }

    override fun isMetadataFormat(format: b_2): Boolean {
        // The five strings accepted below are exactly the ones createMetadataDecoder can build a
        // decoder for, so the two lists must be changed together or a format will be accepted here
        // and then throw on decoder creation.
        return when (kind) {
            5 -> {
                false
            }

            else -> {
                // A single value read from the format is compared to the five strings with plain
                // equals, so case and exact spelling matter.
                val sampleMimeType = format.n
                "application/id3" == sampleMimeType || "application/x-emsg" == sampleMimeType || "application/x-scte35" == sampleMimeType || "application/x-icy" == sampleMimeType || "application/vnd.dvb.ait" == sampleMimeType
            }
        }
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        // Indices are expected in 0 until getCodecCount(); the value is passed to the platform
        // call unchecked.
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun createSubtitleParser(format: b_2): SubtitleParser {
        // No subtitle format is supported: every call throws IllegalStateException, so subtitle
        // tracks must not be routed to this factory.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    fun createMetadataDecoder(format: b_2): t0_2 {
        // Each call returns a new decoder. The AIT and emsg strings both use AitEmsgDecoder and
        // differ only in the 0 or 1 passed to it; any value outside the five throws
        // IllegalArgumentException naming that value, so callers should check isMetadataFormat
        // first.
        return when (val mime = format.n) {
            "application/vnd.dvb.ait" -> AitEmsgDecoder(0)
            "application/x-emsg" -> AitEmsgDecoder(1)
            "application/x-scte35" -> Scte35Decoder()
            "application/id3" -> Id3Decoder(null)
            "application/x-icy" -> IcyDecoder()
            else -> throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: $mime")
        }
    }

    /**
     * Decides whether a reporting response counts as accepted and records an error code through
     * ReportClient on each rejection path; the response parameter itself is never read.
     */
    override fun validateResponse(
        response: ReportClient,
        code: Int,
        body: String
    ): Boolean {
        return when (kind) {
            19 -> {
                // Kind 19: any status other than 200 fails at once, and a 200 passes only when the
                // body is JSON whose status equals ok in any case, e.g. status OK passes while
                // status error records e112.
                if (code != 200) {
                    ReportClient.recordError("e111")
                    return false
                } else
                    try {
                        // optString with an empty default means a missing status simply fails the
                        // comparison instead of throwing.
                        val json = JSONObject(body)
                        if (json.optString("status", "").equals(
                                "ok",
                                ignoreCase = true
                            )
                        ) {
                            return true
                        } else {
                            ReportClient.recordError("e112")
                            return false
                        }
                    } catch (_: JSONException) {
                        // A malformed body records two codes, e113 and then e114, before failing.
                        ReportClient.recordError("e113")
                        ReportClient.recordError("e114")
                        return false
                    }
            }

            else -> {
                // Default path: 413 is recorded as e102 but returned as success, and the body is
                // not parsed at all in that case.
                if (code == 413) {
                    ReportClient.recordError("e102")
                    return true
                }
                if (code != 200) {
                    ReportClient.recordError("e103")
                    return false
                }
                // Unlike the kind 19 path, a parse failure records e21 and then falls through to
                // the shared e115 record, so malformed JSON yields two records while well-formed
                // JSON without status ok yields only e115.
                try {
                    val json = JSONObject(body)
                    if (json.optString("status", "").equals(
                            "ok",
                            ignoreCase = true
                        )
                    ) {
                        return true
                    }
                } catch (_: JSONException) {
                    ReportClient.recordError("e21")
                }
                ReportClient.recordError("e115")
                return false
            }
        }
    }


    override fun resolveCompatibility(
        context: Context,
        versionName: String,
        apiVersion: VersionSource
    ): ModuleSelection {
        val result = ModuleSelection()
        // The local version is fetched before the remote one, and the remote lookup always passes
        // true as its flag.
        result.localVersion = apiVersion.localVersion(context, versionName)
        result.remoteVersion = apiVersion.remoteVersion(context, versionName, true)
        // 0 when both versions are 0, -1 when the local version is not older, 1 otherwise
        result.selection = if (result.localVersion == 0 && result.remoteVersion == 0)
            0
        else if (result.localVersion >= result.remoteVersion) {
            -1
        } else {
            1
        }
        return result
    }

    fun getRegistry(): Registry? {
        var existing: Registry? = null
        var current: Registry? = null
        // First a lock-free read of Registry.instance; only when that yields nothing is the
        // class-level lock taken, so the common case of an existing registry costs no
        // synchronization.
        if (!CrashShield.isObjectCrashing(Registry::class.java)) {
            try {
                current = Registry.instance
            } catch (th: Throwable) {
                CrashShield.handleThrowable(Registry::class.java, th)
                current = null
            }
        }
        if (current == null) {
            // Reading Registry.instance again inside the lock stops two callers of this method
            // that both saw null from each creating and publishing its own Registry.
            synchronized(PlatformHelper::class.java) {
                // Nothing is created before the SDK reports itself initialized
                if (!u.o.get()) {
                    return null
                }
                if (!CrashShield.isObjectCrashing(Registry::class.java)) {
                    try {
                        existing = Registry.instance
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(Registry::class.java, th)
                    }
                }
                if (existing == null) {
                    // The new Registry is stored in Registry.instance while the lock is still
                    // held, so a later caller's second read finds it.
                    val created = Registry()
                    current = created
                    if (!CrashShield.isObjectCrashing(Registry::class.java)) {
                        try {
                            Registry.instance = created
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(Registry::class.java, th)
                        }
                    }
                } else {
                    current = existing
                }
            }
        }
        return current
    }

    /**
     * Synchronized on this PlatformHelper object, so concurrent calls through the same object
     * cannot both find no wrapper and build two; calls through different instances are not
     * serialized by this lock.
     */
    @Synchronized
    fun getOrCreateBillingWrapper(context: Context): CoinClickListener? {
        var wrapper: CoinClickListener? = null
        if (!CrashShield.isObjectCrashing(CoinClickListener::class.java)) {
            try {
                wrapper = CoinClickListener.instance
            } catch (th: Throwable) {
                CrashShield.handleThrowable(CoinClickListener::class.java, th)
            }
        }
        // An existing shared wrapper wins; otherwise a new one is built, and the result is null
        // whenever building fails.
        return wrapper ?: createBillingWrapper(context)
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    companion object {
        var instance: PlatformHelper? = null

        /**
         * Multiplies all entries left to right in Int arithmetic, so an overflowing product wraps
         * silently. Example: [2, 3, 4] gives 24, and [7] gives 7 because the range 1..0 is empty;
         * an empty array throws UnsupportedOperationException.
         */
        fun product(shape: IntArray): Int {
            if (shape.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            } else {
                var result = shape[0]

                for (i in 1..shape.lastIndex) {
                    result *= shape[i]
                }

                return result
            }
        }

        /**
         * Returns false when eventName has no mapped value, including when the lookup was skipped
         * or threw; any mapped value returns true. The value other returns true without scheduling
         * anything, while every other value is passed with the caller's second argument and the
         * constant 2 into an EventTask handed to d0_2.J.
         */
        fun logMappedEvent(eventName: String, iabPreferredRelatedApp: String): Boolean {
            var iabSupportedRelatedApp: String? = null
            if (!CrashShield.isObjectCrashing(EventMapping::class.java)) {
                try {
                    val APP_EVENT_TO_IAB_PREFERRED_RELATED_APP = EventMapping.eventToRelatedApp
                    if (APP_EVENT_TO_IAB_PREFERRED_RELATED_APP.containsKey(eventName)) {
                        iabSupportedRelatedApp =
                            APP_EVENT_TO_IAB_PREFERRED_RELATED_APP[eventName] as String?
                    }
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(EventMapping::class.java, th)
                }
            }
            if (iabSupportedRelatedApp == null) {
                return false
            } else {
                if (iabSupportedRelatedApp != "other") {
                    d0_2.J(
                        EventTask(
                            iabSupportedRelatedApp,
                            iabPreferredRelatedApp,
                            2
                        )
                    )
                }
                return true
            }

        }

        /**
         * Installs at most one SuggestionClickListener per view, keyed by hostView.hashCode() in
         * the shared attachedViews set, so a repeat call for the same view does nothing; two
         * different views with equal hash codes are treated as the same view.
         */
        fun attachClickListener(hostView: View, rootView: View, eventName: String) {
            val viewHash = hostView.hashCode()
            var attachedViews: HashSet<Int>? = null
            if (!CrashShield.isObjectCrashing(SuggestionClickListener::class.java)) {
                try {
                    attachedViews = SuggestionClickListener.attachedViews
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(SuggestionClickListener::class.java, th)
                }
            }
            // The !! throws NullPointerException when the set could not be read, for example when
            // SuggestionClickListener is flagged as crashing.
            if (!attachedViews!!.contains(viewHash)) {
                val listener = SuggestionClickListener(hostView, rootView, eventName)

                if (!CrashShield.isObjectCrashing(ViewHierarchyUtil::class.java)) {
                    try {
                        var mListenerInfo: Field? = null
                        var mOnClickListener: Field? = null
                        try {
                            // Reflection looks up the private View.mListenerInfo field and the
                            // mOnClickListener field of View.ListenerInfo; if either class or
                            // field is absent both stay unusable and the public setter is used
                            // instead.
                            mListenerInfo = Class.forName("android.view.View")
                                .getDeclaredField("mListenerInfo")
                            mOnClickListener = Class.forName("android.view.View\$ListenerInfo")
                                .getDeclaredField("mOnClickListener")
                        } catch (_: ClassNotFoundException) {
                            // Ignore
                        } catch (_: NoSuchFieldException) {
                        }

                        // Replace the existing click listener through the view's listener info when it is reachable
                        if (mListenerInfo != null && mOnClickListener != null) {
                            mListenerInfo.isAccessible = true
                            mOnClickListener.isAccessible = true

                            var listenerInfo: Any? = null
                            try {
                                mListenerInfo.isAccessible = true
                                listenerInfo = mListenerInfo[hostView]
                            } catch (_: IllegalAccessException) {
                            }

                            // A null ListenerInfo means the view holds no listener data yet, so
                            // the public setter is used, which sets up that data and stores the
                            // listener.
                            if (listenerInfo == null) {
                                hostView.setOnClickListener(listener)
                            } else {
                                mOnClickListener[listenerInfo] = listener
                            }
                        } else {
                            hostView.setOnClickListener(listener)
                        }
                    } catch (_: Exception) {
                    } catch (th: Throwable) {
                        // Only throwables that are not Exceptions, such as Errors, reach
                        // CrashShield here; reflection exceptions are swallowed by the previous
                        // catch, leaving the view possibly without the new listener.
                        CrashShield.handleThrowable(ViewHierarchyUtil::class.java, th)
                    }
                }

                // The view's hash is added whether or not the listener was actually installed, so
                // a failed attempt is not retried on a later call for the same view.
                var views: HashSet<Int>? = null
                if (!CrashShield.isObjectCrashing(SuggestionClickListener::class.java)) {
                    try {
                        views = SuggestionClickListener.attachedViews
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(SuggestionClickListener::class.java, th)
                    }
                }
                views!!.add(viewHash)
            }
        }

        /**
         * Builds a CoinClickListener around a BillingClient created entirely by reflection,
         * logging a warning and returning null if any required class or method is missing or any
         * builder step yields null. The stages run in a fixed order, params holder, then classes,
         * then methods, then the client, because each stage needs values from the one before. On
         * success the wrapper is stored in CoinClickListener.instance and returned by reading that
         * field back.
         */
        fun createBillingWrapper(context: Context): CoinClickListener? {
            // Holding ParamsClassHolder.lock makes the cached read and the fallback to f_2.i() a
            // single step; a null result ends the method with null before any billing class is
            // looked up.
            val paramsHolder = synchronized(ParamsClassHolder.lock) {
                var cached: ParamsClassHolder? = null
                if (!CrashShield.isObjectCrashing(ParamsClassHolder::class.java)) {
                    try {
                        cached = ParamsClassHolder.instance
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(ParamsClassHolder::class.java, th)
                        cached = null
                    }
                }
                cached ?: com.google.android.material.shape.f_2.i()
            } ?: return null

            val billingClientClass = ReflectionHelper.classForName("com.android.billingclient.api.BillingClient")
            val purchaseClass = ReflectionHelper.classForName("com.android.billingclient.api.Purchase")
            val purchasesResultClass = ReflectionHelper.classForName("com.android.billingclient.api.Purchase\$PurchasesResult")
            val skuDetailsClass = ReflectionHelper.classForName("com.android.billingclient.api.SkuDetails")
            val purchaseHistoryRecordClass = ReflectionHelper.classForName("com.android.billingclient.api.PurchaseHistoryRecord")
            val skuDetailsResponseListenerClass = ReflectionHelper.classForName("com.android.billingclient.api.SkuDetailsResponseListener")
            val purchaseHistoryResponseListenerClass = ReflectionHelper.classForName("com.android.billingclient.api.PurchaseHistoryResponseListener")
            // All seven classes are required; a single missing one aborts before any method
            // lookup.
            if (billingClientClass == null || purchasesResultClass == null || purchaseClass == null || skuDetailsClass == null || skuDetailsResponseListenerClass == null || purchaseHistoryRecordClass == null || purchaseHistoryResponseListenerClass == null) {
                Log.w(
                    CoinClickListener.logTag(),
                    "Failed to create Google Play billing library wrapper for in-app purchase auto-logging"
                )
                return null
            }

            // queryPurchases, getPurchasesList and Purchase.getOriginalJson are only checked for
            // presence; the wrapper receives just the SkuDetails and history-record
            // getOriginalJson methods and the two async query methods.
            val qf = ReflectionHelper.methodFor(billingClientClass, "queryPurchases", String::class.java)
            val gpl = ReflectionHelper.methodFor(purchasesResultClass, "getPurchasesList")
            val pOj = ReflectionHelper.methodFor(purchaseClass, "getOriginalJson")
            val sOj = ReflectionHelper.methodFor(skuDetailsClass, "getOriginalJson")
            val rOj = ReflectionHelper.methodFor(purchaseHistoryRecordClass, "getOriginalJson")
            // paramsClass stays null when the holder is flagged as crashing or its read throws,
            // and that null is then passed to methodFor as the first parameter type of
            // querySkuDetailsAsync.
            var paramsClass: Class<*>? = null
            if (!CrashShield.isObjectCrashing(paramsHolder)) {
                try {
                    paramsClass = paramsHolder.paramsClass
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(paramsHolder, th)
                    paramsClass = null
                }
            }
            val qSdas =
                ReflectionHelper.methodFor(billingClientClass, "querySkuDetailsAsync", paramsClass, skuDetailsResponseListenerClass)
            val qPhas =
                ReflectionHelper.methodFor(billingClientClass, "queryPurchaseHistoryAsync", String::class.java, purchaseHistoryResponseListenerClass)
            if (qf == null || gpl == null || pOj == null || sOj == null || rOj == null || qSdas == null || qPhas == null) {
                Log.w(
                    CoinClickListener.logTag(),
                    "Failed to create Google Play billing library wrapper for in-app purchase auto-logging"
                )
                return null
            }

            val builderClass = ReflectionHelper.classForName("com.android.billingclient.api.BillingClient\$Builder")
            val plL = ReflectionHelper.classForName("com.android.billingclient.api.PurchasesUpdatedListener")
            // Builder chain: newBuilder(context), then setListener with a proxy implementing
            // PurchasesUpdatedListener whose calls go to PurchasesListenerHandler(0), then
            // enablePendingPurchases, then build; a null from any step makes the whole client
            // null.
            val billingClient = if (builderClass == null || plL == null) {
                null
            } else {
                val nb = ReflectionHelper.methodFor(billingClientClass, "newBuilder", Context::class.java)
                val ep = ReflectionHelper.methodFor(builderClass, "enablePendingPurchases")
                val sL = ReflectionHelper.methodFor(builderClass, "setListener", plL)
                val build = ReflectionHelper.methodFor(builderClass, "build")
                if (nb == null || ep == null || sL == null || build == null)
                    null
                else {
                    // newBuilder is static, so it is invoked with a null receiver.
                    val builder = ReflectionHelper.invokeMethod(nb, billingClientClass, null, context)
                    if (builder == null)
                        null
                    else {
                        val builderWithListener = ReflectionHelper.invokeMethod(
                            sL,
                            builderClass, builder,
                            Proxy.newProxyInstance(
                                plL.classLoader,
                                arrayOf(plL),
                                PurchasesListenerHandler(0)
                            )
                        )
                        if (builderWithListener == null)
                            null
                        else {
                            val pendingBuilder = ReflectionHelper.invokeMethod(ep, builderClass, builderWithListener)
                            if (pendingBuilder == null) null else ReflectionHelper.invokeMethod(build, builderClass, pendingBuilder)
                        }
                    }
                }
            }

            if (billingClient == null) {
                Log.w(
                    CoinClickListener.logTag(),
                    "Failed to build a Google Play billing library wrapper for in-app purchase auto-logging"
                )
                return null
            }

            val wrapper = CoinClickListener(
                billingClient,
                billingClientClass,
                skuDetailsClass,
                purchaseHistoryRecordClass,
                skuDetailsResponseListenerClass,
                purchaseHistoryResponseListenerClass,
                sOj,
                rOj,
                qSdas,
                qPhas,
                paramsHolder
            )

            // If CoinClickListener is flagged as crashing, the wrapper is neither stored nor
            // returned and the method ends with null even though the billing client was built.
            if (!CrashShield.isObjectCrashing(CoinClickListener::class.java)) {
                try {
                    CoinClickListener.instance = wrapper
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(CoinClickListener::class.java, th)
                }
            }
            if (!CrashShield.isObjectCrashing(CoinClickListener::class.java)) {
                try {
                    return CoinClickListener.instance
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(CoinClickListener::class.java, th)
                }
            }
            return null
        }

        /**
         * Builds a config only when vendorKey is om in any case, ProfileAdapterHolder.enabled is
         * set and the vendor map is non-empty; every other input gives null. The verifications
         * entry must be a non-empty JSON array, each object in it becoming one
         * VerificationScriptResource.
         */
        fun parseOmidConfig(
            vendorKey: String,
            vendors: Map<String, String>?
        ): VerificationConfig? {
            if (vendorKey.equals("om", ignoreCase = true)
                && ProfileAdapterHolder.enabled.get()
                && !vendors.isNullOrEmpty()
            ) {
                var verificationScriptResources: ArrayList<VerificationScriptResource>? = null
                vendors["verifications"]?.let { verificationsString ->
                    if (!TextUtils.isEmpty(verificationsString)) {
                        var verificationArray: JSONArray? = null
                        try {
                            // An unparsable string and an empty array both end as null, so no
                            // resource list is created and the method returns null.
                            verificationArray = JSONArray(verificationsString)
                            if (verificationArray.length() == 0) {
                                verificationArray = null
                            }
                        } catch (_: Throwable) {
                            verificationArray = null
                        }
                        if (verificationArray != null) {
                            verificationScriptResources = ArrayList()
                            for (i in 0 until verificationArray.length()) {
                                // Non-object entries are skipped. optString returns an empty
                                // string for a missing key, so an entry without both vendor and
                                // verification_parameters gets a resource without parameters.
                                val verificationObject = verificationArray.optJSONObject(i)
                                if (verificationObject != null) {
                                    val url =
                                        verificationObject.optString("java_script_resource_url")
                                    val vendor =
                                        verificationObject.optString("vendor")
                                    val params =
                                        verificationObject.optString("verification_parameters")
                                    try {
                                        val verificationScriptResource = if (TextUtils.isEmpty(
                                                vendor
                                            )
                                            || TextUtils.isEmpty(params)
                                        ) {
                                            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                                                URL(url)
                                            )
                                        } else {
                                            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                                                vendor,
                                                URL(url),
                                                params
                                            )
                                        }
                                        // A missing or malformed URL makes the URL constructor
                                        // throw; that entry is logged through ErrorLogger and
                                        // skipped while the remaining entries are still processed.
                                        verificationScriptResources!!.add(verificationScriptResource)
                                    } catch (th: Throwable) {
                                        ErrorLogger.log(th)
                                    }
                                }
                            }
                        }
                    }
                }
                // The list can exist yet be empty when every entry was skipped or failed, and then
                // null is returned.
                if (verificationScriptResources != null && !verificationScriptResources!!.isEmpty()) {
                    // skip_offset is read as whole milliseconds and converted to seconds, e.g.
                    // 1500 becomes 1.5; a non-numeric value leaves the offset null without
                    // rejecting the config.
                    val offsetSeconds: Float? = vendors["skip_offset"]?.let {
                        try {
                            val offsetMills = it.toLong()
                            offsetMills / 1000f
                        } catch (_: Throwable) {
                            null
                        }
                    }
                    return VerificationConfig(verificationScriptResources!!, offsetSeconds)
                }
                return null
            }
            return null
        }

        @Throws(IOException::class)
        fun openHttpConnection(urlString: String): HttpResponse {
            // A malformed string throws MalformedURLException, which is an IOException, and a URL
            // whose connection is not an HttpURLConnection makes the cast throw
            // ClassCastException.
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // The connection is opened eagerly and is not closed here; it stays open inside the
            // returned HttpResponse.
            connection.connect()
            return HttpResponse(connection)
        }

        /**
         * This and the next two getters each return one shared map held by CoinClickListener, or
         * null when that class is flagged as crashing or the read throws, so callers must handle
         * null.
         */
        fun getResultCache(): ConcurrentHashMap<*, *>? {
            var map: ConcurrentHashMap<*, *>? = null
            if (!CrashShield.isObjectCrashing(CoinClickListener::class.java)) {
                try {
                    map = CoinClickListener.resultCache
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(CoinClickListener::class.java, th)
                }
            }
            return map
        }

        fun getSessionCache(): ConcurrentHashMap<*, *>? {
            var map: ConcurrentHashMap<*, *>? = null
            if (!CrashShield.isObjectCrashing(CoinClickListener::class.java)) {
                try {
                    map = CoinClickListener.sessionCache
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(CoinClickListener::class.java, th)
                }
            }
            return map
        }

        fun getListenerCache(): ConcurrentHashMap<*, *>? {
            var map: ConcurrentHashMap<*, *>? = null
            if (!CrashShield.isObjectCrashing(CoinClickListener::class.java)) {
                try {
                    map = CoinClickListener.listenerCache
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(CoinClickListener::class.java, th)
                }
            }
            return map
        }

        /**
         * Returns the input unchanged when it is already a NotNullKotlinType. Otherwise only a
         * type-parameter or captured type that can hold null is wrapped in a new
         * NotNullKotlinType, and every other type gives null.
         */
        fun toFlexibleType(type: UnwrappedKotlinType, makeNullable: Boolean): NotNullKotlinType? {
            if (type is NotNullKotlinType) return type
            if (type.typeConstructor().declarationDescriptor() is TypeParameterSymbol || type is CapturedKotlinType) {
                val descriptor = type.typeConstructor().declarationDescriptor()
                // An uninitialized type parameter is always accepted
                val isInitialized = (descriptor as? TypeParameterSymbolImpl)?.isInitialized ?: true
                if (isInitialized) {
                    // With makeNullable set and a type-parameter descriptor, nullability comes
                    // from NullabilityUtils.isNullableType; in every other case the type counts as
                    // nullable when it is not a subtype of Any.
                    val isNullable = if (makeNullable && type.typeConstructor().declarationDescriptor() is TypeParameterSymbol) {
                        NullabilityUtils.isNullableType(type)
                    } else {
                        !NullabilityChecks.isSubtypeOfAny(type)
                    }

                    // A type that cannot hold null is rejected with null rather than wrapped.
                    if (!isNullable) return null
                }
                if (type is FlexibleKotlinType) {
                    // Both bounds of a flexible input must share one constructor; Kotlin assert
                    // checks this only when JVM assertions are enabled.
                    assert(type.lowerBound.typeConstructor() == type.upperBound.typeConstructor())
                }
                // For a flexible type the lower bound is taken; it is made non-nullable before
                // wrapping, and the makeNullable flag is stored alongside it.
                return NotNullKotlinType(FlexibleTypes.lowerIfFlexible(type).makeNullableAsSpecified(false), makeNullable)
            }

            return null
        }

        /**
         * The direct-event check runs first, so an event in both sets is only logged locally and
         * never posted; an event in neither set is dropped without any action.
         */
        fun logSuggestedEvent(eventName: String, text: String?, denseData: FloatArray?) {
            var isDirectEvent = false
            if (!CrashShield.isObjectCrashing(SuggestedEvents::class.java)) {
                try {
                    isDirectEvent = SuggestedEvents.directEvents.contains(eventName)
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(SuggestedEvents::class.java, th)
                    isDirectEvent = false
                }
            }
            if (isDirectEvent) {
                val context = u.a()
                // The logger is built by n from u.a(); params mark the event as suggested and
                // carry the button text, which may be null.
                val logger = n(context, null)
                if (!CrashShield.isObjectCrashing(logger)) {
                    try {
                        val params = Bundle().apply {
                            putString("_is_suggested_event", "1")
                            putString("_button_text", text)
                        }
                        logger.d(params, eventName)
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(logger, th)
                    }
                }
                return
            }
            var isReportedEvent = false
            if (!CrashShield.isObjectCrashing(SuggestedEvents::class.java)) {
                try {
                    isReportedEvent = SuggestedEvents.reportedEvents.contains(eventName)
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(SuggestedEvents::class.java, th)
                    isReportedEvent = false
                }
            }
            // Reported events are sent as a POST whose parameters are the event name and a
            // metadata JSON string holding the dense values and the button text.
            if (isReportedEvent) {
                val textValue = Bundle()
                try {
                    textValue.putString("event_name", eventName)

                    val dense = JSONObject()
                    val densityValue = StringBuilder()
                    // denseData!! throws NullPointerException when the array is null, and only
                    // JSONException is caught, so that escapes to the caller. Each value is
                    // followed by a comma, e.g. [0.5, 1.0] becomes 0.5,1.0, with a trailing comma.
                    for (d in denseData!!) {
                        densityValue.append(d)
                        densityValue.append(",")
                    }
                    dense.put("dense", densityValue.toString())
                    dense.put("button_text", text)
                    textValue.putString("metadata", dense.toString())
                    val request = RequestFactory.newPostRequest(
                        null,
                        String.format(Locale.US, "%s/suggested_events", u.b()),
                        null,
                        null
                    )
                    request.d = textValue
                    request.c()
                } catch (_: JSONException) {
                }
            }
        }

        fun setAppLocale(context: Context, selectedLocale: Locale) {
            // The JVM default locale changes on every call, even when the resources already use
            // the selected locale and the method returns early.
            Locale.setDefault(selectedLocale)

            val resources: Resources = context.resources
            val currentConfiguration = resources.configuration

            // Locales are compared with equals, so a locale that differs only in script or variant
            // still causes an update.
            if (ConfigurationLocale.currentLocale(currentConfiguration).equals(selectedLocale)) {
                return
            }

            // The configuration is copied so the new locales are set on a separate object and
            // applied in one update call.
            val configuration = Configuration(resources.configuration)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The selected locale first, followed by the device defaults
                val locales = linkedSetOf(selectedLocale)
                val defaultLocales = LocaleList.getDefault()
                locales.addAll(List(defaultLocales.size()) { defaultLocales[it] })
                configuration.setLocales(
                    LocaleLists.create(*locales.toTypedArray())
                )
            } else {
                configuration.setLocale(selectedLocale)
            }
            // updateConfiguration rewrites the configuration of this Resources object in place,
            // keeping its current display metrics.
            @Suppress("DEPRECATION") resources.updateConfiguration(
                configuration,
                resources.displayMetrics
            )
        }
    }
}

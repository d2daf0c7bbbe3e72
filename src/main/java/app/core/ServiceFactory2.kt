/*
 * Works as a single function object that, for an integer kind, builds, fetches or refuses one
 * value, so it can be passed straight to lazy. The kinds cover services, network clients, a
 * remote-settings copy, window-extension backends and fixed values, while some kinds return null
 * or throw. ApiClient uses kinds 3, 4 and 5, and kind 5 reads ApiClient.httpClient, so building
 * Retrofit builds the HTTP client first. Callers cast the Any? result themselves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.os.Build
import android.util.Log

import androidx.compose.runtime.retain.ForgetfulRetainedValuesStore
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.window.area.EmptyWindowAreaControllerImpl
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.area.WindowAreaController
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.core.BuildConfig
import androidx.window.core.ConsumerAdapter
import androidx.window.core.ExtensionsUtil
import androidx.window.core.VerificationMode
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.SafeWindowLayoutComponentProvider
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9

import ads.AdsManager
import analytics.AnalyticsOptions
import api.ApiRepository
import appcontext.AppContexts
import com.dalralin.android.CuApplication
import dagger.hilt.EntryPoints
import di.NetworkEntryPoint
import network.MirrorInterceptor
import network.MirrorUrlProvider
import parse.ParseSetup
import remoteconfig.RemoteConfigService

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Builds one of several lazily created values, selected by [kind].
 */
class ServiceFactory2(val kind: Int) : () -> Any? {
    /**
     * Any kind not listed, including negative numbers, falls to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> RemoteConfigService()

        // Copies the remote settings into the ad and server configuration
        1 -> {
            // Kind 1 runs only for its side effects and returns Unit.
            AdsManager.settings.apply {
                noInterstitialDuration = RemoteSettings.noInterstitialDuration
                noInterstitialClicks = RemoteSettings.noInterstitialClicks
            }
            // If ParseSetup.config is null, nothing is copied. Domain and token are overwritten
            // only when the remote value is non-null, but tracker is always copied.
            ParseSetup.config?.apply {
                if (RemoteSettings.prodDomain != null) domain = RemoteSettings.prodDomain!!
                if (RemoteSettings.authToken != null) token = RemoteSettings.authToken!!
                tracker = RemoteSettings.trackerVar
            }
            Unit
        }

        2 -> ApiRepository()

        3 -> StubPurchaseVerifier()

        //OkHttpClient
        4 -> {
            // The entry point is cast to AppComponentImpl, and requireNonNull throws
            // NullPointerException if its mirror repository is null.
            val entryPoint = EntryPoints.get(AppContexts.app(), NetworkEntryPoint::class.java)
            val mirrorRepository = (entryPoint as AppComponentImpl).mirrorRepository
            val mirrorUrlProvider = MirrorUrlProvider(Objects.requireNonNull(mirrorRepository))
            // The mirror interceptor is added before the debug logger, so the logger sees the
            // request as the mirror interceptor passes it on. Connect, read and write each time
            // out after 15 seconds.
            val builder = OkHttpClient.Builder()
                .addInterceptor(MirrorInterceptor(mirrorUrlProvider))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)

            // Full body logging is attached only in debug builds.
            if (CuApplication.isDebug)
                builder.apply {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }

            builder.build()
        }

        //Retrofit
        5 -> Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl)
            .client(ApiClient.httpClient.value as OkHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()

        6 -> AnalyticsOptions(true, false, true, true, false, false)

        //Application
        7 -> AppContexts.app()

        8 -> AppProvider().also {
            it.application = AppContexts.app()
        }

        //SnapshotStateObserver
        9 -> SnapshotStateObserver { it() }.apply {
            start()
        }

        10 -> null

        // Kinds 11, 15, 16 and 20 throw. A lazy built on one of them throws on every access,
        // because a failed initialiser is tried again next time.
        11 -> throw NullPointerException()

        12 -> SolidColor(Color(1308617531))

        13 -> null

        14 -> null

        15 -> throw NullPointerException()

        16 -> throw NullPointerException()

        17 -> ForgetfulRetainedValuesStore

        18 -> null

        19 -> null

        //LocalLifecycleOwner
        20 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")

        21 -> null

        //WindowAreaController
        22 -> {
            // A failure to load the extensions is caught and logged only in LOG verification mode,
            // and the controller falls back to the empty implementation.
            var windowExtensions: Any? = null
            try {
                val loader = WindowAreaController.Companion::class.java.classLoader
                if (loader != null) {
                    windowExtensions = SafeWindowAreaComponentProvider(loader).a()
                }
            } catch (e: Throwable) {
                if (BuildConfig.a == VerificationMode.LOG) {
                    Log.d(WindowAreaController.a, "Failed to load WindowExtensions")
                }
            }

            // The real controller needs an SDK above Q and extension level 3 or higher. For
            // example, API 29, or API 31 with level 2, gets the empty controller.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && windowExtensions != null) {
                if (ExtensionsUtil.a() >= 3) {
                    val controller = WindowAreaControllerImpl()
                    HashMap<Any, Any>()
                    controller
                } else {
                    EmptyWindowAreaControllerImpl()
                }
            } else {
                EmptyWindowAreaControllerImpl()
            }
        }

        //Window layout backend, chosen by the vendor API level
        23 -> {
            // Picks the highest backend the vendor extension level supports. Level 7 gives Api6,
            // levels 2 to 5 give Api2, level 1 gives Api1, and level 0 or below gives Api0.
            var windowExtensions: Any? = null
            try {
                val loader = WindowInfoTracker::class.java.classLoader
                var layoutComponent: WindowLayoutComponent? = null
                if (loader != null) {
                    layoutComponent = SafeWindowLayoutComponentProvider(
                        loader,
                        ConsumerAdapter(loader)
                    ).a()
                }
                if (layoutComponent != null) {
                    // layoutComponent is set only when the loader is non-null, so the loader is
                    // non-null here.
                    val adapter = ConsumerAdapter(loader!!)
                    val level = ExtensionsUtil.a()
                    windowExtensions = if (level >= 9) {
                        ExtensionWindowBackendApi9(layoutComponent, adapter)
                    } else if (level >= 6) {
                        ExtensionWindowBackendApi6(layoutComponent, adapter)
                    } else if (level >= 2) {
                        ExtensionWindowBackendApi2(layoutComponent, adapter)
                    } else if (level == 1) {
                        ExtensionWindowBackendApi1(layoutComponent, adapter)
                    } else {
                        ExtensionWindowBackendApi0()
                    }
                }
            } catch (e: Throwable) {
                // errors from the extension implementation leave no backend
            }
            // Null when there is no layout component or when loading threw.
            windowExtensions
        }

        //Current time
        24 -> System.currentTimeMillis()

        25 -> hd.D_2.a_5

        26 -> hd.w_2.a_5

        27 -> hd.t.a

        28 -> hd.A_2.a

        else -> hd.g.a
    }
}

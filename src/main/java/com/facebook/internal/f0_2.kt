package com.facebook.internal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.facebook.FacebookDialogException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import io.bidmachine.iab.vast.activity.VastView
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern
import analytics.AnalyticsLogger
import errors.WebErrorInfo
import jsbridge.JsBridgeCommand
import jsbridge.JsBridgeRegistry
import logging.LogMessage
import mraid.AdLogger
import mraid.MraidAdView
import mraid.MraidScripts
import mraid.MraidWebViewController
import views.ViewUtils
import webview.WebViewErrorEvent

/**
 * b is cast without a check in each mode branch, so a and b must agree; for example, a set to 1
 * with a WebDialog in b throws ClassCastException on the first callback.
 */
class f0_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : WebViewClient() {
    companion object {
        /**
         * This is the mode value for the dialog branches; the other modes are compared against the
         * literals 1 and 2.
         */
        const val c = 0

        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.facebook")
            context.startActivity(intent)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (a) {
            c -> {
                super.onPageFinished(view, url)
                val dialog = b as WebDialog
                // e is dismissed only while j is false, which mirrors the show in onPageStarted
                // under the same condition.
                if (!dialog.j) {
                    dialog.e?.dismiss()
                }
                dialog.g?.setBackgroundColor(Color.TRANSPARENT)

                dialog.d?.visibility = View.VISIBLE
                dialog.f?.visibility = View.VISIBLE

                dialog.k = true
            }
            1 -> {
                super.onPageFinished(view, url)
                AdLogger.debugLogger.log("MraidWebViewController", LogMessage(13))
                val controller = b as MraidWebViewController
                // compareAndSet lets only the first finished page notify the wrapper and mark the
                // bridge ready; any later finish only logs.
                if (controller.loaded.compareAndSet(false, true)) {
                    controller.wrapper.onPageFinished(url)
                    val bridge = controller.bridge
                    bridge.isReady = true
                    bridge.notifyReady()
                }
            }
            else -> {
                // Any other mode skips super and only makes the page background transparent and
                // switches to software rendering.
                view?.setBackgroundColor(Color.TRANSPARENT)
                view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (a) {
            c -> {
                super.onPageStarted(view, url, favicon)
                val dialog = b as WebDialog
                if (!dialog.j) {
                    dialog.e?.show()
                }
            }
            1 -> {
                super.onPageStarted(view, url, favicon)
                AdLogger.debugLogger.log("MraidWebViewController", LogMessage(15))
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (a) {
            c -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                val error = FacebookDialogException(description, errorCode, failingUrl)
                (b as WebDialog).e(error)
            }
            1 -> {
                AdLogger.debugLogger.log("MraidWebViewController", WebViewErrorEvent(failingUrl, description, errorCode))
                // A lost network is recognised only by this substring of the description; the flag
                // is set before super runs and is not cleared here.
                if (description != null && description.contains("ERR_INTERNET_DISCONNECTED")) {
                    (b as MraidWebViewController).internetDisconnected = true
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        when (a) {
            c -> {
                super.onReceivedSslError(view, handler, error)
                handler?.cancel()
                // The dialog fails with ERROR_FAILED_SSL_HANDSHAKE and no message or URL, whatever
                // the SslError holds.
                val errorObj = FacebookDialogException(null, ERROR_FAILED_SSL_HANDSHAKE, null)
                (b as WebDialog).e(errorObj)
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // Returning true tells the WebView the renderer crash was handled, so the app process is
        // not killed; modes 1 and 2 do this, and others defer to super.
        return when (a) {
            1 -> {
                val logger = AdLogger.debugLogger
                logger.log("MraidWebViewController", LogMessage(14))
                val controller = b as MraidWebViewController
                controller.destroy()
                val wrapper = controller.wrapper
                val crashError = WebErrorInfo.create("WebViewClient - onRenderProcessGone")
                logger.log("MraidAdView", okhttp3.internal.http2.c_2(crashError, 8))
                val adView = wrapper.adView as MraidAdView
                // The crash goes to one of three handler methods chosen by state: not loaded,
                // loaded and expanded, or loaded and collapsed.
                val isAdLoaded = adView.adLoaded.get()
                val errorHandler = adView.errorHandler
                if (isAdLoaded) {
                    if (adView.isExpanded.get()) {
                        errorHandler.onCrashExpanded(adView, crashError)
                    } else {
                        errorHandler.onCrashCollapsed(adView, crashError)
                    }
                } else {
                    errorHandler.onCrashNotLoaded(adView, crashError)
                }
                true
            }
            2 -> {
                val vastView = b as VastView
                // The view held in o, if any, is detached and the field cleared, so a second crash
                // finds null and removes nothing.
                val frame = vastView.o
                if (frame != null) {
                    ViewUtils.removeView(frame)
                    vastView.o = null
                }
                true
            }
            else -> super.onRenderProcessGone(view, detail)
        }
    }

    fun safedk_f0_shouldOverrideUrlLoading_4a49b1c355b8e2d7e779553b897ddb68(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return when (a) {
            2 -> {
                // Only a navigation with a user gesture adds the view to N; the String overload
                // called below reports a click only for views in N. For example, a script redirect
                // without a gesture leaves N unchanged, so no click is logged, yet true still
                // blocks the load.
                if (request!!.hasGesture()) {
                    (b as VastView).N.add(view)
                }
                shouldOverrideUrlLoading(view!!, request.url.toString())
                true
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return when (a) {
            1 -> {
                // This matches the exact, case-sensitive last path segment, so .../mraid.js is
                // served locally while .../MRAID.JS goes to super; the String overload lowercases
                // first.
                if ("mraid.js" == request!!.url.lastPathSegment) {
                    val mraidJsStream = ByteArrayInputStream(MraidScripts.source().toByteArray(StandardCharsets.UTF_8))
                    WebResourceResponse("text/javascript", StandardCharsets.UTF_8.name(), mraidJsStream)
                } else {
                    super.shouldInterceptRequest(view, request)
                }
            }

            else -> super.shouldInterceptRequest(view, request)
        }
    }

    fun safedk_f0_shouldOverrideUrlLoading_76cf1fb6984c2c226b2e6b065f4d97c0(view: WebView, url: String): Boolean {
        return when (a) {
            c -> {
                var isRedirect = false
                val uri = Uri.parse(url)
                // The pattern matches dialog paths with an optional version prefix, such as
                // /v2.0/dialog/oauth and /dialog/feed; such URLs return false below and load in
                // the WebView.
                val patternString = "^/(v\\d+\\.\\d+/)??dialog/.*"
                if (uri?.path != null && Pattern.matches(patternString, uri.path)) {
                    isRedirect = true
                }
                val dialog = b as WebDialog

                // A URL starting with the dialog's b prefix carries the result; c parses its
                // parameters, and each error field is looked up under its alternate names in turn.
                if (url.startsWith(dialog.b)) {
                    val values = dialog.c(url)
                    var error = values.getString("error")
                    if (error == null) {
                        error = values.getString("error_type")
                    }
                    var errorMessage = values.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_description")
                    }
                    val errorCodeString = values.getString("error_code")
                    var errorCode = FacebookRequestError.INVALID_ERROR_CODE

                    // A missing or empty code keeps INVALID_ERROR_CODE, and a non-numeric code
                    // such as abc is ignored the same way.
                    if (!Utility.A(errorCodeString)) {
                        try {
                            errorCode = errorCodeString?.toInt() ?: FacebookRequestError.INVALID_ERROR_CODE
                        } catch (ignored: NumberFormatException) {
                        }
                    }

                    // No error, message or code counts as success: the i flag lets the listener
                    // run at most once, and the dialog is then dismissed.
                    if (Utility.A(error) && Utility.A(errorMessage) && errorCode == FacebookRequestError.INVALID_ERROR_CODE) {
                        val listener = dialog.c
                        if (listener != null && !dialog.i) {
                            dialog.i = true
                            listener.a(values, null)
                            dialog.dismiss()
                        }
                    } else if (error != null && (error == "access_denied" || error == "OAuthAccessDeniedException")) {
                        dialog.cancel()
                    } else if (errorCode == 4201) {
                        dialog.cancel()
                    } else {
                        val requestError = FacebookRequestError(errorCode, error, errorMessage)
                        dialog.e(FacebookServiceException(requestError, errorMessage))
                    }
                } else if (url.startsWith("fbconnect://cancel")) {
                    dialog.cancel()
                } else if (isRedirect) {
                    return false
                } else if (url.contains("touch")) {
                    return false
                } else {
                    // Remaining URLs open in an external activity; if none can handle them, false
                    // lets the WebView load the URL itself.
                    try {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
                            dialog.context,
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        )
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }
                }
                true
            }
            1 -> {
                val isMraidCommand = url.startsWith("mraid://")
                val logger = AdLogger.debugLogger
                val controller = b as MraidWebViewController
                if (isMraidCommand) {
                    logger.log("MraidWebViewController", androidx.navigation.internal.e_2(url, 9))
                    try {
                        // If the parameters cannot be parsed, or the command is missing, the URL
                        // is consumed and nativeCallComplete is not sent.
                        val params = MraidScripts.parseParams(url, MraidScripts.paramPattern) ?: return true
                        val command = params["command"] as String?
                        if (command == null) {
                            AdLogger.warn("MraidWebViewController", LogMessage(7))
                            return true
                        }
                        controller.handleCommand(command, params)
                    } catch (t: Throwable) {
                        AdLogger.logError("MraidWebViewController", t)
                    }
                    // This runs after the command has finished or thrown, but not after the early
                    // returns above.
                    controller.evaluateJs("mraid.nativeCallComplete();")
                } else if (JsBridgeRegistry.find(url) != null) {
                    val bridge = controller.bridge
                    logger.log("JsBridgeHandler", androidx.navigation.internal.e_2(url, 1))
                    try {
                        val command = JsBridgeRegistry.find(url)
                        if (command != null) {
                            val params = MraidScripts.parseParams(url, command.pattern)
                            if (params != null) {
                                val cmdName = params["command"] as String?
                                if (cmdName == null) {
                                    AdLogger.warn("JsBridgeHandler", LogMessage(3))
                                } else {
                                    JsBridgeCommand.execute(bridge, cmdName, params)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        AdLogger.logError("JsBridgeHandler", t)
                    }
                } else {
                    controller.handleUrl(url)
                }
                // Mode 1 consumes every URL, so the WebView never navigates on its own in this
                // mode.
                true
            }
            else -> {
                // Clicks are only reported for web views that received a user gesture
                val vastView = b as VastView
                if (vastView.N.contains(view)) {
                    AnalyticsLogger.log(vastView.a, "banner clicked")
                    VastView.d(vastView, vastView.p, url)
                }
                true
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return when (a) {
            1 -> {
                // The URL is lowercased with Locale.US before parsing, so Mraid.JS also matches
                // here, unlike in the request overload.
                val last = Uri.parse(url?.lowercase(Locale.US)).lastPathSegment
                if ("mraid.js" == last) {
                    val mraidJsStream = ByteArrayInputStream(MraidScripts.source().toByteArray(StandardCharsets.UTF_8))
                    WebResourceResponse("text/javascript", StandardCharsets.UTF_8.name(), mraidJsStream)
                } else {
                    super.shouldInterceptRequest(view, url)
                }
            }
            else -> super.shouldInterceptRequest(view, url)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when (a) {
            1 -> {
                // request and error are asserted non-null; the same substring check as in the
                // older overload sets internetDisconnected.
                val requestUrl = request!!.url
                val urlString = requestUrl?.toString()
                val desc = error!!.description.toString()
                val errorCode = error.errorCode
                AdLogger.debugLogger.log("MraidWebViewController", WebViewErrorEvent(urlString, desc, errorCode))
                if (desc.contains("ERR_INTERNET_DISCONNECTED")) {
                    (b as MraidWebViewController).internetDisconnected = true
                }
                super.onReceivedError(view, request, error)
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // Every loaded resource is reported under the com.facebook tag, whatever the mode.
        CreativeInfoManager.onResourceLoaded("com.facebook", view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/internal/f0;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
        // The mode switch decides; its result is reported and then returned unchanged.
        val result = safedk_f0_shouldOverrideUrlLoading_4a49b1c355b8e2d7e779553b897ddb68(view, request)
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.facebook", view, request, result)
        return result
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/internal/f0;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z")
        // Dialog and mode 1 URL handling runs only through this overload, and mode 2 reaches it
        // from the request overload.
        val result = safedk_f0_shouldOverrideUrlLoading_76cf1fb6984c2c226b2e6b065f4d97c0(view, url)
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.facebook", view, url, result)
        return result
    }
}

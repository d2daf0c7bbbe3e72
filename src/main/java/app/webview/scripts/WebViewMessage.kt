/*
 * Wraps fixed text as a zero-argument lambda Action; shared companion instances cover URL loading,
 * JavaScript evaluation outcomes and a skipped message listener.
 */
package app.webview.scripts

import kotlin.jvm.internal.Lambda
import vb.Action

class WebViewMessage(private val text: String) : Lambda<Any>(0), Action {
    /**
     * Returns the same text on every call.
     */
    override fun invoke(): Any = text

    companion object {
        val LOAD_URL = WebViewMessage("loading url via javascript:")
        val EVAL_COMPLETE = WebViewMessage("evaluate js complete")
        val EVAL_EMPTY = WebViewMessage("can't evaluate js: js is empty")
        val EVAL_DESTROYED = WebViewMessage("can't evaluate js: WebView is destroyed")
        val MESSAGE_LISTENER_UNSUPPORTED = WebViewMessage("WEB_MESSAGE_LISTENER not supported, skipping")
    }
}

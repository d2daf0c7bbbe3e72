package app.webview.scripts

import kotlin.jvm.internal.Lambda
import vb.Action
import za.UserScript

/**
 * The message text is built only when invoked, from the script's name; messageId picks the
 * wording.
 */
class DocumentStartMessage(
    private val script: UserScript,
    private val messageId: Int,
) : Lambda<Any>(0), Action {
    // 0 reports a skipped script, any other value an injected one
    override fun invoke(): Any = if (messageId == 0) {
        "DOCUMENT_START_SCRIPT not supported, skipping: ${script.name}"
    } else {
        "injected document-start script: ${script.name}"
    }
}

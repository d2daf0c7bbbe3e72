/*
 * Reports mirror-switch outcomes to the backend as navigation log events. Each event is launched
 * on the shared IO scope, so callers return immediately.
 */
package com.dalralin.android.analytic

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import kotlinx.coroutines.launch

object MirrorAnalytics {

    private const val EVENT_MIRROR_SWITCH_SUCCESS = "mirror_switch_success"
    private const val EVENT_MIRROR_SWITCH_FAILED = "mirror_switch_failed"

    @JvmStatic
    fun trackMirrorSuccess() {
        // runCatching swallows any failure of the log call, so tracking errors never reach the
        // caller or the scope.
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_MIRROR_SWITCH_SUCCESS))
            }
        }
    }

    @JvmStatic
    fun trackMirrorError() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_MIRROR_SWITCH_FAILED))
            }
        }
    }
}

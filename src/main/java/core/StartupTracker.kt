package core

import com.dalralin.android.api.UserApi

/**
 * Reports to the backend that the app was opened from a push (the push's token id).
 */
class StartupTracker private constructor() {
    fun setToken(pushToken: String) {
        UserApi.savePushClickSync(pushToken)
    }

    companion object {
        private val instance = StartupTracker()

        @JvmStatic
        fun getInstance(): StartupTracker = instance
    }
}

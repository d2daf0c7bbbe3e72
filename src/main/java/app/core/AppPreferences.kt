package app.core

import com.dalralin.android.CuApplication

/**
 * Where the in-app update prompt keeps its state: the application, its package and its prefs
 * (updateCancellingTime).
 */
class AppPreferences {
    val context: CuApplication = CuApplication.get()
}

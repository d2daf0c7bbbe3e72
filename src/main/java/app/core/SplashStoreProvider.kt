/*
 * Supplies either the activity's viewModelStore (index 0) or its default creation extras (any
 * other index), read fresh on each invoke.
 */
package app.core

import com.dalralin.android.SplashActivity
import kotlin.jvm.internal.Lambda

internal class SplashStoreProvider(private val activity: SplashActivity, private val index: Int): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}

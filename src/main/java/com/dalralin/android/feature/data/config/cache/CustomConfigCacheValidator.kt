/*
 * Cache validator for the custom config. It hands SharedPreferenceCacheValidator a lifetime, its
 * class name as the tag, and its own SharedPreferences file, so its state stays apart from other
 * validators.
 */
package com.dalralin.android.feature.data.config.cache

import com.dalralin.android.feature.data.cache.CacheSharedPreferencesHolder
import com.dalralin.android.feature.data.cache.CacheValidator
import com.dalralin.android.feature.data.cache.SharedPreferenceCacheValidator
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CustomConfigCacheValidator @Inject constructor(
    cacheSharedPreferencesHolder: CacheSharedPreferencesHolder
) : SharedPreferenceCacheValidator(
    lifetimeMillis = TimeUnit.HOURS.toMillis(LIFETIME_HOURS),
    fieldName = CustomConfigCacheValidator::class.simpleName.orEmpty(),
    sharedPreferences = cacheSharedPreferencesHolder.getSharedPreferences("CustomConfigCacheValidator.pref")
), CacheValidator {

    companion object {
        /**
         * TimeUnit.HOURS.toMillis turns this into milliseconds, so 1 gives a cache lifetime of
         * 3,600,000 ms.
         */
        private const val LIFETIME_HOURS = 1L
    }
}

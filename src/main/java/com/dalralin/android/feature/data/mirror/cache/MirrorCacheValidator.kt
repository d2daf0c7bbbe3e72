/*
 * Sets up the shared-preferences cache validator for mirror data with a 24-hour lifetime, a tag
 * taken from the class name and a preferences file of its own obtained from the holder.
 */
package com.dalralin.android.feature.data.mirror.cache

import com.dalralin.android.feature.data.cache.CacheSharedPreferencesHolder
import com.dalralin.android.feature.data.cache.CacheValidator
import com.dalralin.android.feature.data.cache.SharedPreferenceCacheValidator
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MirrorCacheValidator @Inject constructor(cacheSharedPreferencesHolder: CacheSharedPreferencesHolder) :
    SharedPreferenceCacheValidator(
        lifetimeMillis = TimeUnit.HOURS.toMillis(LIFETIME_HOURS),
        fieldName = MirrorCacheValidator::class.simpleName.orEmpty(),
        sharedPreferences = cacheSharedPreferencesHolder.getSharedPreferences(PREF_NAME)
    ),
    CacheValidator {

    private companion object {
        /**
         * Converted to milliseconds before use: 24 hours gives 86,400,000 ms.
         */
        const val LIFETIME_HOURS = 24L

        /**
         * Name handed to the holder to pick the preferences this validator reads and writes.
         */
        const val PREF_NAME = "mirrorCacheValidator.pref"
    }
}

/*
 * Cache freshness contract: check validity, record a refresh, or invalidate.
 */
package com.dalralin.android.feature.data.cache

interface CacheValidator : Invalidator {
    fun isValid(): Boolean

    fun notifyCacheUpdated()
}

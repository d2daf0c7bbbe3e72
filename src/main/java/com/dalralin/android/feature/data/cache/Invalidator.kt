/*
 * Single-operation contract for marking a cache as stale.
 */
package com.dalralin.android.feature.data.cache

interface Invalidator {
    fun invalidate()
}

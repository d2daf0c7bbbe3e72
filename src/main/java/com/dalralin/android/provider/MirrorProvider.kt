/*
 * Supplies mirror URLs suited to a given request URL, suspending while loading.
 */
package com.dalralin.android.provider

interface MirrorProvider {

    suspend fun providerMirrors(url: String): List<String>
}

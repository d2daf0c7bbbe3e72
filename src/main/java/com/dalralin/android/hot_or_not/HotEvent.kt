/*
 * Root marker type for every event the hot-or-not screen handles.
 */
package com.dalralin.android.hot_or_not

sealed interface HotEvent

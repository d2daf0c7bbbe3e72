/*
 * Sealed marker type for email screen events; its implementations must sit in this package and
 * module.
 */
package com.dalralin.android.feature.presentation.email

sealed interface EmailEvent

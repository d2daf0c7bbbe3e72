/*
 * Reports change-email analytics: forwarded UI events, change success or error, and the timer
 * starting.
 */
package com.dalralin.android.feature.presentation.email.changeemail

interface ChangeEmailAnalytics {
    fun track(event: ChangeEmailUIEvent)
    fun trackOnEmailChangeSuccess()
    fun trackOnEmailChangeError()
    fun trackOnTimerStarted()
}

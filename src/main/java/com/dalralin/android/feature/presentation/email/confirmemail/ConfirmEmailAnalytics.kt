/*
 * Analytics hooks for confirm-email that track each UI event and the start of a timer.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

interface ConfirmEmailAnalytics {

    fun track(event: ConfirmEmailUIEvent)

    fun trackOnTimerStarted()
}

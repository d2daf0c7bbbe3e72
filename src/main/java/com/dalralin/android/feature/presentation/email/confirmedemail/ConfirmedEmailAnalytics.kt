/*
 * Declares the analytics hook to call when the confirmed-email screen is shown.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

interface ConfirmedEmailAnalytics {

    fun trackShown()
}

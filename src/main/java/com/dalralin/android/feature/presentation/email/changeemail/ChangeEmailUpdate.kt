/*
 * Single entry point through which the screen hands events to its handler.
 */
package com.dalralin.android.feature.presentation.email.changeemail

interface ChangeEmailUpdate {
    fun dispatchEvent(event: ChangeEmailUIEvent)
}

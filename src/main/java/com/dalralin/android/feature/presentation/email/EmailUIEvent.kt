/*
 * Events that the email view model handles itself instead of passing them to a sub-screen update.
 */
package com.dalralin.android.feature.presentation.email

sealed interface EmailUIEvent : EmailEvent {
    object OnRetryClicked : EmailUIEvent
    object OnCloseClicked : EmailUIEvent
}

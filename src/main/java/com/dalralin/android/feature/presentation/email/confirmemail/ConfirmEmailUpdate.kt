/*
 * This is the single entry point through which the screen sends its events.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

interface ConfirmEmailUpdate {
    fun dispatchEvent(event: ConfirmEmailUIEvent)
}

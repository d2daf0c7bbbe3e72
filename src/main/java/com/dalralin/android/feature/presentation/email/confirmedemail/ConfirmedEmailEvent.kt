/*
 * Declares an empty marker interface for confirmed-email events.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

interface ConfirmedEmailEvent

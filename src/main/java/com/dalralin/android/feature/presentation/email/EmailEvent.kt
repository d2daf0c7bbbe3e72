/*
 * Marker type for email screen events; the confirm and change sub-screens add their own.
 */
package com.dalralin.android.feature.presentation.email

interface EmailEvent

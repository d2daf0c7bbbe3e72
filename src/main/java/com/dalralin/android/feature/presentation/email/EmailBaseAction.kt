/*
 * Root type for email screen actions; the confirm and change sub-screens add their own.
 */
package com.dalralin.android.feature.presentation.email

interface EmailBaseAction

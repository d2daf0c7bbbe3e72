/*
 * Root sealed type for email screen actions, so a when over it can be exhaustive.
 */
package com.dalralin.android.feature.presentation.email

sealed interface EmailBaseAction

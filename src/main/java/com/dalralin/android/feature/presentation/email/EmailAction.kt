/*
 * Actions the email screen can send. CloseScreen is declared inside EmailAction but implements
 * EmailBaseAction directly.
 */
package com.dalralin.android.feature.presentation.email

sealed interface EmailAction : EmailBaseAction {

    object CloseScreen : EmailBaseAction
}

/*
 * Which sub-screen the email screen shows: confirming the current address or changing it.
 */
package com.dalralin.android.feature.presentation.email

enum class EmailScreenType {
    CONFIRM_EMAIL,
    CHANGE_EMAIL,
}

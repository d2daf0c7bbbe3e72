/*
 * Carries whether email verification is enabled and its coin amount.
 */
package com.dalralin.android.feature.domain.email.entity

data class VerifyEmailInfo(
    val isEnabled: Boolean,
    val coins: Int,
)

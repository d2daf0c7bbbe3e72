/*
 * Email failures that carry an Android string resource id for the UI, defaulting to 0.
 */
package com.dalralin.android.feature.data.email.entity

import com.dalralin.android.R

sealed class EmailError(
    override val message: String? = null,
    val errorResId: Int = 0
) : Throwable(message) {

    class EmailAlreadyExists : EmailError(errorResId = R.string.login_invalidEmail_error)
}

/*
 * Builds the email screen state from the cached user profile and a resend countdown. The initial
 * state picks change-email or confirm-email mode from the cached profile. loading and error only
 * flip their two flags on an existing state. map recomputes mode, button and field availability,
 * and labels from the inputs it is given. Every result is a new EmailStateUi copy, and the class
 * stores nothing.
 */
package com.dalralin.android.feature.presentation.email

import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailStateUi
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailStateUi
import com.dalralin.android.model.StringResWrapper
import com.dalralin.android.model.UserProfile
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EmailScreenCreatorImpl @Inject constructor() : EmailScreenCreator {
    override fun createInitialState(): EmailStateUi {
        val profile = UserAuth.get().userProfile
        val emailDomain = profile?.email

        // A verified email, or an address on CuApplication.sLandDomain, opens change-email mode. A
        // null profile counts as unverified with no email, so it gets confirm-email.
        val isCubiboEmail = isCubiboEmail(emailDomain)
        val isConfirmEmailUs = profile?.isEmailVerified == true
        val typeUi = if (isConfirmEmailUs || isCubiboEmail) {
            EmailScreenType.CHANGE_EMAIL
        } else {
            EmailScreenType.CONFIRM_EMAIL
        }

        // Arguments are positional, so their order must follow EmailStateUi's constructor. Labels
        // start as the plain resend-link and new-email strings with no countdown.
        return EmailStateUi(
            false,
            StringResWrapper(resId = R.string.resend_link),
            null,
            true,
            false,
            typeUi,
            ChangeEmailStateUi(),
            false,
            StringResWrapper(resId = R.string.new_email),
        )
    }

    override fun loading(state: EmailStateUi): EmailStateUi {
        return state.copy(
            isLoading = true,
            isError = false,
        )
    }

    override fun error(state: EmailStateUi): EmailStateUi {
        return state.copy(
            isLoading = false,
            isError = true,
        )
    }

    override fun map(
        state: EmailStateUi,
        profile: UserProfile,
        confirmEmailState: ConfirmEmailStateUi,
        changeEmailState: ChangeEmailStateUi,
        confirmEmailTimeMillis: Long,
        isEditMode: Boolean,
    ): EmailStateUi {
        // Edit mode forces change-email even for an unverified address. Confirm-email shows only
        // when the address is unverified and not being edited.
        val typeUi = if (!profile.isEmailVerified && !isEditMode) {
            EmailScreenType.CONFIRM_EMAIL
        } else {
            EmailScreenType.CHANGE_EMAIL
        }

        val email = profile.email

        // All three enabled flags require the countdown to be exactly zero. A negative value
        // disables them, yet because it is not above zero it still shows the plain labels.
        val isResendButtonEnabled = email.isNotEmpty()
                && confirmEmailState.isResendButtonEnabled
                && confirmEmailTimeMillis == 0L

        val isChangeEmailButtonEnabled = changeEmailState.isSaveButtonEnabled
                && confirmEmailTimeMillis == 0L

        val isEmailFieldsEnabled = confirmEmailTimeMillis == 0L

        // Example: 125000 ms gives 125 s, so minutes is 2 and sec is 5, and both timer strings get
        // vars [2, 5]. Minutes are not capped, so 3600000 ms gives 60 and 0.
        val timerRes = (confirmEmailTimeMillis > 0).let { isTickerRunning ->
            if (isTickerRunning) {
                val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(confirmEmailTimeMillis)
                val minutes = totalSeconds / 60
                val sec = totalSeconds % 60
                val data = listOf(minutes, sec)
                val resendLink = StringResWrapper(
                    resId = R.string.timer_resend_link,
                    params = data,
                )
                val changeEmail = StringResWrapper(
                    resId = R.string.timer_change_email,
                    params = data,
                )

                resendLink to changeEmail
            } else {
                StringResWrapper(resId = R.string.resend_link) to StringResWrapper(resId = R.string.new_email)
            }
        }

        // This positional copy matches the constructor order. The shown email always comes from
        // the profile. The change-email sub-state keeps its own fields except the save flag, which
        // the countdown also gates.
        return state.copy(
            isResendButtonEnabled,
            timerRes.first,
            email,
            false,
            false,
            typeUi,
            changeEmailState.copy(
                isSaveButtonEnabled = isChangeEmailButtonEnabled,
            ),
            isEmailFieldsEnabled,
            timerRes.second,
        )
    }

    /**
     * Case-insensitive suffix check against "@" plus CuApplication.sLandDomain. Null, empty or
     * blank input returns false before the domain is read.
     */
    private fun isCubiboEmail(email: String?): Boolean {
        if (email.isNullOrBlank()) {
            return false
        }
        return email.endsWith("@${CuApplication.sLandDomain}", ignoreCase = true)
    }
}

/*
 * Defines the top-level report categories. Through `info`, each maps to a title, an optional
 * message, an icon and the `DetailedReason` entries that belong to it. Every `DetailedReason`
 * appears in exactly one list, so a constant added to that enum must also be placed in a list here
 * to be reachable from a category.
 */
package com.dalralin.android.profile.report

import com.dalralin.android.R

enum class GeneralReason {

    FAKE,
    CONTENT,
    FRAUD,
    ENMITY,
    BEHAVIOUR,
    UNDERAGE,
    NOT_INTERESTING;

    /**
     * Built anew on each access, and the exhaustive `when` forces a branch for any new category.
     * Each list follows the declaration order in `DetailedReason`, and in the five lists that have
     * a catch-all `*_OTHER` entry, it comes last.
     */
    val info: GeneralReasonInfo
        get() = when(this) {
            FAKE -> GeneralReasonInfo(R.string.report_fake_title, R.string.report_fake_msg,
                    R.drawable.ic_report_fake, listOf(
                        DetailedReason.FAKE_USE_MY_PHOTO,
                        DetailedReason.FAKE_USE_FRIEND_PHOTO,
                        DetailedReason.FAKE_USE_STAR_PHOTO,
                        DetailedReason.FAKE_TALK_AS_ROBOT,
                        DetailedReason.FAKE_WRONG_GEO,
                        DetailedReason.FAKE_OTHER
                    )
            )
            CONTENT -> GeneralReasonInfo(R.string.report_content_title, R.string.report_content_msg,
                    R.drawable.ic_report_content, listOf(
                        DetailedReason.CONTENT_BAD_PHOTO,
                        DetailedReason.CONTENT_BAD_TEXT,
                        DetailedReason.CONTENT_OTHER
                    )
            )
            FRAUD -> GeneralReasonInfo(R.string.report_fraud_title, R.string.report_fraud_msg,
                    R.drawable.ic_report_fraud, listOf(
                        DetailedReason.FRAUD_ADS,
                        DetailedReason.FRAUD_SPAM,
                        DetailedReason.FRAUD_CONTACTS,
                        DetailedReason.FRAUD_SALE,
                        DetailedReason.FRAUD_OTHER
                    )
            )
            ENMITY -> GeneralReasonInfo(R.string.report_enmity_title, R.string.report_enmity_msg,
                    R.drawable.ic_report_enmity, listOf(
                        DetailedReason.ENMITY_RACISM,
                        DetailedReason.ENMITY_SEXISM,
                        DetailedReason.ENMITY_BODYSHAMING,
                        DetailedReason.ENMITY_HOMOPHOBIA,
                        DetailedReason.ENMITY_TRANSFOBIA,
                        DetailedReason.ENMITY_OTHER
                    )
            )
            BEHAVIOUR -> GeneralReasonInfo(R.string.report_behaviour_title, R.string.report_behaviour_msg,
                    R.drawable.ic_report_behaviour, listOf(
                        DetailedReason.BEHAVIOUR_BAD_DATE,
                        DetailedReason.BEHAVIOUR_VIOLENCE,
                        DetailedReason.BEHAVIOUR_CRIME,
                        DetailedReason.BEHAVIOUR_OTHER
                    )
            )
            // `UNDERAGE` and `NOT_INTERESTING` carry no message, so `textResId` is null. Each
            // holds a single detailed reason of the same name, whose `info` uses this same title
            // string.
            UNDERAGE -> GeneralReasonInfo(R.string.report_underage_title,
                    null,
                    R.drawable.ic_report_underage,
                    listOf(
                        DetailedReason.UNDERAGE
                    )
            )
            NOT_INTERESTING -> GeneralReasonInfo(R.string.report_notInteresting_title,
                    null,
                    R.drawable.ic_report_not_interesting,
                    listOf(
                        DetailedReason.NOT_INTERESTING
                    )
            )
        }
}

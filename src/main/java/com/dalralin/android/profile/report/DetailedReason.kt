/*
 * Defines the fine-grained report reasons. Through `info`, each one maps to a string resource and
 * a fixed numeric reason id that is independent of the enum ordinal. It also lets callers pick out
 * the catch-all "other" entries. `GeneralReason` groups these constants into per-category lists.
 */
package com.dalralin.android.profile.report

import com.dalralin.android.R

enum class DetailedReason {

    FAKE_USE_MY_PHOTO,
    FAKE_USE_FRIEND_PHOTO,
    FAKE_USE_STAR_PHOTO,
    FAKE_TALK_AS_ROBOT,
    FAKE_WRONG_GEO,
    FAKE_OTHER,

    CONTENT_BAD_PHOTO,
    CONTENT_BAD_TEXT,
    CONTENT_OTHER,

    FRAUD_ADS,
    FRAUD_SPAM,
    FRAUD_CONTACTS,
    FRAUD_SALE,
    FRAUD_OTHER,

    ENMITY_RACISM,
    ENMITY_SEXISM,
    ENMITY_BODYSHAMING,
    ENMITY_HOMOPHOBIA,
    ENMITY_TRANSFOBIA,
    ENMITY_OTHER,

    BEHAVIOUR_BAD_DATE,
    BEHAVIOUR_VIOLENCE,
    BEHAVIOUR_CRIME,
    BEHAVIOUR_OTHER,

    UNDERAGE,

    NOT_INTERESTING;

    /**
     * Rebuilt on every access, and the `when` covers every constant, so a new entry will not
     * compile until it gets a branch here. Ids follow a pattern: the tens digit marks the group (1
     * fake, 2 content, 3 fraud, 4 enmity, 5 behaviour) and the catch-all ends in 9. For example,
     * `FRAUD_ADS` is 30 and `FRAUD_OTHER` is 39.
     */
    val info: DetailedReasonInfo
        get() = when (this) {
            FAKE_USE_MY_PHOTO -> { DetailedReasonInfo(R.string.report_fakeUseMyPhoto_msg, 10) }
            FAKE_USE_FRIEND_PHOTO -> { DetailedReasonInfo(R.string.report_fakeUseFriendPhoto_msg, 11) }
            FAKE_USE_STAR_PHOTO -> { DetailedReasonInfo(R.string.report_fakeUseStarPhoto_msg, 12) }
            FAKE_TALK_AS_ROBOT -> { DetailedReasonInfo(R.string.report_fakeTalkAsRobot_msg, 13) }
            FAKE_WRONG_GEO -> { DetailedReasonInfo(R.string.report_fakeWrangGeo_msg, 14) }
            // Every catch-all entry shares the `msg_other` string, so only the id tells them
            // apart. `isOtherReason` picks out exactly these five.
            FAKE_OTHER -> { DetailedReasonInfo(R.string.msg_other, 19) }
            CONTENT_BAD_PHOTO -> { DetailedReasonInfo(R.string.report_contentBadPhoto_msg, 20) }
            CONTENT_BAD_TEXT -> { DetailedReasonInfo(R.string.report_contentBadText_msg, 21) }
            CONTENT_OTHER -> { DetailedReasonInfo(R.string.msg_other, 29) }
            FRAUD_ADS -> { DetailedReasonInfo(R.string.report_fraudAds_msg, 30) }
            FRAUD_SPAM -> { DetailedReasonInfo(R.string.report_fraudSpam_msg, 31) }
            FRAUD_CONTACTS -> { DetailedReasonInfo(R.string.report_fraudContacts_msg, 32) }
            FRAUD_SALE -> { DetailedReasonInfo(R.string.report_fraudSale_msg, 33) }
            FRAUD_OTHER -> { DetailedReasonInfo(R.string.msg_other, 39) }
            ENMITY_RACISM -> { DetailedReasonInfo(R.string.report_enmityRacism_msg, 40) }
            ENMITY_SEXISM -> { DetailedReasonInfo(R.string.report_enmitySexism_msg, 41) }
            ENMITY_BODYSHAMING -> { DetailedReasonInfo(R.string.report_enmityBodyshaming_msg, 42) }
            ENMITY_HOMOPHOBIA -> { DetailedReasonInfo(R.string.report_enmityHomophobia_msg, 43) }
            ENMITY_TRANSFOBIA -> { DetailedReasonInfo(R.string.report_enmityTransfobia_msg, 44) }
            ENMITY_OTHER -> { DetailedReasonInfo(R.string.msg_other, 49) }
            BEHAVIOUR_BAD_DATE -> { DetailedReasonInfo(R.string.report_behaviourBadDate_msg, 50) }
            BEHAVIOUR_VIOLENCE -> { DetailedReasonInfo(R.string.report_behaviourViolence_msg, 51) }
            BEHAVIOUR_CRIME -> { DetailedReasonInfo(R.string.report_behaviourCrime_msg, 52) }
            BEHAVIOUR_OTHER -> { DetailedReasonInfo(R.string.msg_other, 59) }
            // The two standalone reasons reuse the title strings that `GeneralReason` gives its
            // `UNDERAGE` and `NOT_INTERESTING` entries, and take whole tens, 60 and 70.
            UNDERAGE -> { DetailedReasonInfo(R.string.report_underage_title, 60) }
            NOT_INTERESTING -> { DetailedReasonInfo(R.string.report_notInteresting_title, 70) }
        }

    /**
     * Scans all constants on each call, keeps the five `*_OTHER` ones, then tests membership. For
     * example, `ENMITY_OTHER` gives true, while `ENMITY_RACISM` and `UNDERAGE` give false.
     */
    fun isOtherReason() = DetailedReason.values().filter {
        it == FAKE_OTHER || it == CONTENT_OTHER || it == FRAUD_OTHER || it == ENMITY_OTHER || it == BEHAVIOUR_OTHER
    }.contains(this)

}

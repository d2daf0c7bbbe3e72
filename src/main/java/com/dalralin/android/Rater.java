/*
 * Keeps three timestamps about rating prompts in memory and in SharedPreferences, and decides
 * whether now is a good moment to ask for a rating. The lazily created single instance reads the
 * stored times once; each fix method stores the current time in both places, and
 * isGoodMomentForRating compares elapsed times with ConfigManager durations and checks purchase
 * and message counts.
 */
package com.dalralin.android;

import android.content.SharedPreferences;

public class Rater {
    private static Rater sInstance;

    private CuApplication mApp;
    private SharedPreferences mPref;

    private final String PREF_SATISFIED_TIME = "satisfiedTime";
    private final String PREF_NOT_SATISFIED_TIME = "notSatisfiedTime";
    private final String PREF_IN_APP_REVIEW_ATTEMPT_TIME = "inAppReviewAttemptTime";

    private long mSatisfiedTime;
    private long mNotSatisfiedTime;
    private long mInAppReviewAttemptTime;

    private Rater() {
        mApp = CuApplication.get();
        mPref = mApp.pref;

        // -1 marks a time never recorded; curTime - (-1) is then very large, so the matching check
        // in isGoodMomentForRating normally passes.
        mSatisfiedTime = mPref.getLong(PREF_SATISFIED_TIME, -1);
        mNotSatisfiedTime = mPref.getLong(PREF_NOT_SATISFIED_TIME, -1);
        mInAppReviewAttemptTime = mPref.getLong(PREF_IN_APP_REVIEW_ATTEMPT_TIME, -1);
    }

    public static Rater getInstance() {
        if (sInstance == null) {
            sInstance = new Rater();
        }

        return sInstance;
    }

    public long getSatisfiedTime() {
        return mSatisfiedTime;
    }

    public void fixSatisfiedTime() {
        mSatisfiedTime = System.currentTimeMillis();

        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(PREF_SATISFIED_TIME, mSatisfiedTime);
        editor.apply();
    }

    public long getNotSatisfiedTime() {
        return mNotSatisfiedTime;
    }

    public void fixNotSatisfiedTime() {
        mNotSatisfiedTime = System.currentTimeMillis();

        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(PREF_NOT_SATISFIED_TIME, mNotSatisfiedTime);
        editor.apply();
    }

    public long getInAppReviewAttemptTime() {
        return mInAppReviewAttemptTime;
    }

    public void fixInAppReviewAttemptTime() {
        mInAppReviewAttemptTime = System.currentTimeMillis();

        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(PREF_IN_APP_REVIEW_ATTEMPT_TIME, mInAppReviewAttemptTime);
        editor.apply();
    }

    /**
     * Every condition must hold: enough time since first auth, since the last not-satisfied answer
     * and since the last in-app review attempt, a recorded purchase, and enough messages after it.
     * Example: with rateMessagesAfterPurchase at 5 and 4 messages since the last purchase it
     * returns false; at 5 it returns true.
     */
    public boolean isGoodMomentForRating() {
        final long curTime = System.currentTimeMillis();

        if ((curTime - mApp.getFirstAuthTime()) < ConfigManager.get().notDisturbRateDurationAfterFirstLogin) {
            return false;
        }

        if ((curTime - mNotSatisfiedTime) < ConfigManager.get().notDisturbRateDurationAfterNotSatisfied) {
            return false;
        }

        if ((curTime - mInAppReviewAttemptTime) < ConfigManager.get().notDisturbRateDurationAfterInAppReviewAttempt) {
            return false;
        }

        if (mApp.getLastPurchaseTime() == -1) {
            return false;
        }

        return mApp.getMessagesAfterLastPurchase() >= ConfigManager.get().rateMessagesAfterPurchase;
    }
}

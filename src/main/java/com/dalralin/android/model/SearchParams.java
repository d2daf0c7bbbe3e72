/*
 * Holds the partner-search filter: which sexes to show, online only, an age range and a distance.
 * The no-arg constructor first seeds defaults from fixed user traits, then overwrites them with
 * values saved in the user's SharedPreferences if any were saved. Callers can replace the values
 * with derived defaults or with explicit input, then call writeToPrefs so the next no-arg
 * construction reads them back. The status field records which of these paths last set the values.
 */
package com.dalralin.android.model;

import android.content.SharedPreferences;

import com.dalralin.android.UserAuth;

public class SearchParams {

    private final String PREF_KEY_SEARCH_MALE = "isSearchingMale";
    private final String PREF_KEY_SEARCH_FEMALE = "isSearchingFemale";
    private final String PREF_KEY_SEARCH_ONLINE = "isSearchingOnline";
    private final String PREF_KEY_AGE_MIN = "minAge";
    private final String PREF_KEY_AGE_MAX = "maxAge";
    private final String PREF_KEY_DISTANCE = "distance";

    /**
     * Status codes stored in mStatus. They are never persisted, so a reload always reports
     * STATUS_PREF or STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_PREF = 2;
    public static final int STATUS_REGISTER = 3;
    public static final int STATUS_PROFILE = 4;
    public static final int STATUS_INPUT = 5;

    private final SharedPreferences mPref;
    private boolean mIsSearchingMale;
    private boolean mIsSearchingFemale;
    private boolean mIsSearchingOnline;
    private int mMinAge;
    private int mMaxAge;
    private int mDistance;
    private int mStatus;

    public SearchParams() {
        mPref = UserAuth.get().getUserPref();
        // Starts from the defaults for an 18-year-old male: ages 18 to 23, women only, online on,
        // distance 100. These defaults also serve as the fallbacks for any key missing below.
        setByUserProperties(STATUS_DEFAULT, 18, true);

        // Only the minimum-age key is checked as the sign that writeToPrefs has run. Other missing
        // keys quietly keep the defaults set above.
        if (mPref.contains(PREF_KEY_AGE_MIN)) {
            mStatus = STATUS_PREF;
            mIsSearchingMale = mPref.getBoolean(PREF_KEY_SEARCH_MALE, mIsSearchingMale);
            mIsSearchingFemale = mPref.getBoolean(PREF_KEY_SEARCH_FEMALE, mIsSearchingFemale);
            mIsSearchingOnline = mPref.getBoolean(PREF_KEY_SEARCH_ONLINE, mIsSearchingOnline);
            mMinAge = mPref.getInt(PREF_KEY_AGE_MIN, mMinAge);
            mMaxAge = mPref.getInt(PREF_KEY_AGE_MAX, mMaxAge);
            mDistance = mPref.getInt(PREF_KEY_DISTANCE, mDistance);
        }
    }

    /**
     * Copies the filter values and shares the same preferences instance. Writing from the copy
     * updates the same stored keys.
     */
    public SearchParams(SearchParams params) {
        mPref = params.mPref;
        mIsSearchingMale = params.isSearchingMale();
        mIsSearchingFemale = params.isSearchingFemale();
        mIsSearchingOnline = params.isSearchingOnline();
        mMinAge = params.getMinAge();
        mMaxAge = params.getMaxAge();
        mDistance = params.getDistance();
    }

    /**
     * Ages outside 18 to 99 return early and leave every field, including status, unchanged.
     * Example: a 20-year-old male gets max(18, 15)=18 to min(99, 25)=25. A 30-year-old female gets
     * 27 to 40.
     */
    public void setByUserProperties(int status, int userAge, boolean isUserMale) {
        if (userAge < 18 || userAge > 99) {
            return;
        }
        mStatus = status;
        mDistance = 100;
        if (isUserMale) {
            mMinAge = Math.max(18, userAge - 5);
            mMaxAge = Math.min(99, userAge + 5);
            mIsSearchingMale = false;
            mIsSearchingFemale = true;
            mIsSearchingOnline = true;
        } else {
            mIsSearchingMale = true;
            mIsSearchingFemale = false;
            mMinAge = Math.max(18, userAge - 3);
            mMaxAge = Math.min(99, userAge + 10);
            mIsSearchingOnline = true;
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isSearchingMale() {
        return mIsSearchingMale;
    }

    public boolean isSearchingFemale() {
        return mIsSearchingFemale;
    }

    public boolean isSearchingOnline() {
        return mIsSearchingOnline;
    }

    public void setSearchingOnline(boolean online) {
        mIsSearchingOnline = online;
    }

    public int getMinAge() {
        return mMinAge;
    }

    public int getMaxAge() {
        return mMaxAge;
    }

    public int getDistance() {
        return mDistance;
    }

    /**
     * Takes the values as given, with no range or minimum-below-maximum check.
     */
    public void setByUserInput(boolean female, boolean male, boolean online, int minAge, int maxAge, int distance) {
        mStatus = STATUS_INPUT;
        mIsSearchingFemale = female;
        mIsSearchingMale = male;
        mIsSearchingOnline = online;
        mMinAge = minAge;
        mMaxAge = maxAge;
        mDistance = distance;
    }

    /**
     * apply() commits to memory at once and writes to disk in the background. The status is not
     * saved.
     */
    public void writeToPrefs() {
        mPref.edit()
                .putBoolean(PREF_KEY_SEARCH_FEMALE, mIsSearchingFemale)
                .putBoolean(PREF_KEY_SEARCH_MALE, mIsSearchingMale)
                .putBoolean(PREF_KEY_SEARCH_ONLINE, mIsSearchingOnline)
                .putInt(PREF_KEY_AGE_MIN, mMinAge)
                .putInt(PREF_KEY_AGE_MAX, mMaxAge)
                .putInt(PREF_KEY_DISTANCE, mDistance)
                .apply();
    }

}

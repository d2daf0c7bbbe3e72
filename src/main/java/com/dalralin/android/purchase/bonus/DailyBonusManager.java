/*
 * The daily bonus streak read from the remote config "bonus_daily_json": a JSON array with the
 * coins of each day of the cycle, e.g. [10,15,20,25,30,40,70]. After the last day the cycle starts
 * again.
 */
package com.dalralin.android.purchase.bonus;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class DailyBonusManager {
    private final List<BonusDay> bonusList = new ArrayList<>();
    private boolean enabled;

    public void initBonuses(String json) {
        bonusList.clear();
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONArray days = new JSONArray(json);
            for (int i = 0; i < days.length(); i++) {
                bonusList.add(new BonusDay(i, days.getInt(i)));
            }
        } catch (JSONException e) {
            Timber.e(e, "Bad daily bonus config");
            bonusList.clear();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return enabled && !bonusList.isEmpty();
    }

    public List<BonusDay> getBonusList() {
        return bonusList;
    }

    /** Index in the cycle of the day after daysOwned claimed days. */
    public int getCycleDay(int daysOwned) {
        if (bonusList.isEmpty()) return -1;
        return Math.max(daysOwned, 0) % bonusList.size();
    }

    public BonusDay getTodayBonus(int daysOwned) {
        int day = getCycleDay(daysOwned);
        return day < 0 ? null : bonusList.get(day);
    }
}

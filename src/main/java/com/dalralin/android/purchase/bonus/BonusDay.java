/*
 * One day of the daily bonus streak: a daily bonus (type 2) with its own coin price, and whether
 * it is the day selected in the streak dialog.
 */
package com.dalralin.android.purchase.bonus;

import com.dalralin.android.R;

public class BonusDay extends Bonus {
    /** Position of the day in the streak cycle, from 0. */
    public final int dayIndex;
    private boolean selected;

    public BonusDay(int dayIndex, int price) {
        super(2, price, R.drawable.ic_calendar_rounded, R.string.purchase_dailyAccess_title);
        this.dayIndex = dayIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

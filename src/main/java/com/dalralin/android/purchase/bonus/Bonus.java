/*
 * One coin bonus of BonusManager: its type bit, its coin price, icon and title, and its state:
 * 1 available, 2 owned, 4 waiting (cooldown or cap), 8 pending job (action done, reward not yet
 * paid), 16 pending reward, 32 passed/lost.
 */
package com.dalralin.android.purchase.bonus;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class Bonus {
    private final int bonusType;
    private final int price;
    @DrawableRes
    public final int iconResId;
    @StringRes
    public final int titleResId;
    private int state = 1;

    public Bonus(int bonusType, int price, @DrawableRes int iconResId, @StringRes int titleResId) {
        this.bonusType = bonusType;
        this.price = price;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public int getBonusType() {
        return bonusType;
    }

    public int getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAvailable() {
        return state == 1;
    }

    public boolean isClosed() {
        return state == 2 || state == 32;
    }

    /**
     * The action id the server pays the bonus for: the name of the bonus's remote config key.
     */
    public String getActionId() {
        switch (bonusType) {
            case 1:
                return "bonus_ad";
            case 2:
                return "bonus_daily_using";
            case 4:
                return "bonus_weekly_using";
            case 8:
                return "bonus_first_photo";
            case 16:
                return "bonus_second_photo";
            case 32:
                return "bonus_main_info";
            case 64:
                return "bonus_additional_info";
            case 128:
                return "bonus_search_filter";
            case 256:
                return "bonus_first_purchase";
            case 512:
                return "bonus_push";
            default:
                return "bonus_" + bonusType;
        }
    }
}

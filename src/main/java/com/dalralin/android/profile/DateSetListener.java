/*
 * Handles a date picked in a DatePickerDialog. It writes the date into the shared Calendar, stores
 * that moment in milliseconds as the ProfileEditFragment2's selectedTime, then commits row 3.
 */
package com.dalralin.android.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProfileEditFragment2 owner;
    public final Calendar calendar;

    public DateSetListener(ProfileEditFragment2 fragment, Calendar calendar) {
        this.owner = fragment;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
        ProfileEditFragment2 fragment = this.owner;
        Calendar calendar = this.calendar;
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The time of day already in
        // the calendar is kept, and month is zero-based in both APIs.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        fragment.selectedTime = calendar.getTimeInMillis();
        fragment.commitRow(3);
    }
}

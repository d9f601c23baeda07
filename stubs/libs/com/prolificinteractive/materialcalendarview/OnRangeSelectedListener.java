/*
 * Stand-in for the material-calendarview 2.x library (com.prolificinteractive.materialcalendarview,
 * not served by any registry here). Only the members that the app calls.
 */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);
}

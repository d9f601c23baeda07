/*
 * Stand-in for the material-calendarview 2.x library (com.prolificinteractive.materialcalendarview,
 * not served by any registry here). Only the members that the app calls.
 */
package com.prolificinteractive.materialcalendarview;

import java.time.LocalDate;

/** One day; the month is 1-based, as in the 2.x library. */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public LocalDate getDate() {
        return LocalDate.of(year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}

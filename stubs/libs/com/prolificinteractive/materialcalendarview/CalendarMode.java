/*
 * Stand-in for the material-calendarview 2.x library (com.prolificinteractive.materialcalendarview,
 * not served by any registry here). Only the members that the app calls.
 */
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS
}

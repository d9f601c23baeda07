/*
 * Stand-in for the material-calendarview 2.x library (com.prolificinteractive.materialcalendarview,
 * not served by any registry here). Only the members that the app calls.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** The calendar widget: keeps its state, decorators, selection mode and listeners. */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private State state = new State(new StateBuilder());
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
    }

    public State state() {
        return state;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void clearSelection() {
        selectedDates.clear();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    /** The display settings, changed through edit() ... commit(). */
    public class State {
        public final CalendarMode calendarMode;
        public final CalendarDay minDate;
        public final CalendarDay maxDate;
        public final boolean showWeekDays;

        State(StateBuilder b) {
            calendarMode = b.calendarMode;
            minDate = b.minDate;
            maxDate = b.maxDate;
            showWeekDays = b.showWeekDays;
        }

        public StateBuilder edit() {
            StateBuilder b = new StateBuilder();
            b.calendarMode = calendarMode;
            b.minDate = minDate;
            b.maxDate = maxDate;
            b.showWeekDays = showWeekDays;
            return b;
        }
    }

    public class StateBuilder {
        private CalendarMode calendarMode = CalendarMode.MONTHS;
        private CalendarDay minDate;
        private CalendarDay maxDate;
        private boolean showWeekDays = true;

        public StateBuilder setMinimumDate(CalendarDay day) {
            minDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maxDate = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public StateBuilder setShowWeekDays(boolean show) {
            showWeekDays = show;
            return this;
        }

        public void commit() {
            state = new State(this);
        }
    }
}

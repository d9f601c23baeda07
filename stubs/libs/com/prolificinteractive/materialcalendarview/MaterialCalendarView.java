/*
 * Stand-in for the material-calendarview 2.x library (com.prolificinteractive.materialcalendarview,
 * not served by any registry here). Only the members that the app calls.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A month grid of the days from the minimum to the maximum date (weeks from Sunday). A tap on an
 * enabled day selects it (single selection) and reports it to the OnDateSelectedListener; days
 * outside the range and days a decorator disables cannot be picked. Each day's cell has its
 * yyyy-MM-dd date as content description.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_SINGLE = 1;

    private static final int SELECTED = 0xFF3F51B5;
    private static final int DISABLED_TEXT = 0xFFBDBDBD;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private State state = new State(new StateBuilder());
    private CalendarDay selected;
    private OnDateSelectedListener dateListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        build();
    }

    public State state() {
        return state;
    }

    /** Only single selection is offered. */
    public void setSelectionMode(int mode) {
    }

    public void clearSelection() {
        selected = null;
        build();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    /** Ranges are never selected in single mode, so the listener is kept by no one. */
    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
    }

    private void build() {
        removeAllViews();
        // Nothing is drawn until both a minimum and a maximum date are set, whereas the library
        // shows a month even when no range limits are given.
        if (state.minDate == null || state.maxDate == null) return;
        LocalDate min = state.minDate.getDate(), max = state.maxDate.getDate();
        // Every month from the minimum to the maximum is stacked in one vertical list with no
        // paging or arrows, whereas the library shows one month at a time and pages between them.
        for (LocalDate month = min.withDayOfMonth(1); !month.isAfter(max); month = month.plusMonths(1)) {
            TextView title = cell(month.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.getYear());
            title.setPadding(0, 16, 0, 8);
            addView(title);
            LinearLayout week = row();
            if (state.showWeekDays) {
                for (int i = 0; i < 7; i++) {
                    week.addView(cell(DayOfWeek.SUNDAY.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault())), weight());
                }
                addView(week);
                week = row();
            }
            int blanks = month.getDayOfWeek().getValue() % 7;
            for (int i = 0; i < blanks; i++) week.addView(cell(""), weight());
            for (LocalDate d = month; d.getMonth() == month.getMonth(); d = d.plusDays(1)) {
                week.addView(day(CalendarDay.from(d), !d.isBefore(min) && !d.isAfter(max)), weight());
                if (week.getChildCount() == 7) {
                    addView(week);
                    week = row();
                }
            }
            if (week.getChildCount() > 0) {
                while (week.getChildCount() < 7) week.addView(cell(""), weight());
                addView(week);
            }
        }
    }

    private TextView day(final CalendarDay day, boolean inRange) {
        TextView view = cell(String.valueOf(day.getDate().getDayOfMonth()));
        view.setContentDescription(day.getDate().toString());
        boolean enabled = inRange;
        for (DayViewDecorator decorator : decorators) {
            if (!decorator.shouldDecorate(day)) continue;
            DayViewFacade facade = new DayViewFacade();
            decorator.decorate(facade);
            if (facade.backgroundDrawable != null) view.setBackground(facade.backgroundDrawable.getConstantState() == null
                    ? facade.backgroundDrawable : facade.backgroundDrawable.getConstantState().newDrawable());
            if (facade.daysDisabled) enabled = false;
        }
        view.setEnabled(enabled);
        if (!enabled) {
            view.setTextColor(DISABLED_TEXT);
            return view;
        }
        if (day.equals(selected)) {
            view.setBackgroundColor(SELECTED);
            view.setTextColor(Color.WHITE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = day;
                build();
                if (dateListener != null) dateListener.onDateSelected(MaterialCalendarView.this, day, true);
            }
        });
        return view;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
        return view;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static LayoutParams weight() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    /** The display settings, changed through edit() ... commit(). */
    public class State {
        final CalendarDay minDate;
        final CalendarDay maxDate;
        final boolean showWeekDays;

        State(StateBuilder b) {
            minDate = b.minDate;
            maxDate = b.maxDate;
            showWeekDays = b.showWeekDays;
        }

        public StateBuilder edit() {
            StateBuilder b = new StateBuilder();
            b.minDate = minDate;
            b.maxDate = maxDate;
            b.showWeekDays = showWeekDays;
            return b;
        }
    }

    public class StateBuilder {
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

        /** Only the month grid is offered. */
        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            return this;
        }

        public StateBuilder setShowWeekDays(boolean show) {
            showWeekDays = show;
            return this;
        }

        public void commit() {
            state = new State(this);
            build();
        }
    }
}

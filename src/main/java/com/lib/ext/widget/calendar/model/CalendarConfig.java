package com.lib.ext.widget.calendar.model;

import org.joda.time.LocalDate;

/** What a CollapseCalendarView shows: today, the starting mode and the selectable range. */
public class CalendarConfig {

    public enum Mode { MONTH, WEEK }

    /**
     * When today is null, the view falls back to the device's current date.
     */
    public final LocalDate today;
    public final LocalDate minDate;
    public final LocalDate maxDate;
    public final Mode mode;

    public CalendarConfig(LocalDate today, Mode mode, LocalDate minDate, LocalDate maxDate) {
        this.today = today;
        this.mode = mode;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public boolean isSelectable(LocalDate date) {
        // Both ends are inclusive; a null end leaves that side open.
        return (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate));
    }
}

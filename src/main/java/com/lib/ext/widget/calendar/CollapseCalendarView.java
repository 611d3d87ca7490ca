/*
 * Builds its whole view tree in code and redraws the day grid on each change. The selected date
 * drives everything: refresh() derives the titles, the arrow states and the rows of day cells from
 * it, the mode and the config. The arrows call moveMonth, and day cells set the selection and then
 * notify the listener. init, setMode and refresh redraw, while setSelectedDate changes nothing on
 * screen until the next refresh.
 */
package com.lib.ext.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.ext.widget.calendar.model.CalendarConfig;
import com.sde.mdsstudent.R;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.Locale;

/**
 * A month calendar (weeks from Monday) that collapses to the week of the selected date. The
 * header holds prev, calendar_title and next; below come selection_title, the weekday names
 * (days) and the weeks. Only dates between the config's min and max can be picked, and the
 * arrows move by a month within that range.
 */
public class CollapseCalendarView extends LinearLayout {

    /**
     * Called only when the user taps an enabled day cell.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);
    }

    /**
     * ARGB colours: ORANGE marks today's text and the selected cell's background.
     */
    private static final int ORANGE = 0xFFFF8C1A;
    private static final int TEXT = 0xFF333333;
    /**
     * Grey for the weekday names and for days that cannot be picked.
     */
    private static final int DISABLED = 0xFFBBBBBB;
    /**
     * Weekday labels from Monday to Sunday, matching rows that start on Monday.
     */
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};

    private final ImageButton prev;
    private final ImageButton next;
    private final TextView title;
    private final TextView selectionTitle;
    private final LinearLayout weeks;
    /**
     * Null until init; without a config every date is selectable and every month is in range.
     */
    private CalendarConfig config;
    private CalendarConfig.Mode mode = CalendarConfig.Mode.MONTH;
    /**
     * The device's date until init or setMode supplies one.
     */
    private LocalDate selected = LocalDate.now();
    private OnDateSelectedListener listener;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        // Ids from the app's resources, so each part can be found with findViewById.
        header.setId(R.id.header);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prev = new ImageButton(context);
        prev.setId(R.id.prev);
        title = text(Gravity.CENTER, 17, TEXT);
        title.setId(R.id.calendar_title);
        next = new ImageButton(context);
        next.setId(R.id.next);
        header.addView(prev);
        // Zero width with weight 1 gives the title all the space between the arrows.
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        selectionTitle = text(Gravity.CENTER, 14, TEXT);
        selectionTitle.setId(R.id.selection_title);
        addView(selectionTitle);
        LinearLayout days = new LinearLayout(context);
        days.setId(R.id.days);
        for (String d : WEEKDAYS) {
            TextView t = text(Gravity.CENTER, 13, DISABLED);
            t.setText(d);
            days.addView(t, cell());
        }
        addView(days);
        weeks = new LinearLayout(context);
        weeks.setId(R.id.weeks);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });
    }

    private TextView text(int gravity, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setGravity(gravity);
        t.setTextSize(sp);
        t.setTextColor(color);
        // 6dp of vertical padding, converted to pixels.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        return t;
    }

    private static LayoutParams cell() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    public void init(CalendarConfig config) {
        this.config = config;
        // A null config.mode leaves mode null, which refresh draws as a month.
        mode = config.mode;
        if (config.today != null) {
            selected = config.today;
        }
        refresh();
    }

    /** 0 shows the whole month, 1 collapses to the week of date; both select date. */
    public void setMode(int mode, LocalDate date) {
        // Any value other than 1 means month mode.
        this.mode = mode == 1 ? CalendarConfig.Mode.WEEK : CalendarConfig.Mode.MONTH;
        if (date != null) {
            selected = date;
        }
        refresh();
    }

    public void setSelectedDate(LocalDate date) {
        // Only stores the date; the grid keeps showing the old one until refresh runs.
        selected = date;
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private boolean selectable(LocalDate d) {
        return config == null || config.isSelectable(d);
    }

    /** Whether the month starting at first has a selectable day. */
    private boolean monthInRange(LocalDate first) {
        // A month is in range when its last day is not before minDate and its first day is not
        // after maxDate. With minDate 15 March, March passes and February fails.
        return config == null || ((config.minDate == null || !first.dayOfMonth().withMaximumValue().isBefore(config.minDate))
                && (config.maxDate == null || !first.isAfter(config.maxDate)));
    }

    private void moveMonth(int months) {
        // plusMonths clamps the day, so 31 January plus one month gives the last day of February.
        LocalDate d = selected.plusMonths(months);
        // A month out of range leaves the selection unchanged.
        if (!monthInRange(d.withDayOfMonth(1))) {
            return;
        }
        selected = d;
        refresh();
    }

    /** Redraws the calendar around the selected date. */
    public void refresh() {
        LocalDate first = selected.withDayOfMonth(1);
        title.setText(selected.toString("yyyy年MM月", Locale.CHINESE));
        selectionTitle.setText(selected.toString("yyyy年MM月dd日 EE", Locale.CHINESE));
        // An arrow is disabled when its neighbouring month has no selectable day, the same test
        // moveMonth applies.
        prev.setEnabled(monthInRange(first.minusMonths(1)));
        next.setEnabled(monthInRange(first.plusMonths(1)));
        weeks.removeAllViews();
        LocalDate start = mode == CalendarConfig.Mode.WEEK ? selected : first;
        // Moves back to the Monday of the same week, so a month starting on a Sunday begins its
        // grid six days earlier.
        start = start.withDayOfWeek(DateTimeConstants.MONDAY);
        // Week mode ends six days after that Monday. Month mode ends on the month's last day, and
        // the loop still completes that last row.
        LocalDate end = mode == CalendarConfig.Mode.WEEK ? start.plusDays(6) : first.dayOfMonth().withMaximumValue();
        LocalDate today = config == null || config.today == null ? LocalDate.now() : config.today;
        // Each pass draws a full row of seven days, so the grid always ends on a Sunday.
        for (LocalDate d = start; !d.isAfter(end); ) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, d = d.plusDays(1)) {
                final LocalDate day = d;
                // In month mode, days from the neighbouring months keep a cell but show no number
                // and cannot be tapped.
                boolean shown = mode == CalendarConfig.Mode.WEEK || d.getMonthOfYear() == first.getMonthOfYear();
                boolean enabled = shown && selectable(d);
                // Disabled grey comes first, then orange for today, else normal text.
                TextView t = text(Gravity.CENTER, 15, !enabled ? DISABLED : d.equals(today) ? ORANGE : TEXT);
                t.setText(shown ? String.valueOf(d.getDayOfMonth()) : "");
                // The selection highlight overrides the colour chosen above.
                if (shown && d.equals(selected)) {
                    t.setBackgroundColor(ORANGE);
                    t.setTextColor(Color.WHITE);
                }
                t.setEnabled(enabled);
                if (enabled) {
                    t.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selects, redraws and only then notifies, so the listener sees the
                            // grid already showing the new day.
                            selected = day;
                            refresh();
                            if (listener != null) {
                                listener.onDateSelected(day);
                            }
                        }
                    });
                }
                row.addView(t, cell());
            }
            weeks.addView(row);
        }
    }
}

/*
 * Feeds a ListView with one row per day of a coach's booking calendar. getView reuses rows through
 * a tagged ViewHolder, stores the day's item in the currentBooking field and calls bindView.
 * bindView sets the date text and day style, then the morning, noon and night status icons.
 * Because currentBooking is overwritten on every getView, the bind helpers are only valid inside
 * that call. The list comes from setBookings and may be null, in which case the list is empty.
 */
package com.pelnoren.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.student.business.common.model.BookingCoachListInfo;
import com.lib.base.util.ToastUtils;
import com.lib.base.util.StringUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 预约教练列表适配器
 */
public class BookingCoachListAdapter extends BaseAdapter {

    private List<BookingCoachListInfo.StuBookingListBean> bookings = new ArrayList<>();
    private Context context;
    /**
     * The item being bound by the current getView call; bindDate and updateStatusIcons read it
     * instead of taking it as a parameter.
     */
    private BookingCoachListInfo.StuBookingListBean currentBooking;

    public BookingCoachListAdapter(Context context) {
        this.context = context;
    }

    private void bindView(ViewHolder holder) {
        bindDate(holder);
        updateStatusIcons(holder);
    }

    private void setMorningIcon(ViewHolder holder, int iconRes) {
        holder.ivMorningBookingStatus.setImageResource(iconRes);
    }

    /**
     * The two text colors are colour values, while both backgrounds are colour resource ids
     * resolved here. Callers therefore pass Color constants for the first pair and R.color ids for
     * the second.
     */
    private void applyDateStyle(ViewHolder holder, String weekText, int weekTextColor, int dateTextColor, int dateBgColor, int itemBgColor) {
        holder.tvWeek.setText(weekText);
        holder.tvWeek.setTextColor(weekTextColor);
        holder.tvDate.setTextColor(dateTextColor);
        holder.llBookingCoachDate.setBackgroundColor(context.getResources().getColor(dateBgColor));
        holder.llListItem.setBackgroundColor(context.getResources().getColor(itemBgColor));
    }

    /**
     * Slot codes 1 and 3 count as taken (stop and full icons), while 2 and 4 do not (somebody and
     * nobody icons). Any other code leaves that slot's icon as last set, which on a recycled row
     * is the previous item's.
     */
    private void updateStatusIcons(ViewHolder holder) {
        int bookedCount = 0;
        if (currentBooking.morning == 1) {
            setMorningIcon(holder, R.drawable.booking_coach_list_stop);
            // A plain assignment is enough here because morning is the first slot counted.
            bookedCount = 1;
        } else if (currentBooking.morning == 2) {
            setMorningIcon(holder, R.drawable.booking_coach_list_somebody);
        } else if (currentBooking.morning == 3) {
            setMorningIcon(holder, R.drawable.booking_coach_list_full);
            bookedCount = 1;
        } else if (currentBooking.morning == 4) {
            setMorningIcon(holder, R.drawable.booking_coach_list_nobody);
        }

        if (currentBooking.noon == 1) {
            bookedCount++;
            setNoonIcon(holder, R.drawable.booking_coach_list_stop);
        } else if (currentBooking.noon == 2) {
            setNoonIcon(holder, R.drawable.booking_coach_list_somebody);
        } else if (currentBooking.noon == 3) {
            bookedCount++;
            setNoonIcon(holder, R.drawable.booking_coach_list_full);
        } else if (currentBooking.noon == 4) {
            setNoonIcon(holder, R.drawable.booking_coach_list_nobody);
        }

        if (currentBooking.night == 1) {
            bookedCount++;
            setNightIcon(holder, R.drawable.booking_coach_list_stop);
        } else if (currentBooking.night == 2) {
            setNightIcon(holder, R.drawable.booking_coach_list_somebody);
        } else if (currentBooking.night == 3) {
            bookedCount++;
            setNightIcon(holder, R.drawable.booking_coach_list_full);
        } else if (currentBooking.night == 4) {
            setNightIcon(holder, R.drawable.booking_coach_list_nobody);
        }

        // The arrow is hidden only when all three slots are taken. For example, morning 3, noon 1
        // and night 2 give a count of 2, so the arrow stays visible.
        if (bookedCount >= 3) {
            holder.ivGoto.setVisibility(View.INVISIBLE);
        } else {
            holder.ivGoto.setVisibility(View.VISIBLE);
        }
    }

    private void setNoonIcon(ViewHolder holder, int iconRes) {
        holder.ivNoonBookingStatus.setImageResource(iconRes);
    }

    private void bindDate(ViewHolder holder) {
        // The text keeps the strings as sent, while the comparison below uses parsed numbers, so
        // "03" displays as 03 but still matches month 3.
        holder.tvDate.setText(currentBooking.month + "." + currentBooking.day);
        LocalDate now = LocalDate.now();
        // year, month, day and, in the else branch, week must be numeric strings; otherwise
        // Integer.parseInt throws NumberFormatException out of getView.
        int year = Integer.parseInt(currentBooking.year);
        int month = Integer.parseInt(currentBooking.month);
        int day = Integer.parseInt(currentBooking.day);
        // Today is read from the device clock in its default time zone.
        if (now.getYear() == year && now.getMonthOfYear() == month && now.getDayOfMonth() == day) {
            applyDateStyle(holder, "(今天)", Color.WHITE, Color.WHITE, R.color.btn_student_normal, R.color.booking_coach_today_bg);
        } else {
            // Other days show, in parentheses, the name StringUtils.getWeekName returns for the
            // parsed week value.
            applyDateStyle(holder, "(" + StringUtils.getWeekName(Integer.parseInt(currentBooking.week)) + ")", Color.BLACK, Color.BLACK, R.color.bg_booking_date, R.color.transparent);
        }
    }

    private void setNightIcon(ViewHolder holder, int iconRes) {
        holder.ivNightBookingStatus.setImageResource(iconRes);
    }

    static class ViewHolder {
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.tv_week)
        TextView tvWeek;
        @InjectView(R.id.iv_morning_booking_status)
        ImageView ivMorningBookingStatus;
        @InjectView(R.id.iv_noon_booking_status)
        ImageView ivNoonBookingStatus;
        @InjectView(R.id.iv_night_booking_status)
        ImageView ivNightBookingStatus;
        @InjectView(R.id.iv_goto)
        ImageView ivGoto;
        @InjectView(R.id.ll_booking_coach_date)
        LinearLayout llBookingCoachDate;
        @InjectView(R.id.ll_list_item)
        LinearLayout llListItem;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Stores the caller's list reference without copying and notifies no observers, so the list
     * redraws only after notifyDataSetChanged.
     */
    public void setBookings(List<BookingCoachListInfo.StuBookingListBean> bookings) {
        this.bookings = bookings;
    }

    @Override
    public int getCount() {
        return bookings == null ? 0 : bookings.size();
    }

    @Override
    public Object getItem(int position) {
        return bookings == null ? null : bookings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Because the parent is null, the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.booking_coach_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null element is not bound; the user gets a toast, and the row is returned showing
        // whatever it showed before.
        if (bookings != null && bookings.get(position) != null) {
            currentBooking = bookings.get(position);
            bindView(viewHolder);
        } else {
            ToastUtils.show(context.getString(R.string.booking_date_error));
        }
        return convertView;
    }

}

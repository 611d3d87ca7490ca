/*
 * Drives a list of bookable hours for one coach, grouped under morning, noon and night header
 * rows, and lets the student pick one run of consecutive hours. setBookingList sorts the hours
 * into periods and inserts header rows with negative bookTime values, which getItemViewType tells
 * apart from hour rows. getView fills each row through the shared titleHolder and timeHolder
 * fields that inflateItem sets for the row being drawn, so the bind helpers must run after it. A
 * tap on a row's status image changes selectedTimes under the booking rules, then re-binds that
 * row and restyles the selection-bar views passed to the constructor. clearSelection marks the
 * picked hours as booked and empties the selection.
 */
package com.pelnoren.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.BookingCoachDetailInfo;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 教练预约适配器
 */
public class CoachBookingAdapter extends BaseAdapter {

    /**
     * bookStatus codes compared against each row: 1 and 3 both count as full, 2 as some people
     * booked, 4 as nobody booked.
     */
    private static int statusFull = 1;
    private static int statusSomebody = 2;
    private static int statusFullBody = 3;
    private static int statusNobody = 4;
    /**
     * Subject name shown in every header row, resolved from subjectId in the constructor.
     */
    public String subject;
    /** Sent with a booking as accurateBook; nothing in the adapter changes it. */
    public int accurateBook;
    /**
     * Selected hours, kept sorted after every change. buildSelectionLabel reads the first and last
     * entries, so it depends on this ordering.
     */
    public ArrayList<Integer> selectedTimes = new ArrayList<Integer>();
    /**
     * Period of the first hour picked (1 morning, 2 noon, 3 night, as getPeriod gives); 0 until
     * the first pick, and overwritten by the next pick into an empty selection.
     */
    public int selectedPeriod = 0;
    private Context context;
    private int subjectId;
    /**
     * Rows in display order, including the header rows once setBookingList has run; it is the
     * caller's list itself, so the headers are added into that list.
     */
    private List<BookingCoachDetailInfo.BookingListBean> bookingList = new ArrayList<BookingCoachDetailInfo.BookingListBean>();
    private BookingCoachDetailInfo coachDetail;
    /**
     * Views outside the list that refreshSelectionBar restyles; all of them must be non-null,
     * since the constructor already uses them.
     */
    private TextView titleText;
    private TextView selectedPeriodText;
    private RelativeLayout selectionLayout;
    private ImageView bookImage;
    /**
     * Every real hour from the list, filled before the headers exist; shouldShowGrayLine checks it
     * for the following hour.
     */
    private ArrayList<Integer> allTimes = new ArrayList<Integer>();
    /**
     * Hour counts per period; addHeaderItems uses morningCount and noonCount to place the noon and
     * night headers.
     */
    private int morningCount = 0;
    private int noonCount = 0;
    private int nightCount = 0;
    /**
     * Hours per period, used by shouldShowGrayLine to find the last hour of each section.
     */
    private ArrayList<Integer> morningTimes = new ArrayList<Integer>();
    private ArrayList<Integer> noonTimes = new ArrayList<Integer>();
    private ArrayList<Integer> nightTimes = new ArrayList<Integer>();
    /**
     * Holder of the row currently being filled, set by inflateItem; bindTitleItem and
     * updateTimeColors read these fields instead of taking a holder.
     */
    private TitleItemHolder titleHolder = null;
    private TimeItemHolder timeHolder = null;

    public CoachBookingAdapter(Context context, int subjectId, TextView titleText,
                               TextView selectedPeriodText, RelativeLayout selectionLayout, ImageView bookImage) {
        this.context = context;
        this.subjectId = subjectId;
        this.titleText = titleText;
        this.selectedPeriodText = selectedPeriodText;
        this.selectionLayout = selectionLayout;
        this.bookImage = bookImage;
        this.subject = StringUtils.getSubjectName(String.valueOf(this.subjectId));
        // Runs here so the bar starts in its empty, default look.
        refreshSelectionBar();
    }

    /**
     * Cached child views of an hour row, stored as the row view's tag.
     */
    private static class TimeItemHolder {
        LinearLayout itemLayout;
        TextView timeText;
        TextView personNumText;
        ImageView statusImage;
        View grayLine;
    }

    /**
     * Cached child views of a period header row.
     */
    private static class TitleItemHolder {
        ImageView timeIcon;
        TextView periodText;
        TextView subjectText;
        TextView closeText;
    }

    /**
     * Must be set before the student first picks an hour, because that path reads remainBookTimes
     * and bookTimeLength from it.
     */
    public void setCoachDetail(BookingCoachDetailInfo coachBooking) {
        this.coachDetail = coachBooking;
    }

    /**
     * The hours must arrive ordered morning, noon, night, and the list must accept add, because
     * the headers are inserted at indexes computed from the per-period counts.
     */
    public void setBookingList(List<BookingCoachDetailInfo.BookingListBean> datas) {
        bookingList = datas;
        addHeaderItems();
    }

    @Override
    public int getCount() {
        // Includes the three header rows.
        return bookingList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows carry bookTime -1, -2 or -3, so any negative time is type 0 and each real
        // hour is type 1.
        BookingCoachDetailInfo.BookingListBean bookInfo = bookingList.get(position);
        int time = bookInfo.bookTime;
        if (time >= 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // No row reacts as a list item; selection happens only through the click listener on the
        // status image, set in getView.
        return false;
    }

    /**
     * Maps an hour to 1 for 0–11, 2 for 12–17 and 3 otherwise, so 18 gives 3; used to compare a
     * new pick with selectedPeriod.
     */
    private int getPeriod(int time) {
        int period = 0;
        if (time >= 0 && time < 12) {
            period = 1;
        } else if (time >= 12 && time < 18) {
            period = 2;
        } else {
            period = 3;
        }
        return period;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        // inflateItem must come first: it points titleHolder or timeHolder at this row's holder,
        // which the bind calls below use.
        View view = inflateItem(viewType, convertView, parent);
        BookingCoachDetailInfo.BookingListBean bookInfo = bookingList.get(position);
        final int time = bookInfo.bookTime;
        int personNum = bookInfo.bookedPerson;
        final int bookStatus = bookInfo.bookStatus;
        final BookingCoachDetailInfo.BookingListBean bookingInfo = bookInfo;
        switch (viewType) {
            case 0:
                // Each header gets its period's hour count; with 0 hours bindTitleItem shows the
                // closed label instead of the subject.
                if (time == -1) {
                    bindTitleItem(R.drawable.booking_morning, context.getString(R.string.booking_detail_adapter_morning), subject, morningCount);
                } else if (time == -2) {
                    bindTitleItem(R.drawable.booking_noon, context.getString(R.string.booking_detail_adapter_noon), subject, noonCount);
                } else if (time == -3) {
                    bindTitleItem(R.drawable.booking_night, context
                                    .getString(R.string.booking_detail_adapter_night),
                            subject, nightCount);
                }
                break;
            case 1:
                // The timeHolder field is reassigned as other rows are drawn, so the listener
                // keeps this row's holder in a local.
                final TimeItemHolder thisHolder = timeHolder;
                // A new listener is set on every bind, so a recycled view's image always acts on
                // the hour of the row it now shows.
                timeHolder.statusImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Refusals are checked in order: slot full, hour already booked by this
                        // student, then the selection rules.
                        if (bookStatus == statusFullBody
                                || bookStatus == statusFull) {
                            ToastUtils
                                    .show(context
                                            .getString(R.string.booking_detail_adapter_peroid_full));
                        } else {
                            if (bookingInfo.hasBooked == 1) {
                                ToastUtils.show(context.getString(R.string.booking_detail_adapter_book_full));
                            } else {
                                int num = selectedTimes.size();
                                // Tapping a picked hour removes it from the selection.
                                if (selectedTimes.contains(time)) {

                                    // An hour with both neighbours picked can't be removed, so the
                                    // picks stay one unbroken run; e.g. with 9, 10, 11 picked, 10
                                    // is refused but 9 or 11 may go.
                                    if (num >= 3
                                            && selectedTimes.contains(time - 1)
                                            && selectedTimes.contains(time + 1)) {
                                        ToastUtils
                                                .show(context.getString(R.string.booking_detail_adapter_uncancel_mid));
                                        return;
                                    }
                                    // Clears the highlight at once; bindTimeItem below sets the
                                    // final look from selectedTimes.
                                    thisHolder.itemLayout
                                            .setBackgroundColor(context
                                                    .getResources()
                                                    .getColor(
                                                            R.color.transparent));
                                    removeSelected(time);
                                } else {
                                    // Adding checks the student's remaining bookings and then the
                                    // cap on hours per booking; bookTimeLength arrives as a
                                    // string, and parseInt throws if it is not a number.
                                    if (coachDetail.remainBookTimes <= 0) {
                                        ToastUtils
                                                .show(context.getString(R.string.booking_detail_adapter_no_book_time));
                                        return;
                                    }
                                    int bookTimeLength = Integer
                                            .parseInt(coachDetail.bookTimeLength);
                                    // num counts the picks before this one, so with bookTimeLength
                                    // 3 a fourth pick is refused.
                                    if (num >= bookTimeLength) {
                                        ToastUtils
                                                .show("选择的时间段不能超过" + bookTimeLength + "个");
                                        return;
                                    }
                                    // Once the checks above pass, the first pick is accepted and
                                    // sets selectedPeriod for later picks.
                                    if (num == 0) {
                                        // 没有选中任何一个预约时间
                                        thisHolder.itemLayout
                                                .setBackgroundColor(context
                                                        .getResources()
                                                        .getColor(
                                                                R.color.booking_time_item_selected_bg));
                                        selectedTimes.add(time);
                                        selectedPeriod = getPeriod(time);
                                    } else {
                                        // Crossing into another period is refused only when the
                                        // student's isAllowSubOverTime is the string "0";
                                        // otherwise the pick goes on to the adjacency test.
                                        if (selectedPeriod != getPeriod(time)
                                                && "0".equals(StudentAPP
                                                .getCurrentStudent().isAllowSubOverTime)) {
                                            // 跨时段
                                            ToastUtils
                                                    .show(context
                                                            .getString(R.string.booking_detail_adapter_time_must_continuous));
                                            return;
                                        } else {
                                            // Because the picks form one run, a new hour joins
                                            // only if it touches an end; e.g. picks 14, 15 accept
                                            // 13 or 16 but not 17.
                                            if (!selectedTimes
                                                    .contains(time - 1)
                                                    && !selectedTimes
                                                    .contains(time + 1)) {
                                                // 必须选择连续的时间
                                                ToastUtils
                                                        .show(context
                                                                .getString(R.string.booking_detail_adapter_time_must_continuous));
                                                return;
                                            } else {
                                                thisHolder.itemLayout
                                                        .setBackgroundColor(context
                                                                .getResources()
                                                                .getColor(
                                                                        R.color.booking_time_item_selected_bg));
                                                selectedTimes.add(time);
                                            }
                                        }
                                    }
                                }
                                // Sorted so that buildSelectionLabel can read the run's ends from
                                // the first and last entries.
                                Collections.sort(selectedTimes);
                                // Re-binding this row sets its background and icon for the new
                                // state; other rows keep their look until they are next drawn.
                                bindTimeItem(thisHolder, bookingInfo);
                                refreshSelectionBar();
                            }
                        }
                    }

                });
                timeHolder.timeText.setText(getTimeLabel(time));
                // updateBookingStatus sets the status colours and icon first; bindTimeItem runs
                // last, so its icon, enabled and visibility choices are the ones that remain.
                updateBookingStatus(timeHolder, bookStatus, personNum);
                updateGrayLine(timeHolder, time);
                bindTimeItem(thisHolder, bookingInfo);
                break;
        }
        return view;
    }

    /**
     * Inflates a new row or reuses a recycled one, and in both cases stores its holder in
     * titleHolder or timeHolder for the bind calls that follow; ListView hands back only views of
     * the same type, using the two types declared above.
     */
    private View inflateItem(int viewType, View recycleView, ViewGroup parent) {
        View view = recycleView;
        if (view == null) {
            switch (viewType) {
                case 0:
                    titleHolder = new TitleItemHolder();
                    view = LayoutInflater.from(context).inflate(
                            R.layout.booking_coach_detail_title_item, parent,
                            false);
                    titleHolder.timeIcon = (ImageView) view
                            .findViewById(R.id.iv_icon_time);
                    titleHolder.periodText = (TextView) view
                            .findViewById(R.id.tv_time_peroid);
                    titleHolder.subjectText = (TextView) view
                            .findViewById(R.id.tv_subject);
                    titleHolder.closeText = (TextView) view
                            .findViewById(R.id.tv_booking_close);
                    view.setTag(titleHolder);
                    break;
                case 1:
                    timeHolder = new TimeItemHolder();
                    view = LayoutInflater.from(context).inflate(
                            R.layout.booking_coach_detail_time_item, parent,
                            false);
                    timeHolder.itemLayout = (LinearLayout) view
                            .findViewById(R.id.ll_detail_time_item);
                    timeHolder.timeText = (TextView) view
                            .findViewById(R.id.tv_time);
                    timeHolder.personNumText = (TextView) view
                            .findViewById(R.id.tv_booking_person_num);
                    timeHolder.statusImage = (ImageView) view
                            .findViewById(R.id.iv_booking_status);
                    timeHolder.grayLine = view
                            .findViewById(R.id.view_gray_item);
                    view.setTag(timeHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    titleHolder = (TitleItemHolder) view.getTag();
                    break;
                case 1:
                    timeHolder = (TimeItemHolder) view.getTag();
                    break;
            }
        }
        return view;
    }

    /**
     * Works on the timeHolder field, not on a passed holder, so it must run while timeHolder is
     * the row being bound.
     */
    private void updateTimeColors(int timeColor, int personColor, int iconRes) {
        timeHolder.timeText.setTextColor(context.getResources().getColor(timeColor));
        timeHolder.personNumText.setTextColor(context.getResources().getColor(
                personColor));
        timeHolder.statusImage.setImageResource(iconRes);
    }

    private void bindTitleItem(int iconRes, String periodText, String subject,
                               int count) {
        titleHolder.timeIcon.setImageResource(iconRes);
        titleHolder.periodText.setText(periodText);
        titleHolder.subjectText.setText(subject);
        // A period with no hours shows the no-subject text in place of the subject, plus the
        // closed label.
        if (count == 0) {
            titleHolder.subjectText
                    .setText(R.string.booking_detail_adapter_no_subject);
            titleHolder.closeText.setVisibility(View.VISIBLE);
        } else {
            titleHolder.closeText.setVisibility(View.GONE);
        }
    }

    private void updateGrayLine(TimeItemHolder holder, int time) {
        if (shouldShowGrayLine(time)) {
            holder.grayLine.setVisibility(View.VISIBLE);
        } else {
            holder.grayLine.setVisibility(View.GONE);
        }
    }

    private void updateBookingStatus(TimeItemHolder holder, int bookStatus,
                                     int personNum) {
        // Resets the status image to visible and enabled, then styles by status; full slots swap
        // in the full message and disable the image.
        holder.personNumText.setText("可预约" + ",当前预约的人数" + ":" + personNum);
        holder.statusImage.setVisibility(View.VISIBLE);
        holder.statusImage.setEnabled(true);
        if (bookStatus == statusSomebody) {
            updateTimeColors(R.color.booking_somebody_text_color,
                    R.color.booking_somebody_text_color,
                    R.drawable.booing_coach_somebody_book);
        } else if (bookStatus == statusFullBody || bookStatus == statusFull) {
            holder.personNumText
                    .setText(R.string.booking_detail_adapter_full);
            updateTimeColors(R.color.booking_fullbody_text_color,
                    R.color.booking_fullbody_text_color,
                    R.drawable.booking_coach_fullbody_book);
            holder.statusImage.setEnabled(false);

        } else if (bookStatus == statusNobody) {
            updateTimeColors(R.color.booking_nobody_text_color,
                    R.color.booking_nobody_text_color,
                    R.drawable.booking_coach_nobody_book);

        }
    }

    /**
     * Selected rows get the highlight background and a select icon; other rows get a transparent
     * background and the icon for their status, where a status-2 hour with personNum 0 falls to
     * the full icon. The hasBooked check comes last and decides enabled and visibility, so an hour
     * this student booked is greyed and its image hidden.
     */
    private void bindTimeItem(TimeItemHolder holder,
                              BookingCoachDetailInfo.BookingListBean bookingInfo) {
        final int time = bookingInfo.bookTime;
        int personNum = bookingInfo.bookedPerson;
        int bookStatus = bookingInfo.bookStatus;
        if (selectedTimes.contains(time)) {
            holder.itemLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.booking_time_item_selected_bg));
            if (bookStatus == statusNobody) {
                holder.statusImage
                        .setImageResource(R.drawable.booking_coach_nobody_select);
            } else {
                holder.statusImage
                        .setImageResource(R.drawable.booking_coach_somebody_select);
            }
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.transparent));
            if (bookStatus == statusNobody) {
                holder.statusImage
                        .setImageResource(R.drawable.booking_coach_nobody_book);
            } else if (bookStatus == statusSomebody && personNum != 0) {
                holder.statusImage
                        .setImageResource(R.drawable.booing_coach_somebody_book);
            } else {
                holder.statusImage
                        .setImageResource(R.drawable.booking_coach_fullbody_book);
                holder.statusImage.setEnabled(false);
            }
        }
        if (bookingInfo.hasBooked == 1) {
            holder.timeText.setTextColor(context.getResources().getColor(
                    R.color.gray));
            holder.personNumText.setTextColor(context.getResources().getColor(
                    R.color.gray));
            holder.statusImage.setEnabled(false);
            holder.statusImage.setVisibility(View.INVISIBLE);
        } else {
            holder.statusImage.setEnabled(true);
            holder.statusImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-hour label; 23 wraps to "23:00 - 0:00" through formatTimeRange.
     */
    private String getTimeLabel(int time) {
        // 以 11：00 ~ 12:00 为例
        return formatTimeRange(time, time);
    }

    /**
     * Hides the separator under headers, under the last hour of each period and when the next hour
     * is also listed, so within a period it shows only where the next hour is missing. E.g.
     * morning hours 8, 9, 11: 8 hides it (9 follows), 9 shows it (10 missing), 11 hides it (last
     * morning hour). Collections.max is reached only for an hour in that bucket's range, so the
     * bucket is not empty.
     */
    private boolean shouldShowGrayLine(int time) {
        boolean isShow;
        if (time < 0) {
            isShow = false;
        } else if (time >= 0 && time < 12
                && Collections.max(morningTimes) == time) {
            isShow = false;
        } else if (time >= 12 && time < 18
                && Collections.max(noonTimes) == time) {
            isShow = false;
        } else if (time >= 18 && time < 24
                && Collections.max(nightTimes) == time) {
            isShow = false;
        } else if (allTimes.contains(time + 1)
                && ((time >= 0 && time < 12) || (time + 1 >= 0 && time + 1 < 12))) {
            isShow = false;
        } else if (allTimes.contains(time + 1)
                && ((time >= 12 && time < 18) || (time + 1 >= 12 && time + 1 < 18))) {
            isShow = false;
        } else if (allTimes.contains(time + 1)
                && (time >= 18 && time + 1 >= 18)) {
            isShow = false;
        } else {
            isShow = true;
        }
        return isShow;
    }

    /**
     * With picks, shows the highlighted background, the range label and an orange title; with
     * none, hides the label and restores the defaults.
     */
    private void refreshSelectionBar() {
        if (!selectedTimes.isEmpty()) {
            selectionLayout
                    .setBackgroundResource(R.drawable.booking_coach_selected_bg);
            bookImage
                    .setBackgroundResource(R.drawable.booking_coach_selected_book);
            String selectedPrompt = buildSelectionLabel();
            selectedPeriodText.setVisibility(View.VISIBLE);
            selectedPeriodText.setText(selectedPrompt);
            selectedPeriodText.setTextColor(context.getResources().getColor(
                    R.color.white));
            titleText.setTextColor(context.getResources().getColor(
                    R.color.orange));
        } else {
            selectionLayout
                    .setBackgroundResource(R.drawable.booking_coach_default_bg);
            selectedPeriodText.setVisibility(View.GONE);
            titleText.setTextColor(context.getResources().getColor(
                    R.color.black));
            bookImage
                    .setBackgroundResource(R.drawable.booking_coach_default_book);
        }
    }

    /**
     * The end is shown as the hour after endTime, mod 24, with no zero padding: 9 and 11 give
     * "9:00 - 12:00".
     */
    public String formatTimeRange(int startTime, int endTime) {
        return startTime + ":00" + " - " + (endTime + 1) % 24 + ":00";
    }

    /**
     * Removes by value through the iterator, because ArrayList.remove(int) would treat the hour as
     * an index; next() is unboxed, so == compares numbers. Only the first match goes, which is
     * enough because an hour is added only when it is not already present.
     */
    private boolean removeSelected(int time) {
        boolean found = false;
        ListIterator<Integer> listIterator = selectedTimes.listIterator();
        while (listIterator.hasNext()) {
            if (listIterator.next() == time) {
                listIterator.remove();
                found = true;
                break;
            } else {
                found = false;
            }
        }
        return found;
    }

    /**
     * Sorts the hours into periods first, then inserts the headers: morning at 0, noon after the
     * morning hours, night after the noon hours plus both earlier headers. E.g. 3 morning and 2
     * noon hours put the headers at 0, 4 and 7.
     */
    private void addHeaderItems() {
        classifyTimes();
        BookingCoachDetailInfo.BookingListBean morningHeader = new BookingCoachDetailInfo.BookingListBean();
        morningHeader.bookTime = -1;
        morningHeader.bookedPerson = 0;
        bookingList.add(0, morningHeader);
        BookingCoachDetailInfo.BookingListBean noonHeader = new BookingCoachDetailInfo.BookingListBean();
        noonHeader.bookTime = -2;
        bookingList.add(morningCount + 1, noonHeader);
        BookingCoachDetailInfo.BookingListBean nightHeader = new BookingCoachDetailInfo.BookingListBean();
        nightHeader.bookTime = -3;
        bookingList.add(morningCount + 1 + 1 + noonCount, nightHeader);
    }

    /**
     * Counts each hour into its period; hours outside 0–23 go only into allTimes.
     */
    private void classifyTimes() {
        if (bookingList != null) {
            for (BookingCoachDetailInfo.BookingListBean bookingInfo : bookingList) {
                int time = bookingInfo.bookTime;
                allTimes.add(time);
                if (time >= 0 && time < 12) {
                    morningCount++;
                    morningTimes.add(time);
                } else if (time >= 12 && time < 18) {
                    noonCount++;
                    noonTimes.add(time);
                } else if (time >= 18 && time < 24) {
                    nightCount++;
                    nightTimes.add(time);
                }
            }
        }
    }

    /**
     * Every case takes the last entry as the end, e.g. picks 14, 15, 16 give "14:00 - 17:00". The
     * list must be non-empty; refreshSelectionBar calls this only when it is.
     */
    private String buildSelectionLabel() {
        int num = selectedTimes.size();
        final int startTime = selectedTimes.get(0);
        int endTime = 0;
        // bookTimeLength is the only thing that caps the count.
        switch (num) {
            case 1:
                endTime = startTime;
                break;
            case 2:
                endTime = selectedTimes.get(1);
                break;
            case 3:
                endTime = selectedTimes.get(2);
                break;
            default:
                endTime = selectedTimes.get(num - 1);
                break;
        }
        return formatTimeRange(startTime, endTime);
    }

    /**
     * syncBookedState must run before the clear, while selectedTimes still holds the hours to
     * mark; notifyDataSetChanged then redraws every row in its booked look.
     */
    public void clearSelection() {
        syncBookedState();
        selectedTimes.clear();
        refreshSelectionBar();
        notifyDataSetChanged();
    }

    /**
     * Marks each picked hour as booked by this student; header rows have negative times, which are
     * never picked, so they are left alone.
     */
    private void syncBookedState() {
        ListIterator<BookingCoachDetailInfo.BookingListBean> listIterator = bookingList.listIterator();
        while (listIterator.hasNext()) {
            BookingCoachDetailInfo.BookingListBean bookingInfo = listIterator
                    .next();
            if (selectedTimes.contains(bookingInfo.bookTime)) {
                bookingInfo.bookedPerson = 1;
                bookingInfo.hasBooked = 1;
            }
        }
    }


}

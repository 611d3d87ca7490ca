/*
 * Lists the coaches a student can switch to, one row each, inside BookingCoachSelectActivity.
 * getView reuses rows through a tagged ViewHolder. bindCoach then fills the avatar, name,
 * chief-coach mark, star rating and select label, and setupListeners wires that label. Tapping the
 * label on any coach other than BookingCoachActivity.currentCoachId returns that coach's id to the
 * caller and closes the activity. Rows themselves are disabled, so only the label reacts.
 */
package com.pelnoren.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnoren.student.business.common.activity.BookingCoachActivity;
import com.pelnoren.student.business.common.activity.BookingCoachSelectActivity;
import com.pelnoren.student.business.common.model.BookingCoachesBean;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

/**
 * 预约教练选择教练列表
 */
public class BookingCoachSelectAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private ArrayList<BookingCoachesBean.CoachInfosBean> coaches = new ArrayList<BookingCoachesBean.CoachInfosBean>();

    public BookingCoachSelectAdapter(Context context) {
        this.context = context;
        // The context must be a BookingCoachSelectActivity, since it is cast here and later used
        // for setResult and finish; any other context throws ClassCastException.
        activity = (BookingCoachSelectActivity) this.context;
    }

    private void bindCoach(ViewHolder holder, int position) {
        BookingCoachesBean.CoachInfosBean coach = coaches.get(position);
        // Glide shows the default head image until the download is ready, and caches both source
        // and resized images on disk.
        Glide.with(context)
                .load(coach.headImg)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivCoachHeadImage);
        // Names over six characters are cut, e.g. "ABCDEFGH" becomes "ABCDEF..."; a null name
        // throws here.
        holder.tvCoachName.setText(coach.name.length() > 6 ? coach.name.substring(0, 6) + "..." : coach.name);
        if ("1".equals(coach.isChiefCoach)) {
            holder.ivMainCoach.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout unchanged whether or not the mark shows.
            holder.ivMainCoach.setVisibility(View.INVISIBLE);
        }
        holder.ratingBar.setRating(coach.star);
        holder.tvRatingNum.setText(String.valueOf(coach.star));
        // coachId must be a numeric string; it is parsed here and again on click, and a
        // non-numeric id throws NumberFormatException.
        if (BookingCoachActivity.currentCoachId == Integer.parseInt(coach.coachId)) {
            holder.tvSelectCoach.setText("当前选择");
        } else {
            holder.tvSelectCoach.setText("选择");
        }

    }

    /**
     * Listeners are set again on every getView because rows are recycled. The captured position
     * makes each click read the coach now at that position.
     */
    private void setupListeners(final ViewHolder holder, final int position) {
        holder.tvSelectCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingCoachesBean.CoachInfosBean currentCoach = coaches.get(position);
                if (Integer.parseInt(currentCoach.coachId) != BookingCoachActivity.currentCoachId) {
                    Intent intent = new Intent();
                    intent.putExtra("coach_id", currentCoach.coachId);
                    // Result code 0 carries the id as its original String under "coach_id";
                    // tapping the already selected coach does nothing.
                    activity.setResult(0, intent);
                    activity.finish();
                }

            }
        });
        holder.tvSelectCoach.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.llBookingCoachSelectItem.setBackgroundColor(context.getResources().getColor(R.color.list_view_bg));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    holder.llBookingCoachSelectItem.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the highlight.
                return false;
            }
        });

    }

    static class ViewHolder {
        @InjectView(R.id.iv_coach_head_image)
        ImageView ivCoachHeadImage;
        @InjectView(R.id.tv_coach_name)
        TextView tvCoachName;
        @InjectView(R.id.iv_main_coach)
        ImageView ivMainCoach;
        @InjectView(R.id.rating_bar)
        RatingBar ratingBar;
        @InjectView(R.id.tv_rating_num)
        TextView tvRatingNum;
        @InjectView(R.id.tv_select_coach)
        TextView tvSelectCoach;
        @InjectView(R.id.ll_booking_coach_select_item)
        LinearLayout llBookingCoachSelectItem;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * clear empties the list object held until now, which may be one the caller passed earlier.
     * The new reference is then kept without copying, and it must not be null because getCount
     * calls size on it.
     */
    public void setCoaches(ArrayList<BookingCoachesBean.CoachInfosBean> coaches) {
        this.coaches.clear();
        this.coaches = coaches;
    }

    @Override
    public int getCount() {
        return coaches.size();
    }

    @Override
    public Object getItem(int position) {
        return coaches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.booking_coach_select_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindCoach(holder, position);
        setupListeners(holder, position);
        return convertView;
    }

    /**
     * Disabled rows ignore list-level clicks and selection, so the touch listener on the label
     * supplies the only pressed feedback.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}

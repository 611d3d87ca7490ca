/*
 * Confirms a finished coach booking. onInit sets the layout and binds the views, sets a title with
 * no back button, and fills the screen from BookingCoachActivity's static coach data and the
 * intent extras. Each way out finishes the activity and posts an EventMessage on the default
 * EventBus: the back button, the continue button and the hardware back key. The back key posts the
 * same continue event as the continue button.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.BookingCoachesBean;
import com.lib.base.app.view.BaseActivity;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

public class BookingCoachSuccessActivity extends BaseActivity {

    @InjectView(R.id.iv_coach_image)
    ImageView ivCoachImage;
    @InjectView(R.id.tv_coach_name)
    TextView tvCoachName;
    @InjectView(R.id.tv_coach_phone)
    TextView tvCoachPhone;
    @InjectView(R.id.tv_subject)
    TextView tvSubject;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_time_peroid)
    TextView tvTimePeroid;
    @InjectView(R.id.tv_hint_message)
    TextView tvHintMessage;
    @InjectView(R.id.tv_continue_book)
    TextView tvContinueBook;
    @InjectView(R.id.tv_back)
    TextView tvBack;

    private void setupTitle() {
        getTitleBar().setTitle(getString(R.string.booking_book_success));
        getTitleBar().hideBackButton();
    }

    private void bindData() {

        // Name and phone come from BookingCoachActivity.findCurrentCoach(), but the avatar comes
        // from BookingCoachActivity.selectedCoach.headImg. Both must be set before this screen
        // opens.
        BookingCoachesBean.CoachInfosBean coachInfosBean = BookingCoachActivity.findCurrentCoach();

        String coachName = coachInfosBean.name;
        String coachPhone = coachInfosBean.mobile;


        Intent intent = getIntent();
        String drivingTime = intent.getStringExtra("drivingTime");
        String drivingPeroid = intent.getStringExtra("drivingPeroid");
        String subject = intent.getStringExtra("subject");
        String canBookTimes = intent.getStringExtra("canBookTimes");


        // canBookTimes must be a decimal integer string; a missing or non-numeric extra makes
        // Integer.parseInt throw.
        int timesCanBook = Integer.parseInt(canBookTimes);
        ImageUtils.displayAvatar(ivCoachImage, BookingCoachActivity.selectedCoach.headImg);
        tvCoachName.setText(coachName);
        tvCoachPhone.setText(coachPhone);
        tvSubject.setText(subject);
        tvTime.setText(drivingTime);
        tvTimePeroid.setText(drivingPeroid);

        // Both counts are wrapped in red font tags and joined with string resources. For example,
        // a maximum of 10 and a remainder of 0 render with "10" and "0" in red.
        String maxBookTime = "<font color='red'>" + String.valueOf(StudentAPP.getCurrentStudent().getMaxBookTimes()) + "</font>";
        String alsoCanBook = "<font color='red'>" + timesCanBook + "</font>";
        Spanned spanned = Html.fromHtml(getString(R.string.booking_can_book) + maxBookTime + getString(R.string.booking_also_can) + alsoCanBook + getString(R.string.booking_book_time));
        tvHintMessage.setText(spanned);
        // When no bookings remain, the continue button is restyled and disabled, so it can no
        // longer trigger onClick.
        if (timesCanBook == 0) {
            tvContinueBook.setTextColor(getResources().getColor(R.color.color_l));
            tvContinueBook.setBackground(getResources().getDrawable(R.drawable.btn_e_bg_selector));
            tvContinueBook.setEnabled(false);
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_booking_coach_success);
        ButterKnife.inject(this);

        setupTitle();

        bindData();
    }

    @OnClick({R.id.tv_continue_book, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                EventBus.getDefault().post(new EventMessage(EventType.Booking_Coach_Success_Back, null));
                break;
            case R.id.tv_continue_book:
                finish();
                EventBus.getDefault().post(new EventMessage(EventType.Booking_Coach_Continue_Book, null));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back key event, with repeat count 0, is handled here, and returning true
        // consumes it. Other keys and repeats go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            EventBus.getDefault().post(new EventMessage(EventType.Booking_Coach_Continue_Book, null));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

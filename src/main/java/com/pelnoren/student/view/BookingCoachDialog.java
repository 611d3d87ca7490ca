/*
 * Modal dialog that shows a booking's time, period, subject and preserve time, with cancel and
 * book buttons that notify a BookingListener and then close. Instances come from create, whose
 * constructor inflates the layout and injects the views, so setBookingInfo can be called right
 * away. The setters return the dialog for chaining, e.g.
 * create(ctx).setListener(l).setBookingInfo(...).show().
 */
package com.pelnoren.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sde.mdsstudent.R;

public class BookingCoachDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private BookingListener listener;

    @InjectView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @InjectView(R.id.tv_dialog_close)
    ImageView tvDialogClose;
    @InjectView(R.id.tv_booking_time)
    TextView tvBookingTime;
    @InjectView(R.id.tv_booking_time_peroid)
    TextView tvBookingTimePeroid;
    @InjectView(R.id.tv_booking_subject)
    TextView tvBookingSubject;
    @InjectView(R.id.tv_notice)
    TextView tvNotice;
    @InjectView(R.id.tv_dialog_cancel)
    TextView tvDialogCancel;
    @InjectView(R.id.tv_dialog_booking)
    TextView tvDialogBooking;
    @InjectView(R.id.tv_preserve_time)
    TextView tvPreserveTime;

    /**
     * Listener whose callbacks do nothing, for callers that need no response to either button.
     */
    public static class NoOpBookingListener implements BookingListener {

        @Override
        public void onBook() {
        }

        @Override
        public void onCancel() {
        }
    }

    public interface BookingListener {

        void onBook();

        void onCancel();
    }

    /**
     * Private so that construction goes through create; initView runs here so every injected field
     * is set before any setter is used.
     */
    private BookingCoachDialog(Context context) {
        super(context, R.style.Custom_Dialog_Theme);
        this.context = context;
        initView();
    }

    public static BookingCoachDialog create(Context context) {
        return new BookingCoachDialog(context);
    }

    public BookingCoachDialog setListener(BookingListener listener) {
        this.listener = listener;
        return this;
    }

    public BookingCoachDialog setBookingInfo(
            String time, String peroid, String subject, String preserveTime) {
        tvBookingTime.setText(time);
        tvBookingTimePeroid.setText(peroid);
        tvBookingSubject.setText(subject);
        tvPreserveTime.setText(preserveTime);
        // The notice text is cleared each time booking info is set.
        tvNotice.setText("");
        return this;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_student_booking_coach, null);
        // The content view must be set before ButterKnife.inject, because injection looks the
        // views up in the dialog's content.
        setContentView(view);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_booking})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                listener.onCancel();
                break;
            case R.id.tv_dialog_booking:
                listener.onBook();
                break;
        }
        // For both buttons, the listener runs before the dialog is dismissed.
        dismiss();
    }
}

/*
 * Dialog that asks for a reason to cancel a driving practice, offering three preset reasons in a
 * radio group plus a fourth choice that reveals a free-text field. A checked-change listener
 * tracks the selected preset text and shows or hides the input. The confirm button checks the
 * choice, passes a reason string to the ReasonListener, then dismisses. create runs initViews
 * before setupWindow, because setupWindow installs the view that initViews inflated. A listener
 * must be set before confirm is tapped, since confirm calls it directly.
 */
package com.pelnoren.student.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lib.base.util.ListUtils;
import com.lib.base.util.ScreenUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

public class CancelDrivingDialog extends Dialog {

    private Context context;
    private ReasonListener listener;
    private View contentView;
    private String selectedReason;
    private EditText reasonInput;
    private RadioButton reasonRadio1;
    private RadioButton reasonRadio2;
    private RadioButton reasonRadio3;
    private RadioButton reasonRadio4;

    /**
     * Resolves an image in HTML text by parsing its source as a drawable resource id and sizing it
     * to 40 by 40 px; a source that is not a decimal integer makes parseInt throw.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(final String source) {
            int id = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(id);
            if (null != d) {
                d.setBounds(0, 0, 40, 40);
            }

            return d;
        }
    };


    /**
     * initViews must come first, because setupWindow passes contentView to setContentView and it
     * would otherwise still be null.
     */
    private CancelDrivingDialog(Context context) {
        super(context, R.style.Custom_Dialog_Theme);
        this.context = context;
        initViews();
        setupWindow();
    }

    public static CancelDrivingDialog create(Context context) {
        return new CancelDrivingDialog(context);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.cancel_driving_dialog, null);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.cancel_driving_default_reason);
        reasonRadio1 = (RadioButton) contentView.findViewById(R.id.cancel_driving_default_reason1);
        reasonRadio2 = (RadioButton) contentView.findViewById(R.id.cancel_driving_default_reason2);
        reasonRadio3 = (RadioButton) contentView.findViewById(R.id.cancel_driving_default_reason3);
        reasonRadio4 = (RadioButton) contentView.findViewById(R.id.cancel_driving_default_reason4);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the fourth choice shows the input; choosing any other hides it and clears
                // any typed text.
                if (checkedId == R.id.cancel_driving_default_reason4) {
                    setReasonInputVisible(true);
                } else {
                    setReasonInputVisible(false);
                }
                // selectedReason holds the preset text of the checked button; for the fourth
                // choice it is only a label, because confirm sends the typed text instead.
                switch (checkedId) {
                    case R.id.cancel_driving_default_reason1:
                            selectedReason = "想练车，可是要加班。";
                        break;
                    case R.id.cancel_driving_default_reason2:
                            selectedReason = "想偷懒，求放过~";
                        break;
                    case R.id.cancel_driving_default_reason3:
                            selectedReason = "昨夜西风凋碧树，今日鼻塞又头昏";
                        break;
                    case R.id.cancel_driving_default_reason4:
                            selectedReason = "其它";
                        break;
                    default:
                        break;
                }
            }
        });
        reasonInput = (EditText) contentView.findViewById(R.id.cancel_driving_reason);
        // The hint is built through Html.fromHtml with the image getter above, so any img tag in
        // it would be resolved to a drawable resource.
        reasonInput.setHint(Html.fromHtml("填写取消原因（发送给教练和管理员）", imageGetter, null));

        TextView cancelBtn = (TextView) contentView.findViewById(R.id.simple_dialog_cancel);
        TextView confirmBtn = (TextView) contentView.findViewById(R.id.simple_dialog_confirm);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets one to three send selectedReason, which the change listener set when
                // that button was checked.
                if (reasonRadio1.isChecked()
                        || reasonRadio2.isChecked()
                        || reasonRadio3.isChecked()){
                    listener.onReasonSelected(selectedReason);
                    dismiss();
                } else if (reasonRadio4.isChecked()) {
                    // When the typed text fails this check, a toast asks for a reason and the
                    // dialog stays open.
                    if (ListUtils.isNotEmpty(reasonInput.getText().toString())) {
                        listener.onReasonSelected(reasonInput.getText().toString());
                        dismiss();
                    } else {
                        ToastUtils.show("请填写取消练车的原因");
                    }
                }else {
                    ToastUtils.show("请选择取消练车的原因");
                }
            }
        });
        // The input starts hidden until the fourth choice is checked.
        setReasonInputVisible(false);
    }

    private void setReasonInputVisible(boolean show) {
        if (show) {
            reasonInput.setVisibility(View.VISIBLE);
        } else {
            reasonInput.setVisibility(View.GONE);
            // Clearing the text on hide means that switching away from the fourth choice and back
            // starts with an empty field.
            reasonInput.setText("");
        }
    }

    private void setupWindow() {
        // Must come before setContentView, which runs at the end of this method; a window feature
        // cannot be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_cornor_bg));
        // Zero padding lets the rounded background drawable meet the content edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is half the screen width, e.g. a 1080 px wide screen gives 540.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.5);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    public interface ReasonListener {
        void onReasonSelected(String reason);
    }
}

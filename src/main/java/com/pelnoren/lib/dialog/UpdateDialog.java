/*
 * Shows the details of an available app update, with cancel and confirm buttons. The constructor
 * inflates the layout, stops the dialog from closing by itself and hides every detail field. Each
 * setter then shows its field only when given non-empty text, so fields a caller never sets stay
 * hidden. A button click dismisses the dialog and then reports which button was pressed.
 */
package com.pelnoren.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sde.mdsstudent.R;

/** Offers a new app version: logo, version, date, size, notes or an error hint, two buttons. */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    private final TextView appName;
    private final TextView version;
    private final TextView date;
    private final TextView size;
    private final TextView notes;
    private final TextView errorHint;
    private final TextView errorSuggestion;
    private final TextView cancel;
    private final TextView confirm;
    private OnButtonClickListener listener;

    public UpdateDialog(Context context) {
        super(context, R.style.Dialog_Transparent_Theme);
        setContentView(R.layout.version_update_dialog);
        // Not cancelable, so the back key and outside touches don't close it; the two buttons are
        // the user's only way out.
        setCancelable(false);
        appName = text(R.id.tv_app_name);
        version = text(R.id.tv_version_info);
        date = text(R.id.tv_release_date);
        size = text(R.id.tv_package_size);
        notes = text(R.id.tv_version_note);
        errorHint = text(R.id.tv_update_hint);
        errorSuggestion = text(R.id.tv_version_tips);
        cancel = text(R.id.dialog_cancel);
        confirm = text(R.id.dialog_confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    public static UpdateDialog create(Context context) {
        return new UpdateDialog(context);
    }

    private TextView text(int id) {
        TextView view = (TextView) findViewById(id);
        // The two buttons keep their layout visibility; every other view starts GONE until a
        // setter gives it text.
        if (id != R.id.dialog_cancel && id != R.id.dialog_confirm) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The icon view is looked up on each call rather than kept in a field.
     */
    public void setLogo(int resId) {
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(resId);
    }

    public void setAppName(String text) {
        show(appName, text);
    }

    public void setVersionText(String text) {
        show(version, text);
    }

    public void setDateText(String text) {
        show(date, text);
    }

    public void setNotes(String text) {
        show(notes, text);
    }

    public void setErrorHint(String text) {
        show(errorHint, text);
    }

    public void setErrorSuggestion(String text) {
        show(errorSuggestion, text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    /** The package size; a forced update says so beside it. */
    public void setPackageSize(String packageSize, boolean isForceUpdate) {
        // An empty packageSize hides the line. Otherwise a value such as "12 MB" is formatted into
        // update_package_size, and for a forced update the update_force text is appended right
        // after it.
        show(size, TextUtils.isEmpty(packageSize) ? null
                : getContext().getString(R.string.update_package_size, packageSize) + (isForceUpdate ? getContext().getString(R.string.update_force) : ""));
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog is closed whatever the listener does. Any view other than
        // confirm counts as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirm) {
            listener.onConfirmClick();
        } else {
            listener.onCancelClick();
        }
    }
}

/*
 * A reusable yes/no dialog configured with chained setters. The constructor inflates the layout,
 * and the setters fill the text views and hide any left empty. A button click dismisses the dialog
 * and then tells the listener which button was pressed.
 */
package com.pelnoren.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sde.mdsstudent.R;

/**
 * A dialog with a title, a message, an optional content line and cancel/confirm buttons. Either
 * button closes it and tells the listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Both methods have empty defaults, so a caller overrides only the one it needs.
     */
    public interface ConfirmListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    private TextView titleView;
    private TextView messageView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog_Transparent_Theme);
        initViews();
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    /** Inflates the layout once. */
    public void initViews() {
        // titleView doubles as the inflated-once flag, so a second call neither re-inflates nor
        // loses the texts and listeners already set.
        if (titleView != null) {
            return;
        }
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.simple_dialog_content1);
        contentView = (TextView) findViewById(R.id.simple_dialog_content2);
        cancelView = (TextView) findViewById(R.id.dialog_cancel);
        confirmView = (TextView) findViewById(R.id.dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The title and content line start hidden and show only once a non-empty text is set.
        setText(titleView, null);
        setText(contentView, null);
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the custom title view instead of the window
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        setText(titleView, title);
    }

    public ConfirmDialog setMessage(String message) {
        setText(messageView, message);
        return this;
    }

    public ConfirmDialog setContent(String content) {
        setText(contentView, content);
        return this;
    }

    /** Title, message, content line, cancel text and confirm text at once; empty lines are hidden. */
    public ConfirmDialog setTexts(String title, String message, String content, String cancelText, String confirmText) {
        setTitle(title);
        setMessage(message);
        setContent(content);
        cancelView.setText(cancelText);
        return setConfirmText(confirmText);
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    /**
     * A later setContent or setTexts with non-empty content makes the line visible again.
     */
    public ConfirmDialog hideHint() {
        contentView.setVisibility(View.GONE);
        return this;
    }

    /** Shows only the confirm button. */
    public ConfirmDialog setSingleButton() {
        cancelView.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog is already closed when the listener runs. A dismissal
        // that does not come from a button, such as the back key, calls neither listener method.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirmView) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Null and empty text both hide the view (GONE, so it takes no space); any other text shows
     * it.
     */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

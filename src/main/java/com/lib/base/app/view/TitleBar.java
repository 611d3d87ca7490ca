/*
 * Inflates layout_title_bar once per activity and keeps references to its parts. Its setters show
 * and fill the title, the timer text and the right button. By default the left area calls the
 * activity's onBackPressed, until setLeftClickListener replaces that. BaseActivity places
 * getView() above the screen content.
 */
package com.lib.base.app.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sde.mdsstudent.R;

/** The app's own title bar: back button (left), title, timer text, and a right button (icon and/or text). */
public class TitleBar {
    private final View root;
    private final View left;
    private final View right;
    private final TextView title;
    private final TextView timer;
    private final TextView rightText;
    private final ImageView rightIcon;

    public TitleBar(final Activity activity) {
        // The temporary LinearLayout only supplies layout params for the root's layout_*
        // attributes; attachToRoot false leaves the view without a parent.
        root = LayoutInflater.from(activity).inflate(R.layout.layout_title_bar, new android.widget.LinearLayout(activity), false);
        left = root.findViewById(R.id.title_bar_left_layout);
        right = root.findViewById(R.id.title_bar_right_layout);
        title = (TextView) root.findViewById(R.id.title_bar_title_show);
        timer = (TextView) root.findViewById(R.id.title_bar_title_show2);
        rightText = (TextView) root.findViewById(R.id.title_bar_right_text);
        rightIcon = (ImageView) root.findViewById(R.id.title_bar_right_btn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // The right button and the timer start hidden and appear only once one of their setters
        // runs.
        right.setVisibility(View.GONE);
        timer.setVisibility(View.GONE);
    }

    public View getView() {
        return root;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTimerText(String text) {
        timer.setVisibility(View.VISIBLE);
        timer.setText(text);
    }

    /**
     * Only the text child is shown; the icon stays hidden unless setRightIcon is also called.
     */
    public void setRightText(String text) {
        right.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightIcon(int resId) {
        right.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    public void setRightClickListener(View.OnClickListener l) {
        right.setOnClickListener(l);
    }

    public void setLeftClickListener(View.OnClickListener l) {
        left.setOnClickListener(l);
    }

    /**
     * INVISIBLE keeps the back area's space in the layout, unlike the GONE used for the right
     * button.
     */
    public void hideBackButton() {
        left.setVisibility(View.INVISIBLE);
    }

    public void hideRightButton() {
        // Only the container is hidden. A later setRightText or setRightIcon shows it again,
        // together with whichever children were already visible.
        right.setVisibility(View.GONE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }
}

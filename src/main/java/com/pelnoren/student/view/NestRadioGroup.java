/*
 * Keeps one id as the checked one among the CompoundButtons found at any depth when children are
 * added. childListener routes a user's check into setChecked, and check does the same for a
 * selection made in code. The updating flag is set around every state change the group makes
 * itself, so the callback that change fires is ignored and does not re-enter setChecked.
 */
package com.pelnoren.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group whose buttons may sit inside other layouts among its children: checking one
 * button unchecks the others and tells the listener the checked button's id.
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    /**
     * This stays NO_ID until a tracked button is already checked or check is called. The selection
     * is kept only as an id, so two buttons that share an id count as one.
     */
    private int checkedId = View.NO_ID;
    /**
     * This is true only while the group itself flips a button's state, and childListener ignores
     * events during that time.
     */
    private boolean updating;
    private OnCheckedChangeListener listener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks are ignored, because the group only reacts to a button becoming checked and
            // clears the old button itself.
            if (!updating && isChecked) {
                setChecked(button.getId());
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Buttons are hooked when their container is added here. The walk covers only the views
        // the added child holds at that moment.
        track(child);
    }

    private void track(View v) {
        if (v instanceof CompoundButton) {
            CompoundButton b = (CompoundButton) v;
            b.setOnCheckedChangeListener(childListener);
            // A button already checked in the layout becomes the selection. If button A and then
            // button B are both checked, B wins and A is unchecked by setChecked.
            if (b.isChecked()) {
                setChecked(b.getId());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                track(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Asking for the current id does nothing, so the listener is not told again.
        if (id == checkedId) {
            return;
        }
        // findViewById searches this group's whole subtree, so nested buttons are found. An id
        // with no CompoundButton still becomes checkedId and is reported to the listener.
        View v = findViewById(id);
        if (v instanceof CompoundButton) {
            updating = true;
            ((CompoundButton) v).setChecked(true);
            updating = false;
        }
        setChecked(id);
    }

    private void setChecked(int id) {
        if (id == checkedId) {
            return;
        }
        // The previous button is found again by its id rather than kept as a reference.
        View old = checkedId == View.NO_ID ? null : findViewById(checkedId);
        if (old instanceof CompoundButton) {
            updating = true;
            ((CompoundButton) old).setChecked(false);
            updating = false;
        }
        checkedId = id;
        // The listener runs after checkedId is updated, and it hears only real changes.
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}

/*
 * Checkbox for an exam answer option that adds a custom drawable state, so the theme can show
 * whether the option was picked and right, picked and wrong, or not picked but correct. Callers
 * use setOptionSelected or showCorrectAnswer, and both lock the option. The chosen state is stored
 * and merged in whenever Android rebuilds the drawable state.
 */
package com.pelnoren.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.sde.mdsstudent.R;

public class ExamOptionView extends CheckBox {

    private static final int[] selectedAndRightState = new int[]{R.attr.option_select_and_right};
    private static final int[] selectedAndErrorState = new int[]{R.attr.option_select_and_error};
    private static final int[] noSelectButRightState = new int[]{R.attr.option_no_select_but_right};

    /**
     * -1 adds no custom state; 1, 2 and 3 map to the three attribute arrays in that order.
     */
    private int state = -1;

    public ExamOptionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private void setState(int newState) {
        state = newState;
        // This triggers onCreateDrawableState, so the new state shows at once.
        refreshDrawableState();
    }

    /**
     * Shows an unpicked correct option as unchecked and disabled, with state 3.
     */
    public void showCorrectAnswer() {
        this.setChecked(false);
        setEnabled(false);
        setState(3);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // One extra slot is requested because at most one custom attribute is merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        switch (state) {
            case 1:
                mergeDrawableStates(drawableState, selectedAndRightState);
                break;
            case 2:
                mergeDrawableStates(drawableState, selectedAndErrorState);
                break;
            case 3:
                mergeDrawableStates(drawableState, noSelectButRightState);
                break;
            default:
                break;
        }
        return drawableState;
    }

    /**
     * Checks and disables the option; right gives state 1, otherwise state 2.
     */
    public void setOptionSelected(boolean right) {
        setChecked(true);
        setEnabled(false);
        int newState = 1;
        if (!right) {
            newState = 2;
        }
        setState(newState);
    }
}

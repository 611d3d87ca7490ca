package com.pelnoren.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A bottom-tab button; a NestRadioGroup keeps one of them checked however deep they sit. */
public class MyRadioButton extends RadioButton {

    /**
     * Adds no behaviour. The two constructors let it be built in code and inflated from XML.
     */
    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Edit text field that applies the calibri.ttf asset font when inflated from a layout.
 */
package com.rendania.globalintranet.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextCalibri extends EditText {
    public EditTextCalibri(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    /**
     * Loads the font file from assets again on each call.
     */
    public void setFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "calibri.ttf");
        setTypeface(font);
    }
}

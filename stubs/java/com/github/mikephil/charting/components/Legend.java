/*
 * A stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x calls), written for this
 * project because no registry here serves that library. The chart's legend, which the app
 * switches off; the stand-in chart draws none.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}

/*
 * A stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x calls), written for this
 * project because no registry here serves that library. The chart's legend: one coloured label
 * per slice, drawn while enabled.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

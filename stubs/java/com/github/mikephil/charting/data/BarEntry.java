/*
 * A stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x calls), written for this
 * project because no registry here serves that library. An entry as made for bar charts; the
 * app charts these in a pie.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}

/*
 * A stand-in for TapTargetView (com.getkeepsafe.taptargetview), written for this project because
 * the library is built on androidx AppCompat 1.3.0, which no registry here serves. A target of the guided
 * tour: the view to point at, its title and description, and how it is drawn.
 */
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {

    final View view;
    final CharSequence title;
    final CharSequence description;
    boolean cancelable = true;
    int titleTextSize = 20;
    /** Colour resource ids. */
    int outerCircleColor;
    int targetCircleColor;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    /** Whether a tap outside the outer circle dismisses the tour. */
    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** This stand-in draws no shadow. */
    public TapTarget drawShadow(boolean draw) {
        return this;
    }

    /** Size of the title in sp. */
    public TapTarget titleTextSize(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        this.outerCircleColor = colorRes;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        this.targetCircleColor = colorRes;
        return this;
    }

    /** The app switches tinting off; this stand-in draws the target view as it is. */
    public TapTarget tintTarget(boolean tint) {
        return this;
    }
}

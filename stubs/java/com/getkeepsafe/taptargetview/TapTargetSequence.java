/*
 * A stand-in for TapTargetView (com.getkeepsafe.taptargetview), written for this project because
 * the library is built on androidx AppCompat 1.3.0, which no registry here serves. The app makes a sequence
 * and starts it, but adds no targets to it, so starting it shows nothing.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;

public class TapTargetSequence {

    public TapTargetSequence(Activity activity) {
    }

    /** Shows the targets in turn; there are none. */
    public void start() {
    }
}

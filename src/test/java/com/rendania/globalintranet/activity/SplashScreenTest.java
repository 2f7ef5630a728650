/*
 * Starts the app with the launch intent the package manager resolves, checks that it names
 * SplashScreen and that the screen sends a new device on to password sign-in, then turns the
 * default network off and starts it again to check the no-network toast and that nothing else
 * starts.
 */
package com.rendania.globalintranet.activity;

import static com.rendania.globalintranet.AppFlow.newDevice;
import static com.rendania.globalintranet.AppFlow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.rendania.globalintranet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: its launcher intent, against the stub server (started by StubServerListener).
 * A new device goes on to password sign-in; without a network the splash screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherOpensSplashScreenWhichSendsANewDeviceToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newDevice();
        // Resolved from the app's launcher entry, so the test follows whichever activity the
        // manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // Loaded by name instead of named directly, so the equality check after it really tests
        // the manifest.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(SplashScreen.class, launcher);
        // A non-empty content view shows that the screen's layout was set.
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        assertEquals(SignInActivity.class.getName(), next(splash).getComponent().getClassName());

        // Only the second start runs offline; the same launch intent is reused.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        Activity offline = Robolectric.buildActivity(launcher, launch).setup().get();
        // Read right after setup without waiting, so the no-network toast has to be shown during
        // setup itself.
        assertEquals(app.getString(R.string.NoNetworkMsg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}

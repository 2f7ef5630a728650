package com.rendania.globalintranet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rendania.globalintranet.activity.MPINCreationActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.activity.OTPVerificationActivity;
import com.rendania.globalintranet.activity.SignInActivity;
import com.rendania.globalintranet.activity.SplashScreen;
import com.rendania.globalintranet.utility.AppPreference;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user would against the stub server (started by stubserver.StubServerListener):
 * waits for its background calls, follows the activities it starts, and signs in through its own
 * screens. The stub server publishes what it would have mailed in system properties
 * (stubserver.otp.LOGIN).
 */
public final class AppFlow {

    public static final String PASSWORD = "Welcome@123";
    private static int devices;

    private AppFlow() {
    }

    /** Gives this run a device id of its own, so devices registered by other tests don't interfere. */
    public static String newDevice() {
        String id = "robo-" + System.nanoTime() + "-" + (++devices);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return id;
    }

    /** Runs the main looper and waits for the app's calls until value gives non-null (or true). */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The next of the app's own activities started (after a's calls have answered); implicit
     * intents such as the permission request are passed over.
     */
    public static Intent next(Activity a) {
        return await(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            return i == null || i.getComponent() != null ? i : next(a);
        });
    }

    /** The title of a support AlertDialog. */
    public static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The text of a toast, once one is shown. */
    public static String toast() {
        return await(ShadowToast::getTextOfLatestToast);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from started, checking it is of the given type. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String otp(String login) {
        return System.getProperty("stubserver.otp." + login);
    }

    /**
     * From the launcher on a new device: password sign-in, e-mailed OTP and a new MPIN; ends on
     * MainDashboard.
     */
    public static MainDashboard signIn(String login, String mpin) {
        newDevice();
        System.clearProperty("stubserver.otp." + login);
        SignInActivity signIn = follow(start(SplashScreen.class, new Intent()), SignInActivity.class);
        type(signIn, R.id.etUserName, login);
        type(signIn, R.id.etPassword, PASSWORD);
        signIn.findViewById(R.id.loginbtn).performClick();
        OTPVerificationActivity otp = follow(signIn, OTPVerificationActivity.class);
        type(otp, R.id.etOTP, assertNotNullAndGet(otp(login)));
        otp.findViewById(R.id.btnVerify).performClick();
        MPINCreationActivity create = follow(otp, MPINCreationActivity.class);
        enterMpin(create, mpin);
        create.findViewById(R.id.CreateMpin_btn).performClick();
        return follow(create, MainDashboard.class);
    }

    /** Types the same six digits in MPINCreationActivity's create and confirm boxes. */
    public static void enterMpin(MPINCreationActivity a, String mpin) {
        int[] create = {R.id.etCreateFirstDigit, R.id.etCreateSecondDigit, R.id.etCreateThirdDigit,
                R.id.etCreateFourthDigit, R.id.etCreateFifthDigit, R.id.etCreateSixthDigit};
        int[] confirm = {R.id.etConfirmFirstDigit, R.id.etConfirmSecondDigit, R.id.etConfirmThirdDigit,
                R.id.etConfirmFourthDigit, R.id.etConfirmFifthDigit, R.id.etConfirmSixthDigit};
        for (int i = 0; i < 6; i++) {
            type(a, create[i], mpin.substring(i, i + 1));
            type(a, confirm[i], mpin.substring(i, i + 1));
        }
    }

    private static String assertNotNullAndGet(String value) {
        assertNotNull("the stub server printed no OTP", value);
        return value;
    }

    public static void click(Fragment f, int id) {
        ShadowToast.reset();
        f.getView().findViewById(id).performClick();
    }

    /**
     * Picks a spinner row as a user would and waits for the calls its listener makes (the listener
     * may hear of it twice: at once and on the next layout; a late answer would reset the next pick).
     */
    public static void select(Spinner s, int position) {
        ShadowToast.reset();
        s.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Waits until no call of the app's shows its progress dialog. */
    public static void settle() {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(x -> x instanceof ProgressDialog && x.isShowing()));
    }

    /** The URL a web-view fragment asked for (a WebView loads nothing under Robolectric). */
    public static String url(Fragment webViewFragment) {
        return shadowOf((WebView) webViewFragment.getView()).getLastLoadedUrl();
    }

    /** Every push the stub server has sent so far. */
    public static String pushes() {
        return System.getProperty("stubserver.pushlog", "");
    }

    /** The declared holidays the iPMS menu stored (the time-booking calendar refuses them). */
    public static java.util.List<String> holidays() {
        AppPreference prefs = new AppPreference(RuntimeEnvironment.getApplication());
        return java.util.Arrays.asList(await(() -> prefs.getHolidayDates().isEmpty() ? null : prefs.getHolidayDates()).split(","));
    }
}

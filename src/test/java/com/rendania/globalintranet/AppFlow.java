package com.rendania.globalintranet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rendania.globalintranet.activity.MPINCreationActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.activity.OTPVerificationActivity;
import com.rendania.globalintranet.activity.SignInActivity;
import com.rendania.globalintranet.activity.SplashScreen;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.notification.MyFirebaseMessagingService;
import com.rendania.globalintranet.utility.notification.MyNotificationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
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
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MMM-dd", Locale.ENGLISH);
    private static int devices;

    private AppFlow() {
    }

    /** Gives this run a device id of its own, so devices registered by other tests don't interfere. */
    public static String newDevice() {
        String id = "robo-" + System.nanoTime() + "-" + (++devices);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return id;
    }

    /**
     * Runs the main looper (and its clock, for layout passes) and waits for the app's calls until
     * value gives non-null (or true).
     */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** Waits for a toast with this text, which the next screen's own messages may follow at once. */
    public static void toast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    /** Presses the positive button of the latest AlertDialog. */
    public static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types the comment in the latest dialog (send back, reject) and applies it. */
    public static void comment(String text) {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComments)).setText(text);
        ShadowToast.reset();
        dialog.findViewById(R.id.tvDialogApply).performClick();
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

    /** Types six digits in MPINSignInActivity's boxes; the sixth sends them. */
    public static void typeMpin(Activity mpin, String digits) {
        int[] boxes = {R.id.etFirstDigit, R.id.etSecondDigit, R.id.etThirdDigit,
                R.id.etFourthDigit, R.id.etFifthDigit, R.id.etSixthDigit};
        for (int i = 0; i < 6; i++) type(mpin, boxes[i], digits.substring(i, i + 1));
    }

    /**
     * Hands a push to the app's messaging service, as the push gateway would, and returns the
     * notification it shows.
     */
    public static Notification push(String title, String body, String data) {
        // Robolectric gives each test a new application but keeps static fields, so the app's
        // process-wide notification manager would still hold an earlier test's context; a new
        // process has none.
        try {
            Field instance = MyNotificationManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("gi@push")
                .addData("title", title).addData("body", body).addData("data", data).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0);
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
        settle();
    }

    /** Opens the date picker with icon and sets the date, as a user would; waits for the calls it makes. */
    public static void pick(View icon, LocalDate date) {
        icon.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Waits until no call of the app's shows its progress dialog. */
    public static void settle() {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(x -> x instanceof ProgressDialog && x.isShowing()));
    }

    /** The fragment MainDashboard shows in its frame. */
    public static Fragment current(MainDashboard d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The fragment of the type in d's frame, once it has its view. */
    public static <F extends Fragment> F shown(MainDashboard d, Class<F> type) {
        return shown(d, type, (Fragment) null);
    }

    /** Runs action, then waits for a new fragment of the type in d's frame. */
    public static <F extends Fragment> F shown(MainDashboard d, Class<F> type, Runnable action) {
        Fragment before = current(d);
        action.run();
        return shown(d, type, before);
    }

    /** A fragment of the type other than old (what replaced or reloaded it), once it has its view. */
    public static <F extends Fragment> F shown(MainDashboard d, Class<F> type, Fragment old) {
        return type.cast(await(() -> {
            Fragment f = current(d);
            return type.isInstance(f) && f != old && f.getView() != null ? f : null;
        }));
    }

    /** The text of the TextView id under parent ("" while parent is not there yet). */
    public static String text(View parent, int id) {
        return parent == null ? "" : ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's item at position, once the list has it, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        return await(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            if (h == null) list.scrollToPosition(position);
            return h == null ? null : h.itemView;
        });
    }

    /** The first item of the list that matches, once the list has one. */
    public static View row(RecyclerView list, Predicate<View> match) {
        return await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View v = row(list, i);
                if (match.test(v)) return v;
            }
            return null;
        });
    }

    /** The item of the list whose TextView id shows value, once the list has it. */
    public static View row(RecyclerView list, int id, String value) {
        return row(list, v -> text(v, id).equals(value));
    }

    /** A date as the iPMS service and the app's stored lists write it (2026-Dec-16). */
    public static String day(LocalDate date) {
        return date.format(DAY);
    }

    /** The URL a web-view fragment asked for (a WebView loads nothing under Robolectric). */
    public static String url(Fragment webViewFragment) {
        return shadowOf((WebView) webViewFragment.getView()).getLastLoadedUrl();
    }

    /** Every push the stub server has sent so far. */
    public static String pushes() {
        return System.getProperty("stubserver.pushlog", "");
    }

    /**
     * The declared holidays the iPMS menu stored, as day() writes them. The time-booking calendar
     * marks them (holiday colour, not-allowed icon) but still takes a tap and a booking on one.
     */
    public static List<String> holidays() {
        AppPreference prefs = new AppPreference(RuntimeEnvironment.getApplication());
        return Arrays.asList(await(() -> prefs.getHolidayDates().isEmpty() ? null : prefs.getHolidayDates()).split(","));
    }
}

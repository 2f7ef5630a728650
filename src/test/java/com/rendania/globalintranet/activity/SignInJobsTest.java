/*
 * Most tests begin with a new device id, either through newDevice or inside AppFlow.signIn, and
 * walk the app's own screens with the AppFlow helpers, checking toasts, dialog titles and which
 * activity starts next. OTPs are read from the system properties the stub server sets, and a
 * property is cleared before any step whose new OTP must be told apart from an earlier one. The
 * one test that changes the server's version reply sets a property and clears it in finally.
 * Toasts are reset before each test and before each step whose toast is awaited, because toast()
 * returns whatever latest toast exists.
 */
package com.rendania.globalintranet.activity;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.rendania.globalintranet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, sign-in, OTP, MPIN and push jobs against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private static final String LOGIN = "RDA010002";
    /**
     * Must be six digits: enterMpin and typeMpin take substring(i, i + 1) for i from 0 to 5, so a
     * shorter string throws StringIndexOutOfBoundsException.
     */
    private static final String MPIN = "258147";

    @Before
    public void freshToasts() {
        // toast() returns as soon as any latest toast exists, so clearing it makes the first wait
        // in a test see only that test's own toast.
        ShadowToast.reset();
    }

    @Test
    public void registeredDeviceSignsInWithItsMpin() {
        // signIn registers a new device and gives it this MPIN, so the next launch leads to MPIN
        // sign-in instead of password sign-in.
        signIn(LOGIN, MPIN);
        MPINSignInActivity mpin = follow(launch(), MPINSignInActivity.class);
        typeMpin(mpin, MPIN);
        // typeMpin sends on the sixth digit, so no button press is needed; next waits until the
        // dashboard is started.
        assertEquals(MainDashboard.class.getName(), next(mpin).getComponent().getClassName());
    }

    @Test
    public void anotherServerVersionOpensTheUpdateDialog() {
        newDevice();
        // The stub server answers this version (it reads the property on every request).
        System.setProperty("stubserver.appVersion", "3.9");
        try {
            SplashScreen splash = launch();
            // Returning null keeps await looping until the latest dialog is an AlertDialog, the
            // update prompt.
            AlertDialog update = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertEquals(splash.getString(R.string.updateTitle), title(update));
            // While the update prompt is up, the splash screen starts no other activity.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Cleared even when an assertion fails, so later tests get the stub server's default
            // version reply.
            System.clearProperty("stubserver.appVersion");
        }
    }

    @Test
    public void passwordSignInRefusesEmptyAndWrongCredentials() {
        newDevice();
        SignInActivity signIn = follow(launch(), SignInActivity.class);
        // Both fields are still empty here, and the app answers with a message from its own
        // resources.
        signIn.findViewById(R.id.loginbtn).performClick();
        assertEquals(signIn.getString(R.string.enterUserNamePassword), toast());

        // Without this reset the next toast() would return the empty-fields message at once.
        ShadowToast.reset();
        type(signIn, R.id.etUserName, LOGIN);
        type(signIn, R.id.etPassword, "wrong");
        signIn.findViewById(R.id.loginbtn).performClick();
        // A wrong password gets a different message and leaves the sign-in screen where it is.
        assertEquals("Invalid username or password.", toast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void otpScreenRefusesShortAndWrongOtpsAndResends() {
        OTPVerificationActivity otp = toOtpScreen();
        type(otp, R.id.etOTP, "123");
        otp.findViewById(R.id.btnVerify).performClick();
        assertEquals("Please enter valid otp", toast());

        ShadowToast.reset();
        String sent = otp(LOGIN);
        // Picks a six-digit code that cannot match the one sent: if the stub server sent 000000,
        // 111111 is typed, otherwise 000000.
        type(otp, R.id.etOTP, sent.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnVerify).performClick();
        assertEquals("Invalid OTP. Please try again.", toast());
        // After a wrong OTP the screen empties the box, so the resent code is typed into an empty
        // field.
        assertEquals("", ((EditText) otp.findViewById(R.id.etOTP)).getText().toString());
        assertNull(shadowOf(otp).getNextStartedActivity());

        otp.findViewById(R.id.tvResend).performClick();
        // Waits until the published OTP differs from the first one, that is, until the resend has
        // answered.
        await(() -> !sent.equals(otp(LOGIN)));
        type(otp, R.id.etOTP, otp(LOGIN));
        otp.findViewById(R.id.btnVerify).performClick();
        assertEquals(MPINCreationActivity.class.getName(), next(otp).getComponent().getClassName());
    }

    @Test
    public void aDeviceThatVerifiedAnOtpIsAskedForNoOtherAtTheNextSignIn() {
        OTPVerificationActivity otp = toOtpScreen();
        type(otp, R.id.etOTP, otp(LOGIN));
        otp.findViewById(R.id.btnVerify).performClick();
        follow(otp, MPINCreationActivity.class);

        // Left without an MPIN: the launcher leads to password sign-in again, then straight on.
        System.clearProperty("stubserver.otp." + LOGIN);
        // The device already verified an OTP, so this second password sign-in goes straight to
        // MPIN creation.
        MPINCreationActivity create = follow(passwordSignIn(), MPINCreationActivity.class);
        // The property was cleared just before, so null here shows the second sign-in published no
        // OTP.
        assertNull(otp(LOGIN));
        enterMpin(create, MPIN);
        create.findViewById(R.id.CreateMpin_btn).performClick();
        follow(create, MainDashboard.class);
    }

    @Test
    public void mpinCreationRefusesMismatchAndEasyPins() {
        OTPVerificationActivity otp = toOtpScreen();
        type(otp, R.id.etOTP, otp(LOGIN));
        otp.findViewById(R.id.btnVerify).performClick();
        MPINCreationActivity create = follow(otp, MPINCreationActivity.class);

        // 123456 fills both boxes alike, so the refusal is about the PIN's form, not a mismatch.
        enterMpin(create, "123456");
        create.findViewById(R.id.CreateMpin_btn).performClick();
        assertEquals(create.getString(R.string.validMpinFormatMsg), toast());

        enterMpin(create, MPIN);
        // Overwrites only the last confirm digit, so create reads 258147 and confirm 258149.
        type(create, R.id.etConfirmSixthDigit, "9");
        create.findViewById(R.id.CreateMpin_btn).performClick();
        assertEquals("Create MPIN & confirm MPIN should match", toast());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void wrongMpinsLockTheDeviceAndAnOtpSetsANewOne() {
        // This login is used on its own here, so locking its device leaves LOGIN's sign-ins alone.
        signIn("RDA010003", MPIN);
        MPINSignInActivity mpin = follow(launch(), MPINSignInActivity.class);
        // Two wrong tries count down the attempts left: the first toast ends "2 attempt(s) left.",
        // the second "1 attempt(s) left."; the third try locks the device.
        for (int left = 2; left > 0; left--) {
            ShadowToast.reset();
            typeMpin(mpin, "369258");
            assertEquals("Invalid MPIN. " + left + " attempt(s) left.", toast());
        }
        typeMpin(mpin, "369258");
        AlertDialog locked = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("MPIN LOCKED !", title(locked));

        SplashScreen splash = launch();
        // A new launch of the locked device shows its own dialog; waiting for one other than the
        // lock dialog picks it up.
        AlertDialog fromSplash = await(() -> ShadowDialog.getLatestDialog() != locked ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // Cleared before confirming, so the OTP awaited next can only be the one this unlock sent.
        System.clearProperty("stubserver.otp.RDA010003");
        fromSplash.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OTPVerificationActivity otp = follow(splash, OTPVerificationActivity.class);
        type(otp, R.id.etOTP, await(() -> otp("RDA010003")));
        otp.findViewById(R.id.btnVerify).performClick();
        MPINCreationActivity create = follow(otp, MPINCreationActivity.class);
        // A new MPIN, different from the one that was locked out.
        enterMpin(create, "147258");
        create.findViewById(R.id.CreateMpin_btn).performClick();
        follow(create, MainDashboard.class);
    }

    @Test
    public void forgotMpinLeadsThroughAnOtpToMpinCreation() {
        signIn(LOGIN, MPIN);
        MPINSignInActivity mpin = follow(launch(), MPINSignInActivity.class);
        // Cleared so the OTP read after Forgot MPIN can only be the one that step sent.
        System.clearProperty("stubserver.otp." + LOGIN);
        mpin.findViewById(R.id.tvForgotMPIN).performClick();
        OTPVerificationActivity otp = follow(mpin, OTPVerificationActivity.class);
        type(otp, R.id.etOTP, otp(LOGIN));
        otp.findViewById(R.id.btnVerify).performClick();
        follow(otp, MPINCreationActivity.class);
    }

    @Test
    public void clearedDeviceGoesBackToPasswordSignIn() {
        signIn(LOGIN, MPIN);
        MPINSignInActivity mpin = follow(launch(), MPINSignInActivity.class);
        // Clearing the device asks for confirmation; accepting it returns to the splash screen,
        // and a fresh launch then treats the device as unregistered.
        mpin.findViewById(R.id.tvClearDevice).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(mpin, SplashScreen.class);
        follow(launch(), SignInActivity.class);
    }

    @Test
    public void backOnTheDashboardOffersExit() {
        MainDashboard dashboard = signIn(LOGIN, MPIN);
        dashboard.onBackPressed();
        assertEquals(dashboard.getString(R.string.exitTitle), title(ShadowDialog.getLatestDialog()));
        // Drops the activity starts recorded so far, so the start awaited next is the one the exit
        // button makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> shadowOf(dashboard).getNextStartedActivity()).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensMpinSignIn() {
        // Needs no sign-in: the push is handed straight to the messaging service.
        Notification shown = push("Leave applied", "Rahul Mehta applied for leave", "leave");
        assertEquals("Leave applied", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MPINSignInActivity.class.getName(), tap.getComponent().getClassName());
    }

    /**
     * Starts the splash screen with an empty intent, as the launcher would.
     */
    private static SplashScreen launch() {
        return start(SplashScreen.class, new Intent());
    }

    private static OTPVerificationActivity toOtpScreen() {
        // A new device is asked for an OTP after its password sign-in.
        newDevice();
        return follow(passwordSignIn(), OTPVerificationActivity.class);
    }

    /** From the launcher: signs in with LOGIN's password and returns the sign-in screen. */
    private static SignInActivity passwordSignIn() {
        // Returns without waiting for the server's answer; callers wait through follow.
        SignInActivity signIn = follow(launch(), SignInActivity.class);
        type(signIn, R.id.etUserName, LOGIN);
        type(signIn, R.id.etPassword, PASSWORD);
        signIn.findViewById(R.id.loginbtn).performClick();
        return signIn;
    }
}

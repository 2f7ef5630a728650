package com.rendania.globalintranet.activity;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.fragments.COVIDLatesUpdatesWebView;
import com.rendania.globalintranet.fragments.COVIDQuestionnarieWebView;
import com.rendania.globalintranet.fragments.EmpAssistanceProg;
import com.rendania.globalintranet.fragments.IPMS.IPMSMenu;
import com.rendania.globalintranet.fragments.MoreFragment;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.fragments.MyTimeWebView;
import com.rendania.globalintranet.fragments.ProfileFrgament;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dashboard tabs, push routing, questionnaire gate, idle logout and logout.
 * Logins: RDA010001 (iPMS manager), RDA010002 (employee), RDA010003 (questionnaire not done),
 * RDA010006 (myTime employee with the Assets tab).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static final String MPIN = "314159";

    @Before
    public void freshToasts() {
        ShadowToast.reset();
    }

    @Test
    public void managerBarSwitchesTabsAndPushOpensMyActions() {
        MainDashboard d = signIn("RDA010001", MPIN);
        assertEquals(View.VISIBLE, d.findViewById(R.id.llParentManager).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llParentUser).getVisibility());
        assertEquals("iPMS", text(d.getWindow().getDecorView(), R.id.tv_tabText2));
        assertEquals("COVID-19", text(d.getWindow().getDecorView(), R.id.tv_tabText4_corona19));
        tab(d, R.id.ll_two, IPMSMenu.class);
        tab(d, R.id.ll_three, MyActionsFragment.class);
        Fragment updates = tab(d, R.id.ll_four_corona19, COVIDLatesUpdatesWebView.class);
        assertEquals("https://api.intranet.example/GlobalIntranet/covid/latestUpdates", url(updates));
        tab(d, R.id.ll_five, MoreFragment.class);
        tab(d, R.id.ll_one, ProfileFrgament.class);

        shown(fromPush(""), MyActionsFragment.class);
    }

    @Test
    public void employeeBarFollowsMyTimeAndMenuFlagsAndPushOpensProfile() {
        // A myTime employee whose menu entry is off (seed.json): tab two is myTime, tab four Assets
        // (ProfileJobsTest opens it).
        MainDashboard d = signIn("RDA010006", MPIN);
        assertEquals(View.GONE, d.findViewById(R.id.llParentManager).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llParentUser).getVisibility());
        assertEquals("myTime", text(d.getWindow().getDecorView(), R.id.tv_tabText2_u));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_four_u).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_four_u_corona19).getVisibility());
        tab(d, R.id.ll_two_u, MyTimeWebView.class);
        tab(d, R.id.ll_three_u, MyActionsFragment.class);
        tab(d, R.id.ll_five_u, MoreFragment.class);

        shown(fromPush(""), ProfileFrgament.class);
    }

    @Test
    public void commonPushOpensEmployeeAssistancePage() {
        signIn("RDA010002", MPIN);
        Fragment eap = shown(fromPush("eap"), EmpAssistanceProg.class);
        assertEquals("https://api.intranet.example/EAP/appHome", url(eap));
    }

    @Test
    public void questionnaireNotDoneOpensInPlaceOfTheScreen() {
        MainDashboard d = signIn("RDA010003", MPIN);
        Fragment page = shown(d, COVIDQuestionnarieWebView.class);
        assertEquals("https://api.intranet.example/EnterpriseAPI/checkMedicalStatus/questionnaire?empId=10003", url(page));
    }

    @Test
    public void idleSessionPastTheTimeoutLogsOut() {
        // The server's version reply (100) hands the app a timeout of 0: any idle time is past
        // it, so the profile screen's own load after sign-in finds the session expired.
        MainDashboard d = signInWithTimeout("0");
        assertEquals(MPINSignInActivity.class.getName(), next(d).getComponent().getClassName());
        assertEquals(d.getString(R.string.session_expired), toast());
    }

    @Test
    public void aTimeoutOfAnHourKeepsAFreshSessionOpen() {
        // 3600 s is an hour, so the screens opened just after sign-in are well inside it.
        MainDashboard d = signInWithTimeout("3600");
        shown(d, ProfileFrgament.class);
        settle();
        tab(d, R.id.ll_five_u, MoreFragment.class);
        settle();
        assertFalse(ShadowToast.showedToast(d.getString(R.string.session_expired)));
    }

    @Test
    public void logoutFromMoreEndsOnMpinSignIn() {
        MainDashboard d = signIn("RDA010002", MPIN);
        shown(d, ProfileFrgament.class);
        settle();
        tab(d, R.id.ll_five_u, MoreFragment.class);
        settle();
        d.findViewById(R.id.llLogout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(d.getString(R.string.logoutMsg), text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MPINSignInActivity.class.getName(), next(d).getComponent().getClassName());
        assertEquals(d.getString(R.string.userlogout), toast());
    }

    /** Signs in RDA010002 while the server's version reply (100) hands out this timeout. */
    private static MainDashboard signInWithTimeout(String seconds) {
        System.setProperty("stubserver.timeOut", seconds);
        try {
            return signIn("RDA010002", MPIN);
        } finally {
            System.clearProperty("stubserver.timeOut");
        }
    }

    /** A push arrives; its notification's tap opens MPIN sign-in, whose MPIN opens the dashboard. */
    private static MainDashboard fromPush(String data) {
        Notification shown = push("Notice", "A notice for you", data);
        MPINSignInActivity mpin = start(MPINSignInActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        typeMpin(mpin, MPIN);
        return follow(mpin, MainDashboard.class);
    }

    /** Clicks a bottom-bar view and returns the fragment it shows. */
    private static Fragment tab(MainDashboard d, int id, Class<? extends Fragment> type) {
        return shown(d, type, () -> d.findViewById(id).performClick());
    }

}

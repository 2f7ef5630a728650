package com.rendania.globalintranet.activity;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.fragments.AssetsFragment;
import com.rendania.globalintranet.fragments.COVIDLatesUpdatesWebView;
import com.rendania.globalintranet.fragments.COVIDQuestionnarieWebView;
import com.rendania.globalintranet.fragments.EmpAssistanceProg;
import com.rendania.globalintranet.fragments.IPMS.IPMSMenu;
import com.rendania.globalintranet.fragments.MoreFragment;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.fragments.MyTimeWebView;
import com.rendania.globalintranet.fragments.ProfileFrgament;
import com.rendania.globalintranet.utility.AppPreference;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dashboard tabs, push routing, questionnaire gate, idle logout and logout (J13, J15-J17, J67).
 * Logins: RDA010001 (manager), RDA010002 (employee), RDA010003 (questionnaire not done).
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
        assertEquals("iPMS", text(d, R.id.tv_tabText2));
        assertEquals("COVID-19", text(d, R.id.tv_tabText4_corona19));
        tab(d, R.id.ll_two, IPMSMenu.class);
        tab(d, R.id.ll_three, MyActionsFragment.class);
        Fragment updates = tab(d, R.id.ll_four_corona19, COVIDLatesUpdatesWebView.class);
        assertEquals("https://api.intranet.example/GlobalIntranet/covid/latestUpdates", url(updates));
        tab(d, R.id.ll_five, MoreFragment.class);
        tab(d, R.id.ll_one, ProfileFrgament.class);

        prefs().setIsFromPush("true");
        prefs().setCommonNotif("");
        shown(start(MainDashboard.class, new Intent()), MyActionsFragment.class);
    }

    @Test
    public void employeeBarFollowsMyTimeAndMenuFlagsAndPushOpensProfile() {
        MainDashboard d = signIn("RDA010002", MPIN);
        assertEquals(View.GONE, d.findViewById(R.id.llParentManager).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llParentUser).getVisibility());
        tab(d, R.id.ll_two_u, IPMSMenu.class);
        tab(d, R.id.ll_three_u, MyActionsFragment.class);
        tab(d, R.id.ll_four_u_corona19, COVIDLatesUpdatesWebView.class);
        tab(d, R.id.ll_five_u, MoreFragment.class);

        // The flags as a sign-in reply with showMyTime "1" and menu recStatus "0" would store them.
        prefs().setIsShowMyTime("1");
        prefs().setIsShowCoronaLatestWW("0");
        prefs().setIsFromPush("true");
        prefs().setCommonNotif("");
        MainDashboard again = start(MainDashboard.class, new Intent());
        shown(again, ProfileFrgament.class);
        assertEquals("myTime", text(again, R.id.tv_tabText2_u));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_four_u).getVisibility());
        tab(again, R.id.ll_two_u, MyTimeWebView.class);
        tab(again, R.id.ll_four_u, AssetsFragment.class);
    }

    @Test
    public void commonPushOpensEmployeeAssistancePage() {
        signIn("RDA010002", MPIN);
        prefs().setIsFromPush("true");
        prefs().setCommonNotif("eap");
        Fragment eap = shown(start(MainDashboard.class, new Intent()), EmpAssistanceProg.class);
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
        MainDashboard d = signIn("RDA010002", MPIN);
        settle(shown(d, ProfileFrgament.class));
        // A timeout of 0 minutes: any idle time is past it (the app compares times of day only,
        // so an idle gap set back in time could cross midnight).
        prefs().setTimeOut("0");
        d.findViewById(R.id.ll_one_u).performClick();
        assertEquals(MPINSignInActivity.class.getName(), next(d).getComponent().getClassName());
        assertEquals(d.getString(R.string.session_expired), toast());
    }

    @Test
    public void logoutFromMoreEndsOnMpinSignIn() {
        MainDashboard d = signIn("RDA010002", MPIN);
        settle(shown(d, ProfileFrgament.class));
        settle(tab(d, R.id.ll_five_u, MoreFragment.class));
        d.findViewById(R.id.llLogout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(d.getString(R.string.logoutMsg), text(confirm, android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MPINSignInActivity.class.getName(), next(d).getComponent().getClassName());
        assertEquals(d.getString(R.string.userlogout), toast());
    }

    private static AppPreference prefs() {
        return new AppPreference(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static String text(MainDashboard d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Clicks a bottom-bar view and returns the fragment it shows. */
    private static Fragment tab(MainDashboard d, int id, Class<? extends Fragment> type) {
        d.findViewById(id).performClick();
        return shown(d, type);
    }

    private static Fragment shown(MainDashboard d, Class<? extends Fragment> type) {
        return await(() -> type.isInstance(d.getSupportFragmentManager().findFragmentById(R.id.frame))
                ? d.getSupportFragmentManager().findFragmentById(R.id.frame) : null);
    }

    /** Waits until no progress dialog of a background call (AsyncTaskApi) is showing. */
    private static Fragment settle(Fragment f) {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return f;
    }

}

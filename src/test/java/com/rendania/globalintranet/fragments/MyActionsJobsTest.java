/*
 * Robolectric tests of My Actions, signed in either as myTime manager RDA010005 or as RDA010001,
 * whose actions go the iPMS way. Row opening, going back and waiting for lists reuse helpers from
 * SapJobsTest, and count() reads the number shown on a My Actions row. The tests match counters
 * against the lists they open, approve bookings and leaves, and check that the reloaded list has
 * one fewer entry or a reduced day count.
 */
package com.rendania.globalintranet.fragments;

import static com.rendania.globalintranet.AppFlow.row;
import static com.rendania.globalintranet.AppFlow.shown;
import static com.rendania.globalintranet.AppFlow.signIn;
import static com.rendania.globalintranet.AppFlow.text;
import static com.rendania.globalintranet.AppFlow.toast;
import static com.rendania.globalintranet.AppFlow.yes;
import static com.rendania.globalintranet.fragments.SapJobsTest.actionRow;
import static com.rendania.globalintranet.fragments.SapJobsTest.back;
import static com.rendania.globalintranet.fragments.SapJobsTest.loaded;
import static com.rendania.globalintranet.fragments.SapJobsTest.openRow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.response.time_booking.TbLeaveDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My Actions counters and myTime approvals. myTime jobs run as RDA010005 (Meera
 * Iyer, whose sign-in carries showMyTime "1"; manager of RDA010006, whose bookings and leaves
 * seed-sap.json holds); the iPMS-route counters as RDA010001. SapJobsTest opens the SAP lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActionsJobsTest {

    /**
     * Dashboard of the current sign-in, shared by count() and every step of a test.
     */
    private MainDashboard dashboard;

    /** Signs in as the myTime manager and opens My Actions. */
    private void myTimeManager() {
        dashboard = signIn("RDA010005", "135792");
        dashboard.findViewById(R.id.ll_three).performClick();
        // Clears toasts raised while signing in, so later toast() calls see only this test's
        // messages.
        ShadowToast.reset();
    }

    @Test
    public void myTimeCountersMatchTheListsTheirRowsOpen() {
        myTimeManager();
        // The My Time Approval counter must equal the number of booking groups its row opens. The
        // back arrow then returns to My Actions for the leave counter.
        assertEquals(count(R.string.MyTimeApproval), openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class).arrTimeBooking.size());
        back(dashboard, R.id.ivBackArrow, MyActionsFragment.class);
        assertEquals(count(R.string.MyLeaveApproval), openRow(dashboard, R.string.MyLeaveApproval, LeavesApprovalMytime.class).rvMyLeaves.getAdapter().getCount());
    }

    @Test
    public void ipmsRouteCountersEndWithTheSapCounts() {
        dashboard = signIn("RDA010001", "975310");
        dashboard.findViewById(R.id.ll_three).performClick();
        // The SAP rows come after 506/505/718/719; RDA010001's SAP items are decided by no test.
        assertEquals(1, count(R.string.MyEproc2Approval));
        assertEquals(1, count(R.string.MyIndentApproval));
        assertEquals(1, count(R.string.MyExpenseApproval));
        assertEquals(1, count(R.string.MyTravelApproval));
    }

    @Test
    public void teamBookingWithCompOffIsApprovedAfterConfirming() {
        myTimeManager();
        TimeBookingApprovalMytime list = openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class);
        int before = list.arrTimeBooking.size(), i = 0;
        while (list.arrTimeBooking.get(i).getCompOff() == 0) i++;
        row(list.lvTimeBookingDetails, i).findViewById(R.id.llImgApprove).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.SuccessfulApprov), toast());
        // The reloaded list has one group fewer than before.
        assertEquals(before - 1, loaded(shown(dashboard, TimeBookingApprovalMytime.class, list)).arrTimeBooking.size());
    }

    @Test
    public void oneEmployeesBookingIsApprovedWithARemark() {
        myTimeManager();
        TimeBookingApprovalMytime list = openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class);
        int i = group(list);
        String wbs = list.arrTimeBooking.get(i).getWbsId();
        // The group's billableIn is used as its number of booking days, and the details screen
        // must list exactly that many.
        int days = Integer.parseInt(list.arrTimeBooking.get(i).getBillableIn());
        row(list.lvTimeBookingDetails, i).performClick();
        TimeBookingDetails details = loaded(shown(dashboard, TimeBookingDetails.class));
        assertEquals(days, details.arrBkngDetls.size());
        View booking = row(details.lvTBDetails, 0);
        ((EditText) booking.findViewById(R.id.etPMRemarks)).setText("Checked against the sprint board");
        ((CheckBox) booking.findViewById(R.id.chkBookingId)).setChecked(true);
        details.getView().findViewById(R.id.tvAppovedDetails).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.SuccessfulApprov), toast());
        TimeBookingApprovalMytime reloaded = loaded(shown(dashboard, TimeBookingApprovalMytime.class, list));
        for (TbLeaveDetail g : reloaded.arrTimeBooking) {
            if (g.getWbsId().equals(wbs)) assertEquals(String.valueOf(days - 1), g.getBillableIn());
        }
    }

    @Test
    public void teamLeaveIsApproved() {
        myTimeManager();
        LeavesApprovalMytime leaves = openRow(dashboard, R.string.MyLeaveApproval, LeavesApprovalMytime.class);
        ListView list = leaves.rvMyLeaves;
        int before = list.getAdapter().getCount();
        // The last leave row is approved directly, with no confirmation step.
        list.getAdapter().getView(before - 1, null, list).findViewById(R.id.llApprove).performClick();
        assertEquals(dashboard.getString(R.string.LeaveSuccessfulApprov), toast());
        assertEquals(before - 1, loaded(shown(dashboard, LeavesApprovalMytime.class, leaves)).rvMyLeaves.getAdapter().getCount());
    }

    @Test
    public void approvingNoTickedBookingAsksForARecord() {
        myTimeManager();
        TimeBookingApprovalMytime list = openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class);
        row(list.lvTimeBookingDetails, group(list)).performClick();
        // Approve with no booking ticked.
        loaded(shown(dashboard, TimeBookingDetails.class)).getView().findViewById(R.id.tvAppovedDetails).performClick();
        assertEquals(dashboard.getString(R.string.PleaseSelectRecord), toast());
    }

    /** The count shown on the My Actions row with this title. */
    private int count(int title) {
        // The row's count text must be a plain integer. Otherwise parseInt throws and the test
        // fails.
        return Integer.parseInt(text(actionRow(dashboard, title), R.id.tvCountDesc));
    }

    /** A row of the time approval list with several bookings and no comp-off. */
    private static int group(TimeBookingApprovalMytime list) {
        int i = 0;
        while (list.arrTimeBooking.get(i).getCompOff() > 0 || Integer.parseInt(list.arrTimeBooking.get(i).getBillableIn()) < 2) i++;
        return i;
    }
}

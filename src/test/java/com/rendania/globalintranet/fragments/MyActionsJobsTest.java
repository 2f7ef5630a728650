package com.rendania.globalintranet.fragments;

import static com.rendania.globalintranet.AppFlow.await;
import static com.rendania.globalintranet.AppFlow.signIn;
import static com.rendania.globalintranet.AppFlow.toast;
import static com.rendania.globalintranet.fragments.SapJobsTest.actionRow;
import static com.rendania.globalintranet.fragments.SapJobsTest.back;
import static com.rendania.globalintranet.fragments.SapJobsTest.current;
import static com.rendania.globalintranet.fragments.SapJobsTest.fresh;
import static com.rendania.globalintranet.fragments.SapJobsTest.openRow;
import static com.rendania.globalintranet.fragments.SapJobsTest.row;
import static com.rendania.globalintranet.fragments.SapJobsTest.yes;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.response.time_booking.TbLeaveDetail;
import com.rendania.globalintranet.utility.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My Actions counters (J44) and myTime approvals (J51-J53). myTime jobs run as RDA010004 (Vikram
 * Shah, myTime manager of RDA010001 in seed-sap.json); the iPMS-route counters as RDA010001.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActionsJobsTest {

    private MainDashboard dashboard;

    /** Signs in as the myTime manager and opens My Actions, with showMyTime as the sign-in would store it. */
    private void myTimeManager() {
        dashboard = signIn("RDA010004", "135792");
        new AppPreference(dashboard).setIsShowMyTime("1");
        dashboard.findViewById(R.id.ll_three).performClick();
        ShadowToast.reset();
    }

    @Test
    public void myTimeCountersMatchTheListsTheirRowsOpen() {
        myTimeManager();
        assertEquals(count(R.string.MyTimeApproval), openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class).arrTimeBooking.size());
        back(dashboard, R.id.ivBackArrow, MyActionsFragment.class);
        assertEquals(count(R.string.MyLeaveApproval), openRow(dashboard, R.string.MyLeaveApproval, LeavesApprovalMytime.class).rvMyLeaves.getAdapter().getCount());
        back(dashboard, R.id.ivBackArrowLeave, MyActionsFragment.class);
        assertEquals(count(R.string.MyTravelApproval), openRow(dashboard, R.string.MyTravelApproval, Travel.class).listData.size());
        back(dashboard, R.id.ivBack, MyActionsFragment.class);
        assertEquals(count(R.string.MyExpenseApproval), openRow(dashboard, R.string.MyExpenseApproval, ExpenseFragment.class).listResponse.size());
        back(dashboard, R.id.ivBack, MyActionsFragment.class);
        assertEquals(count(R.string.MyIndentApproval), openRow(dashboard, R.string.MyIndentApproval, IndentFragment.class).listResponse.size());
    }

    @Test
    public void ipmsRouteCountersEndWithTheSapCounts() {
        dashboard = signIn("RDA010001", "975310");
        dashboard.findViewById(R.id.ll_three).performClick();
        // The SAP rows come after 506/505/718/719; RDA010001's SAP items are decided by no test.
        assertEquals(1, count(R.string.MyEproc2Approval));
        assertEquals(1, count(R.string.MyIndentApproval));
        assertEquals(1, count(R.string.MyExpenseApproval));
        assertEquals(count(R.string.MyTravelApproval), openRow(dashboard, R.string.MyTravelApproval, Travel.class).listData.size());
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
        assertEquals(before - 1, await(() -> fresh(dashboard, TimeBookingApprovalMytime.class, list)).arrTimeBooking.size());
    }

    @Test
    public void oneEmployeesBookingIsApprovedWithARemark() {
        myTimeManager();
        TimeBookingApprovalMytime list = openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class);
        int i = group(list);
        String wbs = list.arrTimeBooking.get(i).getWbsId();
        int days = Integer.parseInt(list.arrTimeBooking.get(i).getBillableIn());
        row(list.lvTimeBookingDetails, i).performClick();
        TimeBookingDetails details = current(dashboard, TimeBookingDetails.class);
        assertEquals(days, details.arrBkngDetls.size());
        View booking = row(details.lvTBDetails, 0);
        ((EditText) booking.findViewById(R.id.etPMRemarks)).setText("Checked against the sprint board");
        ((CheckBox) booking.findViewById(R.id.chkBookingId)).setChecked(true);
        details.getView().findViewById(R.id.tvAppovedDetails).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.SuccessfulApprov), toast());
        TimeBookingApprovalMytime reloaded = await(() -> fresh(dashboard, TimeBookingApprovalMytime.class, list));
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
        list.getAdapter().getView(before - 1, null, list).findViewById(R.id.llApprove).performClick();
        assertEquals(dashboard.getString(R.string.LeaveSuccessfulApprov), toast());
        assertEquals(before - 1, await(() -> fresh(dashboard, LeavesApprovalMytime.class, leaves)).rvMyLeaves.getAdapter().getCount());
    }

    @Test
    public void approvingNoTickedBookingAsksForARecord() {
        myTimeManager();
        TimeBookingApprovalMytime list = openRow(dashboard, R.string.MyTimeApproval, TimeBookingApprovalMytime.class);
        row(list.lvTimeBookingDetails, group(list)).performClick();
        current(dashboard, TimeBookingDetails.class).getView().findViewById(R.id.tvAppovedDetails).performClick();
        assertEquals(dashboard.getString(R.string.PleaseSelectRecord), toast());
    }

    /** The count shown on the My Actions row with this title. */
    private int count(int title) {
        return Integer.parseInt(((TextView) actionRow(dashboard, title).findViewById(R.id.tvCountDesc)).getText().toString());
    }

    /** A row of the time approval list with several bookings and no comp-off. */
    private static int group(TimeBookingApprovalMytime list) {
        int i = 0;
        while (list.arrTimeBooking.get(i).getCompOff() > 0 || Integer.parseInt(list.arrTimeBooking.get(i).getBillableIn()) < 2) i++;
        return i;
    }
}

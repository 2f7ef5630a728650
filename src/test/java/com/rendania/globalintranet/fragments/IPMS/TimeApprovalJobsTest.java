/*
 * Robolectric tests that drive the app's screens through the AppFlow helpers to book iPMS time as
 * employee RDA010002, act on it as manager RDA010001 on My Actions, and then read the result back.
 * Most tests follow the same path: book() fills the employee's calendar, approvals() opens the
 * manager's week screen on the booked week, and employeeDay() signs the employee in again and
 * reads one day of his calendar. The field d always holds the dashboard of the latest sign-in, and
 * the helpers replace it as they go. Steps therefore only act on the right user when the calls run
 * in the order shown. The additional-booking tests go through requestAdditionalHours() and
 * additionalBookingApproval() in the same way.
 */
package com.rendania.globalintranet.fragments.IPMS;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterTimeBookingApprovalIpms;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.response.ipms.tb_sumry_newwww.OwnArray;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * iPMS time approval against the stub server. The employee RDA010002 (Rahul Mehta) books
 * through his own calendar first, each test in a week of its own (2 to 5 weeks back, which no other
 * test class books); then his manager RDA010001 approves or sends back on My Actions, and the
 * employee's calendar shows what was approved. The last tests send back and reject additional
 * booking requests and sign off a two-stage request of RDA010003 from the seed (1005).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeApprovalJobsTest {

    /**
     * Assignee name that the manager's week list shows for RDA010002. Rows are found by matching
     * this exact text.
     */
    private static final String EMPLOYEE = "Rahul Mehta";
    /**
     * Dashboard of whoever signed in last. Each signing-in helper overwrites it, and every later
     * shown()/click() works on it.
     */
    private MainDashboard d;

    @Before
    public void reset() {
        // Clears recorded toasts so that toast() assertions only see toasts raised by this test.
        ShadowToast.reset();
    }

    @Test
    public void managerApprovesTheWeekOfAnEmployee() {
        // Books 5 hours on Monday + 2 of the week two back (or a later-adjusted week) and gets
        // that Monday back. Adding 2 days gives the Wednesday, and the 5 hours reappear as "05:00"
        // here and as 300 approved minutes below.
        LocalDate wed = book(2, "5", 2).plusDays(2);
        TimeBookingApprovalIpms week = approvals(wed);
        View row = row(week.rv_tsas, R.id.tvAssigneeName, EMPLOYEE);
        assertEquals("05:00", text(row, R.id.tvTotalPendingTime));
        // Initials skip the empty words that a leading or doubled space leaves.
        assertEquals("RM", ((AdapterTimeBookingApprovalIpms) week.rv_tsas.getAdapter()).getFirstLetters(" Rahul  Mehta"));
        // Ticking the week row's box selects all of the employee's pending time in that week for
        // the approve button.
        row.findViewById(R.id.chkBox).performClick();
        click(week, R.id.llExpApprove);
        toast("Success");

        // 5 booked hours × 60 = 300 minutes, which is the full booking approved.
        assertEquals(300, employeeDay(wed).getTotalMinutesApproved().intValue());
    }

    @Test
    public void managerSendsBackATaskOfAnEmployee() {
        // 3 hours on Monday + 3 of the week three back. The task screen shows them as "3:00",
        // while the week list uses a two-digit hour.
        LocalDate thu = book(3, "3", 3).plusDays(3);
        TimeBookingApprovalIpms week = approvals(thu);
        row(week.rv_tsas, R.id.tvAssigneeName, EMPLOYEE).performClick();
        TimeBookingApprovalDetailsIpms tasks = shown(d, TimeBookingApprovalDetailsIpms.class);
        View task = row(tasks.rvTbPendingDetails, R.id.tvTask, "API Integration");
        assertEquals("3:00", text(task, R.id.tvTotalHrs));
        task.findViewById(R.id.chkBookingDetailsId).performClick();
        click(tasks, R.id.llTBSendBack);
        // Fills the send-back dialog's comment. The manager cannot send back without one.
        comment("Book it on the release task");
        toast("SendBack Success");
        // nothing of his is pending that week any more: the task screen goes back to the week
        shown(d, TimeBookingApprovalIpms.class);

        OwnArray day = employeeDay(thu);
        // A sent-back booking keeps its 180 filled minutes (3 h) but gets no approved minutes.
        assertEquals(180, day.getTotalMinutesFilled().intValue());
        assertEquals(0, day.getTotalMinutesApproved().intValue());
    }

    @Test
    public void managerApprovesOneDayAndSendsBackTheOther() {
        // Books Monday and Tuesday (positions 0 and 1) at 4 hours each. book() already returns the
        // Monday, so no days are added.
        LocalDate mon = book(4, "4", 0, 1);
        TimeBookingApprovalIpms week = approvals(mon);
        row(week.rv_tsas, R.id.tvAssigneeName, EMPLOYEE).performClick();
        TimeBookingApprovalDetailsIpms tasks = shown(d, TimeBookingApprovalDetailsIpms.class);
        row(tasks.rvTbPendingDetails, R.id.tvTask, "API Integration").performClick();
        TimeBookingApprovalDetailsWeekWiseIpms days = shown(d, TimeBookingApprovalDetailsWeekWiseIpms.class);
        // The day-wise rows label a date with the three dash-separated parts of day() in reverse
        // order. If day() gives "a-b-c", the row reads "c b a".
        String[] first = day(mon).split("-");
        View monRow = row(days.rvTbPendingDetailsWeekWise, R.id.tvDateView, first[2] + " " + first[1] + " " + first[0]);
        // Both booked days are pending before anything is approved.
        assertEquals(2, days.ownArrays.size());
        assertEquals("ST 4:0", text(monRow, R.id.tvStView));
        monRow.findViewById(R.id.chkBookingWeekWiseId).performClick();
        click(days, R.id.llTBApproveWeekWise);
        assertEquals("Approve Success", toast());

        // After the Monday is approved, the day-wise screen comes back, and the test waits until
        // only one day (the Tuesday) is left. Since that day also shows "ST 4:0", it can be found
        // by that text alone.
        TimeBookingApprovalDetailsWeekWiseIpms rest = shown(d, TimeBookingApprovalDetailsWeekWiseIpms.class, days);
        View tueRow = await(() -> rest.ownArrays != null && rest.ownArrays.size() == 1
                ? row(rest.rvTbPendingDetailsWeekWise, R.id.tvStView, "ST 4:0") : null);
        tueRow.findViewById(R.id.chkBookingWeekWiseId).performClick();
        click(rest, R.id.llTBSendBackWeekWise);
        comment("Tuesday was a holiday");
        toast("SendBack Success");

        // Monday's 4 hours are approved (240 minutes), while the sent-back Tuesday has none.
        assertEquals(240, employeeDay(mon).getTotalMinutesApproved().intValue());
        assertEquals(0, employeeDay(mon.plusDays(1)).getTotalMinutesApproved().intValue());
    }

    @Test
    public void approvalNeedsSelectionCommentAndAPastWeek() {
        // 2 hours on the Friday (Monday + 4) of the week five back. These show as "ST 2:0" on the
        // day-wise screen.
        LocalDate fri = book(5, "2", 4).plusDays(4);
        TimeBookingApprovalIpms week = approvals(fri);
        View row = row(week.rv_tsas, R.id.tvAssigneeName, EMPLOYEE);
        // With nothing ticked, both approve and send back on the week screen are refused with the
        // same message.
        click(week, R.id.llExpApprove);
        assertEquals("Please select the records from above", toast());
        click(week, R.id.llExpSendBack);
        assertEquals("Please select the records from above", toast());
        row.findViewById(R.id.chkBox).performClick();
        click(week, R.id.llExpSendBack);
        // A comment of only spaces is refused, the same as the empty one further down.
        comment("  ");
        assertEquals("Please enter your comments", toast());
        // Cancel closes the dialog without sending anything back, so the week stays pending for
        // the task and day screens that follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogCancel).performClick();

        row.performClick();
        TimeBookingApprovalDetailsIpms tasks = shown(d, TimeBookingApprovalDetailsIpms.class);
        View task = row(tasks.rvTbPendingDetails, R.id.tvTask, "API Integration");
        // On the task screen the approve and send-back buttons give different messages when
        // nothing is ticked.
        click(tasks, R.id.llTBApprove);
        assertEquals("Please select at least one record", toast());
        click(tasks, R.id.llTBSendBack);
        assertEquals("Please select the records from above", toast());

        task.performClick();
        TimeBookingApprovalDetailsWeekWiseIpms days = shown(d, TimeBookingApprovalDetailsWeekWiseIpms.class);
        View day = row(days.rvTbPendingDetailsWeekWise, R.id.tvStView, "ST 2:0");
        click(days, R.id.llTBApproveWeekWise);
        assertEquals(d.getString(R.string.PleaseSelectRecord), toast());
        day.findViewById(R.id.chkBookingWeekWiseId).performClick();
        click(days, R.id.llTBSendBackWeekWise);
        comment("");
        assertEquals("Please enter your comments", toast());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogCancel).performClick();

        // Next goes on only to a week whose Monday is no later than today: never past this week.
        click(days, R.id.ivBackTBDetails);
        // Two backs lead from the day screen through the task screen to the week screen.
        click(shown(d, TimeBookingApprovalDetailsIpms.class), R.id.ivBackTBDetails);
        TimeBookingApprovalIpms again = shown(d, TimeBookingApprovalIpms.class);
        settle();
        // Picking today puts the week screen on this week, and Next from there would reach next
        // week, which is refused.
        pick(again.getView().findViewById(R.id.ivDateCal), LocalDate.now());
        click(again, R.id.ivNext);
        assertEquals(d.getString(R.string.FutureApprovalIsNotAllow), toast());
    }

    @Test
    public void managerSendsBackAndRejectsAdditionalBookingRequests() {
        // The nanoTime suffix makes each reason unique, so row lookups by comment text find the
        // requests made in this run and not older ones.
        String back = "Night release " + System.nanoTime(), reject = "Audit cover " + System.nanoTime();
        requestAdditionalHours(back);
        requestAdditionalHours(reject);
        AdditionalBookingApproval approval = additionalBookingApproval();
        // The request row is found by the employee's comment, and its own send-back button is
        // used.
        row(approval.rvAdditionalTimeBookingApproval, R.id.txtEmpComments, back).findViewById(R.id.llATBSendBack).performClick();
        comment("");
        assertEquals("Please enter your comments", toast());
        // The refused empty comment leaves the dialog open, so this comment goes into the same
        // dialog.
        comment("Book it as weekend work");
        toast("Send Back successfully.");
        // Waits until the sent-back push notification has been posted.
        await(() -> pushes().contains("Additional Booking Request Sent Back - "));

        AdditionalBookingApproval reloaded = shown(d, AdditionalBookingApproval.class, approval);
        // Clears the earlier toasts so that the reject toast is checked on its own.
        ShadowToast.reset();
        row(reloaded.rvAdditionalTimeBookingApproval, R.id.txtEmpComments, reject).findViewById(R.id.llATBReject).performClick();
        comment("Not needed");
        toast("Reject successfully.");
        await(() -> pushes().contains("Additional Booking Request Rejected - "));
    }

    @Test
    public void managerSignsOffAStagedAdditionalBookingRequest() {
        AdditionalBookingApproval approval = additionalBookingApproval();
        ShadowToast.reset();
        // This request comes from the seed data, not from this test, so the test does not book
        // anything first.
        row(approval.rvAdditionalTimeBookingApproval, R.id.txtEmpComments, "Quarter close sign-off")
                .findViewById(R.id.llATBApprove).performClick();
        settle();
        Dialog stages = ShadowDialog.getLatestDialog();
        stages.findViewById(R.id.tvDialogApply).performClick();
        // Apply with no stage option chosen is refused. Choosing rbApproved then lets it through.
        assertEquals("Please select the valid option", toast());
        stages.findViewById(R.id.rbApproved).performClick();
        stages.findViewById(R.id.tvDialogApply).performClick();
        toast("Your request has been processed successfully.");
        AdditionalBookingApproval reloaded = shown(d, AdditionalBookingApproval.class, approval);
        // Waits for the reloaded list's result flag before checking that the signed-off request
        // has left the pending list.
        await(() -> reloaded.arrResult);
        assertTrue(reloaded.pendingList.stream().noneMatch(r -> "Quarter close sign-off".equals(r.getComments())));
    }

    // ---- helpers ----

    /** Signs in as the employee and requests two additional hours three days ago. */
    private void requestAdditionalHours(String reason) {
        // Each call signs in again, so two requests in a row each start from a fresh dashboard.
        d = signIn("RDA010002", "135791");
        d.findViewById(R.id.ll_two_u).performClick();
        click(shown(d, IPMSMenu.class), R.id.llAdditionalTBApply);
        AdditionalBookingRequest form = shown(d, AdditionalBookingRequest.class);
        // Waits for the form's radio labels to arrive before switching to the additional-booking
        // option.
        await(() -> "Holiday Booking".equals(form.rbHolidayBooking.getText().toString()));
        form.rbAdditionalBookingRequest.performClick();
        pick(form.ivATBFromDate, LocalDate.now().minusDays(3));
        // The project and line-item spinners fill in turn. Each wait until its spinner holds three
        // entries comes before position 1 is chosen.
        await(() -> form.spnProjectData.getCount() == 3);
        select(form.spnProjectData, 1);
        await(() -> form.spnFinancialLineItem.getCount() == 3);
        select(form.spnFinancialLineItem, 1);
        // Two hours booked three days ago.
        form.etBookedTime.setText("2");
        form.etReasonOfLeave.setText(reason);
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Additional booking request applied successfully", toast());
    }

    /** Signs in as the manager and opens Additional Booking Approval on My Actions. */
    private AdditionalBookingApproval additionalBookingApproval() {
        d = signIn("RDA010001", "975310");
        d.findViewById(R.id.ll_three).performClick();
        // ll_three opens My Actions. The action rows are then matched by their header text.
        RecyclerView rows = shown(d, MyActionsFragment.class).getView().findViewById(R.id.rvMyActions);
        row(rows, R.id.tvActionHeader, "Additional Booking Approval").performClick();
        return shown(d, AdditionalBookingApproval.class);
    }

    /**
     * Signs in as the employee and books the task on the given days (Monday + n) of the week
     * weeksBack weeks before this one (or further back, past a holiday), with hours of standard
     * time; returns that week's Monday.
     */
    private LocalDate book(int weeksBack, String hours, int... days) {
        // Signs the employee in and opens the iPMS menu before the calendar is reached.
        d = signIn("RDA010002", "135791");
        d.findViewById(R.id.ll_two_u).performClick();
        shown(d, IPMSMenu.class);
        // The calendar marks declared holidays but takes bookings on them; these tests keep to
        // working days: such a week gives way to one four weeks further back, which no other test books.
        while (anyHoliday(monday(weeksBack), days)) weeksBack += 4;
        TimeBookingCalendar cal = calendar(weeksBack);
        GridView grid = cal.getView().findViewById(R.id.gvTimeBooking);
        // Grid position n is Monday + n. The cell built for that position is tapped on its
        // colour-code area to tick the day.
        for (int day : days) grid.getAdapter().getView(day, null, grid).findViewById(R.id.ll_TimebookingColorCode).performClick();
        click(cal, R.id.llApprove);
        TimeBookingSubmit submit = shown(d, TimeBookingSubmit.class);
        // Waits for the project and shift lists before choosing from them. Then it waits for the
        // line-item flag set after the project choice.
        await(() -> submit.arrProData != null && submit.arrShiftComboId != null);
        select((Spinner) submit.getView().findViewById(R.id.spnProjectData), 1);
        await(() -> submit.arrActFnlDtsWithTBAllowedForAPI);
        ((EditText) submit.getView().findViewById(R.id.etSt)).setText(hours);
        select((Spinner) submit.getView().findViewById(R.id.spnShift), 1);
        click(submit, R.id.llTBSubmit);
        assertEquals(d.getString(R.string.timebookingsuccess), toast());
        // Returns the Monday of the week actually booked, after any holiday shift, so callers work
        // out their day from it.
        return monday(weeksBack);
    }

    private static boolean anyHoliday(LocalDate monday, int... days) {
        java.util.List<String> holidays = holidays();
        // Holiday dates are compared as day() strings, so they must use the same format as day().
        for (int day : days) if (holidays.contains(day(monday.plusDays(day)))) return true;
        return false;
    }

    private static LocalDate monday(int weeksBack) {
        // with(MONDAY) stays within the Monday-to-Sunday week, so on a Sunday it goes back six
        // days. Subtracting whole weeks then keeps the result a Monday.
        return LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(weeksBack);
    }

    /** The employee's calendar (signed in afresh) showing weeksBack weeks before this one. */
    private TimeBookingCalendar calendar(int weeksBack) {
        d.findViewById(R.id.ll_two_u).performClick();
        click(shown(d, IPMSMenu.class), R.id.llTimeBooking);
        TimeBookingCalendar cal = shown(d, TimeBookingCalendar.class);
        GridView grid = cal.getView().findViewById(R.id.gvTimeBooking);
        await(() -> grid.getAdapter() != null && cal.myFinalListNew != null);
        // Goes back one week per click and waits until the first shown day is that week's Monday.
        // Otherwise a click made during loading could be lost and the count of weeks would drift.
        for (int i = 1; i <= weeksBack; i++) {
            String first = day(monday(i));
            click(cal, R.id.ivPrevious);
            await(() -> first.equals(cal.myFinalListNew.get(0).getTsDatString()));
        }
        settle();
        return cal;
    }

    /** What the employee's calendar (after a fresh sign-in) shows for a day. */
    private OwnArray employeeDay(LocalDate date) {
        d = signIn("RDA010002", "135791");
        // Whole weeks between the two Mondays. With epoch days 20000 and 19979, (20000 − 19979) /
        // 7 = 3.
        int weeksBack = (int) ((LocalDate.now().with(DayOfWeek.MONDAY).toEpochDay() - date.with(DayOfWeek.MONDAY).toEpochDay()) / 7);
        for (OwnArray o : calendar(weeksBack).myFinalListNew) if (o.getTsDatString().equals(day(date))) return o;
        // Reached when the date is not among the seven days of the week that was opened.
        throw new AssertionError(date + " not shown");
    }

    /** Signs in as the manager, opens Time Approval on My Actions and picks a day of the week. */
    private TimeBookingApprovalIpms approvals(LocalDate inWeek) {
        // Signs in as the manager. This replaces d, so the employee screens from book() are no
        // longer used.
        d = signIn("RDA010001", "975310");
        d.findViewById(R.id.ll_three).performClick();
        RecyclerView rows = shown(d, MyActionsFragment.class).getView().findViewById(R.id.rvMyActions);
        row(rows, R.id.tvActionHeader, d.getString(R.string.MyTimeApproval)).performClick();
        TimeBookingApprovalIpms week = shown(d, TimeBookingApprovalIpms.class);
        // The date icon only works after the week list has its adapter and the screen has settled.
        await(() -> week.rv_tsas.getAdapter());
        settle();
        pick(week.getView().findViewById(R.id.ivDateCal), inWeek);
        settle();
        return week;
    }
}

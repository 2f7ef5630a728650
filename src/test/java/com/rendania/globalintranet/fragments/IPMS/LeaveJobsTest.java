/*
 * Exercises an employee's iPMS leave screens on Robolectric. It covers the dashboard cards and
 * special leave list, applying regular, special, comp-off and attached-file leaves, the time
 * booking calendar, My Leaves with its search and delete, and the form checks. The static helpers
 * at the end are shared with LeaveApprovalJobsTest. ipmsMenu signs in and stores the activity in
 * the static dashboard, which every later shown() call reads, so a helper chain starts with
 * ipmsMenu or leaveDashboard. A usual path is leaveDashboard, applyForm, fill, a click on apply
 * and the success toast, then myLeaves, search and leaveRow.
 */
package com.rendania.globalintranet.fragments.IPMS;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * iPMS leave jobs of an employee: RDA010002 (Rahul Mehta, approver RDA010001);
 * RDA010004 (no manager) for the missing-approver check. Each test applies its own leaves on dates
 * of its own and counts balances relative to what the dashboard showed before.
 */
// A phone-sized screen: the leave dashboard shows its cards and the special leave list together.
@Config(qualifiers = "w360dp-h760dp")
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

    /**
     * Login of the employee used by both leave test classes.
     */
    static final String EMP = "RDA010002";
    /**
     * Sign-in PIN for every login these leave helpers sign in, the manager's included.
     */
    static final String MPIN = "246813";
    /**
     * Date format of My Leaves rows and of the cancel dialog: a two-digit day, an English month
     * abbreviation and a four-digit year; leaveRow builds its match prefix with it.
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    @Before
    public void fresh() {
        // Cleared so that a toast from an earlier test can't satisfy a check.
        ShadowToast.reset();
        // Cleared so that no helper reaches an activity from an earlier test.
        dashboard = null;
    }

    @Test
    public void dashboardShowsBalancesAsPieCards() {
        LeaveDashboard board = leaveDashboard(EMP);
        View casual = card(board, "Casual Leave");
        assertTrue(text(casual, R.id.tv_LeavecurrentBalance).startsWith("Balance "));
        // Pending, approved and balance split the year's 8 days of casual leave (seed-leave.json).
        assertEquals(8, value(casual, R.id.tv_PendingLeaves) + value(casual, R.id.tv_ApprovedLeaves)
                + value(casual, R.id.tv_LeavecurrentBalance), 0.001);
        // A measured width above zero shows that the dashboard was laid out, not only inflated.
        View indicator = board.getView().findViewById(R.id.indicator);
        assertTrue(indicator.getMeasuredWidth() > 0);
        // Both special types must be among the visible rows of the special leave list.
        assertNotNull(special(board, "Compensatory Off"));
        assertNotNull(special(board, "Marriage Leave"));

        // The dashboard's apply is refused while no special leave is chosen.
        board.getView().findViewById(R.id.ll_LeaveApply).performClick();
        toast("Please select the leave for apply.");
    }

    @Test
    public void applyLeaveStoresItPendingAndTellsTheApprover() {
        LeaveDashboard board = leaveDashboard(EMP);
        View card = card(board, "Casual Leave");
        // Balance and pending are read before applying, so the check holds whatever earlier tests
        // left.
        float balance = value(card, R.id.tv_LeavecurrentBalance), pending = value(card, R.id.tv_PendingLeaves);
        // Tuesday and Wednesday three weeks ahead make a two-day leave, hence the 2 below: a
        // balance of 6.0 becomes 4.0, and a pending count of 1.0 becomes 3.0.
        LocalDate from = weekday(3, DayOfWeek.TUESDAY), to = from.plusDays(1);

        ApplyLeave form = applyForm(board, "Casual Leave");
        fill(form, from, to, "Family function");
        form.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("Leave Applied Successfully");

        // The card is read from the dashboard shown after applying, not from the old view.
        card = card(shown(dashboard, LeaveDashboard.class), "Casual Leave");
        assertEquals(balance - 2, value(card, R.id.tv_LeavecurrentBalance), 0.001);
        assertEquals(pending + 2, value(card, R.id.tv_PendingLeaves), 0.001);
        // The approver's push names the applicant and both days in the format that day() gives.
        await(() -> pushes().contains("Leave Approval Request - Rahul Mehta has requested for leave from "
                + day(from) + " to " + day(to) + "."));
    }

    @Test
    public void applyLeaveWithAttachmentUploadsTheFile() throws Exception {
        LeaveDashboard board = leaveDashboard(EMP);
        ApplyLeave form = applyForm(board, "Sick Leave");
        // A unique name, so that the upload check at the end reads this run's file.
        String name = "medical-" + System.nanoTime() + ".pdf";
        File file = new File(form.getActivity().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file sits in the app's own files directory, so the picker result can point to it
            // with a file Uri.
            out.write("%PDF-1.4 fit to resume on Friday".getBytes("UTF-8"));
        }
        form.getView().findViewById(R.id.tvAttachment).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first chooser entry starts the document picker that is checked next.
        chooser.getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(form.getActivity()).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Hands the file back as the picker's result.
        shadowOf(form.getActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(name, text(form.getView(), R.id.tvSelectedPath));

        LocalDate day = weekday(4, DayOfWeek.THURSDAY);
        fill(form, day, day, "Fever");
        form.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("Leave Applied Successfully");
        // The uploaded content is read back from the system property keyed by the file name; equal
        // text means the body arrived unchanged.
        assertEquals("%PDF-1.4 fit to resume on Friday", System.getProperty("stubserver.leavefile." + name));
    }

    @Test
    public void appliedLeaveShowsAsAFullDayOnTheTimeBookingCalendar() {
        LeaveDashboard board = leaveDashboard(EMP);
        LocalDate thursday = weekday(1, DayOfWeek.THURSDAY);
        // A declared holiday holds no leave: the day before it then.
        LocalDate day = holidays().contains(day(thursday)) ? thursday.minusDays(1) : thursday;
        ApplyLeave form = applyForm(board, "Casual Leave");
        fill(form, day, day, "Calendar day off");
        form.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("Leave Applied Successfully");

        // Opens the iPMS tab of the signed-in dashboard.
        IPMSMenu menu = shown(dashboard, IPMSMenu.class, () -> dashboard.findViewById(R.id.ll_two).performClick());
        TimeBookingCalendar cal = shown(dashboard, TimeBookingCalendar.class, () -> menu.getView().findViewById(R.id.llTimeBooking).performClick());
        settle();
        // The leave lies in the week after the current one; one step forward comes before the wait
        // for that day in myFinalListNew.
        cal.getView().findViewById(R.id.ivNext).performClick();
        String shownDay = day(day);
        await(() -> cal.myFinalListNew.stream().anyMatch(w -> shownDay.equals(w.getTsDatString())));
        settle();
        int minutes = cal.myFinalListNew.stream().filter(w -> shownDay.equals(w.getTsDatString())).findFirst().get().getTotalLeaveNoOfNinutes();
        // 540 minutes is nine hours, the full day that the leave must book.
        assertEquals(540, minutes);
    }

    @Test
    public void compOffUsesAnEarnedDayThatIsThenNoLongerOffered() {
        LeaveDashboard board = leaveDashboard(EMP);
        LeaveCompOff compOff = compOffList(board);
        RecyclerView credits = compOff.getView().findViewById(R.id.rv_LeaveCompOfflist);
        int before = credits.getAdapter().getItemCount();
        View first = row(credits, v -> true);
        // The earned date of the first credit is kept, to check afterwards that it is gone.
        String earned = text(first, R.id.txt_CompOffApplyDate);
        first.findViewById(R.id.tvApply).performClick();

        ApplyLeave form = shown(dashboard, ApplyLeave.class);
        // The credit's apply opens the regular form, titled for comp off.
        assertEquals("Compensatory off", text(form.getView(), R.id.tvLeaveName));
        LocalDate day = weekday(5, DayOfWeek.WEDNESDAY);
        fill(form, day, day, "Comp off for release weekend");
        form.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("Leave Applied Successfully");

        compOff = compOffList(shown(dashboard, LeaveDashboard.class));
        RecyclerView left = compOff.getView().findViewById(R.id.rv_LeaveCompOfflist);
        // One credit fewer, and none of the remaining rows carries the date that was used.
        assertEquals(before - 1, left.getAdapter().getItemCount());
        for (int i = 0; i < left.getAdapter().getItemCount(); i++) {
            assertFalse(earned.equals(text(row(left, i), R.id.txt_CompOffApplyDate)));
        }
    }

    @Test
    public void myLeavesListsTheStoredLeavesOfADateRange() {
        LocalDate day = weekday(6, DayOfWeek.MONDAY);
        apply(leaveDashboard(EMP), "Privilege Leave", day, day, "Bank work");
        // The search runs from the leave day to three days later, so the one-day leave must show
        // with a count of 1.0 and its approver.
        LeaveList list = search(myLeaves(), day, day.plusDays(3));
        View row = leaveRow(list, day);
        assertEquals("Privilege Leave | Pending", text(row, R.id.tvLeaveType));
        // Two spaces come before To, and the day count follows in brackets.
        assertEquals(SHOWN.format(day) + "  To " + SHOWN.format(day) + " (1.0)", text(row, R.id.tvFromToDate));
        assertEquals("Anita Rao", text(row, R.id.tvApproverName));
    }

    @Test
    public void deletePendingLeaveRemovesItFromTheList() {
        LocalDate day = weekday(7, DayOfWeek.FRIDAY);
        apply(leaveDashboard(EMP), "Privilege Leave", day, day, "Personal errand");
        LeaveList list = search(myLeaves(), day, day);
        leaveRow(list, day).findViewById(R.id.ivDelete).performClick();
        // yes() confirms the delete prompt.
        yes();
        toast("Leave has been deleted successfully.");
        // Searching the same day again must give no rows; the app reports that as a toast with the
        // NoRecordsFound text.
        list = search(shown(dashboard, LeaveList.class, list), day, day);
        toast(list.getString(R.string.NoRecordsFound));
    }

    @Test
    public void dashboardAndApplyFormChecks() {
        LeaveDashboard board = leaveDashboard(EMP);
        ApplyLeave form = applyForm(board, "Privilege Leave");
        View v = form.getView();
        // The checks run in the form's order: dates, date order, project, line item. Each stage
        // fills what the previous one refused and meets the next refusal.
        v.findViewById(R.id.llLeaveApply).performClick();
        toast("Please select dates");

        LocalDate day = weekday(9, DayOfWeek.TUESDAY);
        pick(v.findViewById(R.id.ivFromDate), day);
        // A to date before the from date is refused as soon as it is picked.
        pick(v.findViewById(R.id.ivToDate), day.minusDays(1));
        toast(form.getString(R.string.ToDateHigherThanFromDate));
        // Cleared so that the next check sees the toast from apply and not the one from the pick.
        ShadowToast.reset();
        v.findViewById(R.id.llLeaveApply).performClick();
        toast(form.getString(R.string.ToDateHigherThanFromDate));

        pick(v.findViewById(R.id.ivToDate), day);
        Spinner projects = v.findViewById(R.id.spnProjectData);
        await(() -> projects.getCount() > 1);
        // The list has loaded but nothing is chosen yet, because position 0 counts as no project.
        v.findViewById(R.id.llLeaveApply).performClick();
        toast("Please select project");

        select(projects, 1);
        Spinner items = v.findViewById(R.id.spnFinancialLineItem);
        await(() -> items.getCount() > 1);
        v.findViewById(R.id.llLeaveApply).performClick();
        toast("Please select Financial line item");

        // The back arrow returns to the dashboard, and a Sick Leave form is opened from there.
        ApplyLeave sick = applyForm(shown(dashboard, LeaveDashboard.class, () -> v.findViewById(R.id.iv_BackTravelApplLeave).performClick()), "Sick Leave");
        // An empty reason and no attachment: the file is asked for.
        fill(sick, day, day, "");
        sick.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("please select a file to upload.");
    }

    @Test
    public void applyWithoutApproverGetsTheMessage() {
        // RDA010004 has no approver, so once a from date is picked the approver field reads Not
        // Available.
        ApplyLeave form = applyForm(leaveDashboard("RDA010004"), "Privilege Leave");
        LocalDate day = weekday(9, DayOfWeek.WEDNESDAY);
        pick(form.getView().findViewById(R.id.ivFromDate), day);
        await(() -> "Not Available".equals(text(form.getView(), R.id.tvApprover)));
        form.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("Please select approver");
    }

    @Test
    public void myLeavesChecksTheDates() {
        ipmsMenu(EMP);
        LeaveList list = myLeaves();
        // My Leaves refuses a search with no dates, then one whose to date is before its from
        // date.
        list.getView().findViewById(R.id.tvSearchDatesRecords).performClick();
        toast("Please select dates");
        LocalDate day = weekday(2, DayOfWeek.MONDAY);
        pick(list.getView().findViewById(R.id.ivFromDate), day);
        pick(list.getView().findViewById(R.id.ivToDate), day.minusDays(1));
        list.getView().findViewById(R.id.tvSearchDatesRecords).performClick();
        toast(list.getString(R.string.ToDateHigherThanFromDate));
    }

    // ---- helpers (also used by LeaveApprovalJobsTest) ----

    static MainDashboard dashboard;

    /** The weekday of the week that starts weeksAhead Mondays after today. */
    static LocalDate weekday(int weeksAhead, DayOfWeek day) {
        // next(MONDAY) is strictly after today; weeksAhead - 1 weeks are added, and with(day)
        // moves inside that Monday-to-Sunday week. For weeksAhead of 1 or more the result is
        // therefore always after today; on a Monday, weekday(1, MONDAY) is seven days ahead.
        return LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusWeeks(weeksAhead - 1).with(day);
    }

    /** The number after the label, e.g. 6.0 from "Balance 6.0". */
    static float value(View card, int id) {
        String t = text(card, id);
        // Everything after the last space is parsed; a text without a space is parsed whole, and a
        // non-number throws NumberFormatException.
        return Float.parseFloat(t.substring(t.lastIndexOf(' ') + 1));
    }

    /** Signs in and opens the iPMS tab. */
    static IPMSMenu ipmsMenu(String login) {
        // Replaces the shared dashboard that every later shown call reads.
        dashboard = signIn(login, MPIN);
        return shown(dashboard, IPMSMenu.class, () -> dashboard.findViewById(R.id.ll_two).performClick());
    }

    static LeaveDashboard leaveDashboard(String login) {
        IPMSMenu menu = ipmsMenu(login);
        // loaded waits for the cards before the dashboard is handed back.
        return loaded(shown(dashboard, LeaveDashboard.class, () -> menu.getView().findViewById(R.id.llLeaveDashboard).performClick()));
    }

    static LeaveDashboard loaded(LeaveDashboard board) {
        RecyclerView cards = board.getView().findViewById(R.id.rv_leaveDashboard);
        // Both an adapter and at least one laid-out card are needed before any row can be read.
        await(() -> cards.getAdapter() != null && cards.getChildCount() > 0);
        return board;
    }

    static View card(LeaveDashboard board, String type) {
        return row((RecyclerView) loaded(board).getView().findViewById(R.id.rv_leaveDashboard),
                v -> text(v, R.id.tv_LeaveName).equals(type));
    }

    /** The radio button of a special leave type. */
    static View special(LeaveDashboard board, String type) {
        // Only the list's current child views are searched, so a type outside the laid-out rows is
        // not found.
        ListView list = board.getView().findViewById(R.id.lv_specialleave);
        return await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View rb = list.getChildAt(i).findViewById(R.id.rb_resettlementleave);
                if (((TextView) rb).getText().toString().equals(type)) return rb;
            }
            // No child with the exact text yet, so null is returned.
            return null;
        });
    }

    static ApplyLeave applyForm(LeaveDashboard board, String type) {
        View regular = null;
        RecyclerView cards = loaded(board).getView().findViewById(R.id.rv_leaveDashboard);
        // All cards are scanned and the last exact match is kept; row is called again to take the
        // matching view.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            if (text(row(cards, i), R.id.tv_LeaveName).equals(type)) regular = row(cards, i);
        }
        // A regular type uses its own card's apply. Any other type is taken as special: its radio
        // button is chosen and the dashboard's apply is pressed.
        if (regular != null) {
            View apply = regular.findViewById(R.id.ll_PiechartRowApply);
            return shown(dashboard, ApplyLeave.class, apply::performClick);
        }
        special(board, type).performClick();
        return shown(dashboard, ApplyLeave.class, () -> board.getView().findViewById(R.id.ll_LeaveApply).performClick());
    }

    static LeaveCompOff compOffList(LeaveDashboard board) {
        // Comp off is a special type and is chosen by its radio button before apply opens its
        // credit list.
        special(board, "Compensatory Off").performClick();
        LeaveCompOff list = shown(dashboard, LeaveCompOff.class, () -> board.getView().findViewById(R.id.ll_LeaveApply).performClick());
        RecyclerView rows = list.getView().findViewById(R.id.rv_LeaveCompOfflist);
        // Callers count the rows, so the adapter must be set first.
        await(() -> rows.getAdapter() != null);
        return list;
    }

    /** Dates, the first valid project and line item, the approver and the reason. */
    static void fill(ApplyLeave form, LocalDate from, LocalDate to, String reason) {
        View v = form.getView();
        pick(v.findViewById(R.id.ivFromDate), from);
        // A one-day leave sets only the from date; the to date is picked only when it differs.
        if (!to.equals(from)) pick(v.findViewById(R.id.ivToDate), to);
        Spinner projects = v.findViewById(R.id.spnProjectData);
        await(() -> projects.getCount() > 1);
        // More than one entry means the list has loaded. Position 0 counts as nothing chosen, so
        // the first real entry is picked unless a choice is already made.
        if (projects.getSelectedItemPosition() == 0) select(projects, 1);
        Spinner items = v.findViewById(R.id.spnFinancialLineItem);
        await(() -> items.getCount() > 1);
        if (items.getSelectedItemPosition() == 0) select(items, 1);
        // The approver fills in after the dates; an empty field or "-" means it has not arrived
        // yet.
        await(() -> !text(v, R.id.tvApprover).isEmpty() && !text(v, R.id.tvApprover).equals("-"));
        ((EditText) v.findViewById(R.id.etReasonOfLeave)).setText(reason);
    }

    /** Applies a leave through the dashboard's form; gives the dashboard the app returns to. */
    static LeaveDashboard apply(LeaveDashboard board, String type, LocalDate from, LocalDate to, String reason) {
        ApplyLeave form = applyForm(board, type);
        fill(form, from, to, reason);
        form.getView().findViewById(R.id.llLeaveApply).performClick();
        toast("Leave Applied Successfully");
        // Reset after the success toast, so the caller's next toast check sees only new toasts.
        ShadowToast.reset();
        // The loaded dashboard the app returns to, ready for the next apply.
        return loaded(shown(dashboard, LeaveDashboard.class));
    }

    /** My leaves from the iPMS menu of the signed-in employee. */
    static LeaveList myLeaves() {
        // Needs a signed-in dashboard; the menu is opened again from its iPMS tab.
        IPMSMenu menu = shown(dashboard, IPMSMenu.class, () -> dashboard.findViewById(R.id.ll_two).performClick());
        LeaveList list = shown(dashboard, LeaveList.class, () -> menu.getView().findViewById(R.id.llLeaveDetails).performClick());
        settle();
        return list;
    }

    static LeaveList search(LeaveList list, LocalDate from, LocalDate to) {
        pick(list.getView().findViewById(R.id.ivFromDate), from);
        pick(list.getView().findViewById(R.id.ivToDate), to);
        list.getView().findViewById(R.id.tvSearchDatesRecords).performClick();
        // Both dates are picked before the search, and settle lets the result arrive before any
        // row is read.
        settle();
        return list;
    }

    /** The list row of the leave starting on day. */
    static View leaveRow(LeaveList list, LocalDate day) {
        // Matches the row whose date text starts with the formatted day followed by two spaces and
        // To.
        return row((RecyclerView) list.getView().findViewById(R.id.rvMyLeavesDetails),
                v -> text(v, R.id.tvFromToDate).startsWith(SHOWN.format(day) + "  To"));
    }
}

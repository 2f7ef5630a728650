/*
 * Drives the leave approval flow end to end on Robolectric. An employee applies leaves through the
 * static helpers of LeaveJobsTest. The manager then signs in, opens My Actions and acts on each
 * leave, and the employee's My Leaves list is checked for the result. Leaves are told apart by a
 * reason carrying System.nanoTime(), so rows of other leaves are not matched. Every sign-in
 * replaces the shared static dashboard, which each shown() call reads, so the steps must run in
 * the order written.
 */
package com.rendania.globalintranet.fragments.IPMS;

import static com.rendania.globalintranet.AppFlow.*;
import static com.rendania.globalintranet.fragments.IPMS.LeaveJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.fragments.MyActionsFragment;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Leave approval by the manager and cancelling an approved leave: RDA010002 (Rahul
 * Mehta) applies, his manager RDA010001 (Anita Rao) acts on the leaves, found by their reasons.
 */
// A phone-sized screen: the leave dashboard shows its cards and the special leave list together.
@Config(qualifiers = "w360dp-h760dp")
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalJobsTest {

    @Before
    public void fresh() {
        // Cleared so that a toast left by an earlier test can't satisfy a check here.
        ShadowToast.reset();
        // The static dashboard is shared with LeaveJobsTest; clearing it means each test works
        // only on an activity it signed in itself.
        dashboard = null;
    }

    @Test
    public void managerApprovesSendsBackAndRejectsLeaves() {
        // A leading space and the time in nanoseconds make the three reasons unique to this run,
        // so approvalRow finds exactly these leaves in the manager's pending list.
        String tag = " " + System.nanoTime();
        // Monday, Tuesday and Wednesday of one week ten weeks ahead, so each action gets its own
        // one-day leave.
        LocalDate approve = weekday(10, DayOfWeek.MONDAY), sendBack = approve.plusDays(1), reject = approve.plusDays(2);
        // apply returns the dashboard shown after each application, and the next apply must use
        // that one.
        LeaveDashboard board = apply(leaveDashboard(EMP), "Privilege Leave", approve, approve, "Approve" + tag);
        board = apply(board, "Privilege Leave", sendBack, sendBack, "Send back" + tag);
        apply(board, "Privilege Leave", reject, reject, "Reject" + tag);

        // From here the dashboard is the manager's, not the employee's.
        LeaveApprovalIpms approvals = approvals("RDA010001");
        View row = approvalRow(approvals, "Approve" + tag);
        assertEquals("Rahul Mehta (10002)", text(row, R.id.tvEmpName));
        row.findViewById(R.id.llApprove).performClick();
        toast("Approve successfully.");
        // The list is taken again after each action; rows of the earlier instance are not used for
        // the next click.
        approvals = reloaded(approvals);
        approvalRow(approvals, "Send back" + tag).findViewById(R.id.llSendBack).performClick();
        // A send-back goes through only with a comment; rejectAndSendBackNeedAComment checks the
        // empty case.
        comment("Please book it next month");
        toast("Send Back successfully.");
        approvals = reloaded(approvals);
        approvalRow(approvals, "Reject" + tag).findViewById(R.id.llReject).performClick();
        comment("Release week");
        toast("Reject successfully.");
        // The push text is matched as the app builds it, with two spaces after the manager's name.
        await(() -> pushes().contains("Leave Rejected - Anita Rao  has rejected your leave."));

        // Signs back in as the employee, replacing the manager's dashboard.
        ipmsMenu(EMP);
        // The range from the approved day to the rejected day spans all three leaves, so one
        // search gives all three rows.
        LeaveList list = search(myLeaves(), approve, reject);
        assertEquals("Privilege Leave | Approved", text(leaveRow(list, approve), R.id.tvLeaveType));
        assertEquals("Privilege Leave | Sent Back", text(leaveRow(list, sendBack), R.id.tvLeaveType));
        assertEquals("Privilege Leave | Rejected", text(leaveRow(list, reject), R.id.tvLeaveType));
    }

    @Test
    public void rejectAndSendBackNeedAComment() {
        LocalDate day = weekday(11, DayOfWeek.MONDAY);
        String reason = "Comment check " + System.nanoTime();
        apply(leaveDashboard(EMP), "Privilege Leave", day, day, reason);
        LeaveApprovalIpms approvals = approvals("RDA010001");
        // The same pending leave is tried with both actions; neither goes through, so it is still
        // pending for the second pass.
        for (int action : new int[]{R.id.llReject, R.id.llSendBack}) {
            // Cleared on each pass so the second check can't pass on the first pass's toast.
            ShadowToast.reset();
            approvalRow(approvals, reason).findViewById(action).performClick();
            comment("");
            toast("Please enter your comments");
            // The comment dialog stays open after the refusal; cancelling it lets the next pass
            // open a fresh one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tvDialogCancel).performClick();
        }
    }

    @Test
    public void partiallyCancelARunningApprovedLeave() {
        // A leave running from two days ago to three days ahead, so part of it has already been
        // taken.
        LocalDate today = LocalDate.now(), from = today.minusDays(2), to = today.plusDays(3);
        String reason = "Trip " + System.nanoTime();
        LeaveList list = cancelling(from, to, reason);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the leave's end date already in the to field.
        assertEquals(SHOWN.format(to), text(dialog.getWindow().getDecorView(), R.id.tvToDateD));
        // Cancelling from tomorrow keeps the leave up to today: a leave from the 8th to the 13th,
        // cancelled on the 10th, becomes the 8th to the 10th.
        pick(dialog.findViewById(R.id.ivFromDate), today.plusDays(1));
        ((EditText) dialog.findViewById(R.id.etComments)).setText("Back early");
        dialog.findViewById(R.id.tvDialogApply).performClick();
        toast("Leave has been cancelled successfully.");

        // The My Leaves list shown after the cancel is searched again over the original range.
        list = search(shown(dashboard, LeaveList.class, list), from, to);
        String dates = text(leaveRow(list, from), R.id.tvFromToDate);
        // Only the start is compared because the day count follows in brackets; the actual text is
        // passed as the assertion message.
        assertTrue(dates, dates.startsWith(SHOWN.format(from) + "  To " + SHOWN.format(today) + " ("));
    }

    @Test
    public void cancelDialogChecksDatesAndRemarks() {
        LocalDate day = weekday(11, DayOfWeek.THURSDAY);
        String reason = "Cancel check " + System.nanoTime();
        cancelling(day, day, reason);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View apply = dialog.findViewById(R.id.tvDialogApply);
        apply.performClick();
        // Applying before the from date is chosen is refused.
        toast("Please select the from date & todate");
        // A from date after the leave's only day is refused.
        pick(dialog.findViewById(R.id.ivFromDate), day.plusDays(1));
        apply.performClick();
        toast("Please select valid from date");
        // With the leave's own day as the from date the dates pass, and only the missing remarks
        // are refused.
        pick(dialog.findViewById(R.id.ivFromDate), day);
        apply.performClick();
        toast("Please enter the remarks");
        // None of the three refusals closes the dialog.
        assertTrue(dialog.isShowing());
    }

    /** Privilege Leave applied and approved, then My Leaves with that leave's cancel dialog open. */
    private static LeaveList cancelling(LocalDate from, LocalDate to, String reason) {
        apply(leaveDashboard(EMP), "Privilege Leave", from, to, reason);
        // approve signs in as the manager; ipmsMenu then signs the employee back in before My
        // Leaves is opened.
        approve(reason);
        ipmsMenu(EMP);
        LeaveList list = search(myLeaves(), from, to);
        // On an approved leave the delete icon opens the cancel dialog; callers read that dialog
        // with ShadowDialog.getLatestDialog().
        leaveRow(list, from).findViewById(R.id.ivDelete).performClick();
        return list;
    }

    /** My Actions of the manager, its leave row (505), and the pending list (507). */
    private static LeaveApprovalIpms approvals(String manager) {
        dashboard = signIn(manager, MPIN);
        MyActionsFragment actions = shown(dashboard, MyActionsFragment.class, () -> dashboard.findViewById(R.id.ll_three).performClick());
        RecyclerView rows = actions.getView().findViewById(R.id.rvMyActions);
        quiet();
        View leaveRow = row(rows, v -> text(v, R.id.tvActionHeader).equals("Leave Approval"));
        // The count on the Leave Approval row must equal the rows loaded below; a count that is
        // not a number makes parseInt throw and fails the test.
        int pending = Integer.parseInt(text(leaveRow, R.id.tvCountDesc));
        LeaveApprovalIpms approvals = shown(dashboard, LeaveApprovalIpms.class, leaveRow::performClick);
        RecyclerView list = approvals.getView().findViewById(R.id.rvMyLeaves);
        // The adapter is set once the pending list arrives; counting before that would fail on
        // null.
        await(() -> list.getAdapter() != null);
        assertEquals(pending, list.getAdapter().getItemCount());
        return approvals;
    }

    private static LeaveApprovalIpms reloaded(LeaveApprovalIpms before) {
        // The old instance is passed to shown, and the follow-up calls are let finish before any
        // row is looked up.
        LeaveApprovalIpms now = shown(dashboard, LeaveApprovalIpms.class, before);
        quiet();
        return now;
    }

    private static View approvalRow(LeaveApprovalIpms approvals, String reason) {
        // Matches the exact reason text in the row's comment field.
        return row((RecyclerView) approvals.getView().findViewById(R.id.rvMyLeaves),
                v -> text(v, R.id.tvComments).equals(reason));
    }

    private static void approve(String reason) {
        LeaveApprovalIpms approvals = approvals("RDA010001");
        approvalRow(approvals, reason).findViewById(R.id.llApprove).performClick();
        toast("Approve successfully.");
        // Lets the approval's follow-up calls finish before the caller signs in as someone else.
        quiet();
    }

    /** Waits until no progress dialog has shown for a while (My Actions chains calls without one). */
    private static void quiet() {
        // Always 40 rounds of settle, each followed by a 25 ms sleep, so at least one second
        // passes whatever the app does.
        for (int i = 0; i < 40; i++) {
            settle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}

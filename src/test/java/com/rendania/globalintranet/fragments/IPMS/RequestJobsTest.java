/*
 * Checks iPMS additional booking and unlock requests against the server. An employee fills each
 * form through the fragment's own fields and applies; the test then reads the toast, the push to
 * the manager, the Paper storage and the request lists. Two tests then sign in as the manager and
 * approve from My Actions. @Before signs the employee in and opens the iPMS menu, and myAction
 * swaps the field d for the manager's dashboard. Each request carries a reason with
 * System.nanoTime(), so its row can be found among earlier requests.
 */
package com.rendania.globalintranet.fragments.IPMS;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * iPMS additional-booking and unlock requests against the stub server. Login RDA010002
 * (employee of manager 10001); each test finds its own request by a
 * comment of its own, so tests don't depend on each other.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {

    /**
     * The dashboard of whoever signed in last; every shown and click call goes through it.
     */
    private MainDashboard d;

    @Before
    public void signInAndOpenMenu() {
        ShadowToast.reset();
        d = signIn("RDA010002", "468024");
        // Opens the iPMS menu, where the form helpers start.
        d.findViewById(R.id.ll_two_u).performClick();
        shown(d, IPMSMenu.class);
    }

    @Test
    public void additionalBookingRequestIsStoredAndListed() {
        String reason = "Weekend release " + System.nanoTime();
        AdditionalBookingRequest form = additionalBookingForm();
        // A weekend booking on the last Saturday strictly before today.
        form.rbWeekendBooking.performClick();
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SATURDAY));
        pick(form.ivATBFromDate, saturday);
        lineItem(form, form.spnProjectData, form.spnFinancialLineItem);
        // Apply is pressed only after the manager's name has loaded as approver.
        await(() -> "Anita Rao".equals(form.tvApprover.getText().toString()));
        // A value of 4 hours shows in the list as 04:00.
        form.etBookedTime.setText("4");
        form.etReasonOfLeave.setText(reason);
        click(form, R.id.llAdditionalTimeBookingApply);
        // toast() with no argument gives the text of the latest toast.
        assertEquals("Additional booking request applied successfully", toast());
        await(() -> pushes().contains("Additional Booking Request - Rahul Mehta has requested for additional booking on "));

        // Back to the menu, which stores the employee's request dates in Paper when it loads.
        click(shown(d, AdditionalBookingRequest.class), R.id.iv_BackTravelAdditonalTimeBooking);
        // The menu keeps the dates of the employee's requests for the time-booking calendar.
        IPMSMenu menu = shown(d, IPMSMenu.class);
        // settle lets that load finish before the book is read.
        settle();
        // A list of day strings under this key; the Saturday must be among them, in the format
        // that day() gives.
        List<String> stored = Paper.book().read("paperArrAddBookReqList");
        assertTrue(stored.contains(day(saturday)));
        click(menu, R.id.llAdditionalBookingRequestList);
        AdditionalBookingRequestList list = shown(d, AdditionalBookingRequestList.class);
        View row = row(list.rvAdditionalBookingList, R.id.tvRemarks, reason);
        assertEquals("Weekend Booking | Pending", text(row, R.id.tvGetReqTypeAndStatus));
        // startsWith, because more text may follow the hours.
        assertTrue(text(row, R.id.tvBookingHrs).startsWith("04:00"));
    }

    @Test
    public void managerApprovesAdditionalBookingRequest() {
        String reason = "Holiday cover " + System.nanoTime();
        AdditionalBookingRequest form = additionalBookingForm();
        form.rbAdditionalBookingRequest.performClick();
        // An additional booking two days back, of 2 hours, which the manager sees as 02:00.
        pick(form.ivATBFromDate, LocalDate.now().minusDays(2));
        lineItem(form, form.spnProjectData, form.spnFinancialLineItem);
        form.etBookedTime.setText("2");
        form.etReasonOfLeave.setText(reason);
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Additional booking request applied successfully", toast());

        AdditionalBookingApproval approval = myAction("Additional Booking Approval", AdditionalBookingApproval.class);
        RecyclerView list = approval.rvAdditionalTimeBookingApproval;
        // await gives back the adapter once it is set; its count is the pending total before
        // approving.
        int before = await(() -> list.getAdapter()).getItemCount();
        View row = row(list, R.id.txtEmpComments, reason);
        assertEquals("02:00", text(row, R.id.txtAdditionalHours));
        // Cleared so that the approval's toast is the one compared.
        ShadowToast.reset();
        row.findViewById(R.id.llATBApprove).performClick();
        assertEquals("Approve successfully.", toast());
        await(() -> pushes().contains("Additional Booking Request Approved - "));
        AdditionalBookingApproval reloaded = shown(d, AdditionalBookingApproval.class, approval);
        // Waits for arrResult on the approval screen shown after the approve.
        await(() -> reloaded.arrResult);
        // Exactly one request left the pending list, and it is this test's request.
        assertEquals(before - 1, reloaded.pendingList.size());
        assertTrue(reloaded.pendingList.stream().noneMatch(r -> reason.equals(r.getComments())));
    }

    @Test
    public void managerApprovesUnlockRequest() {
        String reason = "Unlock for approval " + System.nanoTime();
        unlockRequest("Unlock Booking", reason);
        assertEquals("Unlock Booking Request Applied Successfully", toast());

        UnlockRequestApproval approval = myAction("Unlock Request Approval", UnlockRequestApproval.class);
        View row = row(approval.rvApproveUnlockRequest, R.id.tvReasonunlock, reason);
        // The manager sees an Unlock Booking request as Time Booking In Lock Period.
        assertEquals("Time Booking In Lock Period", text(row, R.id.tvRequestedFor));
        ShadowToast.reset();
        row.findViewById(R.id.llApprove).performClick();
        assertEquals("Approve successfully.", toast());
        await(() -> pushes().contains("Unlock Request Approved - "));
    }

    @Test
    public void additionalBookingRequestNeedsCategoryDatesProjectAndLineItem() {
        AdditionalBookingRequest form = additionalBookingForm();
        // The form's checks run in this order: category, date, project, line item. The texts keep
        // their own spacing and are compared exactly.
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please select request category ", toast());
        form.rbAdditionalBookingRequest.performClick();
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please  select date's", toast());
        pick(form.ivATBFromDate, LocalDate.now().minusDays(1));
        // Three project entries mean the list has loaded; pressing apply earlier would race the
        // load.
        await(() -> form.arrProjectId != null && form.arrProjectId.size() == 3);
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please select project", toast());
        select(form.spnProjectData, 1);
        await(() -> form.arrFinLineItemId != null && form.arrFinLineItemId.size() == 3);
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please  select financial line item", toast());
    }

    @Test
    public void unlockBookingRequestIsStoredAndListed() {
        String reason = "Missed the lock date " + System.nanoTime();
        unlockRequest("Unlock Booking", reason);
        assertEquals("Unlock Booking Request Applied Successfully", toast());
        await(() -> pushes().contains("Unlock Request - Rahul Mehta has requested for unlock booking."));
        click(shown(d, IPMSMenu.class), R.id.llUnlockTimebookingReqlist);
        UnlockBookingRequestList list = shown(d, UnlockBookingRequestList.class);
        View row = row(list.rvGetUnlockReqList, R.id.tvRemarks, reason);
        // The row's date text ends with the request's status.
        assertTrue(text(row, R.id.tvFromToDate).endsWith("| Pending"));
    }

    @Test
    public void unlockApprovalRequestIsStoredAndListed() {
        String reason = "Approvals pending " + System.nanoTime();
        unlockRequest("Unlock Approval", reason);
        assertEquals("Unlock Approval Request Applied Successfully", toast());
        click(shown(d, IPMSMenu.class), R.id.llUnlockapprovalList);
        UnlockApprovalRequestList list = shown(d, UnlockApprovalRequestList.class);
        View row = row(list.rvGetUnlockReqApprovalList, R.id.tvRemarks, reason);
        // The unlock approval request names the manager as its approver.
        assertEquals("Anita Rao", text(row, R.id.tvApproverName));
    }

    @Test
    public void unlockRequestNeedsProjectLineItemAndCategory() {
        click(shown(d, IPMSMenu.class), R.id.llTBUnlockRequest);
        UnlockRequest form = shown(d, UnlockRequest.class);
        await(() -> form.arrProjectId != null && form.arrProjectId.size() == 3);
        // Here the order is project, then line item, then category.
        click(form, R.id.llApply);
        assertEquals("Please select project", toast());
        select(form.spnProjectData, 1);
        await(() -> form.arrFinLineItemId != null && form.arrFinLineItemId.size() == 3);
        click(form, R.id.llApply);
        assertEquals("Please select Financial Line Item", toast());
        select(form.spnFL, 1);
        await(() -> "Anita Rao".equals(form.tvApprover.getText().toString()));
        click(form, R.id.llApply);
        assertEquals("Please select category", toast());
    }

    // ---- helpers ----

    /** Signs in as the manager (RDA010001), opens My Actions and the row with this title. */
    private <F extends Fragment> F myAction(String title, Class<F> type) {
        // Signs in as the manager with his own PIN, replacing d, so later shown calls go to the
        // manager's dashboard.
        d = signIn("RDA010001", "975310");
        d.findViewById(R.id.ll_three).performClick();
        RecyclerView rows = shown(d, com.rendania.globalintranet.fragments.MyActionsFragment.class).getView().findViewById(R.id.rvMyActions);
        // The row whose header equals title opens the matching approval screen, which is returned
        // as type.
        row(rows, R.id.tvActionHeader, title).performClick();
        return shown(d, type);
    }

    private AdditionalBookingRequest additionalBookingForm() {
        click(shown(d, IPMSMenu.class), R.id.llAdditionalTBApply);
        AdditionalBookingRequest form = shown(d, AdditionalBookingRequest.class);
        // The form is taken as ready once this radio button reads Holiday Booking.
        await(() -> "Holiday Booking".equals(form.rbHolidayBooking.getText().toString()));
        return form;
    }

    /** Fills the unlock form (project, first line item, category, reason) and applies. */
    private void unlockRequest(String category, String reason) {
        click(shown(d, IPMSMenu.class), R.id.llTBUnlockRequest);
        UnlockRequest form = shown(d, UnlockRequest.class);
        lineItem(form, form.spnProjectData, form.spnFL);
        await(() -> "Anita Rao".equals(form.tvApprover.getText().toString()));
        Spinner cat = form.spnCat;
        // Every entry equal to category is selected, so with duplicates the last one wins; if none
        // matches, strCat stays empty and the wait below is not met.
        for (int i = 0; i < cat.getCount(); i++) if (cat.getItemAtPosition(i).equals(category)) select(cat, i);
        // strCat is filled once the selection has reached the form.
        await(() -> !form.strCat.isEmpty());
        form.etReason.setText(reason);
        click(form, R.id.llApply);
    }

    /** Picks the first project ("Intranet Revamp") and, once they are loaded, its first line item. */
    private static void lineItem(Fragment form, Spinner project, Spinner lineItem) {
        // Three entries mean each list has loaded; index 1 is taken as the first project, then as
        // its first line item.
        await(() -> project.getCount() == 3);
        select(project, 1);
        await(() -> lineItem.getCount() == 3);
        select(lineItem, 1);
    }
}

package com.rendania.globalintranet.fragments.IPMS;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * iPMS additional-booking and unlock requests (J38-J42) against the stub server. Login RDA010003
 * (employee of manager 10001, one project "Intranet Revamp"); each test finds its own request by a
 * comment of its own, so tests don't depend on each other.
 */
@RunWith(RequestJobsTest.Runner.class)
public class RequestJobsTest {

    /**
     * Takes org.apache.http from the class path (httpclient 4.5, which IPMSAsyncClass's
     * DefaultHttpClient needs) instead of android-all's old partial copy of that package: the
     * class path order alone doesn't do it, as the sandbox reads android-all first.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    private MainDashboard d;

    @Before
    public void signInAndOpenMenu() {
        ShadowToast.reset();
        d = signIn("RDA010003", "357913");
        d.findViewById(R.id.ll_two_u).performClick();
        shown(IPMSMenu.class);
    }

    @Test
    public void additionalBookingRequestIsStoredAndListed() {
        String reason = "Weekend release " + System.nanoTime();
        AdditionalBookingRequest form = additionalBookingForm();
        form.rbWeekendBooking.performClick();
        pick(form.ivATBFromDate, LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SATURDAY)));
        lineItem(form, form.spnProjectData, form.spnFinancialLineItem);
        await(() -> "Anita Rao".equals(form.tvApprover.getText().toString()));
        form.etBookedTime.setText("4");
        form.etReasonOfLeave.setText(reason);
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Additional booking request applied successfully", toast());
        await(() -> pushes().contains("Additional Booking Request - Sara Thomas has requested for additional booking on "));

        click(shown(AdditionalBookingRequest.class), R.id.iv_BackTravelAdditonalTimeBooking);
        click(shown(IPMSMenu.class), R.id.llAdditionalBookingRequestList);
        AdditionalBookingRequestList list = shown(AdditionalBookingRequestList.class);
        View row = row(list.rvAdditionalBookingList, reason);
        assertEquals("Weekend Booking | Pending", text(row, R.id.tvGetReqTypeAndStatus));
        assertEquals("4 Hrs", text(row, R.id.tvBookingHrs).trim().substring(0, 5));
    }

    @Test
    public void additionalBookingRequestNeedsCategoryDatesAndLineItem() {
        AdditionalBookingRequest form = additionalBookingForm();
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please select request category ", toast());
        form.rbAdditionalBookingRequest.performClick();
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please  select date's", toast());
        pick(form.ivATBFromDate, LocalDate.now().minusDays(1));
        await(() -> form.arrProjectId != null && form.arrProjectId.size() == 2);
        click(form, R.id.llAdditionalTimeBookingApply);
        assertEquals("Please  select financial line item", toast());
    }

    @Test
    public void unlockBookingRequestIsStoredAndListed() {
        String reason = "Missed the lock date " + System.nanoTime();
        unlockRequest("Unlock Booking", reason);
        assertEquals("Unlock Booking Request Applied Successfully", toast());
        await(() -> pushes().contains("Unlock Request - Sara Thomas has requested for unlock booking."));
        click(shown(IPMSMenu.class), R.id.llUnlockTimebookingReqlist);
        UnlockBookingRequestList list = shown(UnlockBookingRequestList.class);
        View row = row(list.rvGetUnlockReqList, reason);
        assertTrue(text(row, R.id.tvFromToDate).endsWith("| Pending"));
    }

    @Test
    public void unlockApprovalRequestIsStoredAndListed() {
        String reason = "Approvals pending " + System.nanoTime();
        unlockRequest("Unlock Approval", reason);
        assertEquals("Unlock Approval Request Applied Successfully", toast());
        click(shown(IPMSMenu.class), R.id.llUnlockapprovalList);
        UnlockApprovalRequestList list = shown(UnlockApprovalRequestList.class);
        View row = row(list.rvGetUnlockReqApprovalList, reason);
        assertEquals("Anita Rao", text(row, R.id.tvApproverName));
    }

    @Test
    public void unlockRequestNeedsLineItemAndCategory() {
        click(shown(IPMSMenu.class), R.id.llTBUnlockRequest);
        UnlockRequest form = shown(UnlockRequest.class);
        await(() -> form.arrFinLineItemId != null && form.arrFinLineItemId.size() == 3);
        click(form, R.id.llApply);
        assertEquals("Please select Financial Line Item", toast());
        select(form.spnFL, 1);
        await(() -> "Anita Rao".equals(form.tvApprover.getText().toString()));
        click(form, R.id.llApply);
        assertEquals("Please select category", toast());
    }

    // ---- helpers ----

    private AdditionalBookingRequest additionalBookingForm() {
        click(shown(IPMSMenu.class), R.id.llAdditionalTBApply);
        AdditionalBookingRequest form = shown(AdditionalBookingRequest.class);
        await(() -> "Holiday Booking".equals(form.rbHolidayBooking.getText().toString()));
        return form;
    }

    /** Fills the unlock form (project, first line item, category, reason) and applies. */
    private void unlockRequest(String category, String reason) {
        click(shown(IPMSMenu.class), R.id.llTBUnlockRequest);
        UnlockRequest form = shown(UnlockRequest.class);
        lineItem(form, form.spnProjectData, form.spnFL);
        await(() -> "Anita Rao".equals(form.tvApprover.getText().toString()));
        Spinner cat = form.spnCat;
        for (int i = 0; i < cat.getCount(); i++) if (cat.getItemAtPosition(i).equals(category)) select(cat, i);
        form.etReason.setText(reason);
        click(form, R.id.llApply);
    }

    /** Waits for the single project to be chosen and its line items, then picks the first one. */
    private static void lineItem(Fragment form, Spinner project, Spinner lineItem) {
        await(() -> project.getCount() == 2 && lineItem.getCount() == 3);
        select(lineItem, 1);
    }

    private <F extends Fragment> F shown(Class<F> type) {
        return await(() -> {
            Fragment f = d.getSupportFragmentManager().findFragmentById(R.id.frame);
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        });
    }

    static void click(Fragment f, int id) {
        ShadowToast.reset();
        f.getView().findViewById(id).performClick();
    }

    /** Picks a spinner row as a user would (the listener hears of it once). */
    static void select(Spinner s, int position) {
        ShadowToast.reset();
        s.setSelection(position);
        s.getOnItemSelectedListener().onItemSelected(s, s.getSelectedView(), position, position);
    }

    /** Opens the date picker with icon and sets the date, as a user would. */
    static void pick(View icon, LocalDate date) {
        icon.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String pushes() {
        return System.getProperty("stubserver.pushlog", "");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of the (loaded) list whose remarks are the given text, laid out. */
    static View row(RecyclerView list, String remarks) {
        return await(() -> {
            if (list.getAdapter() == null) return null;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 40000);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View v = list.findViewHolderForAdapterPosition(i).itemView;
                if (text(v, R.id.tvRemarks).equals(remarks)) return v;
            }
            return null;
        });
    }
}

package com.rendania.globalintranet.fragments;

import static com.rendania.globalintranet.AppFlow.await;
import static com.rendania.globalintranet.AppFlow.signIn;
import static com.rendania.globalintranet.AppFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.RestGetValidation;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SAP approvals from My Actions (J54-J61) as the approver RDA010004 (Vikram Shah), a myTime
 * manager: the myTime route of My Actions (106, 144) uses only the SAP and myTime stand-ins.
 * Decisions take the last row of a list, so the first rows (with attachments) stay for J60.
 */
@RunWith(RobolectricTestRunner.class)
public class SapJobsTest {

    private MainDashboard dashboard;

    @Before
    public void openMyActions() {
        dashboard = signIn("RDA010004", "246813");
        // As the sign-in reply would set it for a myTime manager (seed-sap.json showMyTime).
        new AppPreference(dashboard).setIsShowMyTime("1");
        dashboard.findViewById(R.id.ll_three).performClick();
        ShadowToast.reset();
    }

    @Test
    public void travelRowListsTheRequestsAndOpensTheirDetails() {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        RecyclerView list = travel.getView().findViewById(R.id.rvTravel);
        assertEquals(travel.listData.size(), list.getAdapter().getItemCount());
        row(list, 0).performClick();
        TravelDetails details = current(dashboard, TravelDetails.class);
        assertEquals(travel.listData.get(0).getTripNo(), text(details, R.id.tvTripNo));
        assertEquals(travel.listData.get(0).getEname(), text(details, R.id.TvEmpName));
    }

    @Test
    public void travelRequestSentBackWithRemarksLeavesTheList() {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        int before = travel.listData.size();
        String trip = travel.listData.get(before - 1).getTripNo();
        row(travel.getView().findViewById(R.id.rvTravel), before - 1).performClick();
        TravelDetails details = current(dashboard, TravelDetails.class);
        ((EditText) details.getView().findViewById(R.id.etRemarks)).setText("Please add the customer's name");
        details.getView().findViewById(R.id.llTrvSendBack).performClick();
        yes();
        assertEquals("Travel details Send Back successfully.", toast());
        Travel reloaded = await(() -> fresh(dashboard, Travel.class, travel));
        assertEquals(before - 1, reloaded.listData.size());
        for (com.rendania.globalintranet.response.travel_resp_new.Result r : reloaded.listData) {
            assertTrue(!r.getTripNo().equals(trip));
        }
    }

    @Test
    public void expenseClaimApprovedLeavesTheList() {
        ExpenseFragment expense = openRow(dashboard, R.string.MyExpenseApproval, ExpenseFragment.class);
        int before = expense.listResponse.size();
        assertEquals(before, ((RecyclerView) expense.getView().findViewById(R.id.rvExpense)).getAdapter().getItemCount());
        row(expense.getView().findViewById(R.id.rvExpense), before - 1).performClick();
        ExpenseDetailsFragment details = current(dashboard, ExpenseDetailsFragment.class);
        assertEquals(expense.listResponse.get(before - 1).getTripNo(), text(details, R.id.tvExpenseTripNo));
        details.getView().findViewById(R.id.llExpApprove).performClick();
        yes();
        assertEquals("Expense Approved successfully.", toast());
        ExpenseFragment reloaded = await(() -> fresh(dashboard, ExpenseFragment.class, expense));
        assertEquals(before - 1, reloaded.listResponse.size());
    }

    @Test
    public void indentSentBackToTheRequesterLeavesTheList() {
        IndentFragment indents = openRow(dashboard, R.string.MyIndentApproval, IndentFragment.class);
        int before = indents.listResponse.size();
        assertEquals(before, ((RecyclerView) indents.getView().findViewById(R.id.rvIndent)).getAdapter().getItemCount());
        row(indents.getView().findViewById(R.id.rvIndent), before - 1).performClick();
        IndentDetailsFragment details = current(dashboard, IndentDetailsFragment.class);
        assertEquals(indents.listResponse.get(before - 1).getIndentno(), text(details, R.id.tvIndentNumber));
        ((EditText) details.getView().findViewById(R.id.etIndendDetailsRemark)).setText("Quote from a second vendor, please");
        details.getView().findViewById(R.id.llSendBack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbSendBackRequester)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Indent Send Back to Requester successfully.", toast());
        IndentFragment reloaded = await(() -> fresh(dashboard, IndentFragment.class, indents));
        assertEquals(before - 1, reloaded.listResponse.size());
    }

    @Test
    public void attachmentsOfATravelRequestListAndOpenTheFile() throws Exception {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        int i = 0;
        while (!"X".equals(travel.listData.get(i).getAttach())) i++;
        String trip = travel.listData.get(i).getTripNo();
        row(travel.getView().findViewById(R.id.rvTravel), i).performClick();
        current(dashboard, TravelDetails.class).getView().findViewById(R.id.tvAttachmentTravel).performClick();
        AttachmemntListFragment attachments = current(dashboard, AttachmemntListFragment.class);
        ListView list = (ListView) attachments.getView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Trip No:  " + trip, ((TextView) first.findViewById(R.id.tvAttachTripNo)).getText().toString());
        first.performClick();
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer fetches the URL: the server answers with the file.
        assertTrue(get(view.getData().toString()).startsWith("Itinerary " + trip));
    }

    @Test
    public void eProcRowOpensTheEProcPageOfTheUser() throws Exception {
        AppPreference pref = new AppPreference(dashboard);
        await(() -> !pref.getEncryptedEProcId().isEmpty());
        EProc eProc = openRow(dashboard, R.string.MyEproc2Approval, EProc.class);
        String url = shadowOf((WebView) eProc.getView()).getLastLoadedUrl();
        assertEquals("https://api.intranet.example/eProc/appHome?userName=" + pref.getEncryptedEProcId(), url);
        assertTrue(get(url).contains("eProc approvals of Vikram Shah"));
    }

    @Test
    public void decisionsThatNeedRemarksAreRefusedWithoutThem() {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        row(travel.getView().findViewById(R.id.rvTravel), 0).performClick();
        current(dashboard, TravelDetails.class).getView().findViewById(R.id.llTrvReject).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.remarks), toast());
        back(dashboard, R.id.ivBackTravel, Travel.class);
        back(dashboard, R.id.ivBack, MyActionsFragment.class);

        ShadowToast.reset();
        IndentFragment indents = openRow(dashboard, R.string.MyIndentApproval, IndentFragment.class);
        row(indents.getView().findViewById(R.id.rvIndent), 0).performClick();
        current(dashboard, IndentDetailsFragment.class).getView().findViewById(R.id.llReject).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.remarks), toast());
        back(dashboard, R.id.ivBack, IndentFragment.class);
        back(dashboard, R.id.ivBack, MyActionsFragment.class);

        ShadowToast.reset();
        ExpenseFragment expense = openRow(dashboard, R.string.MyExpenseApproval, ExpenseFragment.class);
        row(expense.getView().findViewById(R.id.rvExpense), 0).performClick();
        current(dashboard, ExpenseDetailsFragment.class).getView().findViewById(R.id.llExpSendBack).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.remarks), toast());
    }

    /** Taps the current screen's back arrow and waits for the (new) screen it leads to. */
    static <F extends Fragment> F back(MainDashboard dashboard, int arrow, Class<F> to) {
        Fragment from = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
        from.getView().findViewById(arrow).performClick();
        return await(() -> fresh(dashboard, to, from));
    }

    /** Waits for My Actions to show the row with this title, taps it and waits for the screen it opens. */
    static <F extends Fragment> F openRow(MainDashboard dashboard, int title, Class<F> type) {
        actionRow(dashboard, title).performClick();
        return current(dashboard, type);
    }

    /** The My Actions row with this title, once it shows. */
    static View actionRow(MainDashboard dashboard, int title) {
        String name = dashboard.getString(title);
        RecyclerView rows = current(dashboard, MyActionsFragment.class).getView().findViewById(R.id.rvMyActions);
        return await(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                View v = row(rows, i);
                if (((TextView) v.findViewById(R.id.tvActionHeader)).getText().toString().equals(name)) return v;
            }
            return null;
        });
    }

    /** The fragment in R.id.frame once it is of this type and has loaded its list. */
    static <F extends Fragment> F current(MainDashboard dashboard, Class<F> type) {
        return await(() -> {
            Fragment f = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
            if (!type.isInstance(f) || f.getView() == null) return null;
            if (f instanceof Travel && ((Travel) f).listData == null) return null;
            if (f instanceof ExpenseFragment && ((ExpenseFragment) f).listResponse == null) return null;
            if (f instanceof IndentFragment && ((IndentFragment) f).listResponse == null) return null;
            if (f instanceof TimeBookingApprovalMytime && ((TimeBookingApprovalMytime) f).arrTimeBooking == null) return null;
            if (f instanceof LeavesApprovalMytime && ((LeavesApprovalMytime) f).rvMyLeaves.getAdapter() == null) return null;
            if (f instanceof TimeBookingDetails && ((TimeBookingDetails) f).arrBkngDetls == null) return null;
            return type.cast(f);
        });
    }

    /** A new, loaded instance of the screen that replaced old, or null while there is none. */
    static <F extends Fragment> F fresh(MainDashboard dashboard, Class<F> type, Fragment old) {
        Fragment f = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
        return f != old && type.isInstance(f) ? current(dashboard, type) : null;
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The list's row at position i, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** What a viewer would get for the URL (the app's own GET helper, trusting the SAP certificate). */
    private String get(String url) throws Exception {
        HttpURLConnection c = new RestGetValidation(130).restValidateCert(url, Utility.GET_SAP_ESSWD_CTFCKT(dashboard), dashboard);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Runs the SAP approval screens reached from My Actions under Robolectric. Each test opens a list
 * by its row title, opens one request, takes a decision, then checks the toast and the reloaded
 * list. The shared approver is signed in and My Actions is opened before every test. openRow, back
 * and loaded chain together: a row or arrow is tapped, shown waits for the target screen (past the
 * screen just left, when that is given), and loaded waits until that screen's list field is
 * filled, so sizes and rows read right after are final. These helpers are static and not private,
 * so other classes of the package can call them.
 */
package com.rendania.globalintranet.fragments;

import static com.rendania.globalintranet.AppFlow.await;
import static com.rendania.globalintranet.AppFlow.current;
import static com.rendania.globalintranet.AppFlow.row;
import static com.rendania.globalintranet.AppFlow.shown;
import static com.rendania.globalintranet.AppFlow.signIn;
import static com.rendania.globalintranet.AppFlow.text;
import static com.rendania.globalintranet.AppFlow.toast;
import static com.rendania.globalintranet.AppFlow.url;
import static com.rendania.globalintranet.AppFlow.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.utility.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SAP approvals from My Actions as the approver RDA010004 (Vikram Shah, iPMS route: My
 * Actions asks 506, 505, 718 and 719, then the SAP counts 144). Decisions take the last row of a
 * list, so the first rows (with attachments) stay for the attachment test.
 */
@RunWith(RobolectricTestRunner.class)
public class SapJobsTest {

    /**
     * Set anew in openMyActions for each test.
     */
    private MainDashboard dashboard;

    @Before
    public void openMyActions() {
        // Tab three is My Actions; toasts raised by sign-in and the tab are then cleared so each
        // test reads only its own.
        dashboard = signIn("RDA010004", "246813");
        dashboard.findViewById(R.id.ll_three).performClick();
        ShadowToast.reset();
    }

    @Test
    public void travelRequestSentBackWithRemarksLeavesTheList() {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        // Size before the decision; the row acted on is the last one, and the reloaded list must
        // be one shorter.
        int before = travel.listData.size();
        RecyclerView list = travel.getView().findViewById(R.id.rvTravel);
        // Adapter count and list field agree, so the same index is valid in both.
        assertEquals(before, list.getAdapter().getItemCount());
        String trip = travel.listData.get(before - 1).getTripNo();
        // row(list, i) yields the view at position i, which is tapped to open its details.
        row(list, before - 1).performClick();
        TravelDetails details = shown(dashboard, TravelDetails.class);
        assertEquals(trip, text(details.getView(), R.id.tvTripNo));
        // Trip number and employee name on the details must match the tapped row, showing the
        // right request was opened.
        assertEquals(travel.listData.get(before - 1).getEname(), text(details.getView(), R.id.TvEmpName));
        ((EditText) details.getView().findViewById(R.id.etRemarks)).setText("Please add the customer's name");
        details.getView().findViewById(R.id.llTrvSendBack).performClick();
        // Send back asks for confirmation; yes() accepts it, after which the toast reports
        // success.
        yes();
        assertEquals("Travel details Send Back successfully.", toast());
        // The old instance is passed so this waits for a fresh Travel list and its reloaded data.
        Travel reloaded = loaded(shown(dashboard, Travel.class, travel));
        assertEquals(before - 1, reloaded.listData.size());
        // No remaining row carries the sent-back trip number.
        for (com.rendania.globalintranet.response.travel_resp_new.Result r : reloaded.listData) {
            assertTrue(!r.getTripNo().equals(trip));
        }
    }

    @Test
    public void expenseClaimApprovedLeavesTheList() {
        ExpenseFragment expense = openRow(dashboard, R.string.MyExpenseApproval, ExpenseFragment.class);
        int before = expense.listResponse.size();
        assertEquals(before, ((RecyclerView) expense.getView().findViewById(R.id.rvExpense)).getAdapter().getItemCount());
        // Approving needs no remark, so the last row is approved straight from its details.
        row(expense.getView().findViewById(R.id.rvExpense), before - 1).performClick();
        ExpenseDetailsFragment details = shown(dashboard, ExpenseDetailsFragment.class);
        assertEquals(expense.listResponse.get(before - 1).getTripNo(), text(details.getView(), R.id.tvExpenseTripNo));
        details.getView().findViewById(R.id.llExpApprove).performClick();
        yes();
        assertEquals("Expense Approved successfully.", toast());
        ExpenseFragment reloaded = loaded(shown(dashboard, ExpenseFragment.class, expense));
        assertEquals(before - 1, reloaded.listResponse.size());
    }

    @Test
    public void indentSentBackToTheRequesterLeavesTheList() {
        IndentFragment indents = openRow(dashboard, R.string.MyIndentApproval, IndentFragment.class);
        int before = indents.listResponse.size();
        assertEquals(before, ((RecyclerView) indents.getView().findViewById(R.id.rvIndent)).getAdapter().getItemCount());
        row(indents.getView().findViewById(R.id.rvIndent), before - 1).performClick();
        IndentDetailsFragment details = shown(dashboard, IndentDetailsFragment.class);
        assertEquals(indents.listResponse.get(before - 1).getIndentno(), text(details.getView(), R.id.tvIndentNumber));
        ((EditText) details.getView().findViewById(R.id.etIndendDetailsRemark)).setText("Quote from a second vendor, please");
        // Send back on an indent opens a dialog that chooses where it goes; the requester option
        // is checked before confirming.
        details.getView().findViewById(R.id.llSendBack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbSendBackRequester)).setChecked(true);
        // The positive button confirms with the selected target.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Indent Send Back to Requester successfully.", toast());
        IndentFragment reloaded = loaded(shown(dashboard, IndentFragment.class, indents));
        assertEquals(before - 1, reloaded.listResponse.size());
    }

    @Test
    public void attachmentsOfATravelRequestListAndOpenTheFile() {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        // Walks to the first row whose attachment flag is "X"; if no row has one this runs past
        // the end and throws, so the data must keep such a row.
        int i = 0;
        while (!"X".equals(travel.listData.get(i).getAttach())) i++;
        String trip = travel.listData.get(i).getTripNo();
        row(travel.getView().findViewById(R.id.rvTravel), i).performClick();
        shown(dashboard, TravelDetails.class).getView().findViewById(R.id.tvAttachmentTravel).performClick();
        AttachmemntListFragment attachments = shown(dashboard, AttachmemntListFragment.class);
        ListView list = attachments.getView().findViewById(R.id.lvAttachment);
        // The attachment list fills later, so both an adapter and at least one row are awaited.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        // The row heading carries the trip number after a label and two spaces.
        assertEquals("Trip No:  " + trip, ((TextView) first.findViewById(R.id.tvAttachTripNo)).getText().toString());
        first.performClick();
        // Tapping the row starts an ACTION_VIEW intent whose data is the attachment's download
        // address.
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The first attachment of trip 4100000001 in seed-sap.json.
        assertEquals("https://ess.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/travel_app_attachSet"
                + "(AttachId='FOL33000000000001',Objtp='TXT')/$value", view.getDataString());
    }

    @Test
    public void eProcRowOpensTheEProcPageOfTheUser() {
        AppPreference pref = new AppPreference(dashboard);
        // The row's count (144) asks for the user's eProc id (149); the page is opened with it.
        String id = await(() -> pref.getEncryptedEProcId().isEmpty() ? null : pref.getEncryptedEProcId());
        // The page is opened only after the id is stored, which is why the id is awaited first.
        EProc eProc = openRow(dashboard, R.string.MyEproc2Approval, EProc.class);
        // The stored value is appended as it is to the page address as userName.
        assertEquals("https://api.intranet.example/eProc/appHome?userName=" + id, url(eProc));
    }

    @Test
    public void decisionsThatNeedRemarksAreRefusedWithoutThem() {
        Travel travel = openRow(dashboard, R.string.MyTravelApproval, Travel.class);
        // Row 0 can be used here because every decision in this test is refused, so no row leaves
        // the list.
        row(travel.getView().findViewById(R.id.rvTravel), 0).performClick();
        // A reject without remarks is confirmed, then refused with the remarks string.
        shown(dashboard, TravelDetails.class).getView().findViewById(R.id.llTrvReject).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.remarks), toast());
        // The travel details use their own arrow id; back() waits first for the list, then for My
        // Actions, so the next row can be opened.
        back(dashboard, R.id.ivBackTravel, Travel.class);
        back(dashboard, R.id.ivBack, MyActionsFragment.class);

        // Cleared so the next refusal toast is checked on its own.
        ShadowToast.reset();
        IndentFragment indents = openRow(dashboard, R.string.MyIndentApproval, IndentFragment.class);
        row(indents.getView().findViewById(R.id.rvIndent), 0).performClick();
        shown(dashboard, IndentDetailsFragment.class).getView().findViewById(R.id.llReject).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.remarks), toast());
        // Indent details and the indent list both use the plain ivBack arrow.
        back(dashboard, R.id.ivBack, IndentFragment.class);
        back(dashboard, R.id.ivBack, MyActionsFragment.class);

        ShadowToast.reset();
        ExpenseFragment expense = openRow(dashboard, R.string.MyExpenseApproval, ExpenseFragment.class);
        row(expense.getView().findViewById(R.id.rvExpense), 0).performClick();
        // For expenses the decision tested is send back, which also needs remarks.
        shown(dashboard, ExpenseDetailsFragment.class).getView().findViewById(R.id.llExpSendBack).performClick();
        yes();
        assertEquals(dashboard.getString(R.string.remarks), toast());
    }

    /** Taps the current screen's back arrow and waits for the (new) screen it leads to. */
    static <F extends Fragment> F back(MainDashboard dashboard, int arrow, Class<F> to) {
        // The screen being left is remembered so shown can wait past it to a new instance of the
        // target type.
        Fragment from = current(dashboard);
        from.getView().findViewById(arrow).performClick();
        return loaded(shown(dashboard, to, from));
    }

    /** Waits for My Actions to show the row with this title, taps it and waits for the screen it opens. */
    static <F extends Fragment> F openRow(MainDashboard dashboard, int title, Class<F> type) {
        // actionRow waits for the row, so the tap happens only once My Actions lists it.
        actionRow(dashboard, title).performClick();
        return loaded(shown(dashboard, type));
    }

    /** The My Actions row with this title, once it shows. */
    static View actionRow(MainDashboard dashboard, int title) {
        RecyclerView rows = shown(dashboard, MyActionsFragment.class).getView().findViewById(R.id.rvMyActions);
        // The row is found by its header text, resolved from the string resource, not by its
        // position.
        return row(rows, R.id.tvActionHeader, dashboard.getString(title));
    }

    /** The screen once the list it asks for (SAP or myTime) has come and is kept in its field. */
    static <F extends Fragment> F loaded(F f) {
        // Each branch names one screen type and the field its data lands in; the condition holds
        // while that field is still null (for LeavesApprovalMytime, while its recycler has no
        // adapter), and any other type passes at once.
        await(() -> !(f instanceof Travel && ((Travel) f).listData == null
                || f instanceof ExpenseFragment && ((ExpenseFragment) f).listResponse == null
                || f instanceof IndentFragment && ((IndentFragment) f).listResponse == null
                || f instanceof TimeBookingApprovalMytime && ((TimeBookingApprovalMytime) f).arrTimeBooking == null
                || f instanceof LeavesApprovalMytime && ((LeavesApprovalMytime) f).rvMyLeaves.getAdapter() == null
                || f instanceof TimeBookingDetails && ((TimeBookingDetails) f).arrBkngDetls == null));
        return f;
    }
}

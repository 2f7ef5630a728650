/*
 * Shows one employee's time booking records for the chosen WBS element and lets an approver
 * approve or send back the rows they select. onCreateView wires the views and requests the
 * records, and the reply comes back through onSuccessString, which fills arrBkngDetls and a
 * RecyclerView adapter. The adapter reports each checkbox change through OnCheck, which keeps the
 * selected ids in arrComm and keeps the select-all box in step. Approve and Send Back ask for
 * confirmation first. getSelectedChkBxComment then pairs the selected ids with their typed
 * remarks, and callTimeBkngSendBackAPI posts them. A rejected session code always leads to the
 * MPIN sign-in screen.
 */
package com.rendania.globalintranet.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.AdapterTimeBookingDetails;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.model.ModelTimeBkngDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Time Booking Details
 */
public class TimeBookingDetails extends Fragment implements View.OnClickListener, AdapterTimeBookingDetails.MyInterface, AsyncTaskApi.ResponseHandler {

    View view;
    RecyclerView lvTBDetails;
    AppPreference appPreference;
    TextView tvWBSMain, etPMRemarks, tvAppovedDetails, tvRejectedDetails, tvEmpNameDetails;
    AdapterTimeBookingDetails adapterTimeBookingDetails;
    /**
     * Records from the last details response, in server order. It stays null until that response
     * is parsed, and OnCheck compares its size with arrComm to decide the select-all state.
     */
    ArrayList<ModelTimeBkngDetails> arrBkngDetls;
    ImageView ivbackTime;
    /**
     * Ids of the checked rows, changed only by OnCheck, which skips ids already present. Approve
     * and Send Back do nothing but show a toast while it is empty.
     */
    ArrayList<String> arrComm = new ArrayList<>();
    /**
     * Set by onClick just before the confirmation dialog; updateFlag becomes the status that is
     * sent with the update request.
     */
    String strHeader = null, updateFlag = null;
    /**
     * Shared by callTimeBkngSendBackAPI and getSelectedChkBxComment; callTimeBookingDetailsAPI
     * creates its own local instance instead.
     */
    Encrypt encrypt = new Encrypt();
    /**
     * Outputs of getSelectedChkBxComment. They are read by callTimeBkngSendBackAPI straight after
     * it runs: comma-joined encrypted ids and comma-joined remarks, in the same order.
     */
    String strSelectedComments = null, strSelectedCheckBoxRec = null;
    CheckBox chkSelectAll;

    /**
     * inIt must run before the request because callTimeBookingDetailsAPI reads appPreference,
     * which inIt creates, and the reply handler fills lvTBDetails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = (View) inflater.inflate(R.layout.fragment_time_booking_details, container, false);
        inIt();
        callTimeBookingDetailsAPI();
        return view;
    }

    /**
     * Looks up the views, routes the two action buttons and the back arrow to onClick, and fills
     * the employee name and WBS header from values held in AppPreference.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());

        tvWBSMain = view.findViewById(R.id.tvWBSMain);
        etPMRemarks = view.findViewById(R.id.etPMRemarks);
        lvTBDetails = view.findViewById(R.id.lvTBDetails);
        tvAppovedDetails = view.findViewById(R.id.tvAppovedDetails);
        tvRejectedDetails = view.findViewById(R.id.tvRejectedDetails);
        tvEmpNameDetails = view.findViewById(R.id.tvEmpNameDetails);
        chkSelectAll = view.findViewById(R.id.chkSelectAll);
        ivbackTime = view.findViewById(R.id.ivbackTime);

        tvRejectedDetails.setOnClickListener(this);
        tvAppovedDetails.setOnClickListener(this);
        ivbackTime.setOnClickListener(this);

        tvEmpNameDetails.setText(appPreference.getTimeBookingEmp());
        tvWBSMain.setText(appPreference.getSelectedWbsElement());

        // Android fires this for user taps and also when OnCheck calls setChecked and the state
        // really changes. So checking every row by hand ends in checkAll, and clearing the last
        // row ends in unCheckAll.
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // No records loaded yet, so there is nothing to check or uncheck
                if (adapterTimeBookingDetails == null) {
                    return;
                }

                ArrayList<String> strTimeBkngIds = new ArrayList<>();
                if (isChecked) {
                    // Only the adapter's row state is changed here; arrComm is updated through
                    // OnCheck.
                    adapterTimeBookingDetails.checkAll();
                    for (int i = 0; i < arrBkngDetls.size(); i++) {
                        strTimeBkngIds.add(arrBkngDetls.get(i).getTimeBookingId());
                    }

                } else {
                    adapterTimeBookingDetails.unCheckAll();
                    if (strTimeBkngIds.size() > 0) {
                        strTimeBkngIds.clear();
                    }

                }
                String strTbId = TextUtils.join(",", strTimeBkngIds);
            }
        });
    }

    /**
     * Each field is trimmed, URL-encoded as UTF-8, passed to encryptData and trimmed again.
     * Session id and login name skip the first trim, and the two dates go in as stored, without
     * encoding. Offline, only a toast is shown and no request is made.
     */
    private void callTimeBookingDetailsAPI() {


        if (Utility.isNetworkAvailable(getActivity())) {


            try {

                String strEmpId, strCountryId, strSelectedEmpId, strProjectId, strBillableDays, strWbsId, strSessionId, strLoginName;

                Encrypt encrypt = new Encrypt();
                strEmpId = encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(), "utf-8").trim()).trim();
                strCountryId = encrypt.encryptData(URLEncoder.encode(appPreference.getCountryId().trim(), "utf-8").trim()).trim();
                strSelectedEmpId = encrypt.encryptData(URLEncoder.encode(appPreference.getTBSelectedEmpId().trim(), "utf-8").trim()).trim();
                strProjectId = encrypt.encryptData(URLEncoder.encode(appPreference.getTBProjectId().trim(), "utf-8").trim()).trim();
                strBillableDays = encrypt.encryptData(URLEncoder.encode(appPreference.getTBBillableDays().trim(), "utf-8").trim()).trim();
                strWbsId = encrypt.encryptData(URLEncoder.encode(appPreference.getTBWbsId().trim(), "utf-8").trim()).trim();
                strSessionId = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                strLoginName = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();

                JSONObject job = new JSONObject();
                job.put("diPme", strSelectedEmpId.trim());
                job.put("diTcejorp", strProjectId.trim());
                job.put("diRgmJorp", strEmpId.trim());
                job.put("syadInelballib", strBillableDays.trim());
                job.put("disbw", strWbsId.trim());
                job.put("diYrtnuoc", strCountryId.trim());
                job.put("sessionId", strSessionId);
                job.put("loginId", strLoginName);
                // Sent as an empty string on every call.
                job.put("byDekoob", "");

                job.put("fromDate", appPreference.getTimeFromDate());
                job.put("toDate", appPreference.getTimeToDate());

                // The tag 109 is what onSuccessString matches to parse this reply as the record
                // list.
                AsyncTaskApi taskApi = new AsyncTaskApi(getActivity(), 109, this);
                taskApi.execute("https://api.intranet.example/GlobalIntranet/services/EmpWiseTimeBookDetails/TBEmpWiseDetails", Utility.getCertificate(getActivity()), job);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // The network check wraps every button, so offline even the back arrow only shows the
        // no-network toast.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (view.getId()) {

                case R.id.tvAppovedDetails:
                    strHeader = "Approve";
                    updateFlag = "APPROVE";
                    // Requires at least one checked row, otherwise the select-a-record toast is
                    // shown and no dialog opens.
                    if (arrComm.size() > 0) {

                        askConfirmation(strHeader, "Are you sure you want to Approve the time booking details?", updateFlag);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.PleaseSelectRecord), Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.tvRejectedDetails:
                    strHeader = "Send Back";
                    updateFlag = "SENDBACK";
                    if (arrComm.size() > 0) {
                        askConfirmation(strHeader, "Are you sure you want to Send Back the time booking details?", updateFlag);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.PleaseSelectRecord), Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.ivbackTime:
                    // Returns to the approval list by replacing this fragment in the dashboard
                    // frame.
                    replaceFragment(new TimeBookingApprovalMytime());


                    break;
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Only the positive button sends the
     * request, passing status on unchanged, so one method serves both APPROVE and SENDBACK.
     */
    private void askConfirmation(String strHeader, String strMessage, final String status) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        //Setting Dialog Title
        alertDialogBuilder.setTitle(strHeader);
        alertDialogBuilder
                .setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.exitYes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                callTimeBkngSendBackAPI(status);
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.exitNo),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Handles both approve and send back; statusFlag is the updateFlag chosen in onClick.
     */
    private void callTimeBkngSendBackAPI(String statusFlag) {
        String strEmpId, strSelectedRecord, strFlag, strLoginName, strSessionId, strCountryId;

        if (Utility.isNetworkAvailable(getActivity())) {


            try {

                // Must run first: it fills strSelectedCheckBoxRec and strSelectedComments, which
                // the next lines read.
                getSelectedChkBxComment();

                strEmpId = encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(), "utf-8").trim()).trim();
                strCountryId = encrypt.encryptData(URLEncoder.encode(appPreference.getCountryId().trim(), "utf-8").trim()).trim();
                // Each id was already encrypted one by one in getSelectedChkBxComment, so the
                // joined string is only trimmed here.
                strSelectedRecord = strSelectedCheckBoxRec.trim();
                strFlag = encrypt.encryptData(URLEncoder.encode(statusFlag.trim(), "utf-8").trim()).trim();
                strSessionId = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                strLoginName = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();

                // Both branches build the same body. They differ only in the tag, 116 or 117,
                // which picks the success toast in onSuccessString.
                if (statusFlag.equalsIgnoreCase("APPROVE")) {

                    InputStream iStream = null;
                    iStream = Utility.getCertificate(getActivity());
                    JSONObject job = new JSONObject();
                    job.put("diRgm", strEmpId.trim());
                    job.put("cerDetceles", strSelectedRecord.trim());
                    job.put("galfEtadpu", strFlag.trim());
                    job.put("diYrtnuoc", strCountryId.trim());
                    job.put("sessionId", strSessionId);
                    job.put("loginId", strLoginName);
                    // Remarks are sent as plain comma-joined text, not encoded or encrypted like
                    // the other fields.
                    job.put("userComments", strSelectedComments);
                    AsyncTaskApi taskApi = new AsyncTaskApi(getActivity(), 116, this);
                    taskApi.execute("https://api.intranet.example/GlobalIntranet/services/EmpWiseTimeBookAppRej/TBEmpWiseDetails", iStream, job);

                } else {

                    InputStream iStream = null;
                    iStream = Utility.getCertificate(getActivity());
                    JSONObject job = new JSONObject();
                    job.put("diRgm", strEmpId.trim());
                    job.put("cerDetceles", strSelectedRecord.trim());
                    job.put("galfEtadpu", strFlag.trim());
                    job.put("diYrtnuoc", strCountryId.trim());
                    job.put("sessionId", strSessionId);
                    job.put("loginId", strLoginName);
                    job.put("userComments", strSelectedComments);
                    AsyncTaskApi taskApi = new AsyncTaskApi(getActivity(), 117, this);
                    taskApi.execute("https://api.intranet.example/GlobalIntranet/services/EmpWiseTimeBookAppRej/TBEmpWiseDetails", iStream, job);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {

    }

    /**
     * Every reply arrives as text of the form tag, "#", body. The tag decides which parser runs;
     * replies with an unknown tag are ignored.
     */
    @Override
    public void onSuccessString(String result) {
        if (result != null) {
            //  process response...
            String parts[] = result.split("#", 2);
            String requestCode = parts[0];
            String response = parts[1];

            if (requestCode.equalsIgnoreCase(String.valueOf(109))) {
                try {
                    JSONObject jobj = new JSONObject(response);

                    // Any sessionCode other than SUC shows the server's sessionMsg and forces a
                    // new sign-in.
                    if (jobj.getString("sessionCode").equalsIgnoreCase("SUC")) {
                        JSONArray jsonArray = jobj.getJSONArray("tbLeaveDetails");
                        // Made fresh on each reply, so the adapter never sees rows from an earlier
                        // load.
                        arrBkngDetls = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelTimeBkngDetails modelTimeBkngDetails = new ModelTimeBkngDetails();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // nbstCategory is set only when non-empty, while the other fields
                                // are copied as given. A missing key throws and skips the whole
                                // list through the catch below.
                                if (!jsonObject.getString("nbstCategory").isEmpty()) {
                                    modelTimeBkngDetails.setNbstCategory(jsonObject.getString("nbstCategory"));
                                }
                                modelTimeBkngDetails.setBst(jsonObject.getString("bst"));
                                modelTimeBkngDetails.setNbst(jsonObject.getString("nbst"));
                                modelTimeBkngDetails.setBot(jsonObject.getString("bot"));
                                modelTimeBkngDetails.setNbot(jsonObject.getString("nbot"));
                                modelTimeBkngDetails.setNbotCategory(jsonObject.getString("nbotCategory"));
                                modelTimeBkngDetails.setBtt(jsonObject.getString("btt"));
                                modelTimeBkngDetails.setBdt(jsonObject.getString("bdt"));
                                modelTimeBkngDetails.setPmRemarks(jsonObject.getString("pmRemarks"));
                                modelTimeBkngDetails.setBookingDate(jsonObject.getString("bookingDate"));
                                modelTimeBkngDetails.setWbsElement(jsonObject.getString("wbsElement"));
                                modelTimeBkngDetails.setTimeBookingId(jsonObject.getString("timeBookingId"));
                                modelTimeBkngDetails.setWorkStatus(jsonObject.getString("workStatus"));
                                arrBkngDetls.add(modelTimeBkngDetails);
                            }
                            if (arrBkngDetls.size() > 0) {
                                // The adapter gets this fragment as its MyInterface, so row
                                // checkbox changes reach OnCheck.
                                adapterTimeBookingDetails = new AdapterTimeBookingDetails(arrBkngDetls, TimeBookingDetails.this);
                                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
                                lvTBDetails.setLayoutManager(mLayoutManager1);
                                lvTBDetails.setItemAnimator(new DefaultItemAnimator());
                                lvTBDetails.setAdapter(adapterTimeBookingDetails);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.DetailsNotAvailable), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.DetailsNotAvailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), jobj.getString("sessionMsg"), Toast.LENGTH_SHORT).show();
                        singInIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode.equalsIgnoreCase(String.valueOf(116))) {
                try {
                    JSONObject jobj1 = new JSONObject(response);
                    if (jobj1.getString("sessionCode").equalsIgnoreCase("SUC")) {
                        // A valid session alone is not enough: result must also be SUC before the
                        // screen goes back to the approval list. Otherwise the error toast is
                        // shown and the user stays here with their selection.
                        if (jobj1.getString("result").equalsIgnoreCase("SUC")) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.SuccessfulApprov), Toast.LENGTH_LONG).show();
                            replaceFragment(new TimeBookingApprovalMytime());
                            // Sets the slide animation for the next activity transition.
                            getActivity().overridePendingTransition(R.anim.left_to_right,
                                    R.anim.right_to_left);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.SuccessfulError), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), jobj1.getString("sessionMsg"), Toast.LENGTH_SHORT).show();
                        singInIntent();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode.equalsIgnoreCase(String.valueOf(117))) {
                try {
                    // Same handling as the approve reply; only the success toast text differs.
                    JSONObject jobj1 = new JSONObject(response);
                    if (jobj1.getString("sessionCode").equalsIgnoreCase("SUC")) {
                        if (jobj1.getString("result").equalsIgnoreCase("SUC")) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.SuccessfulSendback), Toast.LENGTH_LONG).show();
                            replaceFragment(new TimeBookingApprovalMytime());
                            getActivity().overridePendingTransition(R.anim.left_to_right,
                                    R.anim.right_to_left);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.SuccessfulError), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), jobj1.getString("sessionMsg"), Toast.LENGTH_SHORT).show();
                        singInIntent();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A null reply gets a generic error toast, whatever request it was for.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    // Builds the encrypted list of selected booking ids and their comments, in matching order
    private void getSelectedChkBxComment() {
        // A set collapses any repeated ids in arrComm before they are matched. The set does not
        // keep selection order, but ids and comments
        // are appended in the same loop, so they still pair by position.
        HashSet<String> hs = new HashSet<>();
        hs.addAll(arrComm);
        ArrayList<String> arrSelectedData = new ArrayList<>();
        arrSelectedData.addAll(hs);

        // Rows as the adapter holds them, including the remark typed for each. The remarks are
        // read here, at send time, not when the box was checked.
        ArrayList<ModelTimeBkngDetails> modelsLeaves = adapterTimeBookingDetails.getEdittextData();
        ArrayList<String> arrKEYValue = new ArrayList<String>();
        ArrayList<String> arrSelectData = new ArrayList<>();

        // Each selected id is matched against every row, so a matched id adds exactly one id and
        // one remark, keeping the two lists the same length.
        for (int i = 0; i < arrSelectedData.size(); i++) {
            for (int j = 0; j < modelsLeaves.size(); j++) {

                if (arrSelectedData.get(i).equals(modelsLeaves.get(j).getTimeBookingId())) {
                    arrKEYValue.add(arrSelectedData.get(i));
                    String str = modelsLeaves.get(j).getEnteredText();
                    // Null, empty or a single space becomes "NA", so every id keeps a remark slot.
                    // For example, ids A and B with remarks "late, ok" and "" give the remarks
                    // "late; ok,NA".
                    if (str == null || str.isEmpty() || str.equals(" ")) {
                        str = "NA";
                        arrSelectData.add(str);
                    } else {
                        // The server splits the joined remarks at commas to pair them with the
                        // ids, so a comma inside a remark is sent as a semicolon.
                        arrSelectData.add(modelsLeaves.get(j).getEnteredText().replace(",", ";"));
                    }
                }
            }

        }

        ArrayList<String> Encrypt = new ArrayList<String>();

        for (int key = 0; key < arrKEYValue.size(); key++) {
            try {
                // Each id is URL-encoded and encrypted on its own before joining, so the commas
                // that join them are not themselves encrypted.
                Encrypt.add(encrypt.encryptData(URLEncoder.encode(arrKEYValue.get(key))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For two selected ids this gives "encA,encB", matching the order of strSelectedComments.
        strSelectedCheckBoxRec = TextUtils.join(",", Encrypt);
        strSelectedComments = TextUtils.join(",", arrSelectData);
    }

    /**
     * Assumes the host activity is MainDashboard. It swaps the fragment into R.id.frame and adds
     * the step to the back stack under the fragment's class name, so back returns here.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = ((MainDashboard) getActivity()).getSupportFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }

    /**
     * Marks the user as logged out before opening the MPIN screen. The host activity is then
     * finished so back cannot return to this data.
     */
    private void singInIntent() {
        appPreference.setIsUserLogin("NO");
        startActivity(new Intent(getActivity(), MPINSignInActivity.class));
        getActivity().overridePendingTransition(R.anim.left_to_right,
                R.anim.right_to_left);
        getActivity().finish();
    }

    /**
     * Called by the adapter with "add", "remove", "addAll" or "removeAll", compared without case;
     * any other word only re-syncs the select-all box.
     */
    @Override
    public void OnCheck(ArrayList<ModelTimeBkngDetails> modelsLeaves, String strAdd, int position) {
        if (strAdd.equalsIgnoreCase("add")) {

            // The membership test uses the trimmed id, so padded and unpadded forms count as the
            // same selection.
            if (!arrComm.contains(modelsLeaves.get(position).getTimeBookingId().toString().trim())) {
                arrComm.add(modelsLeaves.get(position).getTimeBookingId());
            }

        } else if (strAdd.equalsIgnoreCase("remove")) {
            if (arrComm.contains(modelsLeaves.get(position).getTimeBookingId().toString().trim())) {
                // The argument is a String, so this removes the first equal element, not an index.
                arrComm.remove(modelsLeaves.get(position).getTimeBookingId().toString());
            }
        } else if (strAdd.equalsIgnoreCase("addAll")) {
            for (int i = 0; i < modelsLeaves.size(); i++) {
                if (!arrComm.contains(modelsLeaves.get(i).getTimeBookingId().toString().trim())) {
                    arrComm.add(modelsLeaves.get(i).getTimeBookingId().toString().trim());
                }
            }


        } else if (strAdd.equalsIgnoreCase("removeAll")) {
            if (arrComm.size() > 0) {
                arrComm.clear();
            }
        }
        // Re-syncs the select-all box. For example, with 3 records loaded, checking the third row
        // makes arrComm size 3 and ticks the box, and clearing the last row unticks it.
        if (arrComm.size() == 0) {
            chkSelectAll.setChecked(false);
        }
        if (arrComm.size() == arrBkngDetls.size()) {
            chkSelectAll.setChecked(true);
        }
    }
}

/*
 * Lists the expense requests for the stored login name and hands the chosen one to
 * ExpenseDetailsFragment. On creation, timeout compares the stored last access time with the
 * current time: past the stored limit it calls callLogOutAPI, otherwise it refreshes the last
 * access time and calls callExpenseAPI. Both requests run through AsyncTaskApi and come back to
 * onSuccess, which tells them apart by API id (134 for the list, 131 for logout) and either fills
 * the RecyclerView or ends the session through signInIntent. A row tap in recyclerViewClicked
 * formats that row's fields into AppPreference, where ExpenseDetailsFragment reads them.
 */
package com.rendania.globalintranet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.adapter.AdapterExpenseNew;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.emp_expense.ResponseExpense;
import com.rendania.globalintranet.response.emp_expense.Result;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as the click listener for the back arrow, the AsyncTaskApi response handler for both
 * requests, and the Utility.RecyclerClick callback for row taps from AdapterExpenseNew.
 */
public class ExpenseFragment extends Fragment implements View.OnClickListener,
        AsyncTaskApi.ResponseHandler, Utility.RecyclerClick {

    View view;
    RecyclerView rvExpense;
    LinearLayoutManager mLayoutManager;
    ImageView ivBack;
    AppPreference appPreference;
    /**
     * Rows from the last list response; recyclerViewClicked indexes it by the tapped position, so
     * it must be the same list the adapter was built from.
     */
    List<Result> listResponse;
    /**
     * strDevice_Id is set in timeout and read by callLogOutAPI; LAT and CT hold the last access
     * time and the current time as yyyy-MM-dd HH:mm:ss text.
     */
    String strDevice_Id = null, LAT = null, CT = null, GLAT = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_expense, container, false);
        // inIt must run before timeout, because timeout reads appPreference and its requests later
        // fill rvExpense.
        inIt();
        timeout();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        rvExpense = view.findViewById(R.id.rvExpense);
        ivBack = view.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
    }

    /**
     * Builds an OData filter on UserId equal to the login name and TrvExp equal to 'E', with
     * spaces and quotes written as %20 and %27; the login name itself is inserted without
     * encoding.
     */
    private void callExpenseAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            String strExpenseURL = "https://ess.intranet.example:44301/sap/opu/odata/sap/ZODINESS002_SRV" +
                    "/request_detailsSet?$filter=UserId%20eq%20%27" +
                    appPreference.getloginName() + "%27%20and%20TrvExp%20eq%20%27E%27&$format=json";

            // onSuccess recognises this list response when getApiName() equals 134, the same value
            // passed here.
            AsyncTaskApi expenseApi = new AsyncTaskApi(getActivity(), 134, this);
            InputStream instream = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
            expenseApi.execute(strExpenseURL, instream);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivBack:
                // Back goes to MyActionsFragment, whatever screen opened this one.
                replaceFragment(new MyActionsFragment());
                break;
            default:
                break;

        }
    }


    @Override
    public void onSuccess(BaseResponse response) {

        // A null response shows a generic toast; otherwise the API id selects the branch, and an
        // id matching neither branch is ignored.
        if (response != null) {
            if (response.getApiName() == 134) {
                ResponseExpense expenseResponse = (ResponseExpense) response;
                listResponse = expenseResponse.getD().getResults();
                // An empty result list replaces this screen with MyActionsFragment instead of
                // showing an empty list.
                if (listResponse.size() > 0) {
                    // The adapter gets this fragment as its click callback, so row taps land in
                    // recyclerViewClicked with the row position.
                    AdapterExpenseNew adapter = new AdapterExpenseNew(getActivity(), R.layout.row_expense, listResponse, this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvExpense.setLayoutManager(mLayoutManager);
                    rvExpense.setAdapter(adapter);
                } else {
                    replaceFragment(new MyActionsFragment());
                }
            } else if (response.getApiName() == 131) {
                ResponseLogout responseLogout = (ResponseLogout) response;
                // Only the code "SUC" ends the local session; any other code shows the server
                // message and leaves the user on this screen.
                if (responseLogout.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntent();
                } else {
                    Toast.makeText(getActivity(), responseLogout.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }










    @Override
    public void onSuccessString(String result) {

    }


    /**
     * The stored timeout is read in seconds and converted to whole minutes. For example, 1800
     * gives 30, 5400 gives 90, and 3600 gives 60.
     * A non-numeric value throws NumberFormatException, which the catch below does not handle.
     */
    private void timeout() {
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        String strTimeOut = appPreference.getTimeOut();
        Long mTimeOut = Long.parseLong(strTimeOut);
        // A stored timeout under 60 seconds divides to 0 minutes, so any gap, even zero, triggers
        // a logout.
        Long mTimeoutMin = mTimeOut / 60;
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date1 = null;
        try {
            date1 = sdf.parse(LAT);

            Date date2 = sdf.parse(CT);
            // Both times carry the date, so a gap across midnight or over days counts in full. For
            // example, a last access of 2026-12-17 23:50:00 and a current time of
            // 2026-12-18 00:10:00 give 20 minutes. Integer division truncates, so 59 seconds counts
            // as 0 minutes.
            long diff = date2.getTime() - date1.getTime();
            // A current time earlier than the last access, for example 09:30:00 after 10:00:00 on
            // the same date, gives -30 minutes and is shifted by one day to 1410 minutes.
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            long diffMin = diff / (60 * 1000);


            // A gap equal to the limit already logs out: with a 30-minute limit, a gap of exactly
            // 30 minutes calls callLogOutAPI.
            if (diffMin >= mTimeoutMin) {
                callLogOutAPI();
            } else {
                // The last access time is refreshed only when the session is still within the
                // timeout, in the same yyyy-MM-dd HH:mm:ss form that setCurrTime returns.
                appPreference.setLastAccessedTime(CT);
                callExpenseAPI();
            }
        } catch (ParseException e) {
            // A stored time that is not in yyyy-MM-dd HH:mm:ss form ends here, and neither the
            // logout nor the list request is sent, so the list stays empty.
            e.printStackTrace();
        }
    }

    /**
     * Returns the device's local date and time, for example "2026-12-18 14:05:09".
     */
    public static String setCurrTime() {
        // Uses the same pattern and Locale.US as the parser in timeout, so the returned text
        // parses back there with its seconds intact.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setLenient(false);
        Date now = new Date();

        String strCT = sdf.format(now);
        return strCT;
    }


    /**
     * Each of the five values is URL-encoded as UTF-8, passed through Encrypt.encryptData and
     * trimmed, then put into the JSON body under its key; URLEncoder turns spaces into + rather
     * than %20.
     */
    private void callLogOutAPI() {

        if (Utility.isNetworkAvailable(getActivity())) {

            try {
                new Encrypt();
                JSONObject postDataParams = new JSONObject();

                String strSessionId = URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim();
                strSessionId = Encrypt.encryptData(strSessionId).trim();
                String strLoginId = URLEncoder.encode(appPreference.getloginName(), "utf-8").trim();
                strLoginId = Encrypt.encryptData(strLoginId).trim();
                String strEmpId = URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim();
                strEmpId = Encrypt.encryptData(strEmpId).trim();
                String strDeviceId = URLEncoder.encode(strDevice_Id, "utf-8").trim();
                strDeviceId = Encrypt.encryptData(strDeviceId).trim();
                String strApp = URLEncoder.encode("GI", "utf-8").trim();
                strApp = Encrypt.encryptData(strApp).trim();

                postDataParams.put("sessionId", strSessionId);
                postDataParams.put("loginId", strLoginId);
                postDataParams.put("empId", strEmpId);
                postDataParams.put("deviceID", strDeviceId);
                postDataParams.put("appName", strApp);

                // onSuccess recognises the logout reply by API id 131; the stream from
                // Utility.getCertificate and the JSON object are passed with the URL to
                // AsyncTaskApi.
                AsyncTaskApi logoutApi = new AsyncTaskApi(getActivity(), 131, this);
                InputStream instream = Utility.getCertificate(getActivity());
                logoutApi.execute("https://apilibrary.intranet.example/EnterpriseAPI/Logout/sessionExpire", instream, postDataParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void signInIntent() {
        // Clears the stored "LAT" key and marks the user as logged out before leaving, then
        // finishes the hosting activity so that Back does not return to this list.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG);
        toast.show();
        Intent iSignIn = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(iSignIn);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();
    }



    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            // Works like ExpenseDetailsFragment.replaceFragment, but goes through the hosting
            // activity's support fragment manager.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }




    /**
     * When offline, nothing is stored and the details screen is not opened.
     */
    @Override
    public void recyclerViewClicked(View v, int position) {
        if(!Utility.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

        else {
            // For example, "PT14H30M00S" loses its first two characters to give "14H30M00S"; H and
            // M then become colons and S is removed, giving "14:30:00".
            String strArrTime = listResponse.get(position).getArrTime().substring(2).replace("H",":").replace("M",":").replace("S", "").trim();
            String strDepTime = listResponse.get(position).getDepTime().substring(2).replace("H", ":").replace("M", ":").replace("S", "").trim();

            // Every value the details screen reads is stored here before it opens, because
            // ExpenseDetailsFragment takes its data only from AppPreference.
            appPreference.setStatusDesc(listResponse.get(position).getAccText());
            appPreference.setExpEName(listResponse.get(position).getEname());
            appPreference.setExpTripNo(listResponse.get(position).getTripNo());
            appPreference.setExpCostCenter(listResponse.get(position).getCostcenter());
            // The cost center is stored as its text followed by its code in brackets, for example
            // "Sales (1000)".
            appPreference.setCostCenterText(listResponse.get(position).getCostcenterTxt() + " (" + listResponse.get(position).getCostcenter() + ")");
            // The from and to values join the date text and the converted time with a space, for
            // example "<date> 14:30:00".
            appPreference.setExpFromDate(listResponse.get(position).getDep_date_char() + " " + strDepTime);
            appPreference.setExpToDate(listResponse.get(position).getARR_DATE_CHAR() + " " + strArrTime);
            appPreference.setExpLocation(listResponse.get(position).getLocation());
            appPreference.setExpCountry(listResponse.get(position).getCountry());
            appPreference.setExpWiId(listResponse.get(position).getWiId());
            appPreference.setUserIdITE(listResponse.get(position).getUserId());
            appPreference.setJustification(listResponse.get(position).getJUSTIFICATION());
            appPreference.setTravelLvl(listResponse.get(position).getLVL_1());
            appPreference.setAttachment(listResponse.get(position).getAttach());
            appPreference.setTravelType(listResponse.get(position).getTRIPTYP());
            // setBrkTotalCost keeps the raw total, while setTripTotal below stores the formatted
            // text that the details screen shows.
            appPreference.setBrkTotalCost(listResponse.get(position).getTripTotal());
            appPreference.setPrnrNo(listResponse.get(position).getPernr());

            // Amounts are formatted with "#,##0.00", so 1234.5 becomes "1,234.50" and 0.5 becomes
            // "0.50". Zero or negative amounts become "0.00 <currency>", and null or empty amounts
            // become "Not Available". A non-numeric value throws NumberFormatException. The four
            // amounts below follow the same rules.
            String strTotalCost = listResponse.get(position).getTripTotal();

            if (strTotalCost != null && !strTotalCost.isEmpty()) {

                Double dTC = Double.parseDouble(strTotalCost);
                if (dTC > 0) {
                    DecimalFormat formatter = new DecimalFormat("#,##0.00");

                    // DecimalFormat rounds half-even by default, so 0.125 becomes "0.12" and 0.375
                    // becomes "0.38".
                    String finalCost = formatter.format(dTC);
                    appPreference.setTripTotal(finalCost + " " + listResponse.get(position).getCurrency());
                } else {
                    appPreference.setTripTotal("0.00 " + listResponse.get(position).getCurrency() + "");
                }
            } else {
                appPreference.setTripTotal("Not Available");
            }

            String strAdvance = listResponse.get(position).getSumAdvanc();
            if (strAdvance != null && !strAdvance.isEmpty()) {
                Double dAdv = Double.parseDouble(strAdvance);
                if (dAdv > 0) {
                    DecimalFormat formatter = new DecimalFormat("#,##0.00");
                    String finalAdv = formatter.format(dAdv);
                    appPreference.setAdvance(finalAdv + " " + listResponse.get(position).getCurrency());
                } else {
                    appPreference.setAdvance("0.00 " + listResponse.get(position).getCurrency() + "");
                }
            } else {
                appPreference.setAdvance("Not Available");
            }

            String strReimbursement = listResponse.get(position).getSumReimbu();
            if (strReimbursement != null && !strReimbursement.isEmpty()) {
                Double dReimb = Double.parseDouble(strReimbursement);
                if (dReimb > 0) {
                    DecimalFormat formatter = new DecimalFormat("#,##0.00");
                    String finalReimb = formatter.format(dReimb);
                    appPreference.setReimbusment(finalReimb + " " + listResponse.get(position).getCurrency());
                } else {
                    appPreference.setReimbusment("0.00 " + listResponse.get(position).getCurrency() + "");
                }
            } else {
                appPreference.setReimbusment("Not Available");
            }

            String strCompanyPaid = listResponse.get(position).getSumPaidco();
            if (strCompanyPaid != null && !strCompanyPaid.isEmpty()) {
                Double dCP = Double.parseDouble(strCompanyPaid);
                if (dCP > 0) {
                    DecimalFormat formatter = new DecimalFormat("#,##0.00");
                    String finalCP = formatter.format(dCP);
                    appPreference.setPaidToComp(finalCP + " " + listResponse.get(position).getCurrency());
                } else {
                    appPreference.setPaidToComp("0.00 " + listResponse.get(position).getCurrency() + "");
                }
            } else {
                appPreference.setPaidToComp("Not Available");
            }

            String strPayout = listResponse.get(position).getSumPayout();
            if (strPayout != null && !strPayout.isEmpty()) {
                Double dP = Double.parseDouble(strPayout);
                if (dP > 0) {
                    DecimalFormat formatter = new DecimalFormat("#,##0.00");
                    String finalP = formatter.format(dP);
                    appPreference.setPayment(finalP + " " + listResponse.get(position).getCurrency());
                } else {
                    appPreference.setPayment("0.00 " + listResponse.get(position).getCurrency() + "");
                }
            } else {
                appPreference.setPayment("Not Available");
            }
            // The details screen opens only after all values, including the five formatted
            // amounts, are stored; a NumberFormatException from any amount stops before this line,
            // so the screen does not open.
            replaceFragment(new ExpenseDetailsFragment());
        }

    }
}

/*
 * Lists the travel requests waiting on the logged-in user, but only after checking that the
 * session has not timed out. onCreateView binds the views, then timeout() compares the stored
 * last-access time with the current time. If too much time has passed, it calls the logout API;
 * otherwise it refreshes the access time and requests the list. Both requests go through
 * AsyncTaskApi, and onSuccess tells them apart by the numeric id given when each task was built. A
 * row tap copies every field of that row, with dates and amounts formatted, into AppPreference,
 * which TravelDetails then reads to show the request.
 */
package com.rendania.globalintranet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.AdapterTravel;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.response.travel_resp_new.ResponseTravelNew;
import com.rendania.globalintranet.response.travel_resp_new.Result;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The fragment handles three kinds of callback: back-arrow clicks, the results of both API
 * requests it issues, and row clicks passed back from AdapterTravel.
 */
public class Travel extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, Utility.RecyclerClick {
    View view;
    AppPreference appPreference;
    RecyclerView rvTravel;
    LinearLayoutManager mLayoutManager;
    ImageView ivBack;
    /**
     * Filled in onSuccess before the adapter is attached, so any position the adapter reports is
     * an index into this list.
     */
    List<Result> listData;
    /**
     * Set in timeout() before callLogOutAPI can run, which is the only place that reads it.
     */
    String strDevice_Id = null;
    /**
     * LAT receives the stored last-access timestamp and CT the current one, both as yyyy-MM-dd
     * HH:mm:ss text.
     */
    String LAT = null;
    String CT = null;
    String GLAT = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.travel, container, false);
        // inIt must run first because timeout() uses appPreference, which inIt creates.
        inIt();
        timeout();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        rvTravel = view.findViewById(R.id.rvTravel);
        ivBack = view.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
    }

    private void callTravelAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            // The OData filter matches UserId against the login name and TrvExp against 'T'; the
            // login name is inserted into the URL as is, without percent-encoding.
            String loadAttachment = "https://ess.portal.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/request_detailsSet?$filter=UserId%20eq%20%27" + appPreference.getloginName() + "%27%20and%20TrvExp%20eq%20%27T%27&$format=json";
            InputStream is = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
            // The id 133 comes back on the response and selects the list branch in onSuccess.
            new AsyncTaskApi(getActivity(), 133, this).execute(loadAttachment, is);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void timeout() {
        // The Android ID is kept only so the logout request can send it as deviceID.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // This runs before the try block, so a non-numeric timeout value throws
        // NumberFormatException, which the ParseException handler below does not catch.
        Long timeOut = Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();
        // Both values carry the date, so a gap across midnight or over days counts in full.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date d1 = sdf.parse(LAT);
            Date d2 = sdf.parse(CT);
            // in milliseconds
            long diff = d2.getTime() - d1.getTime();
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            long diffMinutes = diff / (60 * 1000);
            // The stored timeout is in seconds and is turned into whole minutes, e.g. 900 gives
            // 900 / 60 = 15.
            long timeToCompare = timeOut / 60;
            // Reaching the limit exactly counts as expired, because the test is >=, not >.
            if (diffMinutes >= timeToCompare) {
                callLogOutAPI();
            } else {
                // The access time is refreshed only while the session is still live and before the
                // list request, so each successful screen open restarts the idle window.
                appPreference.setLastAccessedTime(CT);
                callTravelAPI();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same yyyy-MM-dd HH:mm:ss pattern as the parser in timeout(), so a stored value can be parsed
     * back.
     */
    public static String setCurrTime() {
        // Strictness only affects parsing; here the object only formats the current moment.
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df2.setLenient(false);
        Date now = new Date();
        return df2.format(now);
    }

    private void callLogOutAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                String sessionId, loginId, empId, deviceId, appName;
                new Encrypt();
                JSONObject jsonObject = new JSONObject();
                // Each value is URL-encoded as UTF-8, then passed through Encrypt.encryptData, and
                // trimmed before and after encryption.
                sessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                loginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                empId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                deviceId = Encrypt.encryptData(URLEncoder.encode(strDevice_Id, "utf-8").trim()).trim();
                appName = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();

                jsonObject.put("sessionId", sessionId);
                jsonObject.put("loginId", loginId);
                jsonObject.put("empId", empId);
                jsonObject.put("deviceID", deviceId);
                jsonObject.put("appName", appName);

                InputStream certStream = Utility.getCertificate(getActivity());
                // Id 131 routes the server's answer to the logout branch of onSuccess.
                new AsyncTaskApi(getActivity(), 131, this).execute("https://api.portal.example/EnterpriseAPI/Logout/sessionExpire", certStream, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void signInIntent() {
        // Removing the stored access time and marking the user as logged out makes the next launch
        // start from sign-in. finish() closes the host activity so Back cannot return to it.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Intent i = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: {
                // The back arrow always opens a new MyActionsFragment rather than popping the back
                // stack.
                Fragment fragment = new MyActionsFragment();
                replaceFragment(fragment);
                break;
            }
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            // The response's api id is the one passed to the AsyncTaskApi constructor: 133 for the
            // travel list and 131 for logout. Any other id is ignored.
            if (response.getApiName() == 133) {
                ResponseTravelNew data = (ResponseTravelNew) response;
                listData = data.getD().getResults();
                // The count is saved even when it is zero.
                appPreference.setTravelCount(String.valueOf(listData.size()));
                if (listData.size() > 0) {
                    // The cast requires the host activity to be MainDashboard; any other host
                    // throws ClassCastException.
                    AdapterTravel adapter = new AdapterTravel((MainDashboard) getActivity(), R.layout.row_travel, listData, this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvTravel.setLayoutManager(mLayoutManager);
                    rvTravel.setAdapter(adapter);
                } else {
                    // With no travel requests, the screen moves straight on to MyActionsFragment
                    // instead of showing an empty list.
                    Fragment fragment = new MyActionsFragment();
                    replaceFragment(fragment);
                }
            } else if (response.getApiName() == 131) {
                ResponseLogout data = (ResponseLogout) response;
                // Only the code "SUC", in any letter case, signs the user out. Any other code
                // shows the server's message and leaves the user on this screen.
                if (data.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntent();
                } else {
                    Toast.makeText(getActivity(), data.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String response) {

    }

    @Override
    public void recyclerViewClicked(View v, int position) {
        String arrTime = listData.get(position).getArrTime();
        // The first two characters are dropped and the unit letters become separators. For
        // example, "PT14H30M00S" becomes "14H30M00S" and then "14:30:00".
        arrTime = arrTime.substring(2).replace("H", ":").replace("M", ":").replace("S", "").trim();
        String depTime = listData.get(position).getDepTime();
        depTime = depTime.substring(2).replace("H", ":").replace("M", ":").replace("S", "").trim();
        appPreference.setTravelerName(listData.get(position).getEname());
        appPreference.setTripNo(listData.get(position).getTripNo());
        // The stored begin and end values are the date text from the row followed by a space and
        // the converted time.
        appPreference.setFromDate(listData.get(position).getDep_date_char() + " " + depTime);
        appPreference.setTodate(listData.get(position).getARR_DATE_CHAR() + " " + arrTime);
        appPreference.setCostCenter(listData.get(position).getCostcenter());
        // The label puts the code in parentheses after the text, for example a text of Sales and a
        // code of 1000 give "Sales (1000)".
        appPreference.setCostCenterText(listData.get(position).getCostcenterTxt() + " (" + listData.get(position).getCostcenter() + ")");
        appPreference.setLocation(listData.get(position).getLocation());
        appPreference.setTravelerCountry(listData.get(position).getCountry());
        appPreference.setTEmpName(listData.get(position).getEname());
        appPreference.setWiId(listData.get(position).getWiId());
        appPreference.setStatus(listData.get(position).getAccText());
        appPreference.setReason(listData.get(position).getCustomer());
        appPreference.setPersonelNo(listData.get(position).getPernr());
        appPreference.setUserIdITE(listData.get(position).getUserId());
        appPreference.setAttachment(listData.get(position).getAttach());
        appPreference.setJustification(listData.get(position).getJUSTIFICATION());
        appPreference.setTravelLvl(listData.get(position).getLVL_1());
        appPreference.setPrnrNo(listData.get(position).getPernr());
        appPreference.setSource(listData.get(position).getSource());
        appPreference.setDestination(listData.get(position).getDestination());
        // This stores the raw advance string with the currency in front; setAdvance below stores
        // the formatted amount with the currency after it.
        appPreference.setTravelerAdavnce(listData.get(position).getCurrency() + " " + listData.get(position).getSumAdvanc());

        String temptotalCost = listData.get(position).getTripTotal();

        // The same three cases apply to each of the five amounts: a null or empty string gives
        // "Not Available", zero or a negative value gives "0.00" plus the currency, and a positive
        // value is grouped to two decimals. For example, "1234.5" with USD gives "1,234.50 USD"
        // where the default locale groups with commas. A non-numeric string makes parseDouble
        // throw.
        if (temptotalCost != null && !temptotalCost.isEmpty()) {
            double totalCost = Double.parseDouble(temptotalCost);
            if (totalCost > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String totalCostDynamic = formatter.format(totalCost);
                appPreference.setTotalCost(totalCostDynamic + " " + listData.get(position).getCurrency());
            } else {
                appPreference.setTotalCost("0.00 " + listData.get(position).getCurrency());
            }
        } else {
            appPreference.setTotalCost("Not Available");
        }

        String tempAdvance = listData.get(position).getSumAdvanc();

        if (tempAdvance != null && !tempAdvance.isEmpty()) {
            // Same cases and format as the total cost, applied to the advance.
            double advance = Double.parseDouble(tempAdvance);
            if (advance > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String totalAdvanceDynamic = formatter.format(advance);
                appPreference.setAdvance(totalAdvanceDynamic + " " + listData.get(position).getCurrency());
            } else {
                appPreference.setAdvance("0.00 " + listData.get(position).getCurrency());
            }
        } else {
            appPreference.setAdvance("Not Available");
        }

        String reimbursement = listData.get(position).getSumReimbu();

        if (reimbursement != null && !reimbursement.isEmpty()) {
            // Same cases and format, applied to the reimbursement.
            double totalReimbursement = Double.parseDouble(reimbursement);
            if (totalReimbursement > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String reimbursementDynamic = formatter.format(totalReimbursement);
                appPreference.setReimbusment(reimbursementDynamic + " " + listData.get(position).getCurrency());
            } else {
                appPreference.setReimbusment("0.00 " + listData.get(position).getCurrency());
            }
        } else {
            appPreference.setReimbusment("Not Available");
        }

        String tempcompanyPaidAmt = listData.get(position).getSumPaidco();

        if (tempcompanyPaidAmt != null && !tempcompanyPaidAmt.isEmpty()) {
            // Same cases and format, applied to the amount paid by the company.
            double companyPaidAmt = Double.parseDouble(tempcompanyPaidAmt);
            if (companyPaidAmt > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String PaidToCompDynamic = formatter.format(companyPaidAmt);
                appPreference.setPaidToComp(PaidToCompDynamic + " " + listData.get(position).getCurrency());
            } else {
                appPreference.setPaidToComp("0.00 " + listData.get(position).getCurrency());
            }
        } else {
            appPreference.setPaidToComp("Not Available");
        }

        String paymentAmt = listData.get(position).getSumPayout();

        if (paymentAmt != null && !paymentAmt.isEmpty()) {
            // Same cases and format, applied to the payout.
            double paymentReceived = Double.parseDouble(paymentAmt);
            if (paymentReceived > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String paymentReceivedDynamic = formatter.format(paymentReceived);
                appPreference.setPayment(paymentReceivedDynamic + " " + listData.get(position).getCurrency());
            } else {
                appPreference.setPayment("0.00 " + listData.get(position).getCurrency());
            }
        } else {
            appPreference.setPayment("Not Available");
        }


        // TravelDetails reads every value stored above when it builds its view, so all the writes
        // must finish before this navigation.
        Fragment fragment = new TravelDetails();
        replaceFragment(fragment);

    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            // Each replacement is pushed on the back stack, tagged with the class's toString, and
            // fills the R.id.frame container.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

}

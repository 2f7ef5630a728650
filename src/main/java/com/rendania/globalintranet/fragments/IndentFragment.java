/*
 * Shows the indents waiting for the logged-in user's approval in a RecyclerView, but only after an
 * idle-time check passes. onCreateView inflates the layout and inIt binds the views. timeout then
 * compares the stored LAT stamp with the current time: past the limit it sends a logout request,
 * otherwise it saves the new stamp and requests the indent list. Both requests run through
 * AsyncTaskApi and return to onSuccess, which tells them apart by the tag given to the task (132
 * for the list, 131 for logout). Tapping a row copies that indent's fields into AppPreference and
 * then swaps in IndentDetailsFragment.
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
import com.rendania.globalintranet.adapter.AdapterIndentNew;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.Indent.ReponseIndent;
import com.rendania.globalintranet.response.Indent.Result;
import com.rendania.globalintranet.response.logout.ResponseLogout;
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

public class IndentFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, Utility.RecyclerClick {


    ImageView ivBack;
    View view;
    AppPreference appPreference;
    RecyclerView rvIndent;
    LinearLayoutManager mLayoutManager;
    /**
     * Set from the 132 reply in onSuccess and indexed by recyclerViewClicked, so row positions
     * match the rows the adapter was built from.
     */
    List<Result> listResponse;

    //timeout
    String strDevice_Id = null;
    /**
     * LAT holds the stored last-access stamp and CT the current stamp, both set by timeout() in
     * the yyyy-MM-dd HH:mm:ss form.
     */
    String LAT = null;
    String CT = null;
    String GLAT = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because inIt looks up its child views on it.
        view = inflater.inflate(R.layout.fragment_indent, container, false);
        // inIt must run before timeout(), because timeout and both API paths use the appPreference
        // and views that inIt assigns.
        inIt();
        timeout();
        return view;
    }

    /*
      * define variables
     */
    private void inIt() {

        appPreference = new AppPreference(getActivity());
        rvIndent = view.findViewById(R.id.rvIndent);
        ivBack = view.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
    }

//API CALL

    private void callIndentAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            // The login name goes into the $filter clause between the encoded quotes (%27), giving
            // UserId eq 'name', and $format=json asks for a JSON body.
            String userId = appPreference.getloginName();

            String URL = "https://ess.intranet-portal.example:44301/sap/opu/odata/sap/ZODGLFI001_SRV_01/Indent_approveSet?$filter=UserId%20eq%20%27" + userId + "%27&$format=json";
            // This request uses the certificate stream from GET_SAP_ESSWD_CTFCKT, while the logout
            // call uses Utility.getCertificate.
            InputStream inputStream = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
            // onSuccess checks getApiName() for 132 to handle this reply.
            new AsyncTaskApi(getActivity(), 132, this).execute(URL, inputStream);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    //RESPONSE

    @Override
    public void onSuccess(BaseResponse response) {

        // A null response gets only the generic error toast, with no list and no navigation.
        if (response != null) {

            if (response.getApiName() == 132) {
                ReponseIndent reponseIndent = (ReponseIndent) response;
                listResponse = reponseIndent.getD().getResults();
                // An empty result sends the user back to MyActionsFragment instead of showing an
                // empty list.
                if (listResponse.size() > 0) {
                    AdapterIndentNew adapterIndentNew = new AdapterIndentNew(getActivity(), R.layout.row_indent, listResponse, this);
                    // The layout manager is attached here, when the first data arrives, not in
                    // inIt.
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvIndent.setLayoutManager(mLayoutManager);
                    rvIndent.setAdapter(adapterIndentNew);

                } else {
                    replaceFragment(new MyActionsFragment());
                }

            }else if (response.getApiName() == 131) {
                ResponseLogout responseLogout = (ResponseLogout) response;
                // Only an errCode of SUC, compared without case, counts as a completed logout, and
                // then the session is also ended locally.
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
    public void onSuccessString(String response) {

    }



    //---------------Time out----------------------------------------------
    private void timeout() {

        // The ANDROID_ID is stored here because callLogOutAPI sends it as deviceID, so it is read
        // before any logout request is made.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        //        Timeout
        Long timeOut = Long.parseLong(appPreference.getTimeOut());

        // If LAT can't be parsed in this pattern, the catch below only logs it, and neither API is
        // called, so the list stays empty.
        LAT = appPreference.getLastAccessedTime();
        // CT becomes the new LAT only when the session is still within the limit.
        CT = setCurrTime();

        // Both values carry the date, so a gap across midnight or over days counts in full.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date LastAccessedTime = simpleDateFormat.parse(LAT);
            Date CurrentTime = simpleDateFormat.parse(CT);
            long diff = CurrentTime.getTime() - LastAccessedTime.getTime();
            // A negative gap is raised by one day, 86,400,000 ms. For example, -60,000 ms becomes
            // 86,340,000 ms, which is 1439 minutes and above a 30-minute limit.
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }

            // Integer division drops partial minutes, so 29 minutes 59 seconds counts as 29.
            long diffMinutes = diff / (60 * 1000);
            // The idle limit in minutes is timeOut / 60. For timeOut 1800 that is 1800
            // / 60 = 30, so 30 or more idle minutes trigger logout.
            if (diffMinutes >= (timeOut / 60)) {
                callLogOutAPI();
            } else {
                // LAT is refreshed only on this branch, so the idle clock runs from the last
                // screen open that passed the check.
                appPreference.setLastAccessedTime(CT);
                callIndentAPI();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns local date and time in the same "yyyy-MM-dd HH:mm:ss" pattern timeout() parses, e.g.
     * "2026-12-18 14:05:09".
     */
    public static String setCurrTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Lenient mode affects only parsing, so it has no effect on formatting the current Date.
        dateFormat.setLenient(false);
        Date Today = new Date();
        String CurrTime = dateFormat.format(Today);
        return CurrTime;
    }

    private void callLogOutAPI() {

        // Each value below is URL-encoded as UTF-8, then passed through Encrypt.encryptData, and
        // trimmed after each step.
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();
                JSONObject jsonObject = new JSONObject();
                String sessionId = appPreference.getSessionId();
                sessionId = URLEncoder.encode(sessionId, "utf-8").trim();
                sessionId = Encrypt.encryptData(sessionId).trim();

                String loginName = appPreference.getloginName();
                loginName = URLEncoder.encode(loginName, "utf-8").trim();
                loginName = Encrypt.encryptData(loginName).trim();

                String empId = appPreference.getEmpId();
                empId = URLEncoder.encode(empId, "utf-8").trim();
                empId = Encrypt.encryptData(empId).trim();

                String deviceId = URLEncoder.encode(strDevice_Id, "utf-8").trim();
                deviceId = Encrypt.encryptData(deviceId).trim();

                // The app name constant goes through the same encode-then-encrypt steps as the
                // stored values.
                String appName = "GI";
                appName = URLEncoder.encode(appName, "utf-8").trim();
                appName = Encrypt.encryptData(appName).trim();

                jsonObject.put("sessionId", sessionId);
                jsonObject.put("loginId", loginName);
                jsonObject.put("empId", empId);
                jsonObject.put("deviceID", deviceId);
                jsonObject.put("appName", appName);

                InputStream inputStream = Utility.getCertificate(getActivity());
                // Tag 131 routes the reply to the logout branch of onSuccess. Unlike
                // callIndentAPI, this call passes the JSON object as a third argument.
                new AsyncTaskApi(getActivity(), 131, this).execute("https://apilibrary.intranet-portal.example/EnterpriseAPI/Logout/sessionExpire", inputStream, jsonObject);

            } catch (Exception e) {
                // A failure in encoding, encryption or building the JSON is only logged, so the
                // user stays here with no list and no message.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    //----- SessionExpired---------------

    private void signInIntent() {
        // Removing the LAT key and setting the login flag to NO clear the local session before the
        // sign-in screen opens.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent signInIntent = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(signInIntent);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // finish() closes the hosting activity, which takes this fragment down with it.
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        // ivBack is the only view that inIt registers as a click source.
        switch (view.getId()) {

            case R.id.ivBack:
                replaceFragment(new MyActionsFragment());
                break;
            default:
                break;
        }
    }

    /*
   * replace fragment
    */
    public void replaceFragment(Fragment newFragment) {

        if (newFragment != null) {
            // Each swap is added to the back stack under the new fragment's class name, so Back
            // returns to the previous screen.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack(newFragment.getClass().toString());
            transaction.replace(R.id.frame, newFragment);
            transaction.commit();
        }
    }

    @Override
    public void recyclerViewClicked(View v, int pos) {

        // pos indexes listResponse, the same list the adapter shows, so the tapped row and the
        // stored data match.
        appPreference.setStatusDesc(listResponse.get(pos).getStatusDesc());
        appPreference.setIndentWiId(listResponse.get(pos).getWiId());
        appPreference.setReqName(listResponse.get(pos).getReqempname());
        appPreference.setBizArea(listResponse.get(pos).getGsber());
        appPreference.setDept(listResponse.get(pos).getAbtei());
        String purchase_indent_val_str = listResponse.get(pos).getTotal();
        // The total is parsed only when it is present. A null or empty total is stored as Not
        // Available.
        if (purchase_indent_val_str != null && !purchase_indent_val_str.isEmpty()) {
            double d = Double.parseDouble(purchase_indent_val_str);
            // Positive totals get grouping and two decimals, for example 1234567.5 becomes
            // 1,234,567.50 under a locale with comma grouping, followed by the currency. Zero or
            // negative totals become 0.00 and the currency.
            if (d > 0) {
// Create a DecimalFormat that fits your requirements
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
// Use the format method of the DecimalFormat class to format the number
                String value = formatter.format(d);
                appPreference.setPurchaseIndentVal(value + " " + listResponse.get(pos).getCurr());
            } else {
                appPreference.setPurchaseIndentVal("0.00" + " " + listResponse.get(pos).getCurr());
            }
        } else {
            appPreference.setPurchaseIndentVal("Not Available");
        }
        appPreference.setIndentDate(listResponse.get(pos).getInddt());
        appPreference.setPurchaseOrg(listResponse.get(pos).getEkorgDesc());
        appPreference.setMtYpe(listResponse.get(pos).getMatypeDesc());
        // Procurement type and cost object are stored as value followed by description in
        // parentheses.
        appPreference.setProcType(listResponse.get(pos).getProctypeDesc() + " (" + listResponse.get(pos).getMatypeDesc() + ")");
        appPreference.setIndentNo(listResponse.get(pos).getIndentno());
        appPreference.setCostType(listResponse.get(pos).getCostobj() + " (" + listResponse.get(pos).getCOSTDESC() + ")");
        appPreference.setCostTypeDesc(listResponse.get(pos).getCostobjDesc());
        appPreference.setBudgetId(listResponse.get(pos).getProctypeDesc());
        appPreference.setReqNo(listResponse.get(pos).getProctypeDesc());
        appPreference.setUserIdITE(listResponse.get(pos).getUserId());
        appPreference.setReqnt(listResponse.get(pos).getReqnt());
        appPreference.setStkcknt(listResponse.get(pos).getStkcknt().trim());

        appPreference.setFinote(listResponse.get(pos).getFinote());
        appPreference.setAprnt(listResponse.get(pos).getAprnt());
        appPreference.setAprnt2(listResponse.get(pos).getAprnt2());
        appPreference.setAprnt3(listResponse.get(pos).getAprnt3());
        appPreference.setPdptnt(listResponse.get(pos).getPdptnt());

        // Every value is saved to AppPreference before the details fragment is created and swapped
        // in.
        replaceFragment(new IndentDetailsFragment());
    }
}

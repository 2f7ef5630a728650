/*
 * Shows the employee's assigned assets after two gates: a medical questionnaire check and an
 * idle-session check. onCreateView fills the header and requests the questionnaire status.
 * onSuccess routes each reply by its request number: 150 for status, 122 for assets and 131 for
 * logout. A status of "0" opens the questionnaire screen; any other status runs timeout. timeout
 * either logs out after too long idle, or records the access time and fetches the assets.
 * strDevice_Id is filled by timeout and read by callLogOutAPI, so logout depends on timeout having
 * run first.
 */
package com.rendania.globalintranet.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.AdapterAssets;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.response.my_assets.ReponseMyAssets;
import com.rendania.globalintranet.response.my_assets.Result;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AssetsFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler{

    TextView tvHeaderUserName,tvHeaderDesignation,tvtestssets;
    AppPreference appPreference;
    LinearLayout llHelp,llMainAssetLayout,llMainRecycler;
    View view;
    RecyclerView rvMyAssets;
    AdapterAssets adapterAssets;
    LinearLayoutManager mLayoutManager;
    /**
     * All three are null until timeout runs; LAT and CT hold times in the yyyy-MM-dd HH:mm:ss
     * pattern.
     */
    String strDevice_Id = null,LAT = null,CT = null;

    public AssetsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_assets, container, false);
        inIt();
        // Every visit starts with the questionnaire check; the assets load only later, from its
        // reply.
        isCoronaQuestionnaireSubmitted();
        return view;


    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        rvMyAssets = view.findViewById(R.id.rvMyAssets);
        tvHeaderUserName = view.findViewById(R.id.tvHeaderUserName);
        tvHeaderDesignation = view.findViewById(R.id.tvHeaderDesignation);
        tvtestssets = view.findViewById(R.id.tvtestssets);
        llMainRecycler = view.findViewById(R.id.llMainRecycler);
        tvHeaderUserName.setText(appPreference.getEmpName());
        tvHeaderDesignation.setText(appPreference.getjobtitle());
        llMainAssetLayout=view.findViewById(R.id.llMainAssetLayout);
        llHelp = view.findViewById(R.id.llHelp);
        llHelp.setOnClickListener(this);
    }

    private void isCoronaQuestionnaireSubmitted() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {

                Encrypt encrypt = new Encrypt();

                JSONObject jsonmain = new JSONObject();
                // The body is just the employee id as stored, unlike the logout body, which is
                // encoded and encrypted.
                jsonmain.put("empId", appPreference.getEmpId());


                InputStream stream = Utility.getCertificate(getActivity());
                // onSuccess treats a reply whose apiName is 150 as a QuestionnaireResponse.
                AsyncTaskApi  obj = new AsyncTaskApi(getActivity(), 150, this);
                obj.execute("https://apilibrary.company.example/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", stream, jsonmain);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else
        {
            // When offline no request is made, so neither the idle check nor the asset fetch runs.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String result)
    {

    }
    /**
     * Each branch casts by request number, so a reply tagged with one of these numbers must be of
     * that type. A null reply shows a generic error.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse)
    {
        if (baseResponse != null) {

            if (baseResponse.getApiName() == 150) {
                QuestionnaireResponse response = (QuestionnaireResponse) baseResponse;
                handleQuestionnaireWebViewFragmentIntent(response.getEmpsubmitStatus());
            } else if (baseResponse.getApiName() == 122) {
                ReponseMyAssets response = (ReponseMyAssets) baseResponse;
                List<Result> results=response.getD().getResults();
                // An empty list leaves the recycler unchanged and shows the placeholder text plus
                // a toast.
                if(results.size()>0)
                {
                    tvtestssets.setVisibility(View.GONE);
                    llMainRecycler.setVisibility(View.VISIBLE);
                    // The adapter is given the host cast to MainDashboard, so this fragment must
                    // live in that activity.
                    adapterAssets = new AdapterAssets((MainDashboard)getActivity(),
                            R.layout.row_assets, results);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvMyAssets.setLayoutManager(mLayoutManager);
                    rvMyAssets.setAdapter(adapterAssets);
                }else
                {
                    tvtestssets.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(),"Assets data is not available",Toast.LENGTH_SHORT).show();

                }

            }
            else if (baseResponse.getApiName() == 131) {
                ResponseLogout responseLogout = (ResponseLogout) baseResponse;
                // Only an error code of SUC, in any letter case, ends the session locally; any
                // other code shows the server's message.
                if (responseLogout.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntentNew();
                } else {
                    Toast.makeText(getActivity(), responseLogout.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();

        }
    }

    private void handleQuestionnaireWebViewFragmentIntent(String Status) {
        // Only "0" opens the questionnaire; every other value, such as "1", goes on to the idle
        // check.
        if (Status.equalsIgnoreCase("0")) {
            replaceFragment(new COVIDQuestionnarieWebView());
        }else {
            timeout();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using this layout's window token, with no flags.
            imm.hideSoftInputFromWindow(llMainAssetLayout.getWindowToken(), 0);
        }

    }
    private void callAssetsAPI()
    {
        if (Utility.isNetworkAvailable(getActivity())) {

            String EmpId= appPreference.getEmpId();

            try {


                Encrypt encrypt = new Encrypt();

                // An OData query that filters Userid by the login name, with %20 for spaces and
                // %27 for quotes; a login of abc gives Userid eq 'abc'.
                String url = "https://ess.company.example:44301/sap/opu/odata/sap/ZODGLMM001_SRV/Asset_DetailsSet?$filter=Userid%20eq%20%27"+appPreference.getloginName()+"%27&$format=json";

                // This host is checked against a different certificate from the one used for the
                // API library calls.
                InputStream stream = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
                AsyncTaskApi obj = new AsyncTaskApi(getActivity(), 122, this);
                // Only the URL and the certificate are passed; no JSON body goes with this
                // request.
                obj.execute(url, stream);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }
    private void timeout() {

        //RetriveParameter
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The stored timeout is a numeric string in seconds.
        long timeOutValue= Long.parseLong(appPreference.getTimeOut());
        LAT=appPreference.getLastAccessedTime();

        CT=MyActionCurrTime();
        Date d3,d4;

        // Both times carry the date. Last access 2026-12-17 23:50:00 with now 2026-12-18 00:10:00
        // gives 20 minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            d3 = sdf.parse(LAT);
            d4= sdf.parse(CT);

            long diff = d4.getTime() - d3.getTime();
            // A negative gap gains a day; a last access one hour after now gives -3,600,000 +
            // 86,400,000 ms, which is 1380 minutes.
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            // Integer division drops partial minutes, so 179,999 ms gives 2.
            long diffInMinutes = diff / (60 * 1000);

            // The timeout is read as seconds and converted to whole minutes. 900 gives 15 min and
            // 5400 gives 90 min.
            if(diffInMinutes>=(timeOutValue/60))
            {

                // The test is inclusive, so with 900 seconds exactly 15 idle minutes already
                // triggers logout.
                callLogOutAPI();
            }
            else
            {
                // The access time advances only on this path, so the next check measures from this
                // moment.
                appPreference.setLastAccessedTime(CT);
                callAssetsAPI();

            }
        } catch (ParseException e) {
            // If either time fails to parse, neither logout nor the asset fetch happens.
            e.printStackTrace();
        }
    }
    private void callLogOutAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {

            try {


                Encrypt encrypt = new Encrypt();

                JSONObject jsonmain = new JSONObject();
                String strSessId = appPreference.getSessionId();

                // Each field is URL-encoded, then encrypted, then trimmed, in that order, and only
                // the results are put in the body.
                strSessId = URLEncoder.encode(strSessId, "utf-8").trim();
                strSessId = Encrypt.encryptData(strSessId).trim();

                String strLogin_Id = appPreference.getloginName();
                strLogin_Id = URLEncoder.encode(strLogin_Id, "utf-8").trim();
                strLogin_Id = Encrypt.encryptData(strLogin_Id).trim();

                String strEmp_Id = appPreference.getEmpId();
                strEmp_Id = URLEncoder.encode(strEmp_Id, "utf-8").trim();
                strEmp_Id = Encrypt.encryptData(strEmp_Id).trim();

                String strDev_Id = URLEncoder.encode(strDevice_Id, "utf-8").trim();
                strDev_Id = Encrypt.encryptData(strDev_Id).trim();


                // The app name is a constant that goes through the same encode-and-encrypt steps.
                String strApp_Name = "GI";
                strApp_Name = URLEncoder.encode(strApp_Name, "utf-8").trim();
                strApp_Name = Encrypt.encryptData(strApp_Name).trim();

                jsonmain.put("sessionId", strSessId);
                jsonmain.put("loginId", strLogin_Id);
                jsonmain.put("empId", strEmp_Id);
                jsonmain.put("deviceID", strDev_Id);
                jsonmain.put("appName", strApp_Name);


                InputStream stream = Utility.getCertificate(getActivity());
                AsyncTaskApi  obj = new AsyncTaskApi(getActivity(), 131, this);
                obj.execute("https://apilibrary.company.example/EnterpriseAPI/Logout/sessionExpire", stream, jsonmain);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }
    private void signInIntentNew() {
        // Clears the stored LAT key and marks the user as logged out before switching to the MPIN
        // sign-in screen.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent intent=new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(intent);
        // The transition override must follow startActivity to apply to this switch.
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Finishing the host removes it from the task, so Back does not return to it.
        getActivity().finish();
    }

    /**
     * Formats now as yyyy-MM-dd HH:mm:ss, the same pattern timeout() parses, so both times
     * round-trip through one format.
     */
    private String MyActionCurrTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setLenient(false);
        Date today = new Date();
        String s = dateFormat.format(today);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getInt("LAT");
        }
        return s;
    }

    /**
     * A titleless dialog showing a fixed layout; as an inner class it holds a reference to this
     * fragment.
     */
    public class CustomDialogClass extends Dialog {

        CustomDialogClass(MainDashboard mainDashboardActivity) {
            super(mainDashboardActivity);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.temp_dialog_for_planner);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llHelp:
                // The host must be a MainDashboard, or this cast throws ClassCastException.
                CustomDialogClass plannerDialog = new CustomDialogClass((MainDashboard) getActivity());
                plannerDialog.show();
                break;
        }
    }
}

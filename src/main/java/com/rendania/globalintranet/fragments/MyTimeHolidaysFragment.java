/*
 * Lists the holidays of the employee picked elsewhere in the app. On creation it reads the login
 * name, the selected employee's holiday id, the session id and the selected employee's country id
 * from AppPreference. It posts them, URL-encoded and encrypted, to the holiday-list service under
 * request code 104. onSuccess fills the RecyclerView when the session code is "SUC" and the list
 * has entries, and shows a toast for an empty list or a null reply. The back arrow resets the
 * profile-search flag and returns to the profile screen.
 */
package com.rendania.globalintranet.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.adapter.AdapterHolidays;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.holiday.HolidayList;
import com.rendania.globalintranet.response.holiday.ResponseHoliday;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class MyTimeHolidaysFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler {
    View view;
    AppPreference appPreference;
    RecyclerView rvMyHolidays;
    LinearLayoutManager mLayoutManager;
    ImageView ivBack;
    TextView tvHolidaysOfSelEmp;

    public MyTimeHolidaysFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myholidays, container, false);

        inIt();
        // inIt must run first, because it creates the appPreference this call reads.
        callHolidaysAPI(appPreference.getloginName(),appPreference.getSelectedEmpHldyId(),appPreference.getSessionId(), appPreference.getSelectedEmpCountryId());
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());

        rvMyHolidays=view.findViewById(R.id.rvMyHolidays);
        ivBack=view.findViewById(R.id.ivBack);
        tvHolidaysOfSelEmp=view.findViewById(R.id.tvHolidaysOfSelEmp);

        tvHolidaysOfSelEmp.setText(appPreference.getHolidayOf().toString());

        ivBack.setOnClickListener(this);

    }

    /**
     * The parameters are overwritten with their encoded, encrypted forms. Only the employee id is
     * trimmed before encoding. The JSON keys are sent exactly as written. A failure while the
     * request is built is printed and swallowed, so the list stays empty.
     */
    private void callHolidaysAPI(String strLoginName, String strDemp_id, String strSessionId, String mCountryId) {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();

                strLoginName = Encrypt.encryptData(URLEncoder.encode(strLoginName, "utf-8").trim()).trim();
                strDemp_id = Encrypt.encryptData(URLEncoder.encode(strDemp_id.trim(), "utf-8").trim()).trim();
                strSessionId = Encrypt.encryptData(URLEncoder.encode(strSessionId, "utf-8").trim()).trim();
                mCountryId = Encrypt.encryptData(URLEncoder.encode(mCountryId, "utf-8").trim()).trim();

                InputStream certificate = Utility.getCertificate(getActivity());

                JSONObject jsonREQUEST = new JSONObject();

                jsonREQUEST.put("loginId", strLoginName.trim());
                jsonREQUEST.put("sessionId", strSessionId.trim());
                jsonREQUEST.put("diPme", strDemp_id);
                jsonREQUEST.put("diYrtnuoc", mCountryId);

                new AsyncTaskApi(getActivity(), 104, this).execute("https://api.corp.example/GlobalIntranet/services/GetHolidayList/holidayList", certificate, jsonREQUEST);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            try {
                if (response.getApiName() == 104) {
                    ResponseHoliday responseHoliday = (ResponseHoliday) response;
                    if (responseHoliday.getSessionCode().equalsIgnoreCase("SUC")) {

                        List<HolidayList> arrayListHolidays = responseHoliday.getHolidayList();

                        // The adapter and layout manager are set only when there is at least one
                        // holiday; an empty list leaves the RecyclerView untouched and shows "No
                        // records found".
                        if (arrayListHolidays.size() > 0) {
                            AdapterHolidays adapterHolidays = new AdapterHolidays(getActivity(), R.layout.row_my_holidays, arrayListHolidays);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            rvMyHolidays.setLayoutManager(mLayoutManager);
                            rvMyHolidays.setAdapter(adapterHolidays);
                        }
                        else{
                            Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.SomethingWentWrong), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccessString(String value) {

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.ivBack:
                // The search flag is reset to "No" before the profile screen is pushed.
                appPreference.setProfileSearcgClicked("No");
                replaceFragment(new ProfileFrgament());
                break;
        }
    }

    /**
     * Unlike MoreFragment, this goes through the activity's support fragment manager. It replaces
     * the same `frame` container and adds a back-stack entry named after the new fragment's class.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            String backStateName = fragment.getClass().toString();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(backStateName);
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

}

/*
 * Shows the reportees of the employee whose id is stored in preferences. When the view is created,
 * that id is posted to the reportees endpoint under api id 399. onSuccess either fills the
 * RecyclerView with a ReportiesAdapter or shows a toast when the list is empty. Tapping a row
 * stores the chosen employee id and a search flag, then swaps in the profile fragment. The back
 * arrow opens the same fragment without storing anything.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.adapter.ReportiesAdapter;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.ReportiesInfo.OwnArray;
import com.rendania.globalintranet.response.ReportiesInfo.ReportiesInfo;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class ProfEmpReporties extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, Utility.ReportiesRecycleClick {

    View view;
    ImageView iv_back;
    RecyclerView rv_reporties_list;
    /**
     * Kept as a field because recyclerViewClicked indexes into it by adapter position.
     */
    List<OwnArray> arrProData;
    ReportiesAdapter taskListAdapter;
    AppPreference appPreference;
    String empId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.prof_emp_reporties, container, false);

        // Must run before the next line, since it creates the appPreference that line reads.
        inIt();

        callreportiesInfo(appPreference.getReporteeID());

        return view;
    }

    private void  inIt(){

        appPreference = new AppPreference(getActivity());
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rv_reporties_list = view.findViewById(R.id.rv_reporties_list);
        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

    }

    /**
     * Without a network only a toast is shown, and the list stays empty.
     */
    private void callreportiesInfo(String empID){

        if(Utility.isNetworkAvailable(getActivity())) {

            try {

                JSONObject jsonReqparams = new JSONObject();
                jsonReqparams.put("empID", empID);

                InputStream is = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 399, ProfEmpReporties.this).execute("https://api.intranet.example/EnterpriseAPI/GetUserDetails/reportiesInfo", is, jsonReqparams);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                replaceFragment(new ProfileFrgament());
                break;
        }

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Null responses and other api ids are ignored.
        if(response!=null && response.getApiName()== 399){
            ReportiesInfo emResponse = (ReportiesInfo) response;
            arrProData = emResponse.getOwnObj().getOwnArray();
            // With at least one entry the list gets a new adapter and a vertical layout manager;
            // with none, a toast is shown and the list is left unchanged.
            if(arrProData.size()>0) {
                taskListAdapter = new  ReportiesAdapter(getActivity(), R.layout.row_time_booking_submit, arrProData, ProfEmpReporties.this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rv_reporties_list.setLayoutManager(linearLayoutManager);
                rv_reporties_list.setAdapter(taskListAdapter);
            }else {
                Toast.makeText(getActivity(), "No Reporties available", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onSuccessString(String response) {

    }


    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            // Unlike commit(), this does not throw after the activity has saved its state, but the
            // transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void recyclerViewClicked(View v, int position) {
        // The position maps straight into arrProData, the same list handed to the adapter.
        empId = arrProData.get(position).getEmpId();
        appPreference.setProfileSearcgClicked("Yes");
        appPreference.setSelectedEmpId(empId);
        // Both preference values are saved before the replacement, so they are stored by the time
        // the new fragment is created.
        replaceFragment(new ProfileFrgament());
    }
}

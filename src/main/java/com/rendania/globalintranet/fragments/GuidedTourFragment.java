/*
 * Offers a switch that sets four guided-tour flags in AppPreference, and a back arrow that returns
 * to MoreFragment. A click on the switch reads its state after the toggle: checked stores "NO" in
 * every flag, and unchecked stores "YES".
 */
package com.rendania.globalintranet.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.utility.AppPreference;

/**
 * A simple {@link Fragment} subclass.
 */

public class GuidedTourFragment extends Fragment implements View.OnClickListener{
    View view;
    AppPreference appPreference;
    Switch switchGuided;
    ImageView ivBackArrow;
    public GuidedTourFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_guided_tour, container, false);
        // init creates appPreference, which the next line reads.
        init();
        appPreference.getisGuidedToolCalled();
        return view;
    }

    private void init() {

        appPreference=new AppPreference(getActivity());
        switchGuided= view.findViewById(R.id.switchGuided);
        switchGuided.setOnClickListener(this);
        ivBackArrow=view.findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.switchGuided:
                checkStatus();
                break;
            case R.id.ivBackArrow:
                replaceFragment(new MoreFragment());
                break;
        }
    }

    private void checkStatus() {

        // The click listener runs after the switch has toggled, so isChecked gives the new
        // position.
        if (switchGuided.isChecked()) {

            setGuidedFlagNO();
        } else {
            setGuidedFlagYES();
        }
    }

    public void replaceFragment(Fragment fragment) {

        if (fragment != null)
        {
            // Casts the host to MainDashboard and uses its support fragment manager to replace the
            // content of R.id.frame.
            MainDashboard activityy = ((MainDashboard) getActivity());
            FragmentManager fm = activityy.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();

        }
    }
    /**
     * Writes the same value to the profile, TB calendar, TB submit and task list flags, so the
     * four always change together.
     */
    private void setGuidedFlagNO() {
        appPreference.setProileGuided("NO");
        appPreference.setTBCalGuided("NO");
        appPreference.setTBSubmitGuided("NO");
        appPreference.setTaskListGuided("NO");
    }

    private void setGuidedFlagYES() {

        appPreference.setProileGuided("YES");
        appPreference.setTBCalGuided("YES");
        appPreference.setTBSubmitGuided("YES");
        appPreference.setTaskListGuided("YES");
    }
}

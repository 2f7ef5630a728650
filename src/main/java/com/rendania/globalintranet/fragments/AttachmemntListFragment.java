/*
 * Inflating the view sends one attachment request, and the reply comes back through the
 * ResponseHandler callbacks to fill the list. The trip number is read from preferences when the
 * call is made, so the opening screen must store it first. Only onSuccess with API number 130
 * touches the list, and string replies are ignored.
 */
package com.rendania.globalintranet.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.adapter.AdapterAttchmentList;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.response_attachment.ResponseAttachment;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;

/**
 * Lists the SAP attachments of the travel or expense request it was opened from (pref ImFrom
 * "Travel" or "Expense" picks the trip number). A row tap opens the attachment itself.
 */
public class AttachmemntListFragment extends Fragment implements AsyncTaskApi.ResponseHandler {

    AppPreference appPreference;
    ListView lvAttachment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_list, container, false);

        appPreference = new AppPreference(getActivity());
        lvAttachment = view.findViewById(R.id.lvAttachment);
        // Runs after lvAttachment is bound, so a reply arriving in onSuccess has a list to set its
        // adapter on.
        callAttachmentListAPI();
        return view;
    }

    private void callAttachmentListAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            // Any ImFrom other than "Expense" (case ignored) uses the travel trip number,
            // including an empty value.
            String tripNo = appPreference.getImFrom().equalsIgnoreCase("Expense") ? appPreference.getExpTripNo() : appPreference.getTripNo();
            // Filter reads Tripno eq '<trip>' (%20 space, %27 quote), as in the other SAP lists.
            String strURL = "https://ess.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/travel_app_attachSet?$filter=Tripno%20eq%20%27" + tripNo + "%27&$format=json";
            // The certificate stream goes to the task as its second argument, next to the URL.
            InputStream is = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
            // 130 tags this request, and onSuccess checks the same number before it casts the
            // reply.
            new AsyncTaskApi(getActivity(), 130, this).execute(strURL, is);
        } else {
            // No request is made here, so the list stays empty.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Null replies and replies for other API numbers are dropped, and the cast below depends
        // on 130 always producing a ResponseAttachment.
        if (response != null && response.getApiName() == 130) {
            ResponseAttachment data = (ResponseAttachment) response;
            // Each reply sets a new adapter instead of adding rows to the old one.
            lvAttachment.setAdapter(new AdapterAttchmentList(getActivity(), R.layout.row_attachment, data.getD().getResults()));
        }
    }

    @Override
    public void onSuccessString(String response) {

    }
}

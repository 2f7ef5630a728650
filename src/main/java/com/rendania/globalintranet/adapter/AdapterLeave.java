/*
 * Shows each pending leave request as a list row and sends an approve or reject decision for it to
 * the leave update service. getView puts the leave type in the header and builds a sentence from
 * the employee name, leave count, unit and dates, then wires the row's two buttons. Each button
 * checks the network, encodes and encrypts most request fields, packs them into a JSON body and
 * passes it with the service URL and certificate to AsyncTaskApi. The result goes to the handler
 * given to the constructor. A request is sent only when the context is an Activity.
 */
package com.rendania.globalintranet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.response.leave_details.TbLeaveDetail;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Row count and row data both come from the same list that is passed to the ArrayAdapter super
 * constructor.
 */
public class AdapterLeave extends ArrayAdapter<TbLeaveDetail> {

    AppPreference appPreference;
    private Context mContext;
    private List<TbLeaveDetail> mSearchResult;
    private LayoutInflater inflater = null;
    private String leaveDtlsStr = null;
    AsyncTaskApi.ResponseHandler mResponseHandler;
    String errorMsg = null;
    InputStream in = null;
    /**
     * These fields are overwritten on every getView call. The click listeners do not read them;
     * they reach their item through the captured final position instead.
     */
    ViewHolder viewHolder = null;
    View vi = null;

    public AdapterLeave(Context context, int resource, List<TbLeaveDetail> result, AsyncTaskApi.ResponseHandler responseHandler) {
        super(context, resource, result);
        mContext = context;
        mSearchResult = result;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResponseHandler = responseHandler;
        appPreference = new AppPreference(mContext);
    }

    @Override
    public int getCount() {
        // The count is read from the list held here, so it follows the list's current size.
        return mSearchResult.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        vi = convertView;
        // A recycled row is reused as given, and only a missing row is inflated. Passing false for
        // attachToRoot leaves attaching the row to the list.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_my_leaves, parent, false);
        // The holder is created and its views looked up again on every call, whether or not the
        // row was recycled, because it is never stored on the row.
        viewHolder = new ViewHolder();
        viewHolder.textviewLeavType = vi.findViewById(R.id.ttvLeavesHeader);
        viewHolder.textviewLeaveDesc = vi.findViewById(R.id.tvLeavesDesc);
        viewHolder.textviewLeavType.setText(mSearchResult.get(position).getLeaveType());

        leaveDtlsStr = mSearchResult.get(position).getEmpName();
        leaveDtlsStr += " has applied for " + mSearchResult.get(position).getLeaveCount();
        // Only the exact string "true" selects hours; null or any other value gives days. For
        // example, a count of 2, a flag of "false" and dates d give "<name> has applied for 2
        // day(s) of leave on d".
        if ("true".equals(mSearchResult.get(position).getIsInHours())) {
            leaveDtlsStr += " hour(s)";
        } else {
            leaveDtlsStr += " day(s)";
        }
        leaveDtlsStr += " of leave on " + mSearchResult.get(position).getAppliedLeaveDates();

        viewHolder.textviewLeaveDesc.setText(leaveDtlsStr);
        viewHolder.llApprove = vi.findViewById(R.id.llApprove);
        viewHolder.llReject = vi.findViewById(R.id.llReject);


        // Listeners are set again on every bind. This replaces the ones left from the row's
        // previous item, so a click always acts on the item at this position.
        viewHolder.llApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(mContext)) {
                    try {
                        Encrypt encrypt = new Encrypt();
                        String leaveFrom  = "", empId = "", leavecat = "", Ref = "", Action = "",sessionId="",loginName="";

                        encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(), "utf-8").trim());
                        // the leave start date is sent unencrypted
                        leaveFrom = mSearchResult.get(position).getAppRejFromDate().trim();
                        // Each encrypted value goes through trim, UTF-8 URL encoding, encryption
                        // and trim again. URL encoding runs first, so a space in the input is
                        // encrypted as "+".
                        empId = encrypt.encryptData(URLEncoder.encode(mSearchResult.get(position).getEmpId().toString().trim(), "utf-8").trim()).trim();
                        leavecat = encrypt.encryptData(URLEncoder.encode(mSearchResult.get(position).getLeaveCat().trim(), "utf-8").trim()).trim();
                        Ref = encrypt.encryptData(URLEncoder.encode(mSearchResult.get(position).getLeaveCatRef().trim(), "utf-8").trim()).trim();
                        Action = encrypt.encryptData(URLEncoder.encode("Approve", "utf-8")).trim();
                        sessionId = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                        loginName = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();


                        // The JSON keys are sent exactly as written and must match what the
                        // service reads. sessionId and loginId carry the stored session and login
                        // name.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("etadMorfEvael", leaveFrom.trim());
                        jsonObject.put("dipme", empId.trim());
                        jsonObject.put("tacEvael", leavecat.trim());
                        jsonObject.put("ferTacEvael", Ref.trim());
                        jsonObject.put("galf", Action.trim());
                        jsonObject.put("sessionId", sessionId);
                        jsonObject.put("loginId", loginName);

                        // Approve passes 112 here. The reject path differs only in the action word
                        // and the number 113, so the shared handler receives one of these two
                        // numbers.
                        new AsyncTaskApi((Activity) mContext, 112,
                                mResponseHandler).execute("https://intranet-api.example/GlobalIntranet/services/LeaveApproveReject/leaveUpdate", Utility.getCertificate(mContext), jsonObject);


                    } catch (Exception e) {
                        // A null field, a failed encoding or encryption, or a context that is not
                        // an Activity ends up here. It is logged, no request goes out and the
                        // user is shown a short toast.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to send the request", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a network, nothing is built or sent.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.llReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(mContext)) {
                    try {
                        Encrypt encrypt = new Encrypt();
                        String leaveFrom  = "", empId = "", leavecat = "", Ref = "", Action = "",sessionId="",loginName="";

                        // the leave start date is sent unencrypted
                        leaveFrom = mSearchResult.get(position).getAppRejFromDate().trim();
                        // The encoding chain is the same as for approve. A null field ends in the
                        // catch below, which shows the failure toast.
                        empId = encrypt.encryptData(URLEncoder.encode(mSearchResult.get(position).getEmpId().toString().trim(), "utf-8").trim()).trim();
                        leavecat = encrypt.encryptData(URLEncoder.encode(mSearchResult.get(position).getLeaveCat().trim(), "utf-8").trim()).trim();
                        Ref = encrypt.encryptData(URLEncoder.encode(mSearchResult.get(position).getLeaveCatRef().trim(), "utf-8").trim()).trim();
                        Action = encrypt.encryptData(URLEncoder.encode("Reject", "utf-8")).trim();
                        sessionId = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                        loginName = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("etadMorfEvael", leaveFrom.trim());
                        jsonObject.put("dipme", empId.trim());
                        jsonObject.put("tacEvael", leavecat.trim());
                        jsonObject.put("ferTacEvael", Ref.trim());
                        jsonObject.put("galf", Action.trim());
                        jsonObject.put("sessionId", sessionId);
                        jsonObject.put("loginId", loginName);

                        // 113 marks a rejection, next to 112 for an approval.
                        new AsyncTaskApi((Activity) mContext, 113,
                                mResponseHandler).execute("https://intranet-api.example/GlobalIntranet/services/LeaveApproveReject/leaveUpdate", Utility.getCertificate(mContext), jsonObject);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to send the request", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return vi;
    }

    /**
     * The holder only groups the row's views; it is filled fresh on each getView call rather than
     * reused through the row's tag.
     */
    static class ViewHolder {
        TextView textviewLeavType, textviewLeaveDesc;
        LinearLayout llApprove, llReject;
    }
}

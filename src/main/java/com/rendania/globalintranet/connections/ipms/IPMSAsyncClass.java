/*
 * Sends one JSON POST request to an IPMS endpoint off the main thread and turns the reply into a
 * typed response object picked by an integer API code. onPreExecute may show a blocking progress
 * dialog. doInBackground first calls setUpHttpsConnection to build a one-certificate trust store,
 * then posts the JSON array with an Apache HttpClient that trusts that store, and wraps array
 * replies for some codes. onPostExecute dismisses the dialog and either shows an error toast or
 * hands the body to sendResposnse. sendResposnse parses it with Gson, tags it with the code and
 * passes it to the caller's ResponseHandler on the main thread.
 */
package com.rendania.globalintranet.connections.ipms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.ResonseUnlockTBApply.ResponseUnlockTBApply;
import com.rendania.globalintranet.response.ipms.AdditionalTBApproveResponse.AdditionalTimeBookingApproveResponse;
import com.rendania.globalintranet.response.ipms.CancelFutureLeaveResp.CancelFutureLeaveResp;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails.IpmsEmpTimeBookingDetails;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary.IpmsEmpTimeBookingSummary;
import com.rendania.globalintranet.response.ipms.IPMSATBMinCategoryIndiaEmp.IPMSResponseATBMinutesCategory;
import com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList.IPMSGetAdditionalBookingList;
import com.rendania.globalintranet.response.ipms.IPMSApplyATBFinID.IPMSApplyATBFinLineItemId1;
import com.rendania.globalintranet.response.ipms.IPMSApplyATBProjectID.IPMSApplyATBProjectId;
import com.rendania.globalintranet.response.ipms.IPMSApplyAdditonalBookingResponse.IPMSApplyAdditionalTBResponse;
import com.rendania.globalintranet.response.ipms.IPMSApplyLeaveCompOff.IPMSLeaveCompOffApplyResp;
import com.rendania.globalintranet.response.ipms.IPMSApplyUnlockTimeBookingRequestResp.IPMSUnlockTBReqtResponse;
import com.rendania.globalintranet.response.ipms.IPMSDeleteRespUnlockBookingAndApproval.IPMSDeleteUnlockBookingAndApprovalResponse;
import com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.IPMSATBDisplayResp;
import com.rendania.globalintranet.response.ipms.IPMSFinItemResponseUDA.IPMSFinancialLineItemIDforUDA;
import com.rendania.globalintranet.response.ipms.IPMSGetApproverName.GetApproverName;
import com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData.IPMSLeaveCompOffResp;
import com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin.IPMSRuleConfigByUserLogin;
import com.rendania.globalintranet.response.ipms.IPMSResponseActivityforUDA.IPMSActivityforUDA;
import com.rendania.globalintranet.response.ipms.IPMSResponseLeaveTypesforAttachment.IPMSGetLeaveTypeListForAttachment;
import com.rendania.globalintranet.response.ipms.IPMSUDAresponseProjectID.IPMSProjectIDforUDA;
import com.rendania.globalintranet.response.ipms.IPMS_Get_Unlock_Approval_Req_List.ResponseUnlockTBApprovalList;
import com.rendania.globalintranet.response.ipms.IPMS_reponseDeleteTBRequest.ResponseDeleteTimeBookingRequest;
import com.rendania.globalintranet.response.ipms.ResponseUnlockApprovalRequest.UnlockApproveRequestResponse;
import com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List.ResponseGetUnlockTBRequestList;
import com.rendania.globalintranet.response.ipms.ResponseofHolidayListEmp.DisplayHolidayListofEmployeeResponse;
import com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval.TBPendingTaskWise;
import com.rendania.globalintranet.response.ipms.TimeBooking.IPMSActuallTimeBooking;
import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;
import com.rendania.globalintranet.response.ipms.delete_leave.IPMSResponseLeaveDelete;
import com.rendania.globalintranet.response.ipms.financial_line_item.GetFinancialLineItem;
import com.rendania.globalintranet.response.ipms.getUnlockApproval.IPMSRespGetUnlockReq;
import com.rendania.globalintranet.response.ipms.holdy.IPMSHolidayList;
import com.rendania.globalintranet.response.ipms.ipmsLeaveList.ResponseIPMSLeaveList;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.ResponseLeaveDashBoard;
import com.rendania.globalintranet.response.ipms.ipms_leave_approval.IpmsLeaveApproval;
import com.rendania.globalintranet.response.ipms.leave_app_rej_send.LeaveApprovalStatus;
import com.rendania.globalintranet.response.ipms.newLeave.GetLeaveProjectData;
import com.rendania.globalintranet.response.ipms.pending_leavecount.PendingLeaveCount;
import com.rendania.globalintranet.response.ipms.pending_timecount.PendingTimeCount;
import com.rendania.globalintranet.response.ipms.response_udalist.ResposneUda;
import com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService.TBPendingApprovalDetailsApproveReject;
import com.rendania.globalintranet.response.ipms.tb_approve_sendback.TBApproveSendBack;
import com.rendania.globalintranet.response.ipms.tb_summary.IpmsTBSummary;
import com.rendania.globalintranet.response.ipms.tb_sumry_newwww.IPMSTBSummaryNewwwww;
import com.rendania.globalintranet.response.ipms.tsPendingApprovalDetails.TimeBookingPendingApprovalDetails;
import com.rendania.globalintranet.response.leave_approver.GetLeaveApproverList;
import com.rendania.globalintranet.response.secondlevelapprover.SecondLevelApproverRes;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Callers construct it with a context, an API code and a handler, then call execute(url,
 * jsonArray). AsyncTask lets an instance run only once, so every field here belongs to a single
 * request.
 */
public class IPMSAsyncClass extends AsyncTask<Object, Void, String>{

    ProgressDialog pd;
    /**
     * The API code decides three things: whether the progress dialog is shown, whether the reply
     * is wrapped before parsing, and which response class sendResposnse parses into.
     */
    int mAPI;
    Context mContext;
    /**
     * Set by sendResposnse only after Gson parses the body; it starts as null for each new
     * instance.
     */
    BaseResponse mResponse;
    /**
     * The raw reply body. It is written on the background thread and read in onPostExecute. It
     * stays null when the request fails before the body is read, and that null is what triggers
     * the error toast.
     */
    String result=null;
    BufferedReader br=null;
    /**
     * Receives the parsed response; it is called only when parsing and tagging both succeed.
     */
    private ResponseHandler mResponseHandler;
    /** The single-certificate trust store that setUpHttpsConnection builds for the request. */
    private KeyStore pinnedKeyStore;

    /**
     * Starts with no response. The code and handler are fixed for the life of this one-shot task.
     */
    public IPMSAsyncClass(Context mContext, int mAPI, ResponseHandler mResponseHandler) {
        this.mResponse = null;
        this.mContext = mContext;
        this.mAPI = mAPI;
        this.mResponseHandler = mResponseHandler;
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is built for every code, even ones where it is never shown, so onPostExecute
        // can dismiss pd without a null check.
        pd = new ProgressDialog(mContext,R.style.MyAlertDialogStyle);
        pd.setMessage(mContext.getResources().getString(R.string.loadingMSG));
        // With both flags off, neither a touch outside nor the back key can close the dialog. It
        // stays up until onPostExecute dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        // Codes 911, 718 and 719 run with no visible dialog; every other code blocks the screen
        // until the reply arrives.
        if (mAPI != 911 && mAPI != 718 && mAPI != 719) {
            pd.show();
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        // Every failure in the try, including a bad URL, a wrong params type, a network error or a
        // TLS rejection, is caught below. The method then returns whatever result holds, which is
        // null on a fresh instance, so onPostExecute shows the error toast.
        try{
            HttpClient httpclient = new DefaultHttpClient();
            // params[0] is the endpoint URL and params[1] must be a JSONArray. Fewer params, or a
            // different type, throws here and is caught like a network failure.
            HttpPost httppost = new HttpPost(params[0].toString().trim());
            JSONArray myjson_req = (JSONArray)params[1];

            // Each request carries a fixed username and password as plain headers. The body is the
            // whole JSON array written out as text.
            httppost.setHeader("username", "ipms.api");
            httppost.setHeader("password", "YOUR_IPMS_API_PASSWORD");

            // The entity is marked as JSON so the server reads the body as the array text, not as
            // form data.
            StringEntity se = new StringEntity( myjson_req.toString());
            se.setContentType("application/json");
            httppost.setEntity(se);

            // Any failure inside is printed and swallowed.
            setUpHttpsConnection(params[0].toString().trim());
            // The request itself trusts only the certificate that setUpHttpsConnection loaded.
            httpclient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new SSLSocketFactory(pinnedKeyStore), 443));

            // This call blocks the background thread until the server answers or the connection
            // fails.
            HttpResponse response = httpclient.execute(httppost);
            // The body is kept whatever the HTTP status is, so an error page from the server also
            // flows on to wrapping and parsing.
            result = EntityUtils.toString(response.getEntity());
            response.getStatusLine();

            // Wrap array responses in an object so they can be parsed into a response class
            if(mAPI == 501 ||
                    mAPI == 505 ||
                    mAPI == 506 ||
                    mAPI == 507 ||
                    mAPI == 504 ||
                    mAPI == 502 ||
                    mAPI == 511 ||
                    mAPI == 510 ||
                    mAPI == 602 ||
                    mAPI == 601 ||
                    mAPI == 701 ||
                    mAPI == 705 ||
                    mAPI == 706 ||
                    mAPI == 707 ||
                    mAPI == 512 ||
                    mAPI == 718 ||
                    mAPI == 710 ||
                    mAPI == 711 ||
                    mAPI == 712 ||
                    mAPI == 719 ||
                    mAPI == 714 ||
                    mAPI == 716 ||
                    mAPI == 721 ||
                    mAPI == 726 ||
                    mAPI == 728 ||
                    mAPI == 729 ||
                    mAPI == 730 ||
                    mAPI == 727 ||
                    mAPI == 731 ||
                    mAPI == 800 ||
                    mAPI == 802 ||
                    mAPI == 803 ||
                    mAPI == 801 ||
                    mAPI == 905 ||
                    mAPI == 908 ||
                    mAPI == 911 ||
                    mAPI == 199 ||
                    mAPI == 508
                    || mAPI == 1005)

            {
                // The raw array becomes the value of ownArray inside ownObj. For example, a body
                // of [{"id":1}] becomes {"ownObj":{"ownArray":[{"id":1}]}}, which Gson can map
                // onto a response class with an ownObj field. Codes missing from the list above
                // reach Gson as the server sent them.
                result = "{\"ownObj\":{\"ownArray\":" + result + "}}";
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        // The returned string is the same object that the result field holds, so onPostExecute's
        // parameter and this.result always agree.
        return result;
    }

    /**
     * A single success callback with no failure method. A failed request shows a toast, and a
     * failed parse only prints a stack trace, so in those cases the caller hears nothing.
     */
    public interface ResponseHandler {
        void onSuccess(BaseResponse mResponse);
    }

    /**
     * Runs on the main thread, so the handler callback and the toast are both safe to touch views
     * from.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed before any parsing, so it closes even when the parse fails or
        // the code has no case.
        pd.dismiss();
        if(result!=null) {
            // This passes the field and not the parameter. Both hold the same string, and the
            // cases below read either one.
            sendResposnse(this.result);
        }else {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each case parses into a response class, tags the object with the API code through setApiName
     * so a shared handler can tell calls apart, and then calls onSuccess. If Gson throws on a
     * mismatched body, or gives null so setApiName throws, the exception is printed and the
     * handler is not called.
     */
    private void sendResposnse(String json)
    {
        // A new Gson is created for each reply; it holds no state across requests.
        Gson gson = new Gson();
        // A code with no case below falls through the switch untouched, so the handler is never
        // called and no message appears.
        switch (this.mAPI) {
            // 501 is in the wrap list, so IpmsTBSummary receives the ownObj/ownArray shape and not
            // the raw array.
            case 501:
                try {
                    mResponse = gson.fromJson( json, IpmsTBSummary.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 502:
                try {
                    mResponse = gson.fromJson( json, TBApproveSendBack.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 601:
                try {
                    mResponse = gson.fromJson( json, IpmsEmpTimeBookingSummary.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 602:
                try {
                    mResponse = gson.fromJson( json, IpmsEmpTimeBookingDetails.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 734 and 735 both parse into GetApproverName. Neither is wrapped, so the server's
            // object is parsed as is; the handler tells them apart only by the code set through
            // setApiName.
            case 734:
                try {
                    mResponse = gson.fromJson( this.result, GetApproverName.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 735:
                try {
                    mResponse = gson.fromJson( this.result, GetApproverName.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 199 is wrapped, so ResposneUda reads the list from ownObj.ownArray.
            case 199:
                try {
                    mResponse = gson.fromJson( this.result, ResposneUda.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 701:
                try {
                    mResponse = gson.fromJson( this.result, ResponseLeaveDashBoard.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 703 is not in the wrap list, so ResponseApplyLeave must match the server's top-level
            // object directly.
            case 703:
                try {
                    mResponse = gson.fromJson( this.result, ResponseApplyLeave.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 714:
                try {
                    mResponse = gson.fromJson(this.result, ResponseIPMSLeaveList.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 715:
                try {
                    mResponse = gson.fromJson( this.result, IPMSResponseLeaveDelete.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 716 and 911 both parse into IPMSHolidayList and both are wrapped, so the same class
            // serves both codes. 911 also runs without the progress dialog.
            case 716:
                try {
                    mResponse = gson.fromJson( this.result, IPMSHolidayList.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 717:
                try {
                    mResponse = gson.fromJson( this.result, AdditionalTimeBookingApproveResponse.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 718 and 719 are both wrapped and both run without the progress dialog, unlike the
            // other wrapped codes.
            case 718:
                try {
                    mResponse = gson.fromJson( this.result, IPMSATBDisplayResp.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 719:
                try {
                    mResponse = gson.fromJson( this.result, IPMSRespGetUnlockReq.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 720 is not wrapped; json here is the same string as this.result.
            case 720:
                try {
                    mResponse = gson.fromJson( json, UnlockApproveRequestResponse.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 721:
                try {
                    mResponse = gson.fromJson( this.result, DisplayHolidayListofEmployeeResponse.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 722:
                try {
                    mResponse = gson.fromJson( this.result, IPMSApplyAdditionalTBResponse.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 723 and 724 share IPMSUnlockTBReqtResponse and the unwrapped object shape; only the
            // tagged code differs.
            case 723:
                try {
                    mResponse = gson.fromJson( this.result, IPMSUnlockTBReqtResponse.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 724:
                try {
                    mResponse = gson.fromJson( this.result, IPMSUnlockTBReqtResponse.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 725, 906 and 903 all parse into IPMSRuleConfigByUserLogin, and none of them is
            // wrapped.
            case 725:
                try {
                    mResponse = gson.fromJson( this.result, IPMSRuleConfigByUserLogin.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 726:
                try {
                    mResponse = gson.fromJson( this.result, IPMSTBSummaryNewwwww.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 727 and 731 share IPMSActuallTimeBooking, and both are wrapped before parsing.
            case 727:
                try {
                    mResponse = gson.fromJson( this.result, IPMSActuallTimeBooking.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 728:
                try {
                    mResponse = gson.fromJson( this.result, IPMSProjectIDforUDA.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 729:
                try {
                    mResponse = gson.fromJson( this.result, IPMSFinancialLineItemIDforUDA.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 730:
                try {
                    mResponse = gson.fromJson( this.result, IPMSActivityforUDA.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 731:
                try {
                    mResponse = gson.fromJson( this.result, IPMSActuallTimeBooking.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 805 is not in the wrap list, so CancelFutureLeaveResp reads the server object
            // directly.
            case 805:
                try {
                    mResponse = gson.fromJson( this.result, CancelFutureLeaveResp.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 905:
                try {
                    mResponse = gson.fromJson(this.result, IPMSGetLeaveTypeListForAttachment.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 906:
                try {
                    mResponse = gson.fromJson( this.result, IPMSRuleConfigByUserLogin.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 908:
                try {
                    mResponse = gson.fromJson( this.result, IPMSLeaveCompOffResp.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 909 is not wrapped, unlike 908 above it, which parses a wrapped array into a
            // different class.
            case 909:
                try {
                    mResponse = gson.fromJson( this.result, IPMSLeaveCompOffApplyResp.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 911:
                try {
                    mResponse = gson.fromJson( this.result, IPMSHolidayList.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 1005 is the last code in the wrap list, so SecondLevelApproverRes sees the
            // ownObj/ownArray shape.
            case 1005:
                try {
                    mResponse = gson.fromJson( json, SecondLevelApproverRes.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 504:
                try {
                    mResponse = gson.fromJson( json, TimeBookingPendingApprovalDetails.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 505 and 506 both receive the wrapped shape, into separate count classes.
            case 505: // for count of pending leaves
                try {
                    mResponse = gson.fromJson( json, PendingLeaveCount.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 506: // for count of pending time
                try {
                    mResponse = gson.fromJson( json, PendingTimeCount.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 507:
                try {
                    mResponse = gson.fromJson( json, IpmsLeaveApproval.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 508:
                try {
                    mResponse = gson.fromJson( json, LeaveApprovalStatus.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 510 and 511 share TBPendingApprovalDetailsApproveReject, and both are wrapped.
            case 510:
                try {
                    mResponse = gson.fromJson( json, TBPendingApprovalDetailsApproveReject.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 511:
                try {
                    mResponse = gson.fromJson( json, TBPendingApprovalDetailsApproveReject.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 512:
                try {
                    mResponse = gson.fromJson( this.result, TBPendingTaskWise.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 705: // Get Project Data
                try {
                    mResponse = gson.fromJson( this.result, GetLeaveProjectData.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 706: // Get Project Financial Line Item
                try {
                    mResponse = gson.fromJson( this.result, GetFinancialLineItem.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 707:
                try {
                    mResponse = gson.fromJson( this.result, GetLeaveApproverList.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 709 is not in the wrap list, so ResponseUnlockTBApply must match the server's
            // top-level object.
            case 709:
                try {
                    mResponse = gson.fromJson( this.result, ResponseUnlockTBApply.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 710:
                try {
                    mResponse = gson.fromJson( this.result, IPMSApplyATBProjectId.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 711:
                try {
                    mResponse = gson.fromJson( this.result, IPMSApplyATBFinLineItemId1.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 712:
                try {
                    mResponse = gson.fromJson( this.result, IPMSResponseATBMinutesCategory.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 800:
                try {
                    mResponse = gson.fromJson( this.result, IPMSGetAdditionalBookingList.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 801 and 900 share ResponseDeleteTimeBookingRequest, but only 801 is wrapped. The
            // class therefore sees the ownObj shape for 801 and the server's raw object for 900.
            case 801:
                try {
                    mResponse = gson.fromJson( this.result, ResponseDeleteTimeBookingRequest.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 802:
                try {
                    mResponse = gson.fromJson( this.result, ResponseGetUnlockTBRequestList.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 803:
                try {
                    mResponse = gson.fromJson( this.result, ResponseUnlockTBApprovalList.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 900:
                try {
                    mResponse = gson.fromJson( this.result, ResponseDeleteTimeBookingRequest.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 901 has no body of its own and falls through into 902's branch, so both parse into
            // the same class with their own code set.
            case 901:
            case 902:
                try {
                    mResponse = gson.fromJson( this.result, IPMSDeleteUnlockBookingAndApprovalResponse.class );
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The last case. Any code after it in a caller's list would need both a new case here
            // and, if the server sends an array, an entry in the wrap list in doInBackground.
            case 903:
                try {
                    mResponse = gson.fromJson( this.result, IPMSRuleConfigByUserLogin.class);
                    mResponse.setApiName(this.mAPI);
                    mResponseHandler.onSuccess(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds trust material from one certificate asset, keeps it in pinnedKeyStore for the request
     * and sets its socket factory on a new HttpsURLConnection for the given URL. Nothing is
     * returned, and every exception is printed and swallowed. A non-https URL makes the cast to
     * HttpsURLConnection throw, which is also caught here.
     */
    public void setUpHttpsConnection(String aPIURL){
        // Only pinnedKeyStore outlives this method; the connection built at the end is local to
        // it.
        try
        {
            /* First we create CertificateFactory object.
                 This class is used to create certificate objects based
                 on different encodings (X.509 is most commonly used standard).
               */
            CertificateFactory mycf = CertificateFactory.getInstance("X.509");

            /* Reading input stream from our certificate file
                 which is located in the assets folder.
               */
            InputStream caInput = new BufferedInputStream(mContext.getResources().getAssets().open("time_leave_prod_2021.cer"));

            //Create a Certificate, with a type X.509
            Certificate ca;
            // If the asset isn't a valid X.509 certificate, generateCertificate throws. The
            // finally still closes the stream, and the outer catch leaves pinnedKeyStore as it
            // was, which is null on a fresh task.
            try {
                ca = mycf.generateCertificate(caInput);
            } finally {
                // Closing in finally releases the asset stream on both the success and the failure
                // path.
                caInput.close();
            }

            /* Create a KeyStore containing our trusted CAs.
                 KeyStore is a storage facility for cryptographic keys and certificates.
               */
            String keyStoreType = KeyStore.getDefaultType();
            // The platform's default store type is used, which is also what TrustManagerFactory
            // expects in init below.
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null input creates an empty in-memory store. A KeyStore must be loaded
            // before setCertificateEntry can be called.
            keyStore.load(null, null);
            // The store holds exactly one entry, so only chains ending at this certificate count
            // as trusted.
            keyStore.setCertificateEntry("ca", ca);
            // The field is assigned only after the entry is added, so doInBackground sees either
            // null or a store that already holds the certificate.
            pinnedKeyStore = keyStore;

            /* Here we create a TrustManager, that trusts the CAs in our KeyStore.
                 TrustManager is responsible for managing the trust material that is used
                 when making trust decisions, and for deciding whether credentials presented
                 by a peer should be accepted.
             */
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            // The default algorithm gives trust managers that check the server chain against the
            // store passed to init.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Passing the store makes these trust managers ignore the system CA list and trust
            // only the one asset certificate.
            tmf.init(keyStore);

            /*
                * Create an SSLContext that uses our TrustManager
                * SSLContext is an environment for implementing JSSE.
                  It is used to create a factory for SSL socket factory
                */
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The null random source lets
            // the provider pick its default.
            context.init(null, tmf.getTrustManagers(),null);

            //Tell the URLConnection which SSLSocketFactory to use
            HttpsURLConnection urlConnection = (HttpsURLConnection)new URL(aPIURL).openConnection();
            // This factory applies only to this HttpsURLConnection; the Apache client in
            // doInBackground gets its trust through pinnedKeyStore instead.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());

            // A URL that isn't https makes the cast above throw before this point, and the catch
            // below absorbs it.
            urlConnection.setHostnameVerifier(new HostnameVerifier()
            {
                @Override
                public boolean verify(String hostName, SSLSession session)
                {
                    // Each check is handed to the platform's default verifier, so hostname
                    // matching follows the standard rules.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
                }
            });

        }
        catch (Exception e)
        {
            // A failure anywhere in the setup is only printed; the caller goes on with whatever
            // pinnedKeyStore holds.
            e.printStackTrace();
        }
    }

}

/*
 * Runs one HTTPS request per task instance off the main thread and delivers the result to a
 * caller-supplied callback. The integer API ID fixed at construction decides every varying step:
 * whether a progress dialog is shown, which connection helper opens the request and which execute
 * parameters it reads, whether the body is read as text or as an image re-encoded to Base64, and
 * which response class Gson parses it into. The three AsyncTask phases share state through
 * instance fields. onPreExecute builds the dialog, and doInBackground leaves the text in
 * strResultData. onPostExecute then dismisses the dialog and either shows an error toast or calls
 * sendResposnse, which ends in at most one ResponseHandler call. Because an AsyncTask can be
 * executed only once, each request needs a new instance.
 */
package com.rendania.globalintranet.connections;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.EncryptEProc.ResponseEprocEncrypt;
import com.rendania.globalintranet.response.Indent.ReponseIndent;
import com.rendania.globalintranet.response.IsDeviceRegister.IsDeviceRegisterd;
import com.rendania.globalintranet.response.OtpVerificationAtForgotMpin.OtpVerificationAtforgotMpin;
import com.rendania.globalintranet.response.ReportiesInfo.ReportiesInfo;
import com.rendania.globalintranet.response.calender.ResponseCalender;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.emp_expense.ResponseExpense;
import com.rendania.globalintranet.response.emp_expense_details.ReposeExpenseDetails;
import com.rendania.globalintranet.response.emp_search_details.EmpSearchDetails;
import com.rendania.globalintranet.response.feedback_response.FeedbackResponse;
import com.rendania.globalintranet.response.feeds_response.FeedsResponse;
import com.rendania.globalintranet.response.getweekend.GetWeekend;
import com.rendania.globalintranet.response.holiday.ResponseHoliday;
import com.rendania.globalintranet.response.indent_details.ReposeIndentDetails;
import com.rendania.globalintranet.response.leaveApproveRejectResponse.LeaveApproveReject;
import com.rendania.globalintranet.response.leaveDashboard.ResponseLeaveDashboard;
import com.rendania.globalintranet.response.leave_details.ResponseLeaveDetails;
import com.rendania.globalintranet.response.login.LoginResponse;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.response.mpin_creation.MpinCreationResponse;
import com.rendania.globalintranet.response.mpin_forgot_mpinresponse.ForgotMpinResponse;
import com.rendania.globalintranet.response.mpin_login.MpinLoginResponse;
import com.rendania.globalintranet.response.myPeersResponse.MyPeersLeaveResponse;
import com.rendania.globalintranet.response.my_assets.ReponseMyAssets;
import com.rendania.globalintranet.response.myleaves.ResponseMyLeaves;
import com.rendania.globalintranet.response.peersLeaveOnRollBasis.PeersLeaveResponseOnRollBasis;
import com.rendania.globalintranet.response.response_attachment.ResponseAttachment;
import com.rendania.globalintranet.response.sap_count.ResponseSapCount;
import com.rendania.globalintranet.response.search_emp.ResponseSearchEmp;
import com.rendania.globalintranet.response.time_bkngApproveSendback.ResponseTBApproveSendback;
import com.rendania.globalintranet.response.time_booking.ResponseTimeBooking;
import com.rendania.globalintranet.response.timebkng_leavecount.RespTimeBkngLeaveCount;
import com.rendania.globalintranet.response.travel_details.RespTravelDetails;
import com.rendania.globalintranet.response.travel_resp_new.ResponseTravelNew;
import com.rendania.globalintranet.response.updateVersion.CheckUpdatedVersionResponse;
import com.rendania.globalintranet.response.verify_otp.ResponseVerifyOTP;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.RestEproc;
import com.rendania.globalintranet.utility.RestGetValidation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below carry state from one phase to the next, and onPostExecute reads strResultData
 * directly, not only the value passed to it.
 */
public class AsyncTaskApi extends AsyncTask<Object, Void, String> {
    /**
     * Used to build the dialog, read string resources and show toasts, and also passed to
     * RestGetValidation and RestEproc, so it must stay usable until onPostExecute runs.
     */
    Context mContext;
    /**
     * The request ID. It is compared against fixed sets of values in every phase, so a new ID has
     * to be added to each of those checks that should apply to it.
     */
    int mApi;
    /**
     * Created in onPreExecute for every ID, even those that never show it, so the dismiss call in
     * onPostExecute never finds it null.
     */
    ProgressDialog progressDialog;
    /**
     * Opened by a helper in doInBackground, read by getCookie, and disconnected in the finally
     * block, so any header reads must happen before that block.
     */
    HttpsURLConnection connection = null;
    String line = null;
    /**
     * Ends as the trimmed body text, a Base64 image, the fixed internal-error text, or null when
     * the status is neither 200 nor 500 or an early step throws.
     */
    String strResultData = null;
    String strResult = null;
    /**
     * Holds the last parsed response object; it is replaced on each sendResposnse case that parses
     * successfully.
     */
    BaseResponse mResponse = null;
    AppPreference appPreference;
    /**
     * Receives the single success callback; no failure callback exists, so failures surface only
     * as toasts or not at all.
     */
    private ResponseHandler mResponseHandler;

    /**
     * The preference helper is built here from the same context, so the context must be valid at
     * construction, not only when the task runs.
     */
    public AsyncTaskApi(Context mContext, int mApi, ResponseHandler mResponseHandler) {
        this.mContext = mContext;
        this.mApi = mApi;
        this.mResponseHandler = mResponseHandler;
        appPreference = new AppPreference(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Dialog is styled and made non-cancellable, so while shown the user cannot dismiss it by
        // back press or outside touch.
        progressDialog = new ProgressDialog(mContext,R.style.MyAlertDialogStyle);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loadingMSG));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // The six IDs 100, 114, 118, 120, 141 and 149 run without a visible dialog; for example ID
        // 101 shows it and ID 141 does not.
        if(!(mApi==114 || mApi==118 || mApi==120) && !(mApi==100 || mApi==141 || mApi==149)) {
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            int responseCode;

            // IDs in this set go through RestGetValidation with only the URL, the stream and the
            // context; params[2] is not read for them.
            if(mApi==114 || mApi==115 || mApi==118 || mApi==119 || mApi==122 || mApi==120 || mApi==121
                    || mApi==129 || mApi==128 || mApi==130 || mApi==132 || mApi==133 || mApi==134
                    || mApi==144) {

                connection = new RestGetValidation(mApi).restValidateCert(params[0].toString().trim(), (InputStream) params[1],mContext);
                responseCode = connection.getResponseCode();
            } else if(mApi==149 || mApi==1004) {
                if(mApi==1004){
                    connection = new WeekndPostValidation(mApi).WeekndPostValidationCert(params[0].toString().trim(), (InputStream) params[1], (JSONArray) params[2]);
                    responseCode = connection.getResponseCode();
                }else {
                    connection = new RestEproc(mApi).restValidateCert(params[0].toString().trim(), (InputStream) params[1], (JSONObject) params[2], mContext);
                    responseCode = connection.getResponseCode();
                    // The result of getCookie is not kept. A response with no set-cookie
                    // header gives an empty string.
                    getCookie();
                }
            } else {
                // Every other ID, including 100, 101 and 399, goes through RestPostValidation and
                // needs a JSONObject in params[2].
                connection = new RestPostValidation(mApi).postValidateCert(params[0].toString().trim(), (InputStream) params[1], (JSONObject) params[2]);
                responseCode = connection.getResponseCode();
            }

            // Only status 200 and 500 set a result; a 404, for instance, leaves strResultData
            // null, which onPostExecute reports with the generic failure toast.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                if(mApi!=129) {
                    // Text path for every ID except 129.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    // The separator is appended to each line and the whole buffer re-trimmed on
                    // each pass, so after the loop the field holds the full body without leading
                    // or trailing whitespace; an empty body never enters the loop and leaves the
                    // field null.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append(System.getProperty("line.separator"));
                        strResultData = buffer.toString().trim();
                    }
                } else {
                    // Attachment download: the image is returned Base64-encoded
                    Bitmap bm = BitmapFactory.decodeStream(connection.getInputStream());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64.DEFAULT inserts line breaks inside long output; trim removes only the
                    // trailing one.
                    strResultData = Base64.encodeToString(imageBytes, Base64.DEFAULT).trim();
                }

                // Wrap the raw array so it can be parsed into an object
                if(mApi==399)
                  strResultData = "{\"ownObj\":{\"ownArray\":"+strResultData+"}}";

            } else if(responseCode==HttpsURLConnection.HTTP_INTERNAL_ERROR) {
                // This exact literal acts as a marker; onPostExecute compares against the same
                // literal to pick the server-error toast.
                strResultData = "Internal Server Error..";
            }

        } catch (Exception e) {
            // Any failure here (connection, cast, read or decode) is printed and swallowed;
            // strResultData keeps whatever was set before the throw, which may be null or only the
            // lines read so far.
            e.printStackTrace();
        } finally {
            // Releases the connection on every path, including after an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // This value becomes the response parameter of onPostExecute.
        return strResultData;

    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // The dismiss is skipped only for 114, 118 and 120; 100, 141 and 149 also had no visible
        // dialog, and dismissing a dialog that is not showing has no visible effect.
        if(!(mApi==114 || mApi==118 || mApi==120))
            progressDialog.dismiss();
        // Compares references, not contents; it matches because doInBackground assigns the same
        // string literal and Java interns identical literals, so text built at runtime with the
        // same characters would not match.
        if (strResultData != "Internal Server Error..") {
            // response and strResultData hold the same value here, since doInBackground returns
            // the field.
            if (response != null) {
                sendResposnse(strResultData);
            } else
            if(mApi!=1001)
                Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        } else {
            // Shown for HTTP 500 whatever the ID, and the handler is not called.
            Toast.makeText(mContext, "Internal Server Error..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Most cases parse the text with Gson into an ID-specific class, tag it with the ID and pass
     * it to onSuccess; a few pass the raw or prefixed text to onSuccessString. Each case catches
     * its own exceptions and then calls nothing, and an ID with no case here, such as 128, gets no
     * callback at all.
     */
    private void sendResposnse(String strResponse) {
        Gson gson = new Gson();

        switch (mApi) {
            case 100:
                try {
                    // IDs 100 and 101 return a JSON array; only element 0 is parsed and any later
                    // elements are ignored, while an empty array throws and is caught.
                    JSONArray jsonArray = new JSONArray(strResponse);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    mResponse = gson.fromJson(jsonObject.toString(), CheckUpdatedVersionResponse.class);
                    // Tagging with the ID lets one handler serve several request types and tell
                    // the results apart.
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 101:
                try {
                    JSONArray jsonArray = new JSONArray(strResponse);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    mResponse = gson.fromJson(jsonObject.toString(), LoginResponse.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                try {
                    // Parsed directly as an object, with no array unwrapping.
                    mResponse = gson.fromJson(strResponse, ResponseSearchEmp.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 103:
                try {

                    // Passing through JSONObject first makes a non-object body throw before Gson
                    // runs.
                    JSONObject jsonObject = new JSONObject(strResponse);
                    mResponse = gson.fromJson(jsonObject.toString(), EmpSearchDetails.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 104:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseHoliday.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case 105:
                try {
                    // IDs 105 and 106 share one response class; only the attached ID tells them
                    // apart.
                    mResponse = gson.fromJson(strResponse.toString(), RespTimeBkngLeaveCount.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 106:
                try {
                    mResponse = gson.fromJson(strResponse.toString(), RespTimeBkngLeaveCount.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 107:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseLeaveDetails.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 108:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseTimeBooking.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 109:
                try {
                    // The handler gets the ID and body joined by '#', so "OK" arrives as "109#OK"
                    // and must be split on the first '#'.
                    mResponseHandler.onSuccessString("109#"+strResponse.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 110:
                try {
                    // IDs 110 and 111 share one response class.
                    mResponse = gson.fromJson(strResponse, ResponseTBApproveSendback.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 111:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseTBApproveSendback.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 112:
                try {
                    // IDs 112, 113 and 123 all parse into LeaveApproveReject.
                    mResponse = gson.fromJson(strResponse, LeaveApproveReject.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 113:
                try {
                    mResponse = gson.fromJson(strResponse, LeaveApproveReject.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 114:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseTravelNew.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 115:
                try {
                    // Uses the same prefixed-string pattern as 109.
                    mResponse = gson.fromJson(strResponse, RespTravelDetails.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 116:
                try {
                    mResponseHandler.onSuccessString("116#"+strResponse.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 117:
                // Unlike its neighbours this case has no try block, so an exception thrown by the
                // handler propagates out of onPostExecute.
                mResponseHandler.onSuccessString("117#"+strResponse.trim());
                break;
            case 118:
                try {
                    // ID 118 parses the same way as 134 below.
                    mResponse = gson.fromJson(strResponse, ResponseExpense.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 119:
                try {
                    mResponse = gson.fromJson(strResponse, ReposeExpenseDetails.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 120:
                try {
                    // ID 120 parses into the same class as 132.
                    mResponse = gson.fromJson(strResponse, ReponseIndent.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 121:
                try {
                    mResponse = gson.fromJson(strResponse, ReposeIndentDetails.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 122:
                try {
                    mResponse = gson.fromJson(strResponse, ReponseMyAssets.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 123:
                try {
                    mResponse = gson.fromJson(strResponse.toString(), LeaveApproveReject.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 126:
            case 127:
                try {
                    // IDs 126 and 127 fall through to one shared parse; setApiName still records
                    // which of the two was requested.
                    mResponse = gson.fromJson(strResponse, ResponseVerifyOTP.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 131:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseLogout.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 129:
                try {
                    // Delivers the Base64 image text from the bitmap path with no ID prefix, so
                    // the handler must know which call it made.
                    mResponseHandler.onSuccessString(strResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 130:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseAttachment.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 132:
                try {
                    // Same class as 120; only the ID differs.
                    mResponse = gson.fromJson(strResponse, ReponseIndent.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 133:
                try {
                    // Same class as 114.
                    mResponse = gson.fromJson(strResponse, ResponseTravelNew.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 134:
                try {
                    // Same class as 118.
                    mResponse = gson.fromJson(strResponse, ResponseExpense.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 135:
                try {
                    // Parsed straight into the dashboard class, with no prior structure check.
                    mResponse = gson.fromJson(strResponse, ResponseLeaveDashboard.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 136:
                try {
                    mResponse = gson.fromJson(strResponse, ResponseMyLeaves.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 137:
                try {
                    // Each mPIN-related ID from 137 to 140 has its own response class.
                    mResponse = gson.fromJson(strResponse, MpinCreationResponse.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 138:
                try {
                    mResponse = gson.fromJson(strResponse, MpinLoginResponse.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 139:
                try {
                    mResponse = gson.fromJson(strResponse, ForgotMpinResponse.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 140:
                try {
                    mResponse = gson.fromJson(strResponse, OtpVerificationAtforgotMpin.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 141:

                try {
                    // Runs without a visible dialog, as set in onPreExecute.
                    mResponse = gson.fromJson(strResponse, IsDeviceRegisterd.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 142:
                try {
                    // IDs 142 and 143 both concern peers' leave but use different classes.
                    mResponse = gson.fromJson(strResponse, MyPeersLeaveResponse.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 143:
                try {
                    mResponse = gson.fromJson(strResponse, PeersLeaveResponseOnRollBasis.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 144:
                try {
                    // Reached through the RestGetValidation branch, with no request body.
                    mResponse = gson.fromJson(strResponse, ResponseSapCount.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 145:
              try {
                 // Rejects a payload that is not a JSON object
                 JSONObject jsonObject  = new JSONObject(strResponse);
                 mResponse = gson.fromJson(strResponse, FeedsResponse.class);
                  mResponse.setApiName(mApi);
                  mResponseHandler.onSuccess(mResponse);

              } catch (Exception e) {
                  e.printStackTrace();
              }
              break;

            case 146:
              try {
                  // Rejects a payload that is not a JSON object
                  JSONObject jsonObject  = new JSONObject(strResponse);
                  // Same object check as 145 before parsing.
                  mResponse = gson.fromJson(strResponse, ResponseCalender.class);
                  mResponse.setApiName(mApi);
                  mResponseHandler.onSuccess(mResponse);

              }catch (Exception e){
                  e.printStackTrace();
              }

              break;

            case 147:
             try {
                 // Parsed without a prior structure check.
                 mResponse = gson.fromJson(strResponse, FeedbackResponse.class);
                 mResponse.setApiName(mApi);
                 mResponseHandler.onSuccess(mResponse);

             }catch (Exception e){
                 e.printStackTrace();
             }

             break;
            case 1004:
                try {
                    // The body here comes from the JSONArray post branch.
                    mResponse = gson.fromJson(strResponse, GetWeekend.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

          case 150:
              try {
                  // Sent through the default post branch with a JSONObject body.
                  mResponse = gson.fromJson(strResponse, QuestionnaireResponse.class);
                  mResponse.setApiName(mApi);
                  mResponseHandler.onSuccess(mResponse);
              }catch (Exception e){
                  e.printStackTrace();
              }

              break;

            case 399:
                try {
                    // Parses the wrapped text built in doInBackground, so the class sees the
                    // original array under ownObj.ownArray.
                    mResponse = gson.fromJson(strResponse, ReportiesInfo.class);
                    mResponse.setApiName(mApi);
                    mResponseHandler.onSuccess(mResponse);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                break;

                case 149:
              try {
                  // The body came through RestEproc; the cookie read during that request is not
                  // passed on to the handler.
                  mResponse = gson.fromJson(strResponse, ResponseEprocEncrypt.class);
                  mResponse.setApiName(mApi);
                  mResponseHandler.onSuccess(mResponse);
              }catch (Exception e){
                  e.printStackTrace();
              }
               break;

            case 198:
                try {
                    // Raw text, no prefix and no parsing.
                    mResponseHandler.onSuccessString(strResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1001:
                // No try block; because a null result never reaches here for this ID, strResponse
                // is non-null, but a handler exception is not caught.
                mResponseHandler.onSuccessString(strResponse);
                break;

        }

    }


    /**
     * Must run while the connection is still open, before the finally block disconnects it; it
     * looks up the header by the exact lowercase key.
     */
    private String getCookie() {
        Map<String, List<String>> headers =  connection.getHeaderFields();
        List<String> cookies = headers.get("set-cookie");
        String str = "";
        if (cookies == null) {
            return str;
        }
        // Every value of the header is joined, each followed by a tab.
        Iterator it =  cookies.iterator();
        while (it.hasNext()) {
            // For cookies "a=1" and "b=2" the result is "a=1\tb=2\t", with a trailing tab.
            str = str + (String) it.next() + "\t";
        }

        return str;
    }

    /**
     * Both methods are called from onPostExecute on the main thread, and at most once per task.
     * onSuccess receives a parsed object already tagged with its ID. onSuccessString receives raw
     * text or text prefixed with "ID#", depending on the ID.
     */
    public interface ResponseHandler {
        void onSuccess(BaseResponse mResponse);

        void onSuccessString(String mResponse);

    }

}

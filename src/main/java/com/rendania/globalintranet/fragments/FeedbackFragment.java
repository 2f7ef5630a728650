/*
 * Shows the user's past feedback and lets them submit a new star rating with a comment. When the
 * view is created, timeout() compares the stored last-access time with the current time against
 * the stored timeout. If the timeout has passed it sends a logout request. Otherwise it saves the
 * new access time and asks for the first page of feedback. Every request goes through AsyncTaskApi
 * with this fragment as the handler, and onSuccess tells the replies apart by the code given at
 * send time: 123 for a submit, 147 for the list and 131 for logout.
 */
package com.rendania.globalintranet.fragments;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.AdapterFeedbackNew;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.feedback_response.FeedbackList;
import com.rendania.globalintranet.response.feedback_response.FeedbackResponse;
import com.rendania.globalintranet.response.leaveApproveRejectResponse.LeaveApproveReject;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler
{

    // Declare objects of views
    EditText etComment;
    TextView tvFeedback;
    RecyclerView rvFeedbackList;
    Button btnRatingSubmitNew;
    View view;
    AdapterFeedbackNew adapterFeedbackResponse;
    ProgressBar progressbar;
    RatingBar mBar;
    ImageView ivBackArrowFeedback;
    /**
     * Set by the rating bar listener to the rating as text, such as "3.5"; stays null until the
     * bar first reports a change.
     */
    String strRatingVal;
    AppPreference appPreference;
    LinearLayoutManager mLayoutManager;

    /**
     * The device id is read in timeout() and sent only with the logout request; LAT and CT hold
     * the last-access and current times as yyyy-MM-dd HH:mm:ss strings.
     */
    String strDevice_Id = null,LAT=null,CT=null,GLAT=null;;
    /**
     * Set when the user starts dragging the list and cleared in onScrolled once the last item
     * comes into view.
     */
    Boolean isScrolling = false;
    int currentItems, totaltems, scrolledOutItems;
    /**
     * Collects every page of feedback received; the adapter is built on this list, so each list
     * reply adds to it rather than replacing it.
     */
    ArrayList<FeedbackList> arrGlobalAll = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_feedback_used, container, false);
        // inIt must run first, because timeout() and the API calls read appPreference, which inIt
        // creates.
        inIt();
        timeout();

        return view;
    }
    private void callFeedBackListAPI(String start, String numOfRecords) {
        try {
            new Encrypt();

            JSONObject jsonParamBankList = null;
            String strAppName, strLoginId, strSessionId,strFlag,strStart,strNumOfRecords;

            // Initialize Values.
            strSessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
            strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
            strAppName = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();
            strFlag = Encrypt.encryptData(URLEncoder.encode("S", "utf-8").trim()).trim();
            strStart = Encrypt.encryptData(URLEncoder.encode(start, "utf-8")).trim();
            strNumOfRecords = Encrypt.encryptData(URLEncoder.encode(numOfRecords, "utf-8")).trim();

            jsonParamBankList = new JSONObject();
            jsonParamBankList.put("loginId", strLoginId.trim());
            jsonParamBankList.put("sessionId", strSessionId.trim());
            jsonParamBankList.put("appName", strAppName);
            jsonParamBankList.put("flag", strFlag);
            jsonParamBankList.put("Start", strStart);
            jsonParamBankList.put("numOfRecords", strNumOfRecords);

            // Code 147 makes onSuccess cast the reply to FeedbackResponse; the certificate stream
            // is passed for the HTTPS call.
            new AsyncTaskApi(getActivity(), 147,
                    FeedbackFragment.this).execute("https://api.corp.example/GlobalIntranet/services/UserFeedbck/feedback", Utility.getCertificate(getActivity()), jsonParamBankList);

        } catch (Exception e) {
            // A failure in encoding, encryption or JSON only prints the trace, so no request is
            // sent and the list stays unfilled.
            e.printStackTrace();
        }
    }
    private void inIt()
    {
        appPreference=new AppPreference(getActivity());

        rvFeedbackList = view.findViewById(R.id.rvFeedbackList);
        etComment = view.findViewById(R.id.etComment);
        tvFeedback = view.findViewById(R.id.tvFeedback);
        progressbar = view.findViewById(R.id.progressbar);
        btnRatingSubmitNew = view.findViewById(R.id.btnRatingSubmitNew);
        ivBackArrowFeedback = view.findViewById(R.id.ivBackArrowFeedback);

        btnRatingSubmitNew.setOnClickListener(this);

        // Add Event Listener to the rating bar.
        mBar = view.findViewById(R.id.ratingBar);

        // Stores every change, including ones made from code such as setRating(0) after a submit;
        // onClick reads the stored text.
        mBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                strRatingVal = String.valueOf(rating);
            }
        });

        ivBackArrowFeedback.setOnClickListener(this);

        // Works only after etComment is found above, since its window token is used.
        hideKeyBoard();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnRatingSubmitNew:
                String strUserFeedback = etComment.getText().toString().trim();
                hideKeyBoard();
                // Refuses a blank comment, a bar never touched (null) or a bar at zero; for
                // example, a rating set and then cleared leaves strRatingVal as "0.0" while
                // getRating() is 0, so it is still refused.
                if (strUserFeedback.isEmpty() || strRatingVal == null || mBar.getRating() == 0) {
                    Toast.makeText(getActivity(), "Please give your feedback", Toast.LENGTH_SHORT).show();
                } else {
                    callFeedback(strUserFeedback, strRatingVal);  // Call API and send Request.
                }
                break;

            case R.id.ivBackArrowFeedback:
                // The back arrow swaps in MoreFragment and adds this screen to the back stack.
                replaceFragment(new MoreFragment());
                break;
        }
    }

    // Call Feedback API.
    private void callFeedback(String strUserFeedback, String strRatingVal)
    {
        // When offline, only a toast is shown and nothing is sent.
        if (Utility.isNetworkAvailable(getActivity()))
        {
            String sEmpId = appPreference.getEmpId().trim();

            try
            {
                new Encrypt();
                JSONObject jsonParam = null;
                String strDIPme, strRatingLLaRevo, strKramer, strAppName, strLoginId, strSessionId;

                // Initialize Values.
                strDIPme = Encrypt.encryptData(URLEncoder.encode(sEmpId.trim(), "utf-8").trim()).trim();
                // The rating text, such as "4.0", is encoded and encrypted like the ids.
                strRatingLLaRevo = Encrypt.encryptData(URLEncoder.encode(strRatingVal.trim(), "utf-8").trim()).trim();
                strSessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();

                jsonParam = new JSONObject();
                jsonParam.put("diPme", strDIPme);
                jsonParam.put("llaRevo", strRatingLLaRevo.trim());
                // The comment text goes in as typed, trimmed.
                jsonParam.put("kramer", strUserFeedback.trim());
                jsonParam.put("sessionId", strSessionId);
                jsonParam.put("loginId", strLoginId);

                InputStream certificate = Utility.getCertificate(getActivity());
                // Code 123 makes onSuccess cast the reply to LeaveApproveReject.
                new AsyncTaskApi(getActivity(), 123,
                        FeedbackFragment.this).execute("https://api.corp.example/GlobalIntranet/services/UserFeedbck/getFeedback", certificate, jsonParam);


            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse)
    {

        if (baseResponse != null)
        {

            // Submit reply: the session code is checked before the result, and a session code
            // other than "SUC" sends the user to sign in.
            if (baseResponse.getApiName() == 123) {

                LeaveApproveReject feedback = (LeaveApproveReject) baseResponse;

                if (feedback.getSessionCode().equalsIgnoreCase("SUC"))
                {
                    if (feedback.getResult().equalsIgnoreCase("SUC"))
                    {
                        Toast.makeText(getActivity(), "Your feedback is submitted successfully.", Toast.LENGTH_SHORT).show();
                        // A fresh FeedbackFragment runs timeout() again, so the list is fetched
                        // anew.
                        replaceFragment(new FeedbackFragment());
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Your feedback is not submitted, please try againg later!", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    {
                    Toast.makeText(getActivity(), feedback.getSessionMsg(), Toast.LENGTH_LONG).show();
                        signInIntent();
                }

                // The form is cleared after every submit reply, whether it succeeded or not.
                etComment.setText("");
                mBar.setRating(0);
            }
            else if (baseResponse.getApiName()== 147) {

                FeedbackResponse feedbackResponse = (FeedbackResponse) baseResponse;
                List<FeedbackList> feedbackListResponse = feedbackResponse.getFeedbackList();

                // Pages are added before the size check, so an empty page adds nothing and only
                // shows a toast.
                arrGlobalAll.addAll(feedbackListResponse);

                if(feedbackListResponse.size()>0) {
                    tvFeedback.setVisibility(View.GONE);
                    rvFeedbackList.setVisibility(View.VISIBLE);
                    // The adapter and layout manager are rebuilt on each non-empty page, and a new
                    // scroll listener is added each time.
                    adapterFeedbackResponse = new AdapterFeedbackNew((MainDashboard) getActivity(),
                            R.layout.row_user_feedback, arrGlobalAll);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvFeedbackList.setLayoutManager(mLayoutManager);
                    rvFeedbackList.setAdapter(adapterFeedbackResponse);


                    rvFeedbackList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                isScrolling = true;
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            currentItems = mLayoutManager.getChildCount();
                            totaltems = mLayoutManager.getItemCount();
                            scrolledOutItems = mLayoutManager.findFirstVisibleItemPosition();
                            // The last item is in view when the visible count plus the first
                            // visible index equals the item count; for example, 10 visible from
                            // index 90 of 100 gives 100 == 100.
                            if (isScrolling && (currentItems + scrolledOutItems == totaltems)) {
                                isScrolling = false;
                            }
                        }
                    });
                }
                else
                {
                    Toast.makeText(getActivity(), "No records founds", Toast.LENGTH_SHORT).show();
                }
            }
            else if(baseResponse.getApiName()== 131)
            {
                // Logout reply: an error code of "SUC" leads to sign-in, and anything else shows
                // the server message.
                ResponseLogout logout = (ResponseLogout) baseResponse;

                if (logout.getErrCode().equalsIgnoreCase("SUC"))
                {
                    signInIntent();
                }
                else
                {
                    Toast.makeText(getActivity(), logout.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * String replies are not handled; each reply used here arrives through onSuccess.
     */
    @Override
    public void onSuccessString(String response)
    {

    }


    /**
     * Checks the idle time before any data is loaded. If the session has expired it logs out,
     * otherwise it loads the first page. The check compares two dated times, so their
     * difference is the real gap in milliseconds.
     */
    private void timeout() {

        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The timeout is stored as a string and read here as a number; the existing example treats
        // it as seconds.
        Long timeOut = Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date d1 = null;
        Date d2 = null;
        long diff=0;
        try {
            d1 = format.parse(LAT);
            d2 = format.parse(CT);
            diff = d2.getTime() - d1.getTime();
            if (diff < 0) {
                // A current time earlier than the last access gains one day; for example, 10:00:00
                // then 09:59:00 on the same date gives -60,000 ms, which becomes 86,340,000 ms.
                diff += 24L * 60 * 60 * 1000;
            }
            // Worked example: a timeOut of 900 gives 900 / 60 = 15 minutes. A last access at
            // 10:00:00 and a current time of 10:20:00 on the same day differ by 1,200,000 ms,
            // which is 20 minutes, so 20 >= 15 and the user is logged out.
            if (diff / (1000 * 60) >= timeOut / 60) {
                // Both sides use whole-minute integer division, so a timeOut of 90 counts as 1
                // minute, and a 119,999 ms gap also counts as 1 and logs the user out.
                callLogOutAPI();
            } else {
                // The access time is saved only on this branch, so each load within the limit
                // moves the window forward.
                appPreference.setLastAccessedTime(CT);
                callFeedBackListAPI("1","100");
            }

        } catch (ParseException e) {

            // When either time fails to parse, neither the logout nor the list request is made.
            e.printStackTrace();
        }

    }
    /**
     * Uses the same pattern as the parse in timeout(), so the stored value parses back. For
     * example, it returns "2026-12-18 14:05:09".
     */
    public static String setCurrTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setLenient(false);
        Date now = new Date();
        return sdf.format(now); //returns string formatted in form of yyyy-MM-dd HH:mm:ss
    }

    /**
     * Sends the session, login, employee id, device id and app name, tagged 131, so onSuccess
     * treats the reply as a ResponseLogout.
     */
    private void callLogOutAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                new Encrypt();

                JSONObject jsonParamSignOut = null;
                String strSessionId, strLoginId, strEmpId, strDeviceId, strAppName;

                // Initialize value in the String variables.
                strSessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                strEmpId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                // strDevice_Id is filled in timeout() before this method can run.
                strDeviceId = Encrypt.encryptData(URLEncoder.encode(strDevice_Id, "utf-8").trim()).trim();
                strAppName = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();

                jsonParamSignOut = new JSONObject();
                jsonParamSignOut.put("sessionId", strSessionId);
                jsonParamSignOut.put("loginId", strLoginId);
                jsonParamSignOut.put("empId", strEmpId);
                jsonParamSignOut.put("deviceID", strDeviceId);
                jsonParamSignOut.put("appName", strAppName);

                InputStream certificate = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(),
                        131, FeedbackFragment.this
                ).execute("https://api.corp.example/EnterpriseAPI/Logout/sessionExpire", certificate, jsonParamSignOut);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reached on a failed session during submit or after a successful logout: it clears the stored
     * "LAT" key, marks the user as logged out, opens MPINSignInActivity and finishes the host
     * activity.
     */
    private void signInIntent() {
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();
    }
    // Hide Key Board.
    private void hideKeyBoard()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Uses the comment field's window token, so the keyboard is hidden for that window.
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    // Replace fragment.
    public void replaceFragment(Fragment fragment) {

        if (fragment != null) {
            FragmentManager fm = getFragmentManager();
            // The back-stack entry is named by Class.toString(), e.g. "class
            // com.rendania.globalintranet.fragments.MoreFragment".
            FragmentTransaction fragmentTransaction = fm.beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }
}

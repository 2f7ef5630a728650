/*
 * Builds the leave dashboard. On creation it requests the user's leave types through
 * IPMSAsyncClass tagged 701, and onSuccess splits the active types into a horizontally scrolling
 * card list of regular leaves and a ListView of special leaves. For India or the United Kingdom, a
 * synthetic Compensatory Off entry with rule id 000 is placed first in the special list.
 * checkRadioBtn records a radio selection in the special list, and the apply button acts on it,
 * opening LeaveCompOff for the synthetic entry or ApplyLeave otherwise; tapping a regular card
 * opens ApplyLeave directly. The chosen rule's attributes are handed on through the static
 * ruleAttributes and through AppPreference.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterLeaveDashboard;
import com.rendania.globalintranet.adapter.IPMS.IPMSAdapterLeaveTypes;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.OtherRuleAttributes;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.OwnArray;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.ResponseLeaveDashBoard;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Implementation for leave details from ipms web services
 */
public class LeaveDashboard extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClick, Utility.checkRadioBtnClick {
    View view;
    LinearLayout ll_LeaveApply, layout_SpecialLeaveList, llSpecialLeaveLayout, ll_mainLayout;
    ImageView ivBackTravel;
    AppPreference appPreference;
    BaseResponse mResponse = null;
    /**
     * arrResult holds the raw 701 list, and arrRegularNature and arrSpecialNature split its active
     * entries by nature. finalArrRegularNature is the regular list without all-zero balances, and
     * it is what the cards and recyclerViewClicked index.
     */
    List<OwnArray> arrResult, arrRegularNature, arrSpecialNature,finalArrRegularNature;
    String strCountry;
    /*---------Recycle View Adapter-----------*/
    RecyclerView rv_leaveDashboard;
    LinearLayoutManager mLayoutManager;
    AdapterLeaveDashboard ipmsAdapterPieChart;
    /**
     * The row in arrSpecialNature last reported by checkRadioBtn; onClick reads it only while
     * isRadioBtnCheckedByUser is true.
     */
    int mSpecialLeavePos;
    private int mSelectedPosition = -1;
    ListView lv_specialleave;
    /**
     * isRadioBtnCheckedByUser gates the apply button and is cleared after each use, so the next
     * press needs a new selection.
     */
    Boolean isRadioBtnCheckedByUser = false, isRadioButtonCompOff = false;
    /**
     * Static, so the chosen rule's attributes stay reachable after this fragment is replaced; each
     * new selection overwrites them.
     */
    public static OtherRuleAttributes ruleAttributes;
    /**
     * for special nature for comp off
     */
    List<com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData.OwnArray> listData = new ArrayList<>();
    String strCompOffSelected = "";
    JSONArray globalArray = new JSONArray();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.leave_dashboard, container, false);

        // inIt must run before the request is built, since it creates appPreference and binds
        // layout_SpecialLeaveList, which is used below.
        inIt();

        if (Utility.isNetworkAvailable(getActivity())) {
            JSONArray jRequest = new JSONArray();
            String url = "https://leave-portal.example/ipms/rest/leaveManagementService/getLeaveTypeList" + "?userLogin=" + appPreference.getloginName();
            // The response arrives later in onSuccess, tagged 701.
            new IPMSAsyncClass(getActivity(), 701, this).execute(url, jRequest);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        llSpecialLeaveLayout = view.findViewById(R.id.llSpecialLeaveLayout);
        // The special-leave section is made visible before any response has arrived.
        layout_SpecialLeaveList.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Method for creating objects
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());
        lv_specialleave = view.findViewById(R.id.lv_specialleave);
        ll_LeaveApply = view.findViewById(R.id.ll_LeaveApply);
        ivBackTravel = view.findViewById(R.id.ivBackTravel);
        rv_leaveDashboard = view.findViewById(R.id.rv_leaveDashboard);
        layout_SpecialLeaveList = view.findViewById(R.id.layout_SpecialLeaveList);
        ll_mainLayout = view.findViewById(R.id.ll_mainLayout);
        ll_LeaveApply.setOnClickListener(this);
        ivBackTravel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With no network, both the apply button and the back icon do nothing.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {
                case R.id.ll_LeaveApply:
                    if (isRadioBtnCheckedByUser) {
                        // mSpecialLeavePos must still be a valid index into arrSpecialNature as
                        // built from the latest response.
                        String strLeaveRuleId = arrSpecialNature.get(mSpecialLeavePos).getLeaveRuleId();
                        OtherRuleAttributes otherRuleAttributes = arrSpecialNature.get(mSpecialLeavePos).getOtherRuleAttributes();
                        ruleAttributes = otherRuleAttributes;

                        appPreference.setApplyLeaveFrom("FrmLeaveDash");
                        // Cleared so that a later press needs a fresh radio selection.
                        isRadioBtnCheckedByUser = false;
                        // "000" is the rule id given to the synthetic Compensatory Off entry in
                        // onSuccess, so choosing it opens the comp-off list instead of the apply
                        // form.
                        if (strLeaveRuleId.equalsIgnoreCase("000")) {
                                replaceFragment(new LeaveCompOff());
                        } else {
                            replaceFragment(new ApplyLeave());
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please select the leave for apply.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ivBackTravel:
                    replaceFragment(new IPMSMenu());
                    break;
            }

        }
    }

    /**
     * Method for replacing fragments
     *
     * @param someFragment get next fragment reference
     */
    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            // Each replacement goes on the back stack under the new fragment's class name. The
            // host must be MainDashboard, or the cast throws ClassCastException.
            FragmentTransaction transaction = ((MainDashboard) getActivity()).getSupportFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            //consume response for other actions
            if (result.getApiName() == 701) {
                // The cast relies on responses tagged 701 being ResponseLeaveDashBoard.
                arrResult = ((ResponseLeaveDashBoard) result).getOwnObj().getOwnArray();
                // The country is read from the first entry only, and is empty when the list is
                // empty.
                strCountry = arrResult.isEmpty() ? "" : arrResult.get(0).getOtherRuleAttributes().getCountry();
                arrRegularNature = new ArrayList<>();
                arrSpecialNature = new ArrayList<>();
                /**
                 * for below values comp off should be active
                 */
                if (strCountry.equals("India") || strCountry.equals("United Kingdom")) {
                    /*comp off is shown in special Nature*/

                    OwnArray dumbObj = new OwnArray();
                    // The synthetic entry carries only a name, rule id 000 and an attachment flag
                    // of N. It is added before any server entry, so when present it is first in
                    // the special list.
                    dumbObj.setLeaveRuleName("Compensatory Off");
                    dumbObj.setLeaveRuleId("000");

                    OtherRuleAttributes dumOthers = new OtherRuleAttributes();
                    dumOthers.setIsAttachmentRequried("N");
                    dumbObj.setOtherRuleAttributes(dumOthers);

                    arrSpecialNature.add(dumbObj);
                }

                /**
                 * comp off ended here
                 */
                for (int i = 0; i < arrResult.size(); i++) {
                    // getActive returns a Boolean, and a null value would throw
                    // NullPointerException when it is unboxed in the test below.
                    Boolean active = arrResult.get(i).getActive();
                    String strNature = arrResult.get(i).getOtherRuleAttributes().getNature();

                    if (active) {
                        // Only a nature equal to Regular, ignoring case, goes to the card list;
                        // every other active nature goes to the special list.
                        if (strNature.equalsIgnoreCase("Regular")) {
                            arrRegularNature.add(arrResult.get(i));

                        } else {
                            arrSpecialNature.add(arrResult.get(i));
                        }
                    }

                }


                // A regular leave is kept only when at least one of its in-process, consumed and
                // pending values is non-zero after getFinalVal normalises it.
                finalArrRegularNature=new ArrayList<>();
                for(int i=0;i<arrRegularNature.size();i++)
                {
                    String arrFinalLeavesInProcess = arrRegularNature.get(i).getLeavesInProcess();
                    String arrFinalLeavesConsumed = arrRegularNature.get(i).getLeavesConsumed();
                    String arrFinalLeavesPending = arrRegularNature.get(i).getLeavesPending();

                    String arrveriFinalLeavesInProcess = getFinalVal(arrFinalLeavesInProcess);
                    String arrveriFinalLeavesConsumed = getFinalVal(arrFinalLeavesConsumed);
                    String arrveriFinalLeavesPending = getFinalVal(arrFinalLeavesPending);


                    // Example: null, "" and "0" all normalise to 0.0, so an entry with those three
                    // values is dropped; "00:30", "0" and "0" gives 0.3, 0.0 and 0.0, so that
                    // entry is kept.
                    if ((!(arrveriFinalLeavesInProcess.equalsIgnoreCase("0.0") && arrveriFinalLeavesConsumed.equalsIgnoreCase("0.0") && arrveriFinalLeavesPending.equalsIgnoreCase("0.0")))
                            && (!(arrveriFinalLeavesInProcess.equalsIgnoreCase("00:00") && arrveriFinalLeavesConsumed.equalsIgnoreCase("00:00") && arrveriFinalLeavesPending.equalsIgnoreCase("00:00")))
                    )
                    {
                        finalArrRegularNature.add(arrRegularNature.get(i));
                    }
                }

                // When no regular leaves remain, the card list and indicator stay unbound and only
                // a toast is shown.
                if (finalArrRegularNature.size() > 0) {
                    ipmsAdapterPieChart = new AdapterLeaveDashboard(getActivity(), R.layout.row_leavedashboard_ipms, finalArrRegularNature, this);

                    rv_leaveDashboard.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rv_leaveDashboard.setItemAnimator(new DefaultItemAnimator());
                    // This second layout manager replaces the vertical one set just above, so the
                    // cards scroll horizontally.
                    rv_leaveDashboard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                    rv_leaveDashboard.setAdapter(ipmsAdapterPieChart);
                    // The pager indicator tracks the scroll position of the card list.
                    ScrollingPagerIndicator recyclerIndicator = view.findViewById(R.id.indicator);
                    recyclerIndicator.attachToRecyclerView(rv_leaveDashboard);
                } else {
                    Toast.makeText(getActivity(), "Regular nature leaves not found", Toast.LENGTH_LONG).show();

                }

                // Because the synthetic entry goes in first, this list is non-empty for India and
                // the United Kingdom even when the server returns no special leaves.
                if (arrSpecialNature.size() > 0) {
                    // This fragment is passed to the adapter as its callback and implements
                    // checkRadioBtn for radio changes.
                    IPMSAdapterLeaveTypes ipmsAdapterLeaveTypes = new IPMSAdapterLeaveTypes(getActivity(), R.layout.row_ipms_leave_types, arrSpecialNature,this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    lv_specialleave.setAdapter(ipmsAdapterLeaveTypes);
                } else {
                    Toast.makeText(getActivity(), "Special nature leaves not found", Toast.LENGTH_LONG).show();

                }

            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void recyclerViewClicked(View v, int pos) {
        appPreference.setApplyLeaveFrom("FrmLeaveDash");

        // pos indexes finalArrRegularNature, the filtered list given to the card adapter, not
        // arrRegularNature.
        String strRegularLeave=finalArrRegularNature.get(pos).getLeaveRuleName();
        appPreference.setSelectedLeaveName(strRegularLeave);
        appPreference.setLeaveRuleId(finalArrRegularNature.get(pos).getLeaveRuleId());
        OtherRuleAttributes otherRuleAttributes = finalArrRegularNature.get(pos).getOtherRuleAttributes();
        ruleAttributes = otherRuleAttributes;

        // The attachment flag is stored in AppPreference alongside the rule id and name before
        // ApplyLeave is opened.
        String attachmentFlag = otherRuleAttributes.getIsAttachmentRequried();
        /**
         * for attachment flag
         */

        appPreference.setIsAttachmentRequried(attachmentFlag);
        replaceFragment(new ApplyLeave());
    }
    /**
     * Method for checking null values
     *
     * @param strParam param for checking null
     * @return value
     */
    public String getFinalVal(String strParam) {
        // Null, the literal text "null" and the empty string all give "0.0". Anything else goes
        // through Float.valueOf, which throws NumberFormatException for text that is not a number.
        if (strParam != null && !strParam.equalsIgnoreCase("null") && !strParam.isEmpty()) {
            if (strParam.contains(":")) {
                // A colon value is read as a decimal after the colon becomes a dot; for example,
                // "02:30" gives "2.3" and "00:00" gives "0.0".
                return String.valueOf(Float.valueOf(strParam.replace(":", ".")));
            } else {
               return String.valueOf(Float.valueOf(strParam));
            }
        }
        return "0.0";

    }

    @Override
    public void checkRadioBtn(View v, int pos, Boolean vCheck) {
        // Records the latest radio state and row; onClick acts on them only when the apply button
        // is pressed.
        isRadioBtnCheckedByUser = vCheck;
        mSpecialLeavePos = pos;

    }
}

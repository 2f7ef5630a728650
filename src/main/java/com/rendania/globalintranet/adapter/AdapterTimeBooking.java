/*
 * Shows a list of time-booking entries, where each row has a WBS label, an employee name and a
 * nested horizontal list of the hour categories that are not zero. Tapping a row copies that
 * entry's identifiers into AppPreference and swaps a TimeBookingDetails fragment into the
 * dashboard frame. The approve and send-back buttons each post a JSON body of URL-encoded,
 * encrypted identifiers through AsyncTaskApi, using request codes 110 and 111. Both results go to
 * the single response handler passed to the constructor. If an entry has a positive comp-off
 * count, approving it first asks for confirmation in a dialog.
 */
package com.rendania.globalintranet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.fragments.TimeBookingDetails;
import com.rendania.globalintranet.model.ModelTimeBooking;
import com.rendania.globalintranet.response.time_booking.TbLeaveDetail;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdapterTimeBooking extends RecyclerView.Adapter<AdapterTimeBooking.MyViewHolder> {
    /**
     * Rebuilt on every bind, so it only ever holds the categories of the row bound most recently;
     * each nested adapter keeps its own reference to the list it was given.
     */
    private ArrayList<ModelTimeBooking> arrRecyclerList;
    /**
     * The caller's list is stored as given, not copied, so changes the caller makes show up in
     * getItemCount and in later binds.
     */
    private List<TbLeaveDetail> listData;
    private LayoutInflater inflater = null;
    private Context mContext;
    AppPreference appPreference;
    /**
     * Set from the layout position on each button tap, just before the approve or send-back path
     * runs.
     */
    int position;
    int myPos;
    View itemView;


    /**
     * Receives the results of both approve (code 110) and send-back (code 111) requests, so the
     * handler must branch on the code.
     */
    AsyncTaskApi.ResponseHandler mResponseHandler;

    /**
     * The context is later cast to Activity on send-back and to MainDashboard on row taps, so it
     * must be a MainDashboard for both paths to work.
     */
    public AdapterTimeBooking(Context context, int mode, List<TbLeaveDetail> data,
                              AsyncTaskApi.ResponseHandler responseHandler) {
        this.mContext = context;
        this.listData = data;

        inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference  = new AppPreference(mContext);
        mResponseHandler  = responseHandler;
    }

    @Override
    public int getItemCount() {
        // Counts the entries in the shared list; a null list throws here.
        return listData.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

 @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

     // Passing false lets the RecyclerView attach the row itself while still applying the parent's
     // layout params.
     itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emp_time_booking, parent, false);

     return new MyViewHolder(itemView,viewType);
    }

    /**
     * The message puts the count before the text, so a compOff of 2 reads "2 " plus the compOffMsg
     * string. The dialog cannot be cancelled, so only its two buttons close it, and Yes approves
     * the position captured when the dialog was shown.
     */
    private void showCompOffDialog(final int pos, int compOff) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.compOffTitle));
        builder.setMessage(compOff+" "+mContext.getResources().getString(R.string.compOffMsg));
        builder.setCancelable(false);
        builder.setPositiveButton(mContext.getResources().getString(R.string.compOffYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callTimeBookingApproveAPI(pos);
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.compOffNo), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Every value is URL-encoded as UTF-8, then encrypted, then trimmed. Employee, project and WBS
     * ids come from the tapped entry, while the approver id, country, session and login come from
     * preferences. Any exception, such as a null getter or a JSON error, is caught and printed, so
     * no request is started if the failure happens before execute.
     */
    private void callTimeBookingApproveAPI(int position) {
        try {
            Encrypt encrypt = new Encrypt();
            String empId =  encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(), "utf-8").trim()).trim();
            String countryId = encrypt.encryptData(URLEncoder.encode(appPreference.getCountryId().trim(), "utf-8").trim()).trim();
            String employeeId =  encrypt.encryptData(URLEncoder.encode(listData.get(position).getEmployeeId().trim(), "utf-8").trim()).trim();
            String projectId = encrypt.encryptData(URLEncoder.encode(listData.get(position).getProjectId().trim(), "utf-8").trim()).trim();
            String wbsId =  encrypt.encryptData(URLEncoder.encode(listData.get(position).getWbsId().trim(), "utf-8").trim()).trim();
            String sessionId = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
            String loginName = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();


            // The key strings are sent exactly as written, and renaming any of them changes the
            // request body.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resuNigol", empId.trim());
            jsonObject.put("dipme", employeeId.trim());
            jsonObject.put("diYrtnuoc", countryId.trim());
            jsonObject.put("diJorp", projectId.trim());
            jsonObject.put("diSbw",wbsId.trim());

            jsonObject.put("sessionId", sessionId);
            jsonObject.put("loginId",loginName);



            String finalApproveHistoryURL = "https://api.intranet.example/GlobalIntranet/services/TimeBookingAppRej/timeBookingUpdate";

            // Code 110 lets the shared handler tell an approve response apart from a send-back
            // response.
            AsyncTaskApi asyncTaskApi = new AsyncTaskApi(mContext, 110, mResponseHandler);
            asyncTaskApi.execute(finalApproveHistoryURL, Utility.getCertificate(mContext), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a smaller body than approve: the approver, the entry's employee and WBS ids, the
     * session and the login, with no country or project.
     */
    private void callTimeBookingRejectAPI(int position) {
        try {
            Encrypt encrypt = new Encrypt();
            String empId =  encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(), "utf-8").trim()).trim();
            String wbsId =  encrypt.encryptData(URLEncoder.encode(listData.get(position).getWbsId().trim(), "utf-8").trim()).trim();
            String employeeId =  encrypt.encryptData(URLEncoder.encode(listData.get(position).getEmployeeId().trim(), "utf-8").trim()).trim();
            String sessionId = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
            String loginName = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
            String finalApproveHistoryURL = "https://api.intranet.example/GlobalIntranet/services/TimeBookingAppRej/timeSendback";
            // Turns any spaces in the endpoint into %20 before the request is made.
            finalApproveHistoryURL = finalApproveHistoryURL.replace(" ","%20");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resuNigol", empId.trim());
            jsonObject.put("dipme", employeeId.trim());
            jsonObject.put("diSbw",wbsId.trim());

            jsonObject.put("sessionId", sessionId);
            jsonObject.put("loginId",loginName);


            // If the context is not an Activity, the cast throws inside the try, and the failure
            // is only printed.
            AsyncTaskApi asyncTaskApi = new AsyncTaskApi((Activity)mContext, 111, mResponseHandler);
            asyncTaskApi.execute(finalApproveHistoryURL, Utility.getCertificate(mContext), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the category list from scratch for each bind, checking twelve hour fields in a
     * fixed order and adding only those whose text is not exactly "0.00". For example, bst "8.00",
     * nbst "0.00" and bot "1.50" give two chips, BST 8.00 and then BOT 1.50. This is a string
     * comparison, so "0" or "0.0" would still appear, and a null field throws.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int p) {

        getItemViewType(p);
        // Reads the holder's adapter position, and all entry lookups below use it.
        final int myPosition = holder.getAdapterPosition();
        myPos = myPosition;

        arrRecyclerList = new ArrayList<>();
        if (!listData.get(myPosition).getBst().equals("0.00")){

        ModelTimeBooking modelTimeBooking = new ModelTimeBooking();
        modelTimeBooking.setTestType("BST");
        modelTimeBooking.setTestVal(listData.get(myPosition).getBst());
        arrRecyclerList.add(modelTimeBooking);
        }

        if (!listData.get(myPosition).getNbst().equals("0.00")) {
            ModelTimeBooking modelTimeBooking2 = new ModelTimeBooking();
            modelTimeBooking2.setTestType("NBST");
            modelTimeBooking2.setTestVal(listData.get(myPosition).getNbst());
            arrRecyclerList.add(modelTimeBooking2);
        }

        if (!listData.get(myPosition).getAbst().equals("0.00")) {
            ModelTimeBooking modelTimeBooking3 = new ModelTimeBooking();
            modelTimeBooking3.setTestType("ABST");
            modelTimeBooking3.setTestVal(listData.get(myPosition).getAbst());
            arrRecyclerList.add(modelTimeBooking3);
        }

        if (!listData.get(myPosition).getAnbst().equals("0.00")) {
            ModelTimeBooking modelTimeBooking4 = new ModelTimeBooking();
            modelTimeBooking4.setTestType("ANBST");
            modelTimeBooking4.setTestVal(listData.get(myPosition).getAnbst());
            arrRecyclerList.add(modelTimeBooking4);
        }

        if (!listData.get(myPosition).getBot().equals("0.00")) {
            ModelTimeBooking modelTimeBooking5 = new ModelTimeBooking();
            modelTimeBooking5.setTestType("BOT");
            modelTimeBooking5.setTestVal(listData.get(myPosition).getBot());
            arrRecyclerList.add(modelTimeBooking5);
        }

        if (!listData.get(myPosition).getBtt().equals("0.00")) {
            ModelTimeBooking modelTimeBooking6 = new ModelTimeBooking();
            modelTimeBooking6.setTestType("BTT");
            modelTimeBooking6.setTestVal(listData.get(myPosition).getBtt());
            arrRecyclerList.add(modelTimeBooking6);
        }


        if (!listData.get(myPosition).getAbot().equals("0.00")) {
            ModelTimeBooking modelTimeBooking7 = new ModelTimeBooking();
            modelTimeBooking7.setTestType("ABOT");
            modelTimeBooking7.setTestVal(listData.get(myPosition).getAbot());
            arrRecyclerList.add(modelTimeBooking7);
        }

        if (!listData.get(myPosition).getAbtt().equals("0.00")) {
            ModelTimeBooking modelTimeBooking8 = new ModelTimeBooking();
            modelTimeBooking8.setTestType("ABTT");
            modelTimeBooking8.setTestVal(listData.get(myPosition).getAbtt());
            arrRecyclerList.add(modelTimeBooking8);
        }

        if (!listData.get(myPosition).getNbot().equals("0.00")) {
            ModelTimeBooking modelTimeBooking9 = new ModelTimeBooking();
            modelTimeBooking9.setTestType("NBOT");
            modelTimeBooking9.setTestVal(listData.get(myPosition).getNbot());
            arrRecyclerList.add(modelTimeBooking9);
        }

        if (!listData.get(myPosition).getBdt().equals("0.00")) {
            ModelTimeBooking modelTimeBooking10 = new ModelTimeBooking();
            modelTimeBooking10.setTestType("BDT");
            modelTimeBooking10.setTestVal(listData.get(myPosition).getBdt());
            arrRecyclerList.add(modelTimeBooking10);
        }

        if (!listData.get(myPosition).getAnbot().equals("0.00")) {
            ModelTimeBooking modelTimeBooking11 = new ModelTimeBooking();
            modelTimeBooking11.setTestType("ANBOT");
            modelTimeBooking11.setTestVal(listData.get(myPosition).getAnbot());
            arrRecyclerList.add(modelTimeBooking11);
        }

        if (!listData.get(myPosition).getAbdt().equals("0.00")) {
            ModelTimeBooking modelTimeBooking12 = new ModelTimeBooking();
            modelTimeBooking12.setTestType("ABDT");
            modelTimeBooking12.setTestVal(listData.get(myPosition).getAbdt());
            arrRecyclerList.add(modelTimeBooking12);
        }

        // Putting the label in the selected state lets a marquee-style TextView scroll its text.
        holder.tvWbs.setSelected(true);
        holder.tvWbs.setText("WBS : "+listData.get(myPosition).getWbsElement());
        holder.tvEmpNameBooking.setText(listData.get(myPosition).getEmployeeName());

        // A new horizontal layout manager and inner adapter are made on each bind, so a recycled
        // row never shows the chips of an earlier entry.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        AdapterTimeBookingInsideRecycler adapterTimeBookingInsideRecycler = new AdapterTimeBookingInsideRecycler(mContext,arrRecyclerList);
        holder.recyclerView.setAdapter(adapterTimeBookingInsideRecycler);

    }

    /**
     * A null fragment is ignored. The transaction is added to the back stack under the fragment's
     * class string, so Back returns to this list. The context must be a MainDashboard that holds
     * the R.id.frame container.
     */
    public void replaceFragment(Fragment someFragment) {

        if (someFragment != null) {

            FragmentTransaction mFragmentTransaction =
                    ((MainDashboard) mContext).getSupportFragmentManager().
                            beginTransaction().
                            addToBackStack(someFragment.getClass().toString());
            mFragmentTransaction.replace(R.id.frame, someFragment);
            mFragmentTransaction.commit();

        }
    }




    /**
     * Holds the row's views. Button taps go to this class's onClick, and taps anywhere else on the
     * row go to the anonymous listener set in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvWbs,tvEmpNameBooking;

        LinearLayout llImgApprove,llImgSendBack,llMain;
        RecyclerView recyclerView;

        public MyViewHolder(View view, int viewType) {
            super(view);

            tvWbs = view.findViewById(R.id.tvWbs);
            // The row label is selected as soon as it is created, and again on each bind.
            tvWbs.setSelected(true);
            llImgApprove = view.findViewById(R.id.llImgApprove);
            llImgSendBack = view.findViewById(R.id.llImgSendBack);
            tvEmpNameBooking = view.findViewById(R.id.tvEmpNameBooking);

            recyclerView = view.findViewById(R.id.recyclerView);
            llMain = view.findViewById(R.id.llMain);
            view.setOnClickListener(this);
            llImgApprove.setOnClickListener(this);
            llImgSendBack.setOnClickListener(this);
            // Replaces the listener set on the row just above, so tapping the row body runs this
            // code. It saves six trimmed values from the entry at the layout position into
            // preferences and then opens the details fragment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appPreference.setTBSelectedEmpId(listData.get(getLayoutPosition()).getEmployeeId().trim());
                    appPreference.setTBProjectId(listData.get(getLayoutPosition()).getProjectId().trim());
                    appPreference.setTBBillableDays(listData.get(getLayoutPosition()).getBillableIn().trim());
                    appPreference.setTBWbsId(listData.get(getLayoutPosition()).getWbsId().trim());
                    appPreference.setTimeBookingEmp(listData.get(getLayoutPosition()).getEmployeeName().trim());
                    appPreference.setSelectedWbsElement(listData.get(getLayoutPosition()).getWbsElement().trim());

                    replaceFragment(new TimeBookingDetails());
                }
            });

        }

        /**
         * Shows a toast and sends nothing if there is no network. Otherwise it records the layout
         * position and picks the action by view id. On approve, a compOff of 3 opens the
         * confirmation dialog, while 0 or a negative count approves at once.
         */
        @Override
        public void onClick(View v) {
            if (Utility.isNetworkAvailable(mContext)) {
                position = getLayoutPosition();
                switch (v.getId()) {
                    case R.id.llImgApprove:
                        // The comp-off count is read from the tapped entry; only a value above
                        // zero leads to the dialog.
                        int mCompOff = listData.get(position).getCompOff();
                        if(mCompOff > 0){
                            showCompOffDialog(position,mCompOff);
                        } else {
                            callTimeBookingApproveAPI(position);
                        }
                        break;
                    case R.id.llImgSendBack:
                        callTimeBookingRejectAPI(position);
                        break;
                    default:
                        break;

                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

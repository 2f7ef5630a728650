/*
 * Shows one row per booking detail: its date, a remarks field, a checkbox when the work status is
 * not "0", and a horizontal nested list of the time values that are not "0.00". Selection and
 * typed remarks are written straight into the detail models. Checkbox changes and the bulk
 * checkAll/unCheckAll calls report to MyInterface with an action string. getEdittextData hands
 * back that same list, so the caller reads selections and remarks from it. The nested list and its
 * adapter are rebuilt on every bind.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.model.ModelTimeBkngDetails;
import com.rendania.globalintranet.model.ModelTimeBooking;

import java.util.ArrayList;

public class AdapterTimeBookingDetails extends RecyclerView.Adapter<AdapterTimeBookingDetails.MyViewHolder> {

    private ArrayList<ModelTimeBooking> arrRecyclerList;
    private Context mContext;
    MyInterface mInterface;
    private LayoutInflater inflater = null;
    private ArrayList<ModelTimeBkngDetails> arrBkngDetails;
    ModelTimeBooking modelRecyclerBooking;
    /**
     * Each bind overwrites these fields before reading them, so they only ever hold the trimmed
     * values of the row bound last.
     */
    String strBst=null,strNbst=null,strNbstCat=null,strNbot=null,strNBot=null,strNBotCat=null, strBot=null, strBtt=null,strBdt=null;
    boolean flag = false;
    int pos;

    public AdapterTimeBookingDetails(ArrayList<ModelTimeBkngDetails> arrBkngDetails, MyInterface mInterface) {
        this.arrBkngDetails = arrBkngDetails;
        this.mInterface = mInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_booking_details_new, parent, false);
        // Each holder gets its own watcher, created once here; binding later repoints it at
        // whichever row the holder shows.
        return new MyViewHolder(itemView,new MyCustomEditTextListener());
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.bkngDate.setText(arrBkngDetails.get(position).getBookingDate());
        // Repointing the watcher here sends later typing in this holder's remarks field to the row
        // now bound, not to the row the holder showed before.
        holder.myCustomEditTextListener.updatePosition(position);
        if(!arrBkngDetails.get(position).getWorkStatus().equals("0"))
        {
            holder.chkBookingId.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that restoring this row's state on
            // a reused holder does not fire a listener bound to another row. That would write the
            // state into the wrong model and report a spurious add or remove.
            holder.chkBookingId.setOnCheckedChangeListener(null);
            holder.chkBookingId.setChecked(arrBkngDetails.get(position).isSelected());
            holder.chkBookingId.setTag(position);
            holder.chkBookingId.setChecked( arrBkngDetails.get(position).isSelected());

            // Reports the toggle with the bound position and writes the new state into the row's
            // model.
            holder.chkBookingId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    arrBkngDetails.get(position).setSelected(b);
                    if (b) {
                        mInterface.OnCheck(arrBkngDetails, "add", position);
                    } else {
                        mInterface.OnCheck(arrBkngDetails, "remove", position);
                    }

                }
            });
        }else{
            // INVISIBLE keeps the checkbox's space, so rows with and without a checkbox stay
            // aligned.
            holder.chkBookingId.setVisibility(View.INVISIBLE);
        }

        // The nested list is rebuilt on every bind, so it gets a fresh horizontal layout manager
        // each time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rvBkngDetails.setLayoutManager(layoutManager);

        strBst = arrBkngDetails.get(position).getBst().toString().trim();
        strNbst = arrBkngDetails.get(position).getNbst().toString().trim();
        strNbstCat = arrBkngDetails.get(position).getNbstCategory().toString().trim();
        strNBot = arrBkngDetails.get(position).getNbot().toString().trim();
        strNBotCat = arrBkngDetails.get(position).getNbotCategory().toString().trim();
        strBot = arrBkngDetails.get(position).getBot().toString().trim();
        strBtt =   arrBkngDetails.get(position).getBtt().toString().trim();
        strBdt =   arrBkngDetails.get(position).getBdt().toString().trim();

        // The eight values are checked in a fixed order (BST, NBST, NBST CAT, NBOT, NBOT CAT, BOT,
        // BTT, BDT). A value is added only when its trimmed text is neither empty nor exactly
        // "0.00". For example, bst "1.50" with all others "0.00" gives one item, BST 1.50. A value
        // of "0" still shows. The item stores the untrimmed getter value.
        arrRecyclerList = new ArrayList<>();

        if(!this.strBst.equals("0.00")&& strBst!=null&&!strBst.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("BST");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getBst());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strNbst.equals("0.00")&&strNbst!=null&&!strNbst.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("NBST");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getNbst());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strNbstCat.equals("0.00")&&strNbstCat!=null&&!strNbstCat.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("NBST CAT");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getNbstCategory());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strNBot.equals("0.00")&&strNBot!=null&&!strNBot.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("NBOT");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getNbot());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strNBotCat.equals("0.00")&&strNBotCat!=null&&!strNBotCat.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("NBOT CAT");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getNbotCategory());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strBot.equals("0.00")&&strBot!=null&&!strBot.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("BOT");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getBot());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strBtt.equals("0.00")&&strBtt!=null&&!strBtt.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("BTT");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getBtt());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        if(!strBdt.equals("0.00")&&strBdt!=null&&!strBdt.isEmpty()) {
            modelRecyclerBooking = new ModelTimeBooking();
            modelRecyclerBooking.setTestType("BDT");
            modelRecyclerBooking.setTestVal(arrBkngDetails.get(position).getBdt());
            arrRecyclerList.add(modelRecyclerBooking);
        }

        // A new inner adapter is built on each bind and takes the list just built.
        AdapterTimeBookingInsideRecycler adapter = new AdapterTimeBookingInsideRecycler(mContext, arrRecyclerList);
        holder.rvBkngDetails.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return arrBkngDetails.size();
    }

    /**
     * The models are changed before notifyDataSetChanged, so rebinding reads the new state.
     * Binding clears each checkbox listener before setChecked, so the rebind does not also send
     * one "add" per row after the single "addAll".
     */
    public void checkAll() {
        for (int i = 0; i < arrBkngDetails.size(); i++) {
            arrBkngDetails.get(i).setSelected(true);
        }
        mInterface.OnCheck(arrBkngDetails, "addAll", pos);
        notifyDataSetChanged();
    }

    /**
     * This mirrors checkAll. Every model is deselected, "removeAll" is reported once with the
     * whole list, and the rows are rebound to show it.
     */
    public void unCheckAll() {
        for (int i = 0; i < arrBkngDetails.size(); i++) {
            arrBkngDetails.get(i).setSelected(false);


        }
        mInterface.OnCheck(arrBkngDetails, "removeAll", pos);
        notifyDataSetChanged();
    }


    /**
     * The action is one of "add", "remove", "addAll" or "removeAll". alData is the adapter's own
     * list, not a copy.
     */
    public interface MyInterface {
        void OnCheck(ArrayList<ModelTimeBkngDetails> alData, String postata, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bkngDate;
        EditText etPMRemarks;
        CheckBox chkBookingId;
        RecyclerView rvBkngDetails;
        MyCustomEditTextListener myCustomEditTextListener;

        public MyViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);

            bkngDate = itemView.findViewById(R.id.bkngDate);
            etPMRemarks = itemView.findViewById(R.id.etPMRemarks);
            chkBookingId = itemView.findViewById(R.id.chkBookingId);
            rvBkngDetails = itemView.findViewById(R.id.rvBkngDetails);
            this.myCustomEditTextListener = myCustomEditTextListener;
            etPMRemarks.addTextChangedListener(myCustomEditTextListener);
        }
    }

    /**
     * This returns the live list that the checkboxes and remarks watchers write into, so it
     * reflects whatever the user has entered so far.
     */
    public ArrayList<ModelTimeBkngDetails> getEdittextData() {
        return arrBkngDetails;
    }

    // Stores the remarks typed for a row into that row's model
    private class MyCustomEditTextListener implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change replaces the row's whole entered text with the field's current content.
            arrBkngDetails.get(position).setEnteredText(charSequence.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder created for one position is only
        // recycled into that same position.
        return position;
    }

}

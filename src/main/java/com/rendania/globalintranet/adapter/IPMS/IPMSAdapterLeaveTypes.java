/*
 * Shows leave rules as a list of radio buttons where at most one stays checked, and records the
 * picked rule in AppPreference. mSelectedPosition and mSelectedRB are shared across rows. A click
 * unchecks the previously checked button, stores the new position and view, and saves the rule's
 * name, id and attachment flag. It then reports the position to the checkRadioBtnClick callback.
 * Because rows are recycled, getView reapplies the checked state from mSelectedPosition on every
 * call.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

public class IPMSAdapterLeaveTypes extends ArrayAdapter<OwnArray> {

    int myPos;
    private Context mContext;
    private List<OwnArray> listData;

    private LayoutInflater inflater = null;
    ViewHolder viewHolder;
    /**
     * A value of -1 means no rule has been picked yet.
     */
    private int mSelectedPosition = -1;//TO RETAIN THE CHECK BOX STATE
    private RadioButton mSelectedRB; //TO RETAIN THE CHECK BOX STATE
    Utility.checkRadioBtnClick radioBtnClick;
    AppPreference appPreference;

    public IPMSAdapterLeaveTypes(Context context, int resource, List<OwnArray> Obj,
                                 Utility.checkRadioBtnClick DragHold) {
        super(context, resource, Obj);
        mContext = context;
        listData = Obj;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
        radioBtnClick = DragHold;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int pos = position;
        myPos = position;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_ipms_leave_types, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rb_resettlementleave = convertView.findViewById(R.id.rb_resettlementleave);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every getView, so the captured position always belongs to
        // the row the view now shows.
        viewHolder.rb_resettlementleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) v;

                // All three preferences are written before the callback runs.
                appPreference.setSelectedLeaveName(listData.get(mSelectedPosition).getLeaveRuleName());

                appPreference.setLeaveRuleId(listData.get(mSelectedPosition).getLeaveRuleId());

                appPreference.setIsAttachmentRequried(listData.get(mSelectedPosition).getOtherRuleAttributes().getIsAttachmentRequried());


                radioBtnClick.checkRadioBtn(v, mSelectedPosition,true);


            }
        });

        if (mSelectedPosition != pos) {
            viewHolder.rb_resettlementleave.setChecked(false);
        } else {
            viewHolder.rb_resettlementleave.setChecked(true);
            // When the selected row is redrawn in a different recycled view, mSelectedRB moves to
            // that view so the next click unchecks the button that is actually visible.
            if (mSelectedRB != null && viewHolder.rb_resettlementleave != mSelectedRB) {
                mSelectedRB = viewHolder.rb_resettlementleave;
            }
        }

        viewHolder.rb_resettlementleave.setText(listData.get(myPos).getLeaveRuleName());
        return convertView;
    }


    class ViewHolder {
        RadioButton rb_resettlementleave;
    }
}

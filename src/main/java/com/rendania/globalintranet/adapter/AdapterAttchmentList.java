/*
 * Shows attachment Result records in an ArrayAdapter, one row per record with trip number, file
 * name and attachment id. getView reuses rows through a ViewHolder stored as the row tag. Clicking
 * a row stores the attachment id and object type in AppPreference and opens a URL built from them
 * with ACTION_VIEW.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.response_attachment.Result;
import com.rendania.globalintranet.utility.AppPreference;

import java.util.List;

public class AdapterAttchmentList extends ArrayAdapter<Result> {
    private Context mContext;
    AppPreference appPreference;

    private List<Result> listData;
    private LayoutInflater inflater = null;
    /**
     * One holder field is reassigned on every getView call and points to the current row only
     * during that call.
     */
    ViewHolder viewHolder;


    /**
     * listData is the same list handed to the ArrayAdapter base, so getCount and getView read the
     * same items.
     */
    public AdapterAttchmentList(Context mContext, int row_attachment_list, List<Result> listData) {

        super(mContext, row_attachment_list, listData);
        this.mContext = mContext;
        this.listData = listData;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_attachment, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvAttachTripNo = convertView.findViewById(R.id.tvAttachTripNo);
            viewHolder.tvAttachTripType = convertView.findViewById(R.id.tvAttachTripType);
            viewHolder.tvAttachNo = convertView.findViewById(R.id.tvAttachNo);

            convertView.setTag(viewHolder);
        }

        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }


        viewHolder.tvAttachTripNo.setText("Trip No:  "+listData.get(position).getTripno());
        viewHolder.tvAttachTripType.setText("FileName:  "+listData.get(position).getFilename());
        viewHolder.tvAttachNo.setText("Attachment Id:  " + listData.get(position).getAttachId());

        // A new listener is set on every bind and replaces the one left from the row's previous
        // position; position is final, so the listener uses the item this row was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        appPreference.setAttachId(listData.get(position).getAttachId());
                        appPreference.setAttchExt(listData.get(position).getObjtp());

                        // For example, AttachId A1 and Objtp PDF give the key
                        // (AttachId='A1',Objtp='PDF') followed by /$value.
                        String url = "https://ess.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/travel_app_attachSet(AttachId='" + listData.get(position).getAttachId() + "',Objtp='" + listData.get(position).getObjtp() + "')/$value";
                        // The system picks the app for ACTION_VIEW; if none can handle the URL,
                        // startActivity throws ActivityNotFoundException, which is not caught
                        // here.
                        Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(openURL);


                }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tvAttachTripNo, tvAttachTripType, tvAttachNo;
    }
}

package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows hold strings of the form "Name(ID)", shown as "Name (ID)".
 */
public class AdapterEmpSearchList extends ArrayAdapter<String> {
    List<String> arrEmpList = new ArrayList<String>();
    Context context;
    LayoutInflater inflater;
    ViewHolder holder;

    public AdapterEmpSearchList(Context context, int rowSearchEmp, List<String> arrEmpList) {
        super(context, rowSearchEmp, arrEmpList);
        this.arrEmpList = arrEmpList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrEmpList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_search_emp, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //from the eg. Jane Roe(AB12)  split name as (AB12) will be loginName
        String name = arrEmpList.get(position).toString().trim();
        // Blank entries and the literal strings "[]" and "null" are skipped with a toast. The row
        // is cleared first so a recycled view shows no stale text.
        holder.tvName.setText("");
        if (name != null && !name.isEmpty() && !name.equals("[]") && !name.equals("null")) {
            // For example, "Jane Roe(AB12)" loses ")" to give "Jane Roe(AB12", which splits to
            // ["Jane Roe", "AB12"] and shows "Jane Roe (AB12)". An entry without "(" stays blank.
            String changeResponse1 = name.replace(")", "");
            String[] split = changeResponse1.split("\\(");
            if (split.length > 1) {
                String userE_ID_textWithSpace = split[1].trim();
                String changeResponseName = changeResponse1.replace("(", "");
                String userE_ID_textWithoutSpace = userE_ID_textWithSpace.trim();
                holder.tvName.setText(split[0] + " (" + userE_ID_textWithoutSpace + ")");
            }
        } else {
            Toast.makeText(context, "No result found", Toast.LENGTH_SHORT).show();
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView tvName;
    }
}

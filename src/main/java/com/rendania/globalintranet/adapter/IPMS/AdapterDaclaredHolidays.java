/*
 * Lists declared holidays in a RecyclerView, with one row per holdy OwnArray item.
 * onBindViewHolder sets the description, splits the date string into the day and month views, and
 * takes the weekday from the item. It then calls setLLBackground, which colours the date box gray
 * when today is after the holiday and red otherwise. Before comparing dates, setLLBackground
 * relies on getFormattedMonth to turn the month part back into a number.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.holdy.OwnArray;
import com.rendania.globalintranet.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterDaclaredHolidays extends RecyclerView.Adapter<AdapterDaclaredHolidays.MyViewHolder> {



    View itemView;
    private Context mContext;
    private LayoutInflater inflater = null;
    private List<OwnArray> listData;
    Utility.RowLeaveApprovalBtnClick mRecyclerClick;
    public AdapterDaclaredHolidays(Context context, int textViewResourceId, List<OwnArray> objects, Utility.RowLeaveApprovalBtnClick recyclerViewClick)
    {
        mContext = context;
        listData = objects;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRecyclerClick = recyclerViewClick;
    }

    public int getItemCount() {
        return listData.size();

    }
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_declared_holidays, parent, false);
        return new MyViewHolder(itemView, viewType);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvHolidayFestival.setText(listData.get(position).getDescription());
        listData.get(position).getDateString();
        String strDateVal = listData.get(position).getDateString();
        // Rows with a null or empty date string get the description set and the date views cleared.
        if(strDateVal != null && !strDateVal.isEmpty()){
            // date string is year-month-day
            String[] dateSplit = strDateVal.split("-");
            // Part 2 is shown as the day and part 1 as the month; a date string with fewer than
            // three parts throws here.
            holder.tvHolidayDate.setText(dateSplit[2]);
            holder.tvHolidayMonth.setText(dateSplit[1]);
            holder.tvHolidayDay.setText(listData.get(position).getDayOffWeek());
            // The background is set again on every bind that has a date, so a recycled row takes
            // the colour of its new holiday unless the date fails to parse.
            setLLBackground(holder,dateSplit);
        } else {
            holder.tvHolidayDate.setText("");
            holder.tvHolidayMonth.setText("");
            holder.tvHolidayDay.setText("");
            // Resource 0 removes the background, so a recycled row that showed a coloured date box
            // for another holiday is cleared.
            holder.llDateBG.setBackgroundResource(0);
        }


    }

    /**
     * Rebuilds the holiday as "dd-MM-yyyy" from the day, the month turned into digits, and the
     * year, then parses both it and today's date with the same pattern. Formatting today first and
     * parsing it back drops the time of day, so a holiday falling today compares equal and stays
     * red. If getFormattedMonth does not know the month part, the string holds "null" and parse
     * throws ParseException, which is printed, and the background stays as it was.
     */
    private void setLLBackground(MyViewHolder holder, String[] params) {
        String strYear = params[0];
        String strMon = params[1];
        String strDate = params[2];

        strMon = getFormattedMonth(strMon);
        String strHolidayDate = strDate+"-"+strMon+"-"+strYear;
        SimpleDateFormat formatterDate = new SimpleDateFormat("dd-MM-yyyy");
        String strCurrentDate = formatterDate.format(new Date());
        DateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            Date d1 = sdformat.parse(strCurrentDate);
            Date d2 = sdformat.parse(strHolidayDate);
            if (d1.after(d2)) {
                holder.llDateBG.setBackgroundResource(R.drawable.bgrectangle_gray);
            } else {
                holder.llDateBG.setBackgroundResource(R.drawable.bgrectangle_red);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps case-sensitive three-letter English month abbreviations to two-digit numbers, for
     * example "Mar" to "03"; any other value, including a month already in digits, returns null.
     */
    public String getFormattedMonth(String strMon){
        String strReturnVal = null;
        switch (strMon){
            case "Jan":strReturnVal = "01";
            break;
            case "Feb":strReturnVal = "02";
            break;
            case "Mar":strReturnVal = "03";
            break;
            case "Apr":strReturnVal = "04";
            break;
            case "May":strReturnVal = "05";
            break;
            case "Jun":strReturnVal = "06";
            break;
            case "Jul":strReturnVal = "07";
            break;
            case "Aug":strReturnVal = "08";
            break;
            case "Sep":strReturnVal = "09";
            break;
            case "Oct":strReturnVal = "10";
            break;
            case "Nov":strReturnVal = "11";
            break;
            case "Dec":strReturnVal = "12";
            break;
        }
        return strReturnVal;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvHolidayDate, tvHolidayMonth, tvHolidayFestival, tvHolidayDay;
        LinearLayout llDateBG;
        public MyViewHolder(View v, int viewType) {
            super(v);
            tvHolidayDate = v.findViewById(R.id.tvHolidayDate);
            tvHolidayMonth = v.findViewById(R.id.tvHolidayMonth);
            tvHolidayFestival = v.findViewById(R.id.tvHolidayFestival);
            // Only the festival name is selected, so only it can marquee-scroll.
            tvHolidayFestival.setSelected(true);
            tvHolidayDay = v.findViewById(R.id.tvHolidayDay);
            llDateBG = v.findViewById(R.id.llDateBG);
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
        }
    }


}

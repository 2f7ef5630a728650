/*
 * Lists holidays, each row showing a description, a weekday and a date badge built from the
 * holiday date text. onBindViewHolder splits that text on spaces and puts the day and the month
 * name into the badge. setLLBackground then rebuilds the date as dd-MM-yyyy through
 * getFormattedMonth and compares it with today. Holidays before today get a gray badge background,
 * and today's or later ones get a red one.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.holiday.HolidayList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <h1>AdapterHolidays</h1>
 * <p>
 * This AdapterHolidays is used to display holiays details.
 * </p>
 */
public class AdapterHolidays extends RecyclerView.Adapter<AdapterHolidays.MyViewHolder> {

    private List<HolidayList> listData;
    View itemView;
    private LayoutInflater inflater = null;
    int posi;


    public AdapterHolidays(Context context, int row_my_holidays, List<HolidayList> listNewHoliday) {
        this.listData = listNewHoliday;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_holidays, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        posi = holder.getAdapterPosition();
        HolidayList item = listData.get(position);

        holder.tvHolidayFestival.setText(listData.get(posi).getHolidayDesc());
        holder.tvHolidayFestival.setSelected(true);
        holder.tvHolidayDay.setText(listData.get(posi).getWeekDay());

        String date = listData.get(posi).getHolidayDate();
        // The text is expected as day, three-letter English month and year separated by single
        // spaces; with fewer than three parts, the array reads here and in setLLBackground throw.
        // A null or empty date leaves the badge untouched, which on a recycled holder means it
        // keeps the previous row's values.
        if (date != null && !date.isEmpty()){
            String [] dateSplit = date.split(" ");

            String From_Date = dateSplit[0];
            holder.tvHolidayDate.setText(From_Date);

            String From_Month = dateSplit[1];
            holder.tvHolidayMonth.setText(From_Month);

            setLLBackground(holder, dateSplit);
        }

    }

    //This method is used to set background according to user date comparison
    private void setLLBackground(MyViewHolder holder, String[] dateSplit) {
        String fromdate = dateSplit[0];
        String frommonth = dateSplit[1];
        String fromyear = dateSplit[2];

        // A day of "05" and a month of "Mar" become "05-03-" followed by the year, which matches
        // the pattern used for today.
        String from_month = getFormattedMonth(frommonth);
        String from_date = fromdate+"-"+from_month+"-"+fromyear;

        // Today is formatted and then parsed back through dd-MM-yyyy so that its time of day is
        // dropped and both values fall at midnight. Without this, a holiday falling on today's
        // date would compare as already past.
        String currentDateText=new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date1 = sdf.parse(currentDateText);
            Date date2 = sdf.parse(from_date);
            // after is strict, so a holiday on today's date gets red and only earlier dates get
            // gray.
            if (date1.after(date2)) {
                holder.llDateBG.setBackgroundResource(R.drawable.bgrectangle_gray);
            }else {
                holder.llDateBG.setBackgroundResource(R.drawable.bgrectangle_red);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }



    //This method is used to get month in number format instead of string format
    public String getFormattedMonth(String month) {
        // Matching is exact and case-sensitive on three-letter English abbreviations; any other
        // text, such as "March" or "mar", returns null.
        String getMonth = null;
        switch (month) {
            case "Jan":
                getMonth = "01";
                break;
            case "Feb":
                getMonth = "02";
                break;
            case "Mar":
                getMonth = "03";
                break;
            case "Apr":
                getMonth = "04";
                break;
            case "May":
                getMonth = "05";
                break;
            case "Jun":
                getMonth = "06";
                break;
            case "Jul":
                getMonth = "07";
                break;
            case "Aug":
                getMonth = "08";
                break;
            case "Sep":
                getMonth = "09";
                break;
            case "Oct":
                getMonth = "10";
                break;
            case "Nov":
                getMonth = "11";
                break;
            case "Dec":
                getMonth = "12";
                break;
        }
        return getMonth;
    }


    /**
     * This MyViewHolder is used to bind all views of a holiday row
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHolidayDate, tvHolidayMonth, tvHolidayFestival, tvHolidayDay;
        LinearLayout llDateBG;

        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            tvHolidayDate = itemView.findViewById(R.id.tvHolidayDate);
            tvHolidayMonth = itemView.findViewById(R.id.tvHolidayMonth);
            tvHolidayFestival = itemView.findViewById(R.id.tvHolidayFestival);
            tvHolidayFestival.setSelected(true);
            tvHolidayDay = itemView.findViewById(R.id.tvHolidayDay);
            llDateBG = itemView.findViewById(R.id.llDateBG);
        }
    }
}

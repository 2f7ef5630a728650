/*
 * Binds one row per date and decides which dates can be picked. getView builds and binds a row
 * only when there is no view yet or the view was built for another position; a reused row keeps
 * its earlier binding. Binding combines several inputs: holiday dates from AppPreference, a saved
 * date list read from Paper, the weekend-style date list and cutoff date passed to the
 * constructor, and the country from the rule config. Tapping a row's colour area toggles its
 * checkbox only when getDateResult accepts the date, and reports "add" or "remove" with the
 * position to MyInterface. Every date string is expected as year-month-day joined by "-", with
 * English month abbreviations.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.tb_sumry_newwww.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;

import io.paperdb.Paper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter with one row per date in arrSummary. Each row is coloured by its booked and approved
 * minutes and by holiday or weekend status, and its checkbox icon shows whether the date can be
 * picked.
 */
public class AdapterTimeBookingCalendar extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater = null;
	private List<OwnArray> arrSummary;
	AppPreference appPreference;
	MyInterface mInterface;
    /**
     * Approved minutes of the row bound most recently; getView overwrites it for each row it
     * builds, so it is not per-row state.
     */
    private Integer approvedHrs = 0;
	/**
	 * Cutoff date in the same yyyy-MMM-dd form as the row dates; getDateResult compares each row's
	 * date against it.
	 */
	String mDateWithFuture10Days;
	/**
	 * Dates in the same string form as getTsDatString; a match marks the checkbox not allowed and
	 * paints the row with weekend_color.
	 */
	ArrayList<String> WeekdnDtFormated;
	/**
	 * OnCheck receives the whole list, the tag "add" or "remove", and the position of the tapped
	 * row.
	 */
	public interface MyInterface {
		void OnCheck(List<OwnArray> listdata, String tag, int pos);
	}

	public AdapterTimeBookingCalendar(Context mContext, int contain, List<OwnArray> arrSummary, MyInterface myInterface, String mDateWithFuture10Days, ArrayList<String> WeekdaysDatesFormated) {
		this.mContext = mContext;
		this.arrSummary = arrSummary;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		appPreference = new AppPreference(this.mContext);
		this.mInterface = myInterface;
		this.mDateWithFuture10Days = mDateWithFuture10Days;
		this.WeekdnDtFormated = WeekdaysDatesFormated;
	}
	@Override
	public int getCount() {
		return arrSummary.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View mView, ViewGroup mViewGroup) {
		// Paper must be initialised before Paper.book() is read further down, so it runs on every
		// getView call.
		Paper.init(this.mContext);
		final ViewHolder viewHolder;

		// A row is reused only for the position it was built for: the binding below sets colours
		// and icons only where they apply, and the tap listener keeps that position.
		if (mView == null || ((ViewHolder) mView.getTag()).position != position) {
			mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_time_booking_calendar, null);
			viewHolder = new ViewHolder();
			viewHolder.position = position;

			viewHolder.chkBox = mView.findViewById(R.id.chkBox);
			viewHolder.tvTotalMinutesFilled = mView.findViewById(R.id.tvTotalMinutesFilled);
			viewHolder.tvDayId = mView.findViewById(R.id.tvDayId);
			viewHolder.tvDay = mView.findViewById(R.id.tvDay);
			viewHolder.ivLeaveFullHalf = mView.findViewById(R.id.ivLeaveFullHalf);
			viewHolder.ll_TimebookingColorCode = mView.findViewById(R.id.ll_TimebookingColorCode);

			mView.setTag(viewHolder);

			mView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


				}
			});

			// Only the colour area toggles selection. For a date after the cutoff, the tap changes
			// neither the checkbox nor the callback.
			viewHolder.ll_TimebookingColorCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// position is the final parameter captured when this row was built; the reuse
					// check above keeps it matching the row's date.
					String selectedDate = arrSummary.get(position).getTsDatString();
					boolean isDateResult = getDateResult(selectedDate);
					if (isDateResult) {
						if (viewHolder.chkBox.isChecked()) {
							viewHolder.chkBox.setChecked(false);
							mInterface.OnCheck(arrSummary, "remove", position);
						} else {
							viewHolder.chkBox.setChecked(true);
							mInterface.OnCheck(arrSummary, "add", position);
						}
					}
				}
			});
			OwnArray own = arrSummary.get(position);
			// Splitting "year-Mon-day" gives [year, Mon, day]. A string with fewer than three
			// parts throws ArrayIndexOutOfBoundsException.
			String[] formatedDate = own.getTsDatString().split("-");
			String datee = formatedDate[0] + " " + formatedDate[1] + " " + formatedDate[2];
			viewHolder.tvDayId.setText(formatedDate[2] + " " + formatedDate[1]);

			// Holiday dates are stored in preferences as one comma-separated string.
			ArrayList<String> totalHoldyDtLis = new ArrayList<>(Arrays.asList(appPreference.getHolidayDates().split(",")));
			if (totalHoldyDtLis.contains(arrSummary.get(position).getTsDatString())) {
				viewHolder.tvDayId.setTextColor(mContext.getResources().getColor(R.color.holidayColor));
			}
			// May be null when nothing has been saved under this key.
			ArrayList<String> totalMinutes = Paper.book().read("paperArrAddBookReqList");
			// When a saved list is present, a date in it is greyed only if it is neither a holiday
			// nor weekend-listed, and a date not in it is greyed if it is either. With no saved
			// list, a holiday only gets the not-allowed icon, and a weekend-listed date also gets
			// the weekend colour.
			if (totalMinutes != null && !totalMinutes.isEmpty() && !totalHoldyDtLis.isEmpty()) {
				if (totalMinutes.contains(arrSummary.get(position).getTsDatString())) {
					if (!totalHoldyDtLis.contains(arrSummary.get(position).getTsDatString())) {
						if (!WeekdnDtFormated.contains(arrSummary.get(position).getTsDatString())) {
							viewHolder.chkBox.setButtonDrawable(R.drawable.cb_notallowed);
							viewHolder.ll_TimebookingColorCode.setBackgroundColor(mContext.getResources().getColor(R.color.weekend_color));
						}
					}
				} else if (totalHoldyDtLis.contains(arrSummary.get(position).getTsDatString())
						|| WeekdnDtFormated.contains(arrSummary.get(position).getTsDatString())) {
					viewHolder.chkBox.setButtonDrawable(R.drawable.cb_notallowed);
					viewHolder.ll_TimebookingColorCode.setBackgroundColor(mContext.getResources().getColor(R.color.weekend_color));
				}
			} else {
				if (totalHoldyDtLis.contains(arrSummary.get(position).getTsDatString())) {
					viewHolder.chkBox.setButtonDrawable(R.drawable.cb_notallowed);
				}
				if (WeekdnDtFormated.contains(arrSummary.get(position).getTsDatString())) {
					viewHolder.chkBox.setButtonDrawable(R.drawable.cb_notallowed);
					viewHolder.ll_TimebookingColorCode.setBackgroundColor(mContext.getResources().getColor(R.color.weekend_color));
				}
			}
			String originalFormat = arrSummary.get(position).getTsDatString();
			String targetFormatDays = "EEEE";
			// Parses with English month names, then formats the full weekday name using the
			// default locale. If parsing fails, tvDay keeps whatever the layout gives it.
			DateFormat dateFormatDays = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
			try {
				Date date = dateFormatDays.parse(originalFormat);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				SimpleDateFormat sdf = new SimpleDateFormat(targetFormatDays);

				datee = String.valueOf(sdf.format(date));

				viewHolder.tvDay.setText(datee);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Stores this row's date as day, month, year; each bind overwrites it, so it holds the
			// last row built.
			appPreference.setSelectedDate(formatedDate[2] + " " + formatedDate[1] + " " + formatedDate[0]);

			Integer minutesFilled = arrSummary.get(position).getTotalMinutesFilled();
			approvedHrs = arrSummary.get(position).getTotalMinutesApproved();
			// For example, 500 filled minutes give 8 hours and 20 minutes, shown as "Total Hrs
			// 08:20".
			int hours = minutesFilled / 60;
			int minutes = minutesFilled % 60;
			String hh = String.format("%02d", hours);
			String mm = String.format("%02d", minutes);

			if (minutesFilled != 0) {
				viewHolder.tvTotalMinutesFilled.setText("Total Hrs " + hh + ":" + mm);
			} else {
				viewHolder.tvTotalMinutesFilled.setText("Total Hrs 00:00");
			}

			String country = appPreference.getCountryFromRuleConfig();
			// The full day is 480 minutes for these countries and 540 for India, Thailand and
			// Singapore. The approved background is applied after the booked one, so it wins when
			// both apply. Other countries get neither background.
			if (country.equalsIgnoreCase("United States") || country.equalsIgnoreCase("Romania")
					|| country.equalsIgnoreCase("Japan") || country.equalsIgnoreCase("China")
					|| country.equalsIgnoreCase("United Kingdom") || country.equalsIgnoreCase("Germany")
					|| country.equalsIgnoreCase("Mexico") || country.equalsIgnoreCase("Sweden")) {

				if (arrSummary.get(position).getTotalMinutesFilled() >= 480) {
					viewHolder.ll_TimebookingColorCode.setBackgroundResource(R.drawable.booked_hrs);
				}
				if (approvedHrs != null) {
					if (approvedHrs.equals(480) || approvedHrs > 480) {
						viewHolder.ll_TimebookingColorCode.setBackgroundResource(R.drawable.approved_hrs);
					}
				}

			} else if (country.equalsIgnoreCase("India") || country.equalsIgnoreCase("Thailand") ||
					country.equalsIgnoreCase("Singapore")) {

				if (arrSummary.get(position).getTotalMinutesFilled() >= 540) {
					viewHolder.ll_TimebookingColorCode.setBackgroundResource(R.drawable.booked_hrs);
				}

				if (approvedHrs != null) {
					if (approvedHrs.equals(540) || approvedHrs > 540) {
						viewHolder.ll_TimebookingColorCode.setBackgroundResource(R.drawable.approved_hrs);
					}
				}
			}

			// Runs after the colour logic, so any date after the cutoff ends with the not-allowed
			// icon whatever was set above.
			boolean isDateResult = getDateResult(arrSummary.get(position).getTsDatString());
			if (!isDateResult) {
				viewHolder.chkBox.setButtonDrawable(R.drawable.cb_notallowed);
			}

			if (arrSummary.get(position).getTotalLeaveNoOfNinutes() != null) {

				// For leave, these countries, including Thailand and Singapore, use 480 minutes as
				// a full day, and India uses 540. Exactly that value shows the full-day icon, and
				// any positive smaller value shows the half-day icon; for example, 240 shows half
				// day. Zero or more shows no icon.
				if (country.equalsIgnoreCase("United States") || country.equalsIgnoreCase("Romania")
						|| country.equalsIgnoreCase("Japan") || country.equalsIgnoreCase("China")
						|| country.equalsIgnoreCase("United Kingdom") || country.equalsIgnoreCase("Germany")
						|| country.equalsIgnoreCase("Mexico") || country.equalsIgnoreCase("Sweden")
						|| country.equalsIgnoreCase("Thailand") || country.equalsIgnoreCase("Singapore")) {

					if (arrSummary.get(position).getTotalLeaveNoOfNinutes() == 480) {

						viewHolder.ivLeaveFullHalf.setBackgroundResource(R.drawable.full_day_leave);

					} else if (arrSummary.get(position).getTotalLeaveNoOfNinutes() > 0 &&
							arrSummary.get(position).getTotalLeaveNoOfNinutes() < 480) {

						viewHolder.ivLeaveFullHalf.setBackgroundResource(R.drawable.half_day_leave);
					}

				} else if (country.equalsIgnoreCase("India")) {

					if (arrSummary.get(position).getTotalLeaveNoOfNinutes() == 540) {

						viewHolder.ivLeaveFullHalf.setBackgroundResource(R.drawable.full_day_leave);

					} else if (arrSummary.get(position).getTotalLeaveNoOfNinutes() > 0 &&
							arrSummary.get(position).getTotalLeaveNoOfNinutes() < 540) {

						viewHolder.ivLeaveFullHalf.setBackgroundResource(R.drawable.half_day_leave);
					}
				}
			}

		} else {
			// Same position as before, so the existing binding is kept unchanged.
			viewHolder = (ViewHolder) mView.getTag();
		}

		return mView;
	}

	/**
	 * position records which list index the row was built for, and getView compares it before
	 * reusing the view.
	 */
	class ViewHolder {

		CheckBox chkBox;
		TextView tvTotalMinutesFilled, tvDayId, tvDay;
		LinearLayout ll_TimebookingColorCode;
		ImageView ivLeaveFullHalf;
		int position;
	}


	/**
	 * Returns true when fromDate is on or before mDateWithFuture10Days. Any parse failure,
	 * including a null input, returns false. This format parses month names in English.
	 */
	private boolean getDateResult(String fromDate) {
		boolean isResult = false;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
			Date tsDate = format.parse(fromDate);
			Date tsDateFormat = format.parse(mDateWithFuture10Days);
			if (tsDate.before(tsDateFormat) || tsDate.equals(tsDateFormat)) {
				isResult = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isResult;
	}

}

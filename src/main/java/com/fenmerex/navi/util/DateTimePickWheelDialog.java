/*
 * Shows a dialog with year, month, day, hour and minute picker wheels, built through the nested
 * Builder, and passes the chosen values as integers to an OnDateTimePickWheelListen. create()
 * inflates the layout, looks up the wheels and buttons, wires the buttons, then calls init(),
 * which loads each wheel's labels from string-array resources and scrolls it to the initial date.
 * The Builder's daytype field is shared between init() and the month and year scroll listeners,
 * which keep the day wheel's list matched to the chosen month's length. The listener has to be set
 * before OK is pressed, or the choice is dropped.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimePickWheelDialog extends Dialog {

   

	public DateTimePickWheelDialog(Context context) {
		super(context);
	}

	public DateTimePickWheelDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the context, the initial date text, the wheels and their label lists. init() reads the
	 * wheel fields that create() fills, so create() has to run first.
	 */
	public static class Builder {
		public Context mContext;
		public OnDateTimePickWheelListen onDateTimePickWheelListen;
		/**
		 * Read in the yyyy年MM月dd日 HH:mm pattern. When it is null or empty, init() replaces it with
		 * the current time in the same shape but without zero padding, so minute 5 gives ":5".
		 */
		public String initDateTime;
		public View contentView;
		public EasyPickerView loopView_year;
		public EasyPickerView loopView_month;
		public EasyPickerView loopView_day;
		public EasyPickerView loopView_hour;
		public EasyPickerView loopView_minute;
		public Button btn_wheel_cancel;
		public Button btn_wheel_ok;
		public String dateTime;
		public List<String> listYear = new ArrayList<String>();
		public List<String> listMonth = new ArrayList<String>();
		public List<String> listDay = new ArrayList<String>();
		public List<String> listHour = new ArrayList<String>();
		public List<String> listMinute = new ArrayList<String>();
		/**
		 * Tracks which day list the day wheel shows: 1 = fdnavi_loop_day1 (months 01, 03, 05, 07,
		 * 08, 10, 12), 2 = fdnavi_loop_day2 (04, 06, 09, 11), 3 = fdnavi_loop_day3 (February, leap
		 * year), 4 = fdnavi_loop_day4 (February otherwise). It starts at 1, and init() sets it to
		 * match the list it loads for the initial month.
		 */
		public int daytype = 1;

		public Builder(Context context, String initDateTime) {
			this.mContext = context;
			this.initDateTime = initDateTime;
		}

		public DateTimePickWheelDialog create(final TextView inputDate) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DateTimePickWheelDialog dialog = new DateTimePickWheelDialog(
					mContext, R.style.fdnavi_CommonDialog);
			View datetimeLayout = inflater.inflate(R.layout.fdnavi_fddialog_wheel_datetime, null);
			dialog.addContentView(datetimeLayout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			loopView_year = (EasyPickerView) datetimeLayout
					.findViewById(R.id.loopView_year);
			loopView_month = (EasyPickerView) datetimeLayout
					.findViewById(R.id.loopView_month);
			loopView_day =(EasyPickerView)  datetimeLayout
					.findViewById(R.id.loopView_day);
			loopView_hour =(EasyPickerView)  datetimeLayout
					.findViewById(R.id.loopView_hour);
			loopView_minute =(EasyPickerView)  datetimeLayout
					.findViewById(R.id.loopView_minute);
			btn_wheel_cancel = (Button) datetimeLayout
					.findViewById(R.id.btn_wheel_cancel);
			btn_wheel_ok = (Button) datetimeLayout
					.findViewById(R.id.btn_wheel_ok);
			// Reads the label under each wheel, not its index, so the callback gets whatever text
			// the resource arrays hold.
			btn_wheel_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String year = loopView_year.getCurString();
					String month = loopView_month.getCurString();
					String day = loopView_day.getCurString();
					String hours = loopView_hour.getCurString();
					String minutes = loopView_minute.getCurString();
					// The dialog is dismissed before the callback runs, so the listener sees it
					// already closed.
					dialog.dismiss();
					if (onDateTimePickWheelListen != null) {
						// Each label must become plain digits once its suffix is removed (年, 月, 日,
						// or ":" for the hour; the minute label is parsed as it is). Any other
						// text makes Integer.valueOf throw NumberFormatException inside the click
						// handler.
						onDateTimePickWheelListen.onOkClick(Integer.valueOf(year.replace("年", "")),
								Integer.valueOf(month.replace("月", "")),
								Integer.valueOf(day.replace("日", "")),
								Integer.valueOf(hours.replace(":", "")),
								Integer.valueOf(minutes));
					}
				}
			});
			btn_wheel_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Runs after the wheels are looked up, because init() fills and scrolls them.
			init();

			dialog.setContentView(datetimeLayout);
			return dialog;
		}
		
		public OnDateTimePickWheelListen getOnDateTimePickWheelListen(){
			return onDateTimePickWheelListen;
		}
		public void init(){
			Calendar calendar = Calendar.getInstance();
			// A non-empty initDateTime is parsed into the calendar. Otherwise the calendar stays
			// at the current time.
			if (null != initDateTime && !"".equals(initDateTime)) {
				calendar =TimeUtils.ConverToCalendar(initDateTime, "yyyy年MM月dd日 HH:mm");
			}else{
				 initDateTime = calendar.get(Calendar.YEAR) + "年"+
			            (calendar.get(Calendar.MONTH) + 1) + "月" + 
			            calendar.get(Calendar.DATE) + "日 " +
			            calendar.get(Calendar.HOUR_OF_DAY) + ":" + 
			            calendar.get(Calendar.MINUTE);
			}
			Calendar currentCalendar = Calendar.getInstance();
			// The year wheel only ever lists this year and next year, taken from a fresh calendar
			// and not from the initial date.
			listYear.clear();
			listYear.add(currentCalendar.get(Calendar.YEAR) + "年");
	        int years = currentCalendar.get(Calendar.YEAR) + 1;
	        listYear.add((years) + "年");
	        listMonth = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_month));
	        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	        // Maps the initial month's length to a day list. February in a non-leap year has 28
	        // days, which gives daytype 4 and dayArrays[3]; April gives 30, so daytype 2.
	        daytype = maxDay == 31 ? 1 : maxDay == 30 ? 2 : maxDay == 29 ? 3 : 4;
	        int[] dayArrays = {R.array.fdnavi_loop_day1, R.array.fdnavi_loop_day2,
	        		R.array.fdnavi_loop_day3, R.array.fdnavi_loop_day4};
	        listDay = Arrays.asList(mContext.getResources().getStringArray(dayArrays[daytype - 1]));
	        listHour = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_hours));
	        listMinute = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_minutes));
			//年
			loopView_year.setDataList(listYear);
			int  yearposition = calendar.get(Calendar.YEAR);
			// Index into the two-entry year list: an initial year equal to the current year gives
			// 0, and the following year gives 1.
			int  yearposition1 = yearposition - currentCalendar.get(Calendar.YEAR);
			loopView_year.setScrollPosition1(yearposition1);
			//月
			loopView_month.setDataList(listMonth);
			// Calendar.MONTH is zero-based, so January lands on index 0 of the month list.
			int  monthposition = calendar.get(Calendar.MONTH);
			loopView_month.setScrollPosition(monthposition);
			//日
			loopView_day.setDataList(listDay);
			int  dayposition = calendar.get(Calendar.DAY_OF_MONTH);
			// Day 1 is index 0, so the day of month is shifted down by one.
			loopView_day.setScrollPosition(dayposition - 1);
			//时
			loopView_hour.setDataList(listHour);
			// The hour and minute are used directly as indexes, so these lists must start at 00
			// and step by one for the wheels to show the right value.
			int  hourposition = calendar.get(Calendar.HOUR_OF_DAY);
			loopView_hour.setScrollPosition(hourposition);
			//分
			loopView_minute.setDataList(listMinute);
			int  minuteposition = calendar.get(Calendar.MINUTE);
			loopView_minute.setScrollPosition(minuteposition);
			// A month or year change swaps the day list. daytype skips the reload when the matching
			// list is already shown. The day index is carried over to the new list.
			final EasyPickerView.OnScrollChangedListener monthListener = new EasyPickerView.OnScrollChangedListener() {
				
				public void onScrollFinished(int curIndex) {
					// Months are matched by their label text, so the month array entries must read
					// exactly like "01月".
					String month =loopView_month.getStringByIndex(curIndex) ;
					if(month.equals("01月")||month.equals("03月")||month.equals("05月")||month.equals("07月")
							||month.equals("08月")||month.equals("10月")||month.equals("12月")){
						if(daytype == 1)
							return ;
						// The index is read before the list is replaced, so the same position
						// stays selected on the new list.
						int currentDayIndex = loopView_day.getCurIndex();
						listDay = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_day1));
						loopView_day.setDataList(listDay);
						loopView_day.setScrollPosition(currentDayIndex);
						daytype = 1;
					}else if(month.equals("04月")||month.equals("06月")||month.equals("09月")||month.equals("11月")){
						if(daytype == 2)
							return ;
						int currentDayIndex = loopView_day.getCurIndex();
						listDay = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_day2));
						loopView_day.setDataList(listDay);
						loopView_day.setScrollPosition(currentDayIndex);
						daytype =2;
					}else if(month.equals("02月")){
						boolean runnian = false;
						// The year comes from the year wheel's label. If it does not parse, y
						// keeps the current year.
						Calendar calendar = Calendar.getInstance();
						String  year = loopView_year.getCurString();
						year =year.replace("年", "");
						int y = calendar.get(Calendar.YEAR);
						try {
							y =Integer.valueOf(year);
						} catch (Exception e) {
						}
						// Gregorian rule: y = 2000 is a leap year (divisible by 400), y = 1900 is
						// not (divisible by 100 but not by 400), and y = 2024 is (divisible by 4).
						// A leap year switches the list to day3 unless daytype is already 3.
						if(daytype != 3){
							if (y%100 == 0) {
								if(y%400 ==0){
									runnian =true;
								}
							}else if (y%4 == 0) {
								runnian =true;
							}
							if(runnian){
								int currentDayIndex = loopView_day.getCurIndex();
								listDay = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_day3));
								loopView_day.setDataList(listDay);
								loopView_day.setScrollPosition(currentDayIndex);
								daytype =3;
							}
						}
						// Second stage: a leap year returns here, keeping day3. Otherwise the list
						// becomes day4, and this also replaces day3 when the year changed to a
						// non-leap one.
						if(daytype == 4)
							return ;
						if (y%100 == 0) {
							if(y%400 ==0){
								return;
							}
						}else if (y%4 == 0) {
							return;
						}
						int  currentDayIndex = loopView_day.getCurIndex();
						listDay = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_day4));
						loopView_day.setDataList(listDay);
						loopView_day.setScrollPosition(currentDayIndex);
						daytype = 4;
					}
				}
				
				@Override
				public void onScrollChanged(int curIndex) {
					
					
				}
			};
			loopView_month.setOnScrollChangedListener(monthListener);
			loopView_year.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
				public void onScrollFinished(int curIndex) {
					// A year change re-runs the month logic on the current month, so February is
					// checked again against the new year.
					monthListener.onScrollFinished(loopView_month.getCurIndex());
				}

				@Override
				public void onScrollChanged(int curIndex) {
				}
			});
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Not returning the Builder, so this call cannot be chained.
		 */
		public void setOnDateTimePickWheelListen(OnDateTimePickWheelListen onDateTimePickWheelListen) {
			this.onDateTimePickWheelListen = onDateTimePickWheelListen;
		}
	}
	public interface OnDateTimePickWheelListen {
		public void onOkClick(int year, int month, int day, int hours, int minutes);
	}
}

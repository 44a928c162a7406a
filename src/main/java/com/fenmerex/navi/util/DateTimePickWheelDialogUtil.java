/*
 * Shows an AlertDialog with year, month, day, hour and minute picker wheels and writes the joined
 * labels of the chosen values into a TextView. dateTimePicKDialog() inflates the layout, looks up
 * the wheels and buttons, wires the buttons, runs init() to fill and position the wheels, then
 * builds and shows the dialog. init() loads label lists from string-array resources, and it
 * installs month and year scroll listeners that use the daytype field to keep the day wheel's list
 * matched to the chosen month's length.
 */
package com.fenmerex.navi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimePickWheelDialogUtil {

        public AlertDialog ad;
        public Context mContext;
        public String initDateTime;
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
		 * 1 to 4 for the day list shown (31-day months, 30-day months, leap February, other
		 * February), set first by init() from the initial month.
		 */
		public int daytype = 1;

        public DateTimePickWheelDialogUtil(Context context, String initDateTime) {
                this.mContext = context;
                this.initDateTime = initDateTime;
        }

        /**
         * Returns a dialog that is already showing. The OK handler writes to inputDate, so it must
         * not be null.
         */
        public AlertDialog dateTimePicKDialog(final TextView inputDate) {
                LinearLayout datetimeLayout = (LinearLayout) ((LayoutInflater) mContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.fdnavi_fddialog_wheel_datetime, null);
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
        		btn_wheel_cancel = (Button)datetimeLayout
        				.findViewById(R.id.btn_wheel_cancel);
        		btn_wheel_ok = (Button) datetimeLayout
        				.findViewById(R.id.btn_wheel_ok);
			btn_wheel_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String year = loopView_year.getCurString();
					String month = loopView_month.getCurString();
					String day = loopView_day.getCurString();
					String hours = loopView_hour.getCurString();
					String minutes = loopView_minute.getCurString();
					// Concatenates the labels as they are, with one space between day and hour.
					// The text therefore follows the resource labels, for example year, month and
					// day labels then the hour and minute labels.
					String dd = year + month + day + " "
							+ hours + minutes;
					inputDate.setText(dd);
                    // ad is assigned below, before show() returns, so it is set by the time a
                    // button can be clicked.
                    ad.dismiss();
				}
			});
			btn_wheel_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
    		// Runs before the dialog is built, because it fills the wheels inside the inflated
    		// layout.
    		init();
                // Builds the dialog with its own style around the inflated layout and shows it in
                // one chain.
                ad = new AlertDialog.Builder(mContext,
                		R.style.fdnavi_wheelDialogNoBg).setView(datetimeLayout)
                				.show();

                return ad;
        }
        
        public void init(){
			Calendar calendar = Calendar.getInstance();
			if (null != initDateTime && !"".equals(initDateTime)) {
				calendar = TimeUtils.ConverToCalendar(initDateTime,"yyyy年MM月dd日 HH:mm");
			}else{
				 initDateTime = calendar.get(Calendar.YEAR) + "年"+
					            (calendar.get(Calendar.MONTH) + 1) + "月" + 
					            calendar.get(Calendar.DATE) + "日 " +
					            calendar.get(Calendar.HOUR_OF_DAY) + ":" + 
					            calendar.get(Calendar.MINUTE);
			}
        	// The year list starts at the initial date's year, not the current year, and adds the
        	// year after it.
        	listYear.clear();
        	listYear.add(calendar.get(Calendar.YEAR) + "年");
	        int years = calendar.get(Calendar.YEAR) + 1;
	        listYear.add((years) + "年");
	        listMonth = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_month));
	        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	        // Picks the day list from the initial month's length: 31 gives 1, 30 gives 2, 29 gives
	        // 3 and 28 gives 4. For example, February in a non-leap year gives dayArrays[3].
	        daytype = maxDay == 31 ? 1 : maxDay == 30 ? 2 : maxDay == 29 ? 3 : 4;
	        int[] dayArrays = {R.array.fdnavi_loop_day1, R.array.fdnavi_loop_day2,
	        		R.array.fdnavi_loop_day3, R.array.fdnavi_loop_day4};
	        listDay = Arrays.asList(mContext.getResources().getStringArray(dayArrays[daytype - 1]));
	        listHour = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_hours));
	        listMinute = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_minutes));
			//年
			loopView_year.setDataList(listYear);
			calendar.get(Calendar.YEAR);
			// Index 0 is the initial year, since the list starts there.
			loopView_year.setScrollPosition(0);
			//月
			loopView_month.setDataList(listMonth);
			int  monthposition = calendar.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, so it indexes the month list directly. The day is
			// shifted down by one so that day 1 is index 0.
			loopView_month.setScrollPosition(monthposition);
			//日
			loopView_day.setDataList(listDay);
			int  dayposition = calendar.get(Calendar.DAY_OF_MONTH);
			loopView_day.setScrollPosition(dayposition - 1);
			//时
			loopView_hour.setDataList(listHour);
			int  hourposition = calendar.get(Calendar.HOUR_OF_DAY);
			// Hour and minute values are used as indexes, so these lists must start at 00.
			loopView_hour.setScrollPosition(hourposition);
			//分
			loopView_minute.setDataList(listMinute);
			int  minuteposition = calendar.get(Calendar.MINUTE);
			loopView_minute.setScrollPosition(minuteposition);
			// A month or year change swaps the day list. daytype (1 to 4, as in the Builder) prevents
			// reloading the list already shown. The current day index is kept across the swap.
			final EasyPickerView.OnScrollChangedListener monthListener = new EasyPickerView.OnScrollChangedListener() {
				
				public void onScrollFinished(int curIndex) {
					String month =loopView_month.getStringByIndex(curIndex) ;
					// Matches months by label text, so the month array entries must read exactly
					// like "01月".
					if(month.equals("01月")||month.equals("03月")||month.equals("05月")||month.equals("07月")
							||month.equals("08月")||month.equals("10月")||month.equals("12月")){
						if(daytype == 1)
							return ;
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
						// The year is parsed from the year wheel's label with 年 removed. If
						// parsing fails, the current year is used.
						boolean runnian = false;
						Calendar calendar = Calendar.getInstance();
						String  year = loopView_year.getCurString();
						year =year.replace("年", "");
						int y = calendar.get(Calendar.YEAR);
						try {
							y =Integer.valueOf(year);
						} catch (Exception e) {
						}
						// Leap-year rule: y = 2000 counts (divisible by 400), y = 1900 does not,
						// and y = 2024 does (divisible by 4). A leap year moves the list to day3
						// unless it is already there.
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
						// A leap year stops here, keeping day3. A non-leap year loads day4, which
						// also replaces day3 left over from an earlier leap year.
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
					// A finished year scroll re-checks the current month, so February follows the
					// newly chosen year.
					monthListener.onScrollFinished(loopView_month.getCurIndex());
				}

				@Override
				public void onScrollChanged(int curIndex) {
				}
			});
        }
}

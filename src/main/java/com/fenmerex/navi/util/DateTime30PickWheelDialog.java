/*
 * Shows a picker with day, hour, colon and minute wheels. The first day entry means leave now, and
 * the others cover today plus six days. create() looks up the wheels, wires the OK and cancel
 * buttons and calls init(), which fills every wheel for the now entry and attaches scroll
 * listeners. When a day-wheel scroll finishes, the hours, minutes and colon are rebuilt; when an
 * hour-wheel scroll finishes, the minutes are rebuilt. This way today's first hour offers only
 * minutes after the current time. OK reports the chosen moment through OnDateTimePickWheelListen.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * @功能描述：用于30分钟滚轮时间选择
 *
 */

public class DateTime30PickWheelDialog extends Dialog {

	public DateTime30PickWheelDialog(Context context) {
		super(context);
	}

	public DateTime30PickWheelDialog(Context context, int theme) {
		super(context, theme);
	}

	public interface OnDateTimePickWheelListen {
		/**
		 * month is one-based in every call. now is true only when the first day entry was chosen,
		 * and the other fields then hold the current time.
		 */
		void onOkClick(int year, int month, int day, int hour, int minute,
				boolean now);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		public Context mContext;
		public EasyPickerView loopView_hour, loopView_minute, loopView_day,
				loopView_mh;
		public Button btn_wheel_cancel, btn_wheel_ok;
		public OnDateTimePickWheelListen onDateTimePickWheelListen;
		public List<String> listDay = new ArrayList<String>();
		public List<String> listHour = new ArrayList<String>();
		public List<String> listMinute = new ArrayList<String>();
		public List<String> listMH = new ArrayList<String>();
		public String initDateTime, dateTime;
		public View contentView;
		public int daytype = 1;

		public Builder(Context context, String initDatetime) {
			this.mContext = context;
			this.initDateTime = initDatetime;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 初始化 天 数据;
		 */
		private void initDay() {
			// Index 0 is the now label, and indices 1 to 7 are today through six days ahead, so
			// day index 1 always means today. Calendar.MONTH is zero-based, hence the plus one:
			// month index 2 is shown as 3月.
			listDay.clear();
			listDay.add(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));
			for (int i = 0; i < 7; i++) {
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, i);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				listDay.add(calendar.get(Calendar.MONTH) + 1 + "月" + day + "日");
			}
			loopView_day.setDataList(listDay);
			loopView_day.setScrollPosition(0);
		}

		/**
		 * 初始化 时 数据
		 */
		private void initHour(int hourIndex) {
			Calendar calendar = Calendar.getInstance();
			// dayIndex picks the hour list. 0 shows a blank first entry, scrolls to the index
			// equal to the current hour of day and locks the wheel. 1 (today) drops the past
			// hours. Any later day gets the full array.
			if (hourIndex == 0) {
				listHour = new ArrayList<String>(Arrays.asList(mContext
						.getResources().getStringArray(R.array.fdnavi_loop_hours_1)));
				listHour.add(0,"");
				loopView_hour.setDataList(listHour);
				loopView_hour.setScrollPosition(calendar.get(Calendar.HOUR_OF_DAY));
				loopView_hour.setEpvEnable(false);
			} else {
				if (hourIndex == 1) {
					// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
					// wherever entries are added or removed.
					listHour = new ArrayList<String>(Arrays.asList(mContext
							.getResources().getStringArray(R.array.fdnavi_loop_hours_1)));
					// Drops one entry per elapsed hour, plus one more from minute 45 on; at 14:50,
					// fifteen entries go. That extra removal matches initMinute, which then offers
					// the full minute list for the first hour that remains.
					for (int i = 0; i < calendar.get(Calendar.HOUR_OF_DAY); i++) {
						listHour.remove(0);
					}
					int minute = calendar.get(Calendar.MINUTE);
					if (minute >= 45) {
						listHour.remove(0);
					}
					loopView_hour.setDataList(listHour);
				}else {
					listHour = Arrays.asList(mContext
							.getResources().getStringArray(R.array.fdnavi_loop_hours_1));
					loopView_hour.setDataList(listHour);
				}
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// Enabled hour lists always restart at their first entry.
				loopView_hour.setScrollPosition(0);
				loopView_hour.setEpvEnable(true);
			}
		}

		/**
		 * 初始化 冒号
		 */
		private void initMh(int dayIndex) {
			// The colon wheel gets a leading blank only for the now entry, which gives lists of
			// two entries and one entry.
			if (dayIndex == 0) {
				listMH = new ArrayList<String>();
				listMH.add("");

			}else{
				listMH = new ArrayList<String>();

			}
			listMH.add(":");
			loopView_mh.setDataList(listMH);
		}

		public void init() {
			Calendar cal;
			// A null or empty initial value is replaced by a string built from the current
			// calendar; any other value is parsed with the yyyy年MM月dd日 HH:mm pattern.
			if (initDateTime == null || "".equals(initDateTime)) {
				cal = Calendar.getInstance();
				initDateTime = cal.get(Calendar.YEAR) + "年"
						+ cal.get(Calendar.MONTH) + "月"
						+ cal.get(Calendar.DAY_OF_MONTH) + "日 "
						+ cal.get(Calendar.HOUR_OF_DAY) + ":"
						+ cal.get(Calendar.MINUTE);
			} else {
				cal = TimeUtils.ConverToCalendar(initDateTime,
						"yyyy年MM月dd日 HH:mm");
			}
			// Every wheel starts in the now state, matching the day wheel's scroll to index 0.
			initDay();
			initHour(0);
			initMinute(0,0);
			initMh(0);

			loopView_day
					.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
						@Override
						public void onScrollChanged(int curIndex) {

						}

						@Override
						public void onScrollFinished(int curIndex) {
							initHour(curIndex);
							// Read after initHour replaces and rescrolls the hour wheel.
							int hourIndex = loopView_hour.getCurIndex();
							initMinute(curIndex,hourIndex);
							initMh(curIndex);
						}
					});
			loopView_hour
					.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
						@Override
						public void onScrollChanged(int curIndex) {

						}

						@Override
						public void onScrollFinished(int curIndex) {
							// Reads the day wheel's current index so that the minute list follows
							// whichever day is shown.
							int dayIndex = loopView_day.getCurIndex();
							initMinute(dayIndex,curIndex);
						}
					});


		}

		/**
		 * 初始化 分钟 数据
		 */
		private void initMinute(int dayIndex, int hourIndex) {
			Calendar calendar = Calendar.getInstance();
			// The now entry gets a blank first minute at position 0 and a locked wheel, like the
			// hour wheel.
			if (dayIndex == 0) {
				listMinute = new ArrayList<String>(Arrays.asList(mContext
						.getResources().getStringArray(R.array.fdnavi_loop_minutes_30)));
				listMinute.add(0,"");
				loopView_minute.setDataList(listMinute);
				loopView_minute.setScrollPosition(0);
				loopView_minute.setEpvEnable(false);
			} else {
				int minute = calendar.get(Calendar.MINUTE);

				// Only today's first offered hour is trimmed; every other day or hour gets the
				// full array.
				if (dayIndex == 1 && hourIndex == 0) {
					// From minute 45 on, initHour has already skipped the current hour, so every
					// minute stays for the next hour. Otherwise earlier entries go: 30 to 44 drops
					// three, 15 to 29 drops two, and 0 to 14 drops one.
					if (minute >= 45) {
						listMinute = Arrays.asList(mContext
								.getResources().getStringArray(R.array.fdnavi_loop_minutes_30));
					} else if (minute >= 30 && minute < 45) {
						listMinute = new ArrayList<String>(Arrays.asList(mContext
								.getResources().getStringArray(R.array.fdnavi_loop_minutes_30)));
						listMinute.remove(0);
						listMinute.remove(0);
						listMinute.remove(0);
					} else if (minute >= 15 && minute < 30) {
						listMinute = new ArrayList<String>(Arrays.asList(mContext
								.getResources().getStringArray(R.array.fdnavi_loop_minutes_30)));
						listMinute.remove(0);
						listMinute.remove(0);
					} else {
						listMinute = new ArrayList<String>(Arrays.asList(mContext
								.getResources().getStringArray(R.array.fdnavi_loop_minutes_30)));
						listMinute.remove(0);
					}
					// With n entries in the array, the lists built here have n+1, n, n-1, n-2 or
					// n-3 entries. Equal sizes therefore mean equal contents, and setDataList is
					// skipped only in that case.
					if(loopView_minute.getDataSize() != listMinute.size()){
						loopView_minute.setDataList(listMinute);
					}
				} else {
					listMinute = Arrays.asList(mContext
							.getResources().getStringArray(R.array.fdnavi_loop_minutes_30));
					if(loopView_minute.getDataSize() != listMinute.size()){
						loopView_minute.setDataList(listMinute);
					}
				}
				loopView_minute.setEpvEnable(true);
			}
		}

		/**
		 * Create the custom dialog
		 */
		public DateTime30PickWheelDialog create(TextView inputDate) {
			// Must run before any wheel is used, because it looks up the wheel views and then
			// calls init() to fill them.
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final DateTime30PickWheelDialog dialog = new DateTime30PickWheelDialog(
					mContext, R.style.fdnavi_CommonDialog);
			// 加载主页面
			View layout = inflater.inflate(R.layout.fdnavi_fddialog_wheel_datetime30,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			loopView_day = (EasyPickerView) layout
					.findViewById(R.id.loopView_day);
			loopView_hour = (EasyPickerView) layout
					.findViewById(R.id.loopView_hour);
			loopView_minute = (EasyPickerView) layout
					.findViewById(R.id.loopView_minute);
			loopView_mh = (EasyPickerView) layout.findViewById(R.id.loopView_mh);
			btn_wheel_cancel = (Button) layout.findViewById(R.id.btn_wheel_cancel);

			btn_wheel_ok = (Button) layout.findViewById(R.id.btn_wheel_ok);
			btn_wheel_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the callback runs, and also when parsing
					// fails.
					dialog.dismiss();
					try {
						if(onDateTimePickWheelListen != null){
							Calendar calendar = Calendar.getInstance();
							// Index 0 is the now entry, so the current time is reported with now
							// set to true.
							if(loopView_day.getCurIndex() == 0){
								onDateTimePickWheelListen.onOkClick(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
										calendar.get(Calendar.DAY_OF_MONTH),
										calendar.get(Calendar.HOUR_OF_DAY),
										calendar.get(Calendar.MINUTE), true);
							}else{
								// Joins the current year, a day label such as 1月2日, and the hour
								// and minute strings. The result is then parsed back with the
								// matching pattern.
								String dateTime = calendar.get(Calendar.YEAR) + "年" + loopView_day.getCurString() + " " + loopView_hour.getCurString() + ":" + loopView_minute.getCurString();
								Calendar cal = TimeUtils.ConverToCalendar(dateTime, "yyyy年MM月dd日 HH:mm");
								// Day labels carry no year. If the current month is December and
								// the user picks 1月2日, the string parses to January of this year;
								// month 0 is less than 11, so one year is added.
								if (cal.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)) {
									cal.add(Calendar.YEAR, 1);
								}
								onDateTimePickWheelListen.onOkClick(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
										cal.get(Calendar.DAY_OF_MONTH),
										cal.get(Calendar.HOUR_OF_DAY),
										cal.get(Calendar.MINUTE), false);
							}
						}
					} catch (Exception e) {
						// Any exception, such as a failed parse, falls back to the current time
						// with now set to false. This block is reached only after the listener
						// null check has passed.
						Calendar calendar = Calendar.getInstance();
						onDateTimePickWheelListen.onOkClick(
								calendar.get(Calendar.YEAR),
								calendar.get(Calendar.MONTH) + 1,
								calendar.get(Calendar.DAY_OF_MONTH),
								calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.MINUTE), false);
					}
				}
			});
			btn_wheel_cancel
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Cancel only dismisses the dialog; no callback is made.
							dialog.dismiss();
						}
					});
			init();
			dialog.setContentView(layout);
			return dialog;
		}

		/****************************************** getter setter ******************************************/
		public OnDateTimePickWheelListen getOnDateTimePickWheelListen() {
			return onDateTimePickWheelListen;
		}

		/**
		 * Returns void, unlike the other setters, so it cannot be chained. The OK click reads this
		 * field when pressed.
		 */
		public void setOnDateTimePickWheelListen(
				OnDateTimePickWheelListen onDateTimePickWheelListen) {
			this.onDateTimePickWheelListen = onDateTimePickWheelListen;
		}
	}
}

/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker and keeps a yyyy-MM-dd HH:mm
 * string of the current choice in the title. When the positive button is pressed, that string is
 * written into a TextView. dateTimePicKDialog() inflates the pickers, and init() sets them from
 * initDateTime or from the current time. This object listens to both pickers, so each change
 * recomputes dateTime through onDateChanged(). spliteString is a separate static helper.
 */
package com.fenmerex.navi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择控件
 * 
 * @功能描述： 可实现切换月日对应的天数
 * 
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	public ScrollDatePicker datePicker;
	public ScrollTimePicker timePicker;
	public ScrollView scrollView;
	/**
	 * Assigned only when the dialog is shown. onDateChanged sets its title, so it must exist
	 * before a picker change is handled.
	 */
	public AlertDialog ad;
	public String initDateTime;
	public Context activity;
	public String dateTime;

	/**
	 * 日期时间弹出选择框构造函数
	 *
	 * @param activity
	 *            ：调用的父activity
	 * @param initDateTime
	 *            初始日期时间值，作为弹出窗口的标题和日期时间初始值
	 */
	public DateTimePickDialogUtil(Context activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * spliteString 分离字符串工具类
	 * dateTimePicKDialog 创建对话框 设置对话框滑轮 按钮
	 * init 滚轮加载数据
	 * onDateChanged 滚轮滑动展示
	 * 实例化类的方法
	 * 		DateTimePickDialogUtil wm = new DateTimePickDialogUtil(this,ToastUtils.getCurrentTime());
     *      wm.dateTimePicKDialog(etGetDateTime);
	 */

		public AlertDialog dateTimePicKDialog(final TextView inputDate) {

			LinearLayout dateTimeLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fdnavi_fddialog_common_datetime,null);
			datePicker = (ScrollDatePicker) dateTimeLayout.findViewById(R.id.datepicker);
			timePicker = (ScrollTimePicker) dateTimeLayout.findViewById(R.id.timepicker);
			scrollView = (ScrollView)dateTimeLayout.findViewById(R.id.scrollView);
			// 初始化日期和时间
			init(datePicker,timePicker);
			// 没有该方法 时间默认12小时制
			timePicker.setIs24HourView(true);

			// The date listener is registered inside init() through datePicker.init; the time
			// listener is added here.
			timePicker.setOnTimeChangedListener(this);
			ad = new AlertDialog.Builder(activity).setTitle(initDateTime)
					.setView(dateTimeLayout)
					.setPositiveButton("设置", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int whichButton) {
									// Writes the last string computed by onDateChanged, which may
									// differ from the initial title.
									inputDate.setText(dateTime);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,	int whichButton) {
								}
							}).show();

			// Runs only after ad is assigned, because onDateChanged sets its title. It replaces
			// the initial title with the formatted current choice.
			onDateChanged(null, 0, 0, 0);
			return ad;
		}

		// 滚轮加载初始日期时间
		public void init(DatePicker datePicker, TimePicker timePicker) {

			Calendar calendar = Calendar.getInstance();

			// A non-empty initDateTime is parsed with yyyy-MM-dd HH:mm. Otherwise the title text
			// is built from the current calendar.
			if (!(null == initDateTime || "".equals(initDateTime))) {
				calendar = this.getCalendarByInintData(initDateTime);
			} else {
				initDateTime = calendar.get(Calendar.YEAR) + "年"
						+ calendar.get(Calendar.MONTH) + "月"
						+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
						+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ calendar.get(Calendar.MINUTE);
			}

			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), this);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			// The callback arguments are ignored and both pickers are read directly, which is why
			// callers can pass null and zeros.
			calendar.set(datePicker.getYear(),
					datePicker.getMonth(),
					datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(),
					timePicker.getCurrentMinute());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateTime = sdf.format(calendar.getTime()); // 将calendar转换为时间字符串
			ad.setTitle(dateTime);
		}

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			onDateChanged(null, 0, 0, 0);
		}

		/**
		 * 从字符串中截取第一个选中字符之前或之后的字符串
		 * @param str 需要截取的字符串
		 * @param split 用来分割的字符
		 * @param indexOrLast 用来指定选取第一个出现的split还是最后一个出现的split index：第一个，last：最后一个
		 * @param frontOrBack 指定截取split之前的还是之后的 front:之前 , back:之后
		 * @return
		 */
		public static String spliteString(String str, String split,
				String indexOrLast, String frontOrBack) {
			int index;
			// Any value other than index, ignoring case, selects the last occurrence. Any value
			// other than front selects the part after the match.
			if (indexOrLast.equalsIgnoreCase("index")) {
				index = str.indexOf(split);
			} else {
				index = str.lastIndexOf(split);
			}

			if (frontOrBack.equalsIgnoreCase("front")) {
				if(index != -1) {
					return str.substring(0, index);
				}
			} else {
				if(index != -1) {
					// Starts one character past the match, which skips exactly one character of
					// split. Example: a:b:c with :, index and front gives a; with last and back it
					// gives c; with no match the result is an empty string.
					return str.substring(index + 1, str.length());
				}
			}
			return "";
		}

		/**
		 * 根据时间字符串获取Calender对象
		 * @param initData 字符串时间
		 * @return
         */
		private Calendar getCalendarByInintData(String initData) {
			return TimeUtils.ConverToCalendar(initData, "yyyy-MM-dd HH:mm");
		}

}

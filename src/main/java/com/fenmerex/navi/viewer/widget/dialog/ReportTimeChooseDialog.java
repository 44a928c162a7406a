/*
 * Builds a dialog with four picker wheels, arranged as two hour/minute pairs, and returns the four
 * selected strings on OK. Builder holds the context and a comma-separated string of starting
 * positions. create inflates the layout, looks up the buttons and wheels and wires the clicks. It
 * then calls init to fill the wheels from string-array resources and set their starting positions.
 * The listener receives each wheel's current text in hour, minute, hour_1, minute_1 order.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ReportTimeChooseDialog extends Dialog {

	public ReportTimeChooseDialog(Context context) {
		super(context);
	}

	public ReportTimeChooseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builder fields are public, and the picker fields are set only by create, so calling init
	 * before create finds null wheels.
	 */
	public static class Builder {
		public Context mContext;
		public OnDateTimePickWheelListen onDateTimePickWheelListen;
		public Button btn_cancel;
		public Button btn_ok;
		public String initDateTime;
		public List<String> listHour = new ArrayList<String>();
		public List<String> listMin = new ArrayList<String>();
		public List<String> listHour_1 = new ArrayList<String>();
		public List<String> listMin_1 = new ArrayList<String>();
		public View contentView;
		public EasyPickerView loopView_hour;
		public EasyPickerView loopView_min;
		public EasyPickerView loopView_hour_1;
		public EasyPickerView loopView_min_1;

		/**
		 * initDateTime must not be null, because init calls equals on it.
		 */
		public Builder(Context context, String initDateTime) {
			this.mContext = context;
			this.initDateTime = initDateTime;
		}

		public ReportTimeChooseDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog uses the fdnavi_CommonDialog style, and the layout is added at full width
			// and wrapped height.
			final ReportTimeChooseDialog dialog = new ReportTimeChooseDialog(mContext, R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(R.layout.fdnavi_fdreport_dialog_time_choose_por, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
			btn_ok = (Button) layout.findViewById(R.id.btn_ok);
			loopView_hour = (EasyPickerView) layout.findViewById(R.id.loopView_hour);
			loopView_min = (EasyPickerView) layout.findViewById(R.id.loopView_min);
			loopView_hour_1 = (EasyPickerView) layout.findViewById(R.id.loopView_hour_1);
			loopView_min_1 = (EasyPickerView) layout.findViewById(R.id.loopView_min_1);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String resultType = loopView_hour.getCurString();
					String resultMin = loopView_min.getCurString();
					String resultType_1 = loopView_hour_1.getCurString();
					String resultMin_1 = loopView_min_1.getCurString();
					// The dialog is dismissed before the listener runs, so the callback fires
					// after it has closed.
					dialog.dismiss();
					if (onDateTimePickWheelListen != null) {
						onDateTimePickWheelListen.onOkClick(resultType,resultMin,resultType_1,resultMin_1);
					}
				}
			});

			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// init runs after the wheels are looked up, since it fills and scrolls those fields.
			init();
			dialog.setContentView(layout);
			return dialog;

		}

		/**
		 * @return the onDateTimePickWheelListen
		 */
		public OnDateTimePickWheelListen getOnDateTimePickWheelListen() {
			return onDateTimePickWheelListen;
		}

		public void init() {
			Calendar calendar = Calendar.getInstance();
			// Both hour wheels share the same hours array and both minute wheels the same minutes
			// array, so a position means the same thing in each pair.
			listHour = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_hours_1));
			listMin = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_minutes));
			listHour_1 = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_hours_1));
			listMin_1 = Arrays.asList(mContext.getResources().getStringArray(R.array.fdnavi_loop_minutes));
			loopView_hour.setDataList(listHour);
			loopView_min.setDataList(listMin);
			loopView_hour_1.setDataList(listHour_1);
			loopView_min_1.setDataList(listMin_1);
			// An empty string puts every wheel on its first entry.
			if (initDateTime.equals("")) {
				loopView_hour.setScrollPosition(0);
				loopView_min.setScrollPosition(0);
				loopView_hour_1.setScrollPosition(0);
				loopView_min_1.setScrollPosition(0);
			} else {
				// Expected format: "hour,min,hour_1,min_1" as picker positions
				String[] date = initDateTime.split(",");
				// With fewer than four parts the method returns and no wheel is scrolled, so each
				// stays where setDataList left it.
				if (date.length < 4) {
					return;
				}
				loopView_hour.setScrollPosition(StringUtil.str2Int(date[0]));
				loopView_min.setScrollPosition(StringUtil.str2Int(date[1]));
				loopView_hour_1.setScrollPosition(StringUtil.str2Int(date[2]));
				loopView_min_1.setScrollPosition(StringUtil.str2Int(date[3]));
			}
		}

		/**
		 * Set the content view of the builder
		 * 
		 * @param v
		 * @return this builder
		 */
		public Builder setContentView(View v) {
			contentView = v;
			return this;
		}

		/**
		 * @param onDateTimePickWheelListen
		 *            the onDateTimePickWheelListen to set
		 */
		public void setOnDateTimePickWheelListen(OnDateTimePickWheelListen onDateTimePickWheelListen) {
			this.onDateTimePickWheelListen = onDateTimePickWheelListen;
		}
	}

	public interface OnDateTimePickWheelListen {
		public void onOkClick(String resultType,String resultMin,String resultType_1,String resultMin_1);
	}

}

/*
 * Shows a route plan's start, end and up to three via points, lets the user pick a departure time,
 * and forwards taps to a registered listener. refresh() reads the points from NaviRouteManager
 * into a five-slot list (start, three via slots that may hold null, end). initEditBox stores that
 * list in destArr and shows it in either the plain group or the via group. changeDest swaps slots
 * 0 and 4 of that same list, animates the two rows trading places, then redraws and starts route
 * planning again. The chosen time, or zeros for "now", goes out through onSetTimeModifyClick.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.DateTime30PickWheelDialog;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.NaviSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoutePlanMethodWidget extends RelativeLayout implements View.OnClickListener {
	public static String LOG = "RoutePlanMethodWidget";
	
	public Context mContext;
	public LinearLayout btn_route_back;
	public Button btn_route_plan_time;
	public Button btn_add_dest;
	public TextView tv_route_plan_time;
	public TextView txt_start;
	public TextView txt_end;
	public TextView txt_start_via;
	public TextView txt_end_via;
	public TextView txt_inter_via;
	public ViewGroup group_start;
	public ViewGroup group_end;
	public ViewGroup group_start_via;
	public ViewGroup group_end_via;
	public ViewGroup group_dest_via;
	public ViewGroup group_dest;
	public ViewGroup group_add_dest;
	public ViewGroup group_set_time;
	public ViewGroup group_change;
	
	/**
	 * Five-slot list shared by initEditBox, changeDest, refreshAdd and getSortedArr; changeDest
	 * edits it in place, so a list obtained from getDestArr sees the swap.
	 */
	public ArrayList<Poi> destArr;
	
	public RoutePlanMethodWidget(Context context) {
		super(context);
		init(context);
	}
	public RoutePlanMethodWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public RoutePlanMethodWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Inflates the layout into this view and registers this widget as click handler on eight
	 * views; the start and end rows themselves get no handler here.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_plan_method_portrait, this, true);
		btn_route_back = (LinearLayout) findViewById(R.id.btn_route_back);
		btn_route_plan_time = (Button) findViewById(R.id.btn_route_plan_time);
		tv_route_plan_time = (TextView) findViewById(R.id.tv_route_plan_time);
		group_dest = (ViewGroup) findViewById(R.id.group_dest);
		group_end = (ViewGroup) findViewById(R.id.group_end);
		group_start = (ViewGroup) findViewById(R.id.group_start);
		
		txt_start = (TextView) findViewById(R.id.txt_start);
		txt_end = (TextView) findViewById(R.id.txt_end);
		group_dest_via = (ViewGroup) findViewById(R.id.group_dest_via);

		
		group_start_via = (ViewGroup) findViewById(R.id.group_start_via);
		group_end_via = (ViewGroup) findViewById(R.id.group_end_via);
		txt_start_via = (TextView) findViewById(R.id.txt_start_via);		
		txt_inter_via = (TextView) findViewById(R.id.txt_inter_via);		
		txt_end_via = (TextView) findViewById(R.id.txt_end_via);
		btn_add_dest = (Button) findViewById(R.id.btn_add_dest);
		group_add_dest = (ViewGroup) findViewById(R.id.group_add_dest);
		group_change = (ViewGroup) findViewById(R.id.group_change);
		group_set_time = (ViewGroup) findViewById(R.id.group_set_time);

		tv_route_plan_time.setText(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));
		btn_route_back.setOnClickListener(this);
		btn_route_plan_time.setOnClickListener(this);
		group_dest.setOnClickListener(this);
		group_dest_via.setOnClickListener(this);
		btn_add_dest.setOnClickListener(this);
		group_add_dest.setOnClickListener(this);
		group_change.setOnClickListener(this);
		group_set_time.setOnClickListener(this);
		
		txt_start.setText("");
		txt_end.setText("");
		// Starts in plain mode with no via row until initEditBox finds at least one via point.
		group_dest.setVisibility(VISIBLE);
		group_dest_via.setVisibility(GONE);
		
	}
	
	public void onStart(){
		
	}
	
	public void onStop() {
		
	}
	
	/**
	 * Expects a View visibility constant and applies it to the whole time row.
	 */
	public void setTimeTextVisibility(int visibility) {
		group_set_time.setVisibility(visibility);
	}
	
	private void onClickChange(View view) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onChangeClick();
		}
	}
	
	private void onClickDest(View view) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onDestClick();
		}
	}
	
	private void onAddDestClick(View view) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onAddDestClick();
		}
	}
	
	private void onSetTimeClick(View view) {
		// While a route is being computed the picker is not opened; only a short toast is shown.
		if (NaviSession.getInstance().isRouting()) {
			ToastUtil.showToastShort(R.string.fdnavi_fd_route_method_loading_toast);
			return;
		}
		String timeText = tv_route_plan_time.getText().toString();
		// The dialog is seeded with the label's current text, which is either the "now" string or
		// a previously formatted time.
		DateTime30PickWheelDialog.Builder builder = new DateTime30PickWheelDialog.Builder(getContext(), timeText);
		builder.setOnDateTimePickWheelListen(new DateTime30PickWheelDialog.OnDateTimePickWheelListen() {
			@Override
			public void onOkClick(int year, int month, int day, int hour, int minute, boolean isNow) {
				// For "now" the picked fields are replaced by the current clock; Calendar.MONTH
				// counts from zero, hence the +1 so month matches the picker's 1-based value.
				if(isNow){
					Calendar calendar = Calendar.getInstance();
					year=calendar.get(Calendar.YEAR);
					month=calendar.get(Calendar.MONTH)+1;
					day=calendar.get(Calendar.DAY_OF_MONTH);
					hour=calendar.get(Calendar.HOUR_OF_DAY);
					minute=calendar.get(Calendar.MINUTE);
				}
				// The fields are joined without zero padding; the separators let SimpleDateFormat
				// still read single digits against the two-letter patterns.
				String mSelectDate = year+"-"+month+"-"+day+" "+hour+":"+minute;
				SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date date=formatter.parse(mSelectDate);
					Date nowDate= new Date(System.currentTimeMillis());
					long pastMillis=nowDate.getTime()-date.getTime();
					// A time more than 60 000 ms in the past is refused with a toast, leaving the
					// label and listener untouched; a "now" pick is under a minute old and passes.
					// If parsing fails the check is skipped and the pick is accepted.
					if (pastMillis>1000*60) {
						ToastUtil.showToast(mContext.getResources().getString(R.string.fdnavi_fd_route_method_go_early));
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Month, day, hour and minute are zero-padded to two digits, e.g. month 3 becomes
				// "03" and minute 5 becomes "05"; the year is used as is.
				StringBuilder sb1 = new StringBuilder();
				if (month < 10) {
					sb1.append("0").append(month);
				}else{
					sb1.append(month).append("");
				}
				String month1=sb1.toString();
				StringBuilder sb2 = new StringBuilder();
				if (day < 10) {
					sb2.append("0").append(day);
				}else{
					sb2.append(day).append("");
				}
				String day1=sb2.toString();
				StringBuilder sb3 = new StringBuilder();
				if (hour < 10) {
					sb3.append("0").append(hour);
				}else{
					sb3.append(hour).append("");
				}
				String hour1=sb3.toString();
				String minute1;
				if (minute >= 10) {
					minute1=minute+"";
				}else{
					minute1= "0" + minute;
				}
				// Label text uses the year, month and day characters followed by HH:mm; a "now"
				// pick shows the fixed "now" string instead.
				String timeNowAbbreviation=year+"年"+month1+"月"+day1+"日 "+hour1+":"+minute1;
				tv_route_plan_time.setText(isNow ? ResourcesUtils
						.getString(R.string.fdnavi_fd_route_method_time_now)
						: timeNowAbbreviation);
				if (routePlanMethodOnClickListener != null) {
					// "Now" is reported as five zeros; otherwise the picked values are passed on,
					// with month 1-based.
					routePlanMethodOnClickListener.onSetTimeModifyClick(isNow?0:year, isNow?0:month, isNow?0:day, isNow?0:hour, isNow?0:minute);
				}
			}
		});
		builder.create(tv_route_plan_time).show();
	}
	
	private void onBackClick(View view) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onBackClick();
		}
	}
	
	/**
	 * Does nothing unless both start and end are set, so the widget keeps its previous contents.
	 * Via points past the third are dropped, and missing ones become null; one via point gives
	 * [start, via, null, null, end].
	 */
	public void refresh() {
		RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
		if (routePoisInfo.getStartPoi() != null && routePoisInfo.getEndPoi() != null) {
			ArrayList<Poi> poiArr = new ArrayList<Poi>();
			poiArr.add(routePoisInfo.getStartPoi());
			for (int i = 0; i < 3; i++) {
				poiArr.add(i < routePoisInfo.getViaPois().size() ? routePoisInfo.getViaPois().get(i) : null);
			}
			poiArr.add(routePoisInfo.getEndPoi());
			initEditBox(poiArr);
		}
	}
	
	/**
	 * The list is stored before it is checked, so a null or short list still replaces destArr, but
	 * the views are then left unchanged.
	 */
	public void initEditBox(ArrayList<Poi> poiArr) {
		destArr = poiArr;
		if (poiArr == null || poiArr.size() < 5) {
			return;
		}
		
		Poi dest;
		// 初始化起点
		dest = poiArr.get(0);
		// The start name goes to both the plain and the via row, so whichever group is shown is
		// current.
		if (dest != null) {
			txt_start.setText(dest.getFitName());
			txt_start_via.setText(dest.getFitName());
		} else {
			txt_start.setText("");
			txt_start_via.setText("");
		}
		
		// 初始化终点
		dest = poiArr.get(4);
		if (dest != null) {
			txt_end.setText(dest.getFitName());
			txt_end_via.setText(dest.getFitName());
		} else {
			txt_end.setText("");
			txt_end_via.setText("");
		}
		
		// 初始化途经点

		List<Poi> subarr = poiArr.subList(1,4);
		
		if(subarr == null || subarr.size() == 0) {
			group_dest.setVisibility(View.VISIBLE);
			group_dest_via.setVisibility(View.GONE);
			refreshAdd();
			return;
		}
		
		String dies = "";
		int count = 0;
		// Counts the non-null via slots and joins their display names with ";".
		for (int i = 0; i < subarr.size(); i++) {
			if (subarr.get(i) != null) {
				count++;
				if (i != 0) {
					dies = dies + ";";
				}
				dies = new StringBuilder(dies).append(subarr.get(i).getFitName()).toString();
			}
		}
		
		// Two or more via points are prefixed with the formatted count string, one shows its name
		// alone, and none falls back to the plain group.
		if (count > 1) {
			txt_inter_via.setText(String.format(mContext.getResources().getString(R.string.fdnavi_fd_route_method_via_num), 
							count) + dies);
			group_dest.setVisibility(View.GONE);
			group_dest_via.setVisibility(View.VISIBLE);
		} else if (count > 0) {
			txt_inter_via.setText(dies);
			group_dest.setVisibility(View.GONE);
			group_dest_via.setVisibility(View.VISIBLE);
		} else {
			group_dest.setVisibility(View.VISIBLE);
			group_dest_via.setVisibility(View.GONE);
		}
			
		refreshAdd();
	}

	/**
	 * Swaps start and end in destArr itself, then animates the rows of whichever group is visible.
	 */
	public void changeDest() {
		if (destArr == null || destArr.size() < 5) {
			return;
		}
		
		// 交换起终点
		Poi start = destArr.get(0);
		Poi end = destArr.get(4);
		
		destArr.set(0, end);
		destArr.set(4, start);
		
		// 显示起终点
		final ViewGroup start_view;
		final ViewGroup end_view;
		if (group_dest.getVisibility() == VISIBLE) {
			start_view = group_start;
			end_view = group_end;
		}
		else {
			start_view = group_start_via;
			end_view = group_end_via;
		}
		
		// h is the end row's top offset inside its parent; the end row moves up by h and the start
		// row down by h over 200 ms, and fillAfter holds both at their new offsets until cleared.
		final int h = end_view.getTop();
		TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, -h);
		animation1.setDuration(200);
		animation1.setFillAfter(true);
		
		TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, h);
		animation2.setDuration(200);
		animation2.setFillAfter(true);
		
		// Only the end row's animation has a listener, since both run for the same 200 ms.
		animation1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The change row is disabled while the rows move, so it ignores taps until
				// onAnimationEnd enables it again.
				group_change.setEnabled(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Redraws with the swapped list before clearing the animations, so the rows jump
				// back to their layout places already showing the swapped names.
				initEditBox(destArr);
				
				start_view.clearAnimation();
				end_view.clearAnimation();
				
				group_change.setEnabled(true);
				
				// 重新选择路线
				RouteUtils.getInstance().beginRouteByList(destArr, 1);

			}
		});
		start_view.startAnimation(animation2);
		end_view.startAnimation(animation1);
		
	}
	
	/**
	 * 判断是否应该启用添加途经点按钮
	 */
	private void refreshAdd() {
		// The "add via point" button stays enabled while fewer than three via slots are filled; it
		// is called only after initEditBox has checked that destArr has at least five slots.
		int count = 0;
		try {
			List<Poi> subarr = destArr.subList(1, 4);
			for (int i = 0; i < subarr.size(); i++) {
				if (subarr.get(i) != null) {
					count++;
				}
			}
		} catch(IndexOutOfBoundsException e) {
			
		} catch(IllegalArgumentException e1) {
			
		}
		if (count < 3) {
			btn_add_dest.setEnabled(true);
		} else {
			btn_add_dest.setEnabled(false);
		}
	}
		
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<Poi> getDestArr() {
		return destArr;
	}
	
	/**
	 * Returns either the "now" string or the formatted time last set by the picker.
	 */
	public String getSetTimeText(){
		return tv_route_plan_time.getText().toString();
	}
	
	/**
	 * 获取排序后的destArr
	 */
	public ArrayList<Poi> getSortedArr() {
		// Needs exactly five slots and returns null otherwise. Non-null via points move to the
		// front and null fills the rest, so [S, null, B, null, E] becomes [S, B, null, null, E].
		if (destArr == null || destArr.size() != 5) {
			return null;
		}
		ArrayList<Poi> retArr = new ArrayList<Poi>();
		
		retArr.add(destArr.get(0));
		
		for (int i = 1; i < 4; i++) {
			if (destArr.get(i) != null) {
				retArr.add(destArr.get(i));
			}
		}
		// Pads to four entries so that the end point always lands at index 4.
		for (int i = retArr.size(); i < 4; i++) {
			retArr.add(null);
		}
		retArr.add(destArr.get(4));
		return retArr;
	}
	
	@Override
	public void onClick(View view) {
		// Each button and its surrounding row lead to the same handler; other ids are ignored.
		switch (view.getId()) {
		case R.id.btn_route_back:
			onBackClick(view);
			break;
		case R.id.btn_route_plan_time:
		case R.id.group_set_time:
			onSetTimeClick(view);
			break;
		case R.id.btn_add_dest:
		case R.id.group_add_dest:
			onAddDestClick(view);
			break;
		case R.id.group_dest:
		case R.id.group_dest_via:
			onClickDest(view);
			break;
		case R.id.group_change:
			onClickChange(view);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Null until set; each click handler checks it, so taps other than the time picker do nothing
	 * without a listener.
	 */
	public RoutePlanMethodOnClickListener routePlanMethodOnClickListener;
	public void setRoutePlanMethodOnClickListener(RoutePlanMethodOnClickListener l) {
		routePlanMethodOnClickListener = l;
	}
	
}

/*
 * Android layout view that edits a route of up to five points: box 0 is the start, box 4 is the
 * end, and boxes 1 to 3 are optional vias, each matched to the same index of destArr. Edits in the
 * focused box are debounced through the shared GlobalUtil handler and passed to a
 * RoutePlanOnClickListener. Adding, deleting and swapping points update visibility, hints, swap
 * buttons and focus, then call checkNeedRoute, which asks the listener to route. A five-slot list
 * must be given through initEditBox or setDestArr before editing. onStart and onStop mark the
 * period in which text changes are forwarded, and a picker sets the departure-time label.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.DateTime30PickWheelDialog;
import com.fenmerex.navi.util.RoutePlanEditText;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RoutePlanWidget extends RelativeLayout implements View.OnClickListener {

	public static String LOG = RoutePlanWidget.class.getSimpleName();
	public RoutePlanOnClickListener routePlanOnClickListener;// 路径规划的edittext监听器
	/**
	 * Edit boxes by route position; box i shows the name of destArr slot i, so every change to one
	 * is mirrored in the other.
	 */
	public RoutePlanEditText[] routeDest = new RoutePlanEditText[5];
	public Button btn_add_dest;
	/**
	 * Swap controls 0 to 3; control i swaps box i with the next visible box after it.
	 */
	public ViewGroup[] groupChange = new ViewGroup[4];
	public Button[] btnChange = new Button[4];
	public ViewGroup group_add_dest;
	public ViewGroup group_set_time;
	public LinearLayout group_change_dest;
	public LinearLayout btn_route_back;
	public TextView tv_route_plan_time;
	public Button btn_route_plan_time;
	public Context mContext;
	/**
	 * The caller's list, held by reference and not copied; most methods index it by box number and
	 * expect five slots.
	 */
	public ArrayList<Poi> destArr;
	/**
	 * Pending debounced text task, kept so the next edit or onStop can cancel it.
	 */
	public MyRunnable myRunnable;
	/**
	 * True between onStart and onStop; onTextChange ignores edits at other times.
	 */
	public boolean inLifeCircle = false;
	/**
	 * When false, refrehFocus moves no focus, and the next getFocusPos reports box 4 and sets this
	 * back to true.
	 */
	public boolean showFocusEnable = true;
	/**
	 * Debounce delay in milliseconds for forwarding typed text.
	 */
	public static final int DELAY_TIME = 200;

	public RoutePlanWidget(Context context) {
		super(context);
		init(context);
	}

	public RoutePlanWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoutePlanWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Inflates with this view as parent, so every findViewById below must find its id or the
		// listener wiring throws.
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdroute_widget_route_plan_portrait, this, true);
		btn_route_back = (LinearLayout) findViewById(R.id.btn_route_back);
		btn_route_plan_time = (Button) findViewById(R.id.btn_route_plan_time);
		tv_route_plan_time = (TextView) findViewById(R.id.tv_route_plan_time);
		routeDest[0] = (RoutePlanEditText) findViewById(R.id.edt_route_point1);
		routeDest[1] = (RoutePlanEditText) findViewById(R.id.edt_route_point2);
		routeDest[2] = (RoutePlanEditText) findViewById(R.id.edt_route_point3);
		routeDest[3] = (RoutePlanEditText) findViewById(R.id.edt_route_point4);
		routeDest[4] = (RoutePlanEditText) findViewById(R.id.edt_route_point5);
		btn_add_dest = (Button) findViewById(R.id.btn_add_dest);
		group_add_dest = (ViewGroup) findViewById(R.id.group_add_dest);
		group_change_dest = (LinearLayout) findViewById(R.id.group_change_dest);
		group_set_time = (ViewGroup) findViewById(R.id.group_set_time);
		btnChange[0] = (Button) findViewById(R.id.btn_change0);
		btnChange[1] = (Button) findViewById(R.id.btn_change1);
		btnChange[2] = (Button) findViewById(R.id.btn_change2);
		btnChange[3] = (Button) findViewById(R.id.btn_change3);
		groupChange[0] = (ViewGroup) findViewById(R.id.group_change0);
		groupChange[1] = (ViewGroup) findViewById(R.id.group_change1);
		groupChange[2] = (ViewGroup) findViewById(R.id.group_change2);
		groupChange[3] = (ViewGroup) findViewById(R.id.group_change3);
		for (int i = 0; i < btnChange.length; i++) {
			btnChange[i].setOnClickListener(this);
			groupChange[i].setOnClickListener(this);
		}
		// The label starts as the "now" text, which is also what the picker is seeded with on
		// first open.
		tv_route_plan_time.setText(ResourcesUtils
				.getString(R.string.fdnavi_fd_route_method_time_now));
		btn_route_back.setOnClickListener(this);
		btn_route_plan_time.setOnClickListener(this);
		group_set_time.setOnClickListener(this);
		for (int i = 0; i < routeDest.length; i++) {
			// Each box gets its own callback carrying its index, so text edits and deletes know
			// which destArr slot to touch.
			routeDest[i].setRoutePlanOnClickListener(new MyEditBoxCallback(i));
		}
		btn_add_dest.setOnClickListener(this);
		group_add_dest.setOnClickListener(this);
	}

	public void setRoutePlanOnClickListener(
			RoutePlanOnClickListener routePlanOnClickListener) {
		this.routePlanOnClickListener = routePlanOnClickListener;
	}

	/**
	 * Opens the picker seeded with the current label text; the listener rewrites the label only if
	 * the chosen time is not in the past.
	 */
	private void onSetTimeClick(View v) {
		String oldTimeText = tv_route_plan_time.getText().toString();
		DateTime30PickWheelDialog.Builder builder = new DateTime30PickWheelDialog.Builder(
				getContext(), oldTimeText);
		builder.setOnDateTimePickWheelListen(new DateTime30PickWheelDialog.OnDateTimePickWheelListen() {

			@Override
			public void onOkClick(int year, int month, int day, int hour,
					int minute, boolean isNow) {
				// For "now", the picker values are replaced by the clock; Calendar.MONTH counts
				// from zero, hence the +1.
				if (isNow) {
					Calendar cal = Calendar.getInstance();
					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH) + 1;
					day = cal.get(Calendar.DAY_OF_MONTH);
					hour = cal.get(Calendar.HOUR_OF_DAY);
					minute = cal.get(Calendar.MINUTE);
				}
				String selectDate = year + "-" + month + "-" + day + " " + hour
						+ ":" + minute;
				SimpleDateFormat sfd = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				Date date = null;
				try {
					date = sfd.parse(selectDate);
					long now = new Date(System.currentTimeMillis()).getTime();
					long selDate = date.getTime();
					// A time more than 60000 ms (one minute) before now is rejected with a toast
					// and the label is left unchanged.
					if (now - selDate > 1000 * 60) {
						ToastUtil
								.showToast(mContext
										.getResources()
										.getString(
												R.string.fdnavi_fd_route_method_go_early));
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Month, day, hour and minute are zero-padded to two digits, e.g. month 3 gives
				// "03" and month 12 gives "12".
				StringBuilder builder = new StringBuilder();
				if (month < 10) {
					builder.append("0");
					builder.append(month);
				} else {
					builder.append(month);
					builder.append("");
				}
				String monthText = builder.toString();
				builder = new StringBuilder();
				if (day < 10) {
					builder.append("0");
					builder.append(day);
				} else {
					builder.append(day);
					builder.append("");
				}
				String dayText = builder.toString();
				builder = new StringBuilder();
				if (hour < 10) {
					builder.append("0");
					builder.append(hour);
				} else {
					builder.append(hour);
					builder.append("");
				}
				String hourText = builder.toString();
				String minuteText;
				if (minute < 10) {
					minuteText = "0" + minute;
				} else {
					minuteText = "" + minute;
				}
				// Builds the label with year, month and day markers, e.g. hour 9 and minute 5
				// display as "09:05".
				String textTime = year + "年" + monthText + "月" + dayText
						+ "日 " + hourText + ":" + minuteText;
				tv_route_plan_time.setText(isNow ? ResourcesUtils
						.getString(R.string.fdnavi_fd_route_method_time_now)
						: textTime);
			}
		});
		builder.create(tv_route_plan_time).show();
	}

	private void onBackClick(View v) {
		if (routePlanOnClickListener != null) {
			routePlanOnClickListener.onBackClick(v);
		}
	}

	private void onAddDestClick(View v) {
		addEmptyDest();
	}

	private void onClickDest(View v) {
	}

	/**
	 * Only vias 1 to 3 can be deleted; start and end are ignored. The box is hidden before the
	 * refreshes because they all read visibility.
	 */
	private void onDelDest(int idx) {
		if (idx > 0 && idx < routeDest.length - 1) {
			try {
				routeDest[idx].setVisibility(View.GONE);
				destArr.set(idx, null);
			} catch (IndexOutOfBoundsException e) {
				Log.e(LOG, "onDelDest " + e);
			}
			refreshHint();
			refreshChangeDest();
			refrehFocus();
			refreshAdd();
			checkNeedRoute();
		}
	}

	/**
	 * Delivers debounced text; the weak reference keeps a pending task from holding the view, and
	 * focus is read when the task runs, not when it was posted.
	 */
	public class MyRunnable implements Runnable {
		public String txt;
		public WeakReference<View> myWeakRef;

		public MyRunnable(String txt, View view) {
			this.txt = txt;
			this.myWeakRef = new WeakReference<View>(view);
		}

		@Override
		public void run() {
			if (routePlanOnClickListener != null
					&& myWeakRef.get() != null) {
				routePlanOnClickListener.onTextAfter(txt, myWeakRef.get()
						.hasFocus());
			}
		}
	}

	public class MyEditBoxCallback implements RoutePlanEditTextOnClickListener {

		public int idx;

		public MyEditBoxCallback(int idx) {
			this.idx = idx;
		}

		@Override
		public void onDelRouteClick(int idx) {
			onDelDest(idx);
		}

		/**
		 * 监听文本变化，延迟后把用户输入的内容交给监听器
		 */
		@Override
		public void onTextChange(String text, View from) {
			// Text that onStart restores is set before inLifeCircle turns true, so it is not sent
			// as a search.
			if (!inLifeCircle) {
				return;
			}
			// Only the focused box counts, so text set in code on other boxes (swap, initEditBox)
			// does not reach the listener.
			if (from != null && from.hasFocus()) {
				if (TextUtils.isEmpty(text)) {
					// Clearing the text drops the POI, so focus and route checks treat the box as
					// unfilled.
					destArr.set(idx, null);
				}
				// Cancelling the pending task makes only the last edit within 200 ms reach
				// onTextAfter: typing "a" then "ab" quickly yields one call with "ab".
				if (myRunnable != null) {
					GlobalUtil.getHandler().removeCallbacks(myRunnable);
				}
				myRunnable = new MyRunnable(text, from);
				GlobalUtil.getHandler().postDelayed(myRunnable, DELAY_TIME);
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (routePlanOnClickListener != null) {
				routePlanOnClickListener.onFocusChange(v, hasFocus);
			}
		}

		@Override
		public void onGoClick(String txt) {
			if (routePlanOnClickListener != null) {
				routePlanOnClickListener.onGoClick(txt);
			}
		}
	}

	/**
	 * Focuses the first visible box that has empty text, no POI or a POI with x of 0; if all are
	 * filled, focus goes to the end box 4.
	 */
	private void refrehFocus() {
		if (!showFocusEnable) {
			return;
		}
		boolean hasFocus = false;
		for (int i = 0; i < routeDest.length; i++) {
			// Short-circuit order means destArr is only read for boxes that have text.
			if (routeDest[i].getVisibility() == View.VISIBLE
					&& (routeDest[i].getEdtNameText().isEmpty()
							|| destArr.get(i) == null || destArr
							.get(i).getPoint().x == 0)) {
				routeDest[i].requestFocus();
				hasFocus = true;
				break;
			}
		}
		if (!hasFocus) {
			routeDest[4].requestFocus();
		}
	}

	/**
	 * description: 增加按钮是否可用
	 */
	private void refreshAdd() {
		// Enabled while any box is hidden, so another via can still be shown.
		boolean addEnable = false;
		for (int i = 0; i < routeDest.length; i++) {
			if (routeDest[i].getVisibility() != View.VISIBLE) {
				addEnable = true;
				break;
			}
		}
		btn_add_dest.setEnabled(addEnable);
	}

	/**
	 * description: 更新交换按钮显示对应的规则
	 */
	private void refreshChangeDest() {
		// Control i is shown when box i (0 to 3) is visible, and the weight sum equals the shown
		// count so they split the width; with boxes 0 and 2 visible, two controls share it.
		group_change_dest.setVisibility(View.VISIBLE);
		int num = 0;
		for (int i = 0; i < routeDest.length - 1; i++) {
			if (routeDest[i].getVisibility() == View.VISIBLE) {
				groupChange[i].setVisibility(View.VISIBLE);
				num++;
			} else {
				groupChange[i].setVisibility(View.GONE);
			}
		}
		group_change_dest.setWeightSum(num);
	}

	/**
	 * A single visible via gets the plain via hint; otherwise vias are numbered by order of
	 * appearance, e.g. visible boxes 1 and 3 get the via1 and via2 hints.
	 */
	public void refreshHint() {
		int count = 0;
		int visible = 0;
		for (int i = 1; i < routeDest.length - 1; i++) {
			if (routeDest[i].getVisibility() == View.VISIBLE) {
				visible++;
			}
		}
		if (visible == 1) {
			for (int i = 1; i < routeDest.length - 1; i++) {
				if (routeDest[i].getVisibility() == View.VISIBLE) {
					routeDest[i].setHint(R.string.fdnavi_fd_route_method_hint_via);
					break;
				}
			}
		} else {
			for (int i = 1; i < routeDest.length - 1; i++) {
				if (routeDest[i].getVisibility() == View.VISIBLE) {
					count++;
					if (count == 1) {
						routeDest[i]
								.setHint(R.string.fdnavi_fd_route_method_hint_via1);
					} else if (count == 2) {
						routeDest[i]
								.setHint(R.string.fdnavi_fd_route_method_hint_via2);
					} else if (count == 3) {
						routeDest[i]
								.setHint(R.string.fdnavi_fd_route_method_hint_via3);
					}
				}
			}
		}

	}

	/**
	 * description: 初始化赋值的内容
	 */
	public void initEditBox(ArrayList<Poi> arrayList) {
		// With fewer than five entries the list is only stored and the boxes are left as they
		// were.
		destArr = arrayList;
		if (arrayList != null && arrayList.size() >= 5) {
			Poi start = arrayList.get(0);
			if (start != null) {
				routeDest[0].setEdtNameText(start.getFitName());
			} else {
				routeDest[0].setEdtNameText("");
			}
			routeDest[0].setVisibility(View.VISIBLE);
			Poi end = arrayList.get(4);
			if (end != null) {
				routeDest[4].setEdtNameText(end.getFitName());
			} else {
				routeDest[4].setEdtNameText("");
			}
			routeDest[4].setVisibility(View.VISIBLE);
			for (int i = 1; i < 4; i++) {
				routeDest[i].setVisibility(View.GONE);
			}

			// Null vias are skipped, and each via is shown in the box matching its slot.
			List<Poi> midArr = arrayList.subList(1, 4);
			if (midArr != null && midArr.size() != 0) {
				for (int i = 0; i < midArr.size(); i++) {
					if (midArr.get(i) != null) {
						routeDest[i + 1].setVisibility(View.VISIBLE);
						routeDest[i + 1].setEdtNameText(midArr.get(i).getFitName());
					}
				}
			}
			// Hints and the add button are not refreshed here.
			refreshChangeDest();
		}
	}

	/**
	 * description: 判断当前路径点的前，后两个路径点是否存在离它比较近的点
	 * 
	 * @param currPoint
	 * @return 前后路径点中是否有距离小于100的点
	 */
	public boolean isExistPoint(Point currPoint) {
		// Looks at the nearest non-null slot before and after the focused box and reports whether
		// either lies closer than 100 to currPoint by GISUtils.calculateDistance.
		boolean isExistPoint = false;
		if (currPoint != null && destArr != null && destArr.size() == 5) {
			// With no focused box this is -1: the backward search then does not run and the
			// forward search starts at slot 0. The call may also reset showFocusEnable.
			int currIndex = getFocusPos();
			Point preDestPoint = null;
			try {
				for (int index = currIndex - 1; index >= 0; index--) {
					Poi preDest = destArr.get(index);
					if (preDest != null) {
						preDestPoint = new Point(preDest.getPoint());
						break;
					}
				}
			} catch (IndexOutOfBoundsException e) {
				preDestPoint = null;
			}
			Point nextDestPoint = null;
			try {
				for (int index = currIndex + 1; index < destArr.size(); index++) {
					Poi preDest = destArr.get(index);
					if (preDest != null) {
						nextDestPoint = new Point(preDest.getPoint());
						break;
					}
				}
			} catch (IndexOutOfBoundsException e) {
				nextDestPoint = null;
			}
			boolean isPre = false;
			if (preDestPoint != null
					&& GISUtils.calculateDistance(preDestPoint, currPoint) < 100) {
				isPre = true;
			}
			boolean isNext = false;
			if (nextDestPoint != null
					&& GISUtils.calculateDistance(nextDestPoint, currPoint) < 100) {
				isNext = true;
			}
			if (isPre || isNext) {
				isExistPoint = true;
			}
		}

		return isExistPoint;
	}

	/**
	 * A null POI is ignored. The slot and box are filled, then focus moves to the next unfilled
	 * box and routing is checked.
	 */
	public void addDest(Poi dest, int index) {
		if (dest == null) {
			return;
		}
		try {
			destArr.set(index, dest);
			routeDest[index].setVisibility(View.VISIBLE);
			routeDest[index].setEdtNameText(dest.getFitName());
		} catch (IndexOutOfBoundsException e) {
			Log.e(LOG, "addDest " + e);
		}

		refrehFocus();
		checkNeedRoute();
	}

	/**
	 * Same as addDest but without calling checkNeedRoute.
	 */
	public void addDestWithOutRoute(Poi dest, int index) {
		if (dest == null) {
			return;
		}
		try {
			destArr.set(index, dest);
			routeDest[index].setVisibility(View.VISIBLE);
			routeDest[index].setEdtNameText(dest.getFitName());
		} catch (IndexOutOfBoundsException e) {
			Log.e(LOG, "addDest " + e);
		}

		refrehFocus();
	}

	/**
	 * Reveals the first hidden via box 1 to 3 with empty text, leaving its destArr slot as it is;
	 * re-enabling focus lets refrehFocus move into it. If all are shown, only the refreshes run.
	 */
	public void addEmptyDest() {
		showFocusEnable = true;
		for (int i = 1; i < routeDest.length - 1; i++) {
			if (routeDest[i].getVisibility() != View.VISIBLE) {
				routeDest[i].setVisibility(View.VISIBLE);
				routeDest[i].setEdtNameText("");
				break;
			}
		}
		refreshHint();
		refreshAdd();
		refreshChangeDest();
		refrehFocus();
	}

	@Override
	public void onClick(View v) {
		// A button and its enclosing group map to the same action.
		int resId = v.getId();
		if (resId == R.id.btn_route_back) {
			onBackClick(v);
		} else if (resId == R.id.btn_route_plan_time
				|| resId == R.id.group_set_time) {
			onSetTimeClick(v);
		} else if (resId == R.id.btn_add_dest || resId == R.id.group_add_dest) {
			onAddDestClick(v);
		} else if (resId == R.id.group_change1 || resId == R.id.btn_change1) {
			onChangeDestClick(1);
		} else if (resId == R.id.group_change2 || resId == R.id.btn_change2) {
			onChangeDestClick(2);
		} else if (resId == R.id.group_change3 || resId == R.id.btn_change3) {
			onChangeDestClick(3);
		} else if (resId == R.id.group_change0 || resId == R.id.btn_change0) {
			onChangeDestClick(0);
		}

	}

	/**
	 * description: 交换目的地方法
	 * 
	 * @param index 交换按钮的序号
	 */
	public void onChangeDestClick(int index) {
		// If box index is hidden or has no visible box after it, nothing is swapped and no route
		// check runs.
		String name = null;
		int range = 0;
		int firstIndex = 0, secondIndex = 0;
		// Box 4 is never a pair start, since it has no box after it.
		for (int i = 0; i < routeDest.length - 1; i++) {
			if (routeDest[i].getVisibility() == View.VISIBLE) {
				for (int j = i + 1; j < routeDest.length; j++) {
					if (routeDest[j].getVisibility() == View.VISIBLE) {
						range++;
						firstIndex = i;
						secondIndex = j;
						break;
					}
				}
			}
			// Each visible box i is paired with the next visible box after it, and range counts
			// those pairs. Button index swaps the pair starting at box index: with boxes 0, 2 and 4
			// visible, index 2 swaps boxes 2 and 4. Names and destArr entries are swapped together
			// so box i keeps matching slot i.
			if (range > 0 && index == firstIndex) {
				name = routeDest[secondIndex].getEdtNameText();
				routeDest[secondIndex].setEdtNameText(routeDest[firstIndex].getEdtNameText());
				routeDest[firstIndex].setEdtNameText(name);
				Collections.swap(destArr, firstIndex, secondIndex);
				checkNeedRoute();
				return;
			}
		}
	}

	/**
	 * Text saved by onStop is put back into visible boxes before forwarding is enabled, then focus
	 * is reset.
	 */
	public void onStart() {
		for (int i = 0; i < routeDest.length; i++) {
			if (routeDest[i].getVisibility() == View.VISIBLE) {
				routeDest[i].setEdtNameText(routeDest[i].getTxt());
			}
		}
		inLifeCircle = true;

		refrehFocus();
	}

	/**
	 * Forwarding is turned off first so saving text sends nothing, and any pending debounced task
	 * is cancelled.
	 */
	public void onStop() {
		inLifeCircle = false;
		for (int i = 0; i < routeDest.length; i++) {
			if (routeDest[i].getVisibility() == View.VISIBLE) {
				routeDest[i].setTxt(routeDest[i].getEdtNameText());
			}
		}
		if (myRunnable != null) {
			GlobalUtil.getHandler().removeCallbacks(myRunnable);
		}
	}

	public void setTimeTextVisibility(int visibility) {
		group_set_time.setVisibility(visibility);
	}

	/**
	 * description: 检测是否需要重新计算路径
	 */
	public void checkNeedRoute() {
		// needRoute fires only if every visible box has a POI with nonzero x; hidden boxes are
		// skipped. E.g. boxes 0 and 4 filled with a hidden via whose slot is null still route.
		boolean canroute = true;
		for (int i = 0; i < routeDest.length; i++) {
			if ((routeDest[i].getVisibility() == View.VISIBLE && (destArr.get(i) == null || destArr
					.get(i).getPoint().x == 0))) {
				canroute = false;
				break;
			}
		}
		if (canroute) {
			if (routePlanOnClickListener != null) {
				routePlanOnClickListener.needRoute();
			}
		}
	}

	/**
	 * Returns the highest index of a focused box, or -1 if none. If focus is disabled it returns 4
	 * and re-enables focus, so that answer holds for one call.
	 */
	public int getFocusPos() {
		int focusPos = -1;
		for (int i = 0; i < routeDest.length; i++) {
			if (routeDest[i].isEditFocused()) {
				focusPos = i;
			}
		}
		if (!showFocusEnable) {
			showFocusEnable = true;
			focusPos = 4;
		}
		return focusPos;
	}

	/**
	 * Returns the live list, so changes by the caller show up in this view.
	 */
	public ArrayList<Poi> getDestArr() {
		return destArr;
	}

	public void setDestArr(ArrayList<Poi> arr) {
		destArr = arr;
	}

	/**
	 * Builds a new list with non-null vias moved forward in order and padded with nulls to five,
	 * e.g. [S, null, B, null, E] gives [S, B, null, null, E]. Returns null unless destArr has
	 * exactly five entries.
	 */
	public ArrayList<Poi> getSortedArr() {
		if (destArr != null && destArr.size() == 5) {
			ArrayList<Poi> sortedArr = new ArrayList<Poi>();
			sortedArr.add(destArr.get(0));
			for (int i = 1; i < destArr.size() - 1; i++) {
				if (destArr.get(i) != null) {
					sortedArr.add(destArr.get(i));
				}
			}
			int total = sortedArr.size();
			for (int i = total; i < destArr.size() - 1; i++) {
				sortedArr.add(null);
			}
			sortedArr.add(destArr.get(4));
			return sortedArr;
		} else {
			return null;
		}
	}

	/**
	 * False stops automatic focus moves and makes the next getFocusPos report box 4.
	 */
	public void setFocusEnable(boolean b) {
		showFocusEnable = b;
	}
}

/*
 * Draws the map cursor for the point-selection pages and keeps it in step with MapCursorHelper
 * events. Each UPDATE_CURSOR_POINT, UPDATE_MY_POINT, UPDATE_OPERATION or UPDATA_FORCE event runs
 * updateCursorUI, which picks show or hide from the current back-stack page and lock mode, then
 * refreshes the distance line. A numeric icon id is shown through a CursorMark that wraps an
 * Annotation, and a path through one that wraps an IconOverlay. Both marks are created lazily and
 * added once to OverlayManager; after that they are only re-iconed, moved and hidden. The distance
 * text is painted by CursorDistanceDrawable on the view passed to init.
 */
package com.ellaza.android.manager.overlay.cursor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.mapbarmap.util.reducer.ContinuousFrequencyReducer;
import com.ellaza.map.Annotation;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.Mark;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

public class MapCursorUIHelper {
	public static final String CROSS_HAIR_ICON = "res/loc/cursor0.png";
	public static final String BEGINING_ICON = "2016";
	public static final String VIA_ICON = "2006";
	public static final String DESTINATION_ICON = "2017";
	public static final String HOME_ICON = "2009";
	public static final String INC_ICON = "2010";
	public static final String EDOG_ICON = "2012";
	public static final String MAP_SELECT_ICON = "1506";
	public CursorMark cursorOverlay;
	public CursorMark cursorAnnotation;
	public CursorLineCommonOverlay cursorLineOverlay;
	public View v_cursorDistance;
	public final MapCursorListener mapCursorListener = new MapCursorListener();
	public CursorDistanceDrawable cursorDistanceDrawable = new CursorDistanceDrawable();
	public String s_cursorDistance;
	/**
	 * Built with 250. showCursorDistance only stores the text and calls highFrequency, and the
	 * repaint happens only from lowFrequency, so how often it runs is left to this reducer.
	 */
	public final ContinuousFrequencyReducer reducer = new ContinuousFrequencyReducer(250) {

		@Override
		public void lowFrequency() {
			updateUICursorDistance();
		}
	};
	public WeakSuccinctListeners cursorClickListenters = new WeakSuccinctListeners();
	/**
	 * Attached to both cursor marks. Only CLICK events pass through, and they refresh the distance
	 * text before notifying the listeners added by addCursorClickListener.
	 */
	public Listener.GenericListener<CommomMarkEventInfo> cursorListenter = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			if (Log.isLoggable(LogTag.CURSOR, 2)) {
				Log.d(LogTag.CURSOR, " -->> , this = " + this + ", eventInfo = " + eventInfo +
						", cursorListenter = " + cursorListenter);
			}
			if (eventInfo.getEvent() == MarkEventType.CLICK) {
				conveyCursorClickEvent();
			}
		}
	};

	/**
	 * Created when the class loads, and its constructor registers mapCursorListener with
	 * MapCursorHelper; any further instance built through the public constructor registers its own
	 * listener as well.
	 */
	public static MapCursorUIHelper instance = new MapCursorUIHelper();

	public MapCursorUIHelper() {
		MapCursorHelper.InstanceHolder.mapCursorHelper.add(mapCursorListener);
	}

	public static MapCursorUIHelper getInstance() {
		return instance;
	}

	public void addCursorClickListener(Listener.SuccinctListener listener) {
		this.cursorClickListenters.add(listener);
	}

	private void conveyCursorClickEvent() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyLocationEvent:");
		}
		updateUICursorDistance();
		cursorClickListenters.conveyEvent();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Must run before any distance text is stored, because showCursorDistance returns early while
	 * v_cursorDistance is null.
	 */
	public void init(View view) {
		this.v_cursorDistance = view;
		v_cursorDistance.setBackgroundDrawable(cursorDistanceDrawable);
	}

	public final class MapCursorListener implements Listener.SimpleListener<MapCursorHelper.MapCursorEvent> {

		@Override
		public void onEvent(MapCursorHelper.MapCursorEvent eventInfo) {
			// UPDATE_ADDRESS is the only event value that does not lead to a redraw here.
			if (eventInfo == MapCursorHelper.MapCursorEvent.UPDATE_CURSOR_POINT
					|| eventInfo == MapCursorHelper.MapCursorEvent.UPDATE_MY_POINT
					|| eventInfo == MapCursorHelper.MapCursorEvent.UPDATE_OPERATION
					|| eventInfo == MapCursorHelper.MapCursorEvent.UPDATA_FORCE) {
				updateCursorUI();
			}
		}

	}

	private void updateCursorUI() {
		if ( Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.is(LogTag.CURSOR,"updateCursorUI");
		}
		updateCursor();
		updateDistanceLine();
	}

	/**
	 * 准星的显示与消失都会调用该方法
	 */
	private void updateCursor() {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "调用 updateCursor 方法");
		}

		// MapPoiSelectedPage shows the cursor in any lock mode. The report, favourite and
		// electronic-eye selection pages need UNLOCK, and the last two also need their viewer's
		// isCanMove to be true. For example, a favourite page in LOCK mode fails every branch and
		// falls through to the final hideCursor.
		BasePage currentPage = BackStackManager.getInstance().getCurrent();
		boolean isUnLock = isMapUnlockMode();
		if (currentPage instanceof MapPoiSelectedPage) {
			showCursor();
		} else if (currentPage instanceof ReportChoosePointPage && isUnLock) {
			showCursor();
		} else if (currentPage instanceof MapPoiSelectedFavoritePage && isUnLock) {
			// A viewer of another type, or no viewer at all, hides the cursor rather than showing
			// it.
			BasePage page = BackStackManager.getInstance().getCurrent();
			BaseViewer viewer = page.getViewer();
			if (viewer != null && viewer instanceof MapPoiSelectedFavoritePorViewer) {
				MapPoiSelectedFavoritePorViewer selectedPagePorViewer = (MapPoiSelectedFavoritePorViewer) viewer;
				if (selectedPagePorViewer.isCanMove()) {
					showCursor();
				} else {
					hideCursor();
				}
			} else {
				hideCursor();
			}
		} else if (currentPage instanceof SettingElectronicEyePoiSelectedPage
				&& isUnLock) {// 电子眼设置搜索结果地点选择

			BasePage page = BackStackManager.getInstance().getCurrent();
			BaseViewer viewer = page.getViewer();
			if (viewer != null && viewer instanceof SettingElectronicEyePoiSelectedViewer) {
				SettingElectronicEyePoiSelectedViewer selectedPagePorViewer = (SettingElectronicEyePoiSelectedViewer) viewer;
				if (selectedPagePorViewer.isCanMove()) {
					showCursor();
				} else {
					hideCursor();
				}
			} else {
				hideCursor();
			}
		} else {
			hideCursor();
		}
	}

	public static boolean isMapUnlockMode() {
		boolean isUnlockMode = LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK;
		return isUnlockMode;
	}

	private void showCursor() {
		String askForCursorIcon = askForCursorIcon();
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "要显示的游标 ICON 为:" + askForCursorIcon);
		}

		// Digits-only names take the annotation path and hide the overlay mark, and other names do
		// the reverse, so only the chosen mark is left unhidden. MAP_SELECT_ICON is all digits and
		// goes to the annotation; CROSS_HAIR_ICON holds letters and a path and goes to the
		// overlay.
		if (TextUtils.isDigitsOnly(askForCursorIcon)) {
			hideMark(cursorOverlay);
			showCursorAnnotation(askForCursorIcon);
		} else {
			hideMark(cursorAnnotation);
			showCursorOverlay(askForCursorIcon);
		}
	}

	private void showCursorAnnotation(String askForCursorIcon) {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "showCursorAnnotation 要显示的游标 ICON 为:" + askForCursorIcon);
		}

		// The first call builds the mark from this icon and adds it to OverlayManager. Later calls
		// only swap the icon, parsed back to an int, so the mark is added only once.
		if (cursorAnnotation == null) {
			cursorAnnotation = new CursorMark(askForCursorIcon);
			cursorAnnotation.setListenter(cursorListenter);
			OverlayManager.getInstance().add(cursorAnnotation);
		} else {
			cursorAnnotation.setIcon(Integer.parseInt(askForCursorIcon), CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
		}
		// Unhidden and moved to the camera's current world centre on every call, whether the mark
		// was just created or reused.
		cursorAnnotation.setHidden(false);
		cursorAnnotation.setPosition(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint());
	}

	private void showCursorOverlay(String askForCursorIcon) {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "showCursorOverlay 要显示的游标 ICON 为:" + askForCursorIcon);
		}

		if (cursorOverlay == null) {
			cursorOverlay = new CursorMark(askForCursorIcon);
			cursorOverlay.setListenter(cursorListenter);
			OverlayManager.getInstance().add(cursorOverlay);
		} else {
			cursorOverlay.setIcon(askForCursorIcon);
		}
		cursorOverlay.setHidden(false);
		cursorOverlay.setPosition(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint());
	}

	private String askForCursorIcon() {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "调用 askForCursorIcon 方法");
		}
		// Landscape always gets the crosshair, even on the selection pages. In portrait those four
		// pages get MAP_SELECT_ICON and every other page gets the crosshair.
		if (LayoutUtils.isLandscape()) {
			return CROSS_HAIR_ICON;
		}
		BasePage currentPage = BackStackManager.getInstance().getCurrent();
		if (currentPage instanceof MapPoiSelectedPage) {
			return MAP_SELECT_ICON;
		} else if (currentPage instanceof ReportChoosePointPage) {

			return MAP_SELECT_ICON;

		} else if (currentPage instanceof MapPoiSelectedFavoritePage) {

			return MAP_SELECT_ICON;
		} else if (currentPage instanceof SettingElectronicEyePoiSelectedPage) {

			return MAP_SELECT_ICON;
		}

		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "返回准星图标:" + CROSS_HAIR_ICON);
		}
		return CROSS_HAIR_ICON;
	}

	private boolean shouldShowDistanceLine() {
		return false;
	}

	private void showCursorDistance() {
		int distance = GISUtils.calculateDistance(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint()
				.toPoint(), MapCursorHelper.InstanceHolder.mapCursorHelper.getMyPoint().toPoint());
		String formatDistance = null;

		if (distance > 0) {
			formatDistance = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.EN);
		}
		showCursorDistance(formatDistance);

	}

	private void showCursorDistance(String s_cursorDistance) {
		// Without a view set by init nothing is stored or scheduled, so hideCursorDistance does
		// nothing as well.
		if (v_cursorDistance == null) {
			return;
		}
		this.s_cursorDistance = s_cursorDistance;
		reducer.highFrequency();
	}

	private void hideCursor() {
		hideMark(cursorAnnotation);
		hideMark(cursorOverlay);
	}

	private void hideMark(CommonMark commonMark) {
		if (commonMark != null) {
			commonMark.setHidden(true);
		}
	}

	private void hideCursorDistance() {
		showCursorDistance(null);
	}

	/**
	 * Removing and nulling the overlay means showCursorLine always builds a new line instead of
	 * moving an old one.
	 */
	private void hideCursorLine() {
		if (cursorLineOverlay != null) {
			OverlayManager.getInstance().remove(cursorLineOverlay);
			cursorLineOverlay = null;
		}
	}

	private void showCursorLine() {
		hideCursorLine();
		CursorLine cursorLine = new CursorLine();

		cursorLine.setPoints(new NdsPoint[] { MapCursorHelper.InstanceHolder.mapCursorHelper.getMyPoint(),
				MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint() });
		cursorLineOverlay = new CursorLineCommonOverlay(cursorLine);

		OverlayManager.getInstance().add(cursorLineOverlay);
	}

	/**
	 * With shouldShowDistanceLine returning false, each call clears the stored distance text and
	 * removes any line overlay.
	 */
	private void updateDistanceLine() {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "调用 updateDistanceLine 方法");
		}
		if (shouldShowDistanceLine()) {
			showCursorDistance();
			showCursorLine();
			if (Log.isLoggable(LogTag.CURSOR, 3)) {
				Log.i(LogTag.CURSOR, "属于 横屏&&解锁 的情况,故而显示距离线");
			}
		} else {
			hideCursorDistance();
			hideCursorLine();
			if (Log.isLoggable(LogTag.CURSOR, 3)) {
				Log.i(LogTag.CURSOR, "不属于 横屏&&解锁 的情况,故而不显示距离线 ");
			}
		}
	}

	private void updateUICursorDistance() {
		// The Runnable reads s_cursorDistance when it runs, not when it is posted, so the latest
		// stored text is drawn; invalidateDrawable then asks the view to repaint with it.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				cursorDistanceDrawable.setText(s_cursorDistance);
				if (v_cursorDistance != null) {
					v_cursorDistance.invalidateDrawable(cursorDistanceDrawable);
				}
			}
		});
	}

	public final static class CursorDistanceDrawable extends Drawable {
		/**
		 * Sizes are converted from dp once per drawable. The text starts 26 dp to the right of the
		 * cursor position that draw computes.
		 */
		public final int TEXT_SIZE = LayoutUtils.dp2px(20);
		public final int TEXT_SURROUNDING = LayoutUtils.dp2px(1);
		public final int TEXT_OFFSET_X = LayoutUtils.dp2px(26);

		public String text = null;
		public TextPaint paint;

		private CursorDistanceDrawable() {

			paint = new TextPaint();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(TEXT_SIZE);
			paint.setTextScaleX(1.2f);

		}

		@Override
		public void draw(Canvas canvas) {
			String text = this.getText();
			if (text != null) {
				Rect p = MapCameraManager.getInstance().getViewPort();
				Vector2DF shift = MapCameraManager.getInstance().getViewShift();
				// The view shift is mapped onto the viewport so that a shift of 0 lands on its
				// centre. With left 0, width 800 and shift x 0, realX1 is 0 + (0 + 1) * 800 / 2 =
				// 400.
				int realX1 = p.left + (int) ((shift.getX() + 1) * p.width() / 2.0f);
				int realY1 = p.top + (int) ((shift.getY() + 1) * p.height() / 2.0f);

				int x = realX1 + TEXT_OFFSET_X;
				// 修改y
				int y = realY1;

				// drawText takes a baseline, so y is adjusted by the paint's baseline-to-centre
				// distance from LayoutUtils to position the text by its centre.
				y += LayoutUtils.distanceOfBaselineAndCenterY(paint);

				// 绘制边框

				paint.setColor(Color.parseColor("#FFFFFFFF"));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(LayoutUtils.dp2px(2));
				canvas.drawText(this.getText(), x, y, paint);

				paint.setColor(Color.parseColor("#FF42A596"));
				paint.setStyle(Paint.Style.FILL);

				canvas.drawText(this.getText(), x, y, paint);

			}

		}

		@Override
		public void setAlpha(int alpha) {

		}

		@Override
		public void setColorFilter(ColorFilter cf) {

		}

		@Override
		public int getOpacity() {
			return 0;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {

			this.text = text;

		}

	}

	public class CursorMark extends CommonMark<String> {
		public CursorMark(String origin) {
			super(origin);
		}

		public static final int Z_LEVEL = 0;
		public Annotation cursorAnno;
		public IconOverlay cursorOverlay;

		@Override
		public void createMark() {
			NdsPoint cursorPoint = MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint();
			String ottherIcon = getOrigin();
			// The icon name decides the kind of map object. Digits give an Annotation with that
			// id, and anything else gives an IconOverlay loaded from the name. Each object is
			// cached in its field and reused, and later calls only reposition it.
			if (TextUtils.isDigitsOnly(ottherIcon)) {
				Integer iconId = Integer.parseInt(ottherIcon);
				if (cursorAnno == null) {
					cursorAnno = new Annotation(Z_LEVEL, cursorPoint, iconId, ANNOTATION_DEFAULT_VECTOR_2DF);
					cursorAnno.setClickable(false);
				} else {
					cursorAnno.setPositionNds(cursorPoint);
					cursorAnno.setIcon(iconId, OVERLAY_DEFAULT_VECTOR_2DF);
				}
				setMark(cursorAnno);
			} else {
				if (cursorOverlay == null) {
					cursorOverlay = new IconOverlay(ottherIcon, true);
					// Scaled to 0.3 of DPI_SCALE, placed on layer 1, and made clickable, unlike
					// the annotation, which is set non-clickable.
					cursorOverlay.setScaleFactor(DPI_SCALE * 0.3f);
					cursorOverlay.setHidden(false);
					cursorOverlay.setLayer(1);
					cursorOverlay.setClickable(true);
				}
				cursorOverlay.setPositionNds(cursorPoint);
				setMark(cursorOverlay);
			}

		}

		@Override
		public int getzLevel() {
			// A higher z-level than the 27700 used by CursorLineCommonOverlay.
			return 27800;
		}

		@Override
		public void update() {
			super.update();
			// After the base update the mark is moved back to the camera's current world centre,
			// so the cursor stays on the map centre.
			setPosition(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint());
		}
	}

	public class CursorLineCommonOverlay extends CommonMark<CursorLine> {
		private CursorLineCommonOverlay(CursorLine origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			PolylineOverlay mark = new PolylineOverlay(getOrigin().getPoints(), false);
			Resources resources = GlobalUtil.getResources();
			// Stroke style 2 is the default; only the exact resource string "163" switches it to
			// 5.
			int style = 2;
			String string = resources.getString(R.string.fdnavi_line_cursor_style);
			if ("163".equals(string)) {
				style = 5;
			}
			mark.setStrokeStyle(style);
			mark.setColor(resources.getColor(R.color.fdnavi_line_cursor_color));
			// The integer width resource is multiplied by DPI_SCALE.
			mark.setWidth(resources.getInteger(R.integer.fdnavi_line_cursor_width)*DPI_SCALE);
			mark.setLayer(1);
			setMark(mark);
		}

		@Override
		public int getzLevel() {
			return 27700;
		}
	}

	public class CursorLine {
		public NdsPoint[] points;

		public NdsPoint[] getPoints() {
			return points;
		}

		public void setPoints(NdsPoint[] points) {
			this.points = points;
		}
	}

	public boolean isCursorShowing() {

		// The local visible ends up true only when every existing mark is hidden, and the method
		// returns its negation. For example, with the overlay hidden and the annotation shown,
		// visible = true && false = false, so the method returns true.
		if (cursorAnnotation == null && cursorOverlay == null) {
			return false;
		}
		boolean visible = false;
		if (cursorOverlay != null) {
			visible = cursorOverlay.isHidden();
			if (cursorAnnotation != null) {
				visible = visible && cursorAnnotation.isHidden();
			}
		} else {
			visible = cursorAnnotation.isHidden();

		}
		return !visible;
	}
}

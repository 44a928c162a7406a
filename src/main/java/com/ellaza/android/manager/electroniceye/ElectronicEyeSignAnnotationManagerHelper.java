/*
 * Builds and maintains the map markers for electronic eyes and road-sign alerts during navigation.
 * Each marker is a bitmap showing a speed limit or a sign icon, set to the left or right of its
 * point. onAfterUpdate, which the zoom listener also triggers, sorts the filtered cameras from
 * nearest to farthest. It hands each camera to show(), which either reuses a marker from the
 * previous pass (kept in cloneList) or creates a new one on the side opposite the last marker. It
 * then drops the markers that were not reused and runs showAnnotation, which hides markers whose
 * screen rectangles overlap. Rotation reruns only that overlap pass. All of this shared state
 * lives in one lazily created singleton reached through Holder.
 */
package com.ellaza.android.manager.electroniceye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapHeadingEventInfo;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.navi.CameraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElectronicEyeSignAnnotationManagerHelper extends ElectronicEyeHelper {
	/**
	 * Lazy holder: its static fields initialize in textual order on the first getInstence call.
	 * INSTANCE is therefore constructed after FILTER exists but before the static block runs, and
	 * the block then configures that same filter object.
	 */
	public static class Holder {
		public static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();

		public static final ElectronicEyeSignAnnotationManagerHelper INSTANCE = new ElectronicEyeSignAnnotationManagerHelper();
		static {
			// Camera types the filter keeps. show() turns each kept type into an icon, a speed
			// limit or both.
			FILTER.setNeedfulTypes(1, 2, 6, 8, 12, 13, 14, 51, 52, 53, 101, 102, 103, 147, 104, 105, 106, 107, 108, 109,
					110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129,
					130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146);
			FILTER.setMaxDistance(600);
		}
	}

	/**
	 * Scratch bitmap shared by every annotation: each createBitmap call, including getBitmap's,
	 * overwrites it with the newest marker image.
	 */
	public Bitmap bitmap;
	/**
	 * Current markers, nearest first, with sides alternating left/right. showAnnotation relies on
	 * that alternation when it compares same-side entries two positions apart.
	 */
	public ArrayList<ElectronicEyeCustomAnnotation> list = new ArrayList<ElectronicEyeCustomAnnotation>();
	/**
	 * Markers from the previous update that show() may move back into list. Whatever is left after
	 * all cameras are processed is removed by clearClone.
	 */
	public ArrayList<ElectronicEyeCustomAnnotation> cloneList = new ArrayList<ElectronicEyeCustomAnnotation>();
	public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	public ElectronicListener listener;
	/**
	 * Heading changes move markers on screen, so only the overlap pass is rerun; the marker set
	 * stays the same.
	 */
	public Listener.GenericListener<MapHeadingEventInfo> rotationListener = new Listener.GenericListener<MapHeadingEventInfo>() {
		@Override
		public void onEvent(MapHeadingEventInfo object) {
			showAnnotation();
		}
	};
	public Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo object) {
			// Below zoom level 11 every marker is hidden. At 11 or more the whole set is rebuilt
			// through onAfterUpdate, which also reruns the overlap pass.
			if (MapController.InstanceHolder.mapController.getCurrentLevel() < 11) {
				for (ElectronicEyeCustomAnnotation annotation : list) {
					annotation.setHidden(true);
				}
			} else {
				onAfterUpdate();
			}
		}
	};
	public int textMargin;
	public OverlayManager overlayManager = OverlayManager.getInstance();

	/**
	 * Private so that only Holder creates it. Both camera listeners are registered once and stay
	 * for the singleton's lifetime.
	 */
	private ElectronicEyeSignAnnotationManagerHelper() {
		super(Holder.FILTER);
		mapCameraManager.addRotationListener(rotationListener);
		mapCameraManager.addZoomListener(zoomListener);
		// Pixel offset that lifts the speed text above centre on area-speed begin/end markers.
		textMargin = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_3);
	}

	/**
	 * One map marker wrapping an ElectronicEyeItem. It owns the bitmap drawn for it and the
	 * CustomAnnotation handed to the overlay.
	 */
	public class ElectronicEyeCustomAnnotation extends CommonMark<ElectronicEyeItem> {
		public CustomAnnotation annotation;
		public int pictureWidth;
		private Bitmap markBitmap;

		public ElectronicEyeCustomAnnotation(ElectronicEyeItem item) {
			super(item);
		}

		@Override
		public void createMark() {
			// The bitmap is built before the CustomAnnotation because the annotation takes it as
			// its icon. The left/right choice selects the anchor constant to match the background
			// drawn.
			markBitmap = createBitmap();
			annotation = new CustomAnnotation(0, getOrigin().getPoint(),
					getOrigin().getIsLeft() ? ANNOTATION_ELECTRONICEYE_LEFT
							: ANNOTATION_ELECTRONICEYE_RIGHT, markBitmap);
			annotation.setClickable(false);
			setMark(annotation);
		}

		public Bitmap createBitmap() {
			// Decoded resources are immutable, so a mutable ARGB_8888 copy is made for the Canvas
			// to draw on. The copy is also stored in the outer shared bitmap field.
			bitmap = BitmapFactory
					.decodeResource(
							GlobalUtil.getResources(), getOrigin().getIsLeft() ? R.drawable.fdnavi_electroniceyeleft
									: R.drawable.fdnavi_electroniceyeright).copy(
									Bitmap.Config.ARGB_8888, true);

			// Kept so that buildRect can size the overlap rectangle from the background width.
			pictureWidth = bitmap.getWidth();

			Canvas canvas = new Canvas(bitmap);

			if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

				Log.d(LogTag.ELECTRONIC, " annotationspeed-->> " + getOrigin().getSpeedLimit());
			}
			if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

				Log.d(LogTag.ELECTRONIC, " cameraType-->> " + getOrigin().getCameraType() + " speed"
				        + getOrigin().getSpeedLimit());
			}
			// A nonzero speed limit means the marker shows a number; zero means it shows an icon
			// or the "限" text instead.
			if (getOrigin().getSpeedLimit() != 0) {
				TextPaint textPaint = new TextPaint();
				TextPaint typePaint = new TextPaint();
				if (ProductChecker.isSanyi()) {
					// Three-digit limits get a smaller font so they fit: 120 uses the 18/15
					// dimension and 80 uses the 22/20 one, depending on ProductChecker.isSanyi().
					if (getOrigin().getSpeedLimit() >= 100) {
						textPaint.setTextSize(GlobalUtil.getResources()
								.getDimension(R.dimen.fdnavi_space_18));
					} else {
						textPaint.setTextSize(GlobalUtil.getResources()
								.getDimension(R.dimen.fdnavi_space_22));
					}
				} else {
					if (getOrigin().getSpeedLimit() >= 100) {
						textPaint.setTextSize(GlobalUtil.getResources()
								.getDimension(R.dimen.fdnavi_sp_15));
					} else {
						textPaint.setTextSize(GlobalUtil.getResources().getDimension(
								R.dimen.fdnavi_sp_20));
					}
				}
				textPaint.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC16));
				textPaint.setAntiAlias(true);
				textPaint.setTextAlign(Paint.Align.CENTER);

				typePaint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_12));
				typePaint.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC16));
				typePaint.setAntiAlias(true);
				typePaint.setTextAlign(Paint.Align.CENTER);
				if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

					Log.d(LogTag.ELECTRONIC, " -->> " + getOrigin());
				}

				String str;
				// Area-speed begin (13) and end (14) draw their icon across the whole bitmap
				// first. They then draw the limit in the smaller typePaint, moved up by textMargin
				// so it sits above centre.
				if (getOrigin().getCameraType() == 13) {
					if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

						Log.d(LogTag.ELECTRONIC, " -->> " + "areaSpeedBegin");
					}
					Drawable dra = GlobalUtil.getResources().getDrawable(getOrigin().getIcon());
					dra.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					dra.draw(canvas);
					str = getOrigin().getSpeedLimit() + "";
					canvas.drawText(str, canvas.getClipBounds().width() / 2, canvas.getClipBounds()
							.height() / 2 + LayoutUtils.distanceOfBaselineAndCenterY(typePaint)
							- textMargin, typePaint);

				} else if (getOrigin().getCameraType() == 14) {
					if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

						Log.d(LogTag.ELECTRONIC, " -->> " + "areaSpeedEnd");
					}
					Drawable dra = GlobalUtil.getResources().getDrawable(getOrigin().getIcon());
					dra.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					dra.draw(canvas);
					str = getOrigin().getSpeedLimit() + "";
					canvas.drawText(str, canvas.getClipBounds().width() / 2, canvas.getClipBounds()
							.height() / 2 + LayoutUtils.distanceOfBaselineAndCenterY(typePaint)
							- textMargin, typePaint);
				} else {
					// Ordinary speed cameras draw the limit with the larger textPaint, centred
					// horizontally and vertically on the background.
					str = "" + getOrigin().getSpeedLimit();
					canvas.drawText(str, canvas.getClipBounds().width() / 2, canvas.getClipBounds()
							.height() / 2 + LayoutUtils.distanceOfBaselineAndCenterY(textPaint),
							textPaint);

				}
			} else {
				int resId = getOrigin().getIcon();
				// 图标值为 1 时不画图标，只画“限”字
				if (resId == 1) {
					TextPaint textPaint = new TextPaint();
					textPaint.setTextSize(GlobalUtil.getResources().getDimension(
							R.dimen.fdnavi_sp_15));
					textPaint.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC16));
					textPaint.setAntiAlias(true);
					textPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText("限", canvas.getClipBounds().width() / 2, canvas.getClipBounds()
							.height() / 2 + LayoutUtils.distanceOfBaselineAndCenterY(textPaint),
							textPaint);
				} else {
					// Any other icon id is treated as a drawable resource and stretched to the
					// background's full size.
					final Drawable dra = GlobalUtil.getResources().getDrawable(
							getOrigin().getIcon());
					dra.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					dra.draw(canvas);
				}
			}

			return bitmap;

		}

		@Override
		public int getzLevel() {
			// Fixed drawing layer for every electronic-eye marker.
			return 27500;
		}

		@Override
		public String toString() {
			return "ElectronicEyeCustomAnnotation{" +
			        " pictureWidth=" + pictureWidth +
			        ", item = " + getOrigin() +
			        '}';
		}

		public int getPictureWidth() {
			return pictureWidth;
		}

		/**
		 * Requires createMark to have run; markBitmap and annotation are only set there.
		 */
		public void release() {
			markBitmap.recycle();
			annotation.releaseCustomIcon();
		}

		/**
		 * Exact integer comparison of world coordinates; show() uses it to find a previous marker
		 * at the same camera point.
		 */
		public boolean isSame(Point point) {
			return point.x == getOrigin().getPoint().x && point.y == getOrigin().getPoint().y;
		}

	}

	/**
	 * Plain data for one marker. A speedLimit of 0 means no limit to draw, and cameraType stays 0
	 * except for types 13 and 14.
	 */
	public class ElectronicEyeItem {
		public boolean isLeft;
		public int iconId;
		public Point point;
		public int speedLimit;

		public int getCameraType() {
			return cameraType;
		}

		public void setCameraType(int cameraType) {
			this.cameraType = cameraType;
		}

		public int cameraType;

		public ElectronicEyeItem(Point point, int iconId, boolean isLeft) {
			this.point = point;
			this.iconId = iconId;
			this.isLeft = isLeft;
		}

		public int getSpeedLimit() {
			return speedLimit;
		}

		public void setSpeedLimit(int speedLimit) {
			this.speedLimit = speedLimit;
		}

		public boolean getIsLeft() {
			return isLeft;
		}

		public int getIcon() {
			return iconId;
		}

		public Point getPoint() {
			return point;
		}

		@Override
		public String toString() {
			return "ElectronicEyeItem{" +
			        " point=" + point.toString() +
			        "isLeft=" + isLeft +
			        ", iconId=" + iconId +
			        ", speedLimit=" + speedLimit +
			        ", cameraType=" + cameraType +
			        '}';
		}
	}

	/**
	 * Hides markers that would overlap on screen, working from the nearest outward so that nearer
	 * markers take priority. Below zoom level 11 it returns and leaves the hidden flags as they
	 * are.
	 */
	private void showAnnotation() {
		float currentLevel = MapController.InstanceHolder.mapController.getCurrentLevel();
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.d(LogTag.ELECTRONIC, " level-->> " + currentLevel);
		}
		if (currentLevel < 11) {
			return;
		}
		int size = list.size();
		if (size > 0) {
			// The nearest marker is always shown.
			list.get(0).setHidden(false);
		}
		// First pass: each visible marker is compared with the next one, which sits on the
		// opposite side. The next one is hidden on overlap and shown again otherwise.
		for (int i = 0; i < size - 1; i++) {
			if (!list.get(i).isHidden()) {
				if (!showOrDisappear(list.get(i), list.get(i + 1))) {
					list.get(i + 1).setHidden(true);
				} else {
					if (list.get(i + 1).isHidden()) {
						list.get(i + 1).setHidden(false);
					}
				}
			}
		}
		// Second pass: because sides alternate, positions i+2, i+4… share marker i's side. With
		// size 5 and i=0, j runs 1..2 and compares indexes 2 and 4; with i=2, only index 4.
		for (int i = 0; i < size - 2; i++) {
			for (int j = 1; j < (size - i + 1) / 2; j++) {
				if (!list.get(i).isHidden()) {
					int rightIndex = i + 2 * j;
					if (!showOrDisappear(list.get(i), list.get(rightIndex))) {
						list.get(rightIndex).setHidden(true);
					} else {
						if (list.get(rightIndex).isHidden()) {
							list.get(rightIndex).setHidden(false);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns false when the two markers' screen rectangles intersect, meaning the farther one
	 * should be hidden.
	 */
	private boolean showOrDisappear(ElectronicEyeCustomAnnotation frontAnnotation,
			ElectronicEyeCustomAnnotation behindAnnotation) {

		MapRenderer render = MapManager.getInstance().getMapRenderer();
		// World points are projected to screen pixels at the current camera, so the result changes
		// with zoom and rotation.
		PointF frontPoint = render.world2screen(frontAnnotation.getOrigin().getPoint());
		PointF behindPoint = render.world2screen(behindAnnotation.getOrigin().getPoint());
		if (RectF.intersects(buildRect(frontAnnotation, frontPoint),
				buildRect(behindAnnotation, behindPoint))) {
			return false;
		}
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " frontPoint-->> " + frontPoint);
		}
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " behindPoint-->> " + behindPoint);
		}
		return true;
	}

	private RectF buildRect(ElectronicEyeCustomAnnotation annotation, PointF screenPoint) {
		// The rectangle spans from 1/10 to 9/10 of the picture width away from the point, on the
		// marker's side. For example, width 80 gives margin 8, so a left marker covers x-72..x-8
		// and y-72..y-8.
		int margin = annotation.getPictureWidth() / 10;
		return annotation.getOrigin().getIsLeft() ? new RectF(screenPoint.x - margin * 9, screenPoint.y
				- margin * 9, screenPoint.x - margin, screenPoint.y - margin)
				: new RectF(screenPoint.x + margin, screenPoint.y - margin * 9, screenPoint.x
						+ margin * 9, screenPoint.y - margin);

	}

	@Override
	public void onAfterUpdate() {
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.ds(LogTag.ELECTRONIC, " onAfterUpdate-->> ");
		}
		/*
		 * 可以显示电子眼时，按距离由近到远排序后逐个显示
		 */
		if (ElectronEyeController.InstanceHolder.electronController.isEyeIconShow()
		        && NaviStatus.NAVIGATING.isActive()) {
			float currentLevel = MapController.InstanceHolder.mapController.getCurrentLevel();
			if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
				Log.d(LogTag.ELECTRONIC, " level-->> " + currentLevel);
			}
			// Below level 11 the current markers are kept as they are; the zoom listener has
			// already hidden them.
			if (currentLevel < 11) {
				return;
			}

			// This local shadows the field, which is why the field is reached through this.list
			// below.
			List<CameraInfo> list;

			if ((list = getElectronicEyes()) != null) {
				// Shallow snapshot of the current markers so that show() can reuse them; list then
				// starts empty and is refilled in distance order.
				this.cloneList = (ArrayList<ElectronicEyeCustomAnnotation>) this.list.clone();
				ElectronicEyeSignAnnotationManagerHelper.this.list.clear();
				for (int i = 0; i < list.size(); i++) {
					if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
						Log.d(LogTag.ELECTRONIC, " listbefore-->> " + list.get(i));
					}
				}
				Collections.sort(list, new Comparator<CameraInfo>() {

					@Override
					public int compare(CameraInfo lhs, CameraInfo rhs) {
						// Ascending distance, so list ends up nearest first.
						return lhs.getDistance() - rhs.getDistance();
					}
				});
				if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
					Log.d(LogTag.ELECTRONIC, " listafter-->> " + list);
					Log.d(LogTag.ELECTRONIC, "ElectronicEyeItem list.size()= "
					        + list.size() + " cloneList.size=" + this.cloneList.size() + " ==>"
					        + this.cloneList);
				}

				for (CameraInfo e : list) {
					if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
						Log.d(LogTag.ELECTRONIC, " e-->> " + e);
					}
					show(e);
				}
				// Markers not claimed by show() leave the overlay. The overlap pass then runs on
				// the rebuilt list.
				clearClone();
				showAnnotation();
			}

		} else {
			clearOverlay();
		}
	}

	/**
	 * Turns one camera into a marker: the type picks an icon resource and/or a speed limit, then a
	 * previous marker at that point is reused or a new one is created.
	 */
	private void show(CameraInfo info) {
		int icon = 0;
		int speedLimit = 0;
		switch (info.getType()) {
		// Type 1 shows only its speed limit and no icon.
		case 1:
			speedLimit = info.getCameraData().speedLimit;
			if (info.getCameraData().isUserCamera) {
				speedLimit = info.getCameraData().speedLimit;
			}
			break;
		case 2:
			icon = R.drawable.fdnavi_ele_light;
			break;
		case 6:
			icon = R.drawable.fdnavi_ele_bicycle;
			break;
		case 8:
			icon = R.drawable.fdnavi_ele_bus;
			break;
		// Type 51 yields icon 0 and no limit, so it gets no marker below.
		case 51:
			icon = 0;
			break;
		case 12:
			icon = R.drawable.fdnavi_ele_monitor;
			break;
		// Area-speed begin and end carry both an icon and a limit. createBitmap checks cameraType
		// to draw both.
		case 13:
			icon = R.drawable.fdnavi_ele_round_begin;
			speedLimit = info.getCameraData().speedLimit;
			if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

				Log.d(LogTag.ELECTRONIC, " -->> " + "areaSpeedBegin");
			}
			break;
		case 14:
			icon = R.drawable.fdnavi_ele_round_end;
			speedLimit = info.getCameraData().speedLimit;
			if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

				Log.d(LogTag.ELECTRONIC, " -->> " + "areaSpeedEnd");
			}
			break;
		case 52:
			icon = R.drawable.fdnavi_ele_toll;
			break;
		case 53:
			icon = R.drawable.fdnavi_ele_tunnel;
			break;
		case 101:
			icon = R.drawable.fdnavi_ele_sharpleftcurve;
			break;
		case 102:
			icon = R.drawable.fdnavi_ele_sharprightcurve;
			break;
		case 103:
			icon = R.drawable.fdnavi_ele_reversecurve;
			break;
		case 104:
			icon = R.drawable.fdnavi_ele_windingroad;
			break;
		case 105:
			icon = R.drawable.fdnavi_ele_steepascent;
			break;
		case 106:
			icon = R.drawable.fdnavi_ele_steepdecent;
			break;
		case 107:
			icon = R.drawable.fdnavi_ele_roadnarrowsfrombothsides;
			break;
		case 108:
			icon = R.drawable.fdnavi_ele_roadnarrowsfromtheright;
			break;
		case 109:
			icon = R.drawable.fdnavi_ele_roadnarrowsfromtheleft;
			break;
		case 110:
			icon = R.drawable.fdnavi_ele_narrowbridge;
			break;
		case 111:
			icon = R.drawable.fdnavi_ele_twowaytraffic;
			break;
		case 112:
			icon = R.drawable.fdnavi_ele_childrencrossing;
			break;
		case 113:
			icon = R.drawable.fdnavi_ele_cattlecrossing;
			break;
		case 114:
			icon = R.drawable.fdnavi_ele_fallingrocksontheleft;
			break;
		case 115:
			icon = R.drawable.fdnavi_ele_fallingrocksontheright;
			break;
		case 116:
			icon = R.drawable.fdnavi_ele_crosswinds;
			break;
		case 117:
			icon = R.drawable.fdnavi_ele_slipperyroad;
			break;
		case 118:
			icon = R.drawable.fdnavi_ele_hillsontheleft;
			break;
		case 119:
			icon = R.drawable.fdnavi_ele_hillsontheright;
			break;
		case 120:
			icon = R.drawable.fdnavi_ele_embankmentontheright;
			break;
		case 121:
			icon = R.drawable.fdnavi_ele_embankmentontheleft;
			break;
		case 122:
			icon = R.drawable.fdnavi_ele_village;
			break;
		case 123:
			icon = R.drawable.fdnavi_ele_humpbackbridge;
			break;
		case 124:
			icon = R.drawable.fdnavi_ele_unevenroadsurface;
			break;
		case 125:
			icon = R.drawable.fdnavi_ele_roadfloods;
			break;
		case 126:
			icon = R.drawable.fdnavi_ele_guardedrailroadcrossing;
			break;
		case 127:
			icon = R.drawable.fdnavi_ele_unguardedrailroadcrossing;
			break;
		case 128:
			icon = R.drawable.fdnavi_ele_highaccidentarea;
			break;
		case 129:
			icon = R.drawable.fdnavi_ele_passleftorrightofobstacle;
			break;
		case 130:
			icon = R.drawable.fdnavi_ele_passleftofobstacle;
			break;
		case 131:
			icon = R.drawable.fdnavi_ele_passrightofobstacle;
			break;
		case 132:
			icon = R.drawable.fdnavi_ele_dangerahead;
			break;
		case 133:
			icon = R.drawable.fdnavi_ele_noovertaking;
			break;
		case 134:
			icon = R.drawable.fdnavi_ele_overtakingallowed;
			break;
		case 135:
			icon = R.drawable.fdnavi_ele_audiblewarning;
			break;
		case 136:
			icon = R.drawable.fdnavi_ele_continuousdecent;
			break;
		case 137:
			icon = R.drawable.fdnavi_ele_dangerahead;
			break;
		case 138:
			icon = R.drawable.fdnavi_ele_confluencefromleft;
			break;
		case 139:
			icon = R.drawable.fdnavi_ele_confluencefromright;
			break;
		case 140:
			icon = R.drawable.fdnavi_ele_stoptogiveway;
			break;
		case 141:
			icon = R.drawable.fdnavi_ele_jointogiveway;
			break;
		case 142:
			icon = R.drawable.fdnavi_ele_decelerationtogiveway;
			break;
		case 143:
			icon = R.drawable.fdnavi_ele_tunneltolight;
			break;
		case 144:
			icon = R.drawable.fdnavi_ele_tideroad;
			break;
		case 147:
			icon = R.drawable.fdnavi_ele_reversecurveright;
			break;
		case 145:
			icon = R.drawable.fdnavi_ele_convexroad;
			break;
		case 146:
			icon = R.drawable.fdnavi_ele_hollowroad;
			break;
		case 148:
			icon = R.drawable.fdnavi_ele_note;
			break;
		case 1000:
			// Icon value 1 is the sentinel that createBitmap draws as the "限" text alone.
			icon = 1;
			break;
		}
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

			Log.d(LogTag.ELECTRONIC, " type-->> " + info.getType());
		}
		// Types with neither an icon nor a limit, including any type not listed in the switch,
		// produce no marker.
		if (icon != 0 || speedLimit != 0) {
			// 判断是否在cloneList中
			boolean isContained = false;
			// Looks for a previous marker at the same point so that its bitmap is not rebuilt.
			for (int i = 0; i < cloneList.size(); i++) {

				if (cloneList.get(i).isSame(info.getPoint())) {

					if (list.size() > 0) {
						// Reusing a marker on the same side as the last one would break the
						// left/right alternation. In that case every remaining clone is dropped
						// and a new marker is built instead.
						if (list.get(list.size() - 1).getOrigin().getIsLeft() == cloneList.get(i)
								.getOrigin().getIsLeft()) {
							clearClone();
							break;
						} else {
							list.add(cloneList.get(i));
							if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

								Log.d(LogTag.ELECTRONIC, " clone-->> " + cloneList.get(i));
							}
							cloneList.remove(i);
							isContained = true;
							break;
						}
					} else {
						list.add(cloneList.get(i));
						if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

							Log.d(LogTag.ELECTRONIC, " clone-->> " + cloneList.get(i));
						}
						cloneList.remove(i);
						isContained = true;
						break;
					}

				}
			}

			if (!isContained) {
				boolean isLeft;
				// With an empty list, isLeft is false, so the first new marker is placed on the
				// left (!isLeft). Each later one takes the side opposite the last entry.
				if (list.size() == 0) {

					isLeft = false;
				} else {
					isLeft = list.get(list.size() - 1).getOrigin().getIsLeft();
				}
				ElectronicEyeItem item;
				CameraData cd = info.getCameraData();
				if ((cd) != null) {
					// A user camera without a speed limit gets the custom camera icon whatever its
					// type mapped to.
					if (cd.isUserCamera && speedLimit == 0) {
						item = new ElectronicEyeItem(cd.position, R.drawable.fdnavi_ele_custom, !isLeft);
					} else {
						item = new ElectronicEyeItem(cd.position, icon, !isLeft);
						// cameraType is recorded only for 13 and 14, the two cases createBitmap
						// draws differently.
						if (cd.type == 13
								|| cd.type == 14) {
							item.setCameraType(cd.type);
						}
						if (speedLimit != 0) {
							item.setSpeedLimit(speedLimit);
						}
					}
				} else {
					item = new ElectronicEyeItem(info.getPoint(), icon, !isLeft);
				}

				ElectronicEyeCustomAnnotation cea = new ElectronicEyeCustomAnnotation(item);
				// Added to the overlay and to list together; clearClone and clearOverlay later
				// remove them from both.
				overlayManager.add(cea);
				this.list.add(cea);
				if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
					StringBuilder builder = new StringBuilder();

					for (int i = 0; i < this.list.size(); i++) {
						builder.append("\n" + i + "\t\t " + this.list.get(i).getOrigin());
					}
					builder.append(" list.size()=" + this.list.size() + "\n\n");
					Log.i(LogTag.ELECTRONIC, builder.toString());
				}

				bitmap.recycle();
			}
		}
	}

	/**
	 * Regenerates the nearest marker's image, or returns null when there are no markers. As a side
	 * effect it overwrites the shared bitmap field and that marker's pictureWidth.
	 */
	public Bitmap getBitmap() {
		if (list.size() > 0) {
			return list.get(0).createBitmap();
		}
		return null;
	}

	public interface ElectronicListener {
		void callBack();
	}

	/**
	 * Stores the callback; nothing in this class calls it.
	 */
	public void setListener(ElectronicListener listener) {
		this.listener = listener;
	}

	/**
	 * Removes each leftover previous marker from the overlay and frees its bitmap and icon before
	 * emptying cloneList.
	 */
	public void clearClone() {

		for (ElectronicEyeCustomAnnotation annotation : cloneList) {
			overlayManager.remove(annotation);
			annotation.release();
		}

		cloneList.clear();
	}

	/**
	 * Same teardown for every current marker; used when eyes should not be shown or navigation is
	 * not active.
	 */
	public void clearOverlay() {
		for (ElectronicEyeCustomAnnotation annotation : list) {
			overlayManager.remove(annotation);
			annotation.release();
		}
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {

			Log.d(LogTag.ELECTRONIC, " clearAll-->> ");
		}
		list.clear();
	}

	/**
	 * First call triggers Holder's initialization, which constructs the instance and registers the
	 * map listeners.
	 */
	public static ElectronicEyeSignAnnotationManagerHelper getInstence() {
		return Holder.INSTANCE;
	}
}

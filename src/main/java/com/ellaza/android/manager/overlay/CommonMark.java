/*
 * Wraps one map mark built from an origin object. The subclass's createMark must call one of the
 * setMark overloads, which store the mark both as the generic Mark and in its typed field. The
 * typed fields then decide behaviour: annotations switch icons by resource id and vector, icon
 * overlays by image path, model and icon overlays turn with the orient angle, and circle overlays
 * move by centre. Equality and hash come from the origin alone, and the static DPI_SCALE holds an
 * icon size factor derived from screen size.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Point;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.Mark;
import com.ellaza.map.ModelOverlay;
import com.ellaza.map.Overlay;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

/**
 * 所有覆盖物的公共类
 * 
 * <T> 表示 原始对象的类型
 */
public abstract class CommonMark<T> {
	// Vector2DF 默认的 Annotation 及 Overlay 默认的 Vector2DF
	public static final Vector2DF ANNOTATION_DEFAULT_VECTOR_2DF = new Vector2DF(
			0.5f, 1f);
	/**
	 * getVector falls back to the annotation default, not this one, for any null vector.
	 */
	public static final Vector2DF OVERLAY_DEFAULT_VECTOR_2DF = new Vector2DF(
			0.5f, 0.5f);

	// 电子眼标注位于左侧及右侧时的锚点
	public static final Vector2DF ANNOTATION_ELECTRONICEYE_LEFT = new Vector2DF(1f,1f);
	public static final Vector2DF ANNOTATION_ELECTRONICEYE_RIGHT = new Vector2DF(0f,1f);

	public Mark mark;
	public Annotation annotation;
	public IconOverlay iconOverlay;
	public PolylineOverlay polylineOverlay;
	public ModelOverlay modelOverlay;
	public CircleOverlay circleOverlay;
	public PolygonOverlay polygonOverlay;
	public ArrowOverlay arrowOverlay;
	public RouteOverlay routeOverlay;
	public Overlay overlay;
	/**指定的方向，用于绘制标注角度*/
	public float orientAngle;
	/**非选中的图标和矢量坐标*/
	public int iconId = 0;
	public Vector2DF		iconVector = null;
	public String			iconPath = null;
	/**选中的图标和矢量坐标*/
	public int selectIconId = 0;
	public Vector2DF		selectIconVector = null;
	public String			selectIconPath = null;
	/**标注的位置*/
	public Point position = new Point();
	/**
	 * Only one of position and ndsPosition is current, because each setPosition overload zeroes
	 * the other.
	 */
	public NdsPoint ndsPosition = new NdsPoint();
	/**层级*/
	public int zLevel = 0;
	/**
	 * The only input to equals and hashCode.
	 */
	public T origin;
	public boolean centerSelected = true;
	/** 监听事件 */
	public Listener.GenericListener<CommomMarkEventInfo> listener;

	/**
	 * createMark runs from the superclass constructor, before any subclass field initialisers. It
	 * can rely only on origin, and it must leave mark set or construction throws.
	 */
	public CommonMark(T origin) {
		this.origin = origin;

		// 创建 Mark
		if (mark == null) {
			createMark();
			if (mark == null) {
				throw new RuntimeException("must use setXxx method to set mark type");
			}
		}
	}

	public abstract void createMark();

	/**
	 * 内部检查方法，用于查看对象是否可对其进行特定的操作
	 */
	private void checkAnnotation() {
		if (!isAnnotation()) {
			throw new RuntimeException("only annotation can use this method");
		}
	}

	private void checkIconOverlay() {
		// Model overlays also pass this check, but the path setters below refresh the image only
		// for icon overlays.
		if (!isIconOverlay() && !isModelOverlay()) {
			throw new RuntimeException("only icon overlay can use this method");
		}
	}
	
	public static Vector2DF getVector(Vector2DF vector2df) {
		if (vector2df != null) {
			return vector2df;
		} else {
			return ANNOTATION_DEFAULT_VECTOR_2DF;
		}
	}

	/** 图标大小比例参数 */
	public static float DPI_SCALE = 2f;

	/**
	 * 根据当前设备dpi获取适配的图标相对尺寸
	 * 相对尺寸 根据设备dpi/160 计算
	 * @param sw 宽度
	 * @param sh 高度
	 */
	public static void initDpiScale(int sw, int sh) {
		// Uses the shorter screen side. Up to 240 gives 0.5 and up to 320 gives 0.6667. Larger
		// screens take the display density, or 1.5 if the density is zero or less; for example,
		// 1080x1920 at density 3 gives 3.
		int sx = Math.min(sw, sh);
		
		float dpiScale;
		if (sx <= 320) {
			if (sx <= 240) {
				dpiScale = 0.5F;
			} else {
				dpiScale = 0.6667F;
			}
		} else {
			float s0 = GlobalUtil.getResources().getDisplayMetrics().density;
			if (s0 > 0) {
				dpiScale = s0;
			} else {
				dpiScale = 1.5F;
			}
		}
		DPI_SCALE = dpiScale;
	}
	
	public boolean isIconOverlay() {
		return getIconOverlay() != null;
	}

	public boolean isAnnotation() {
		return getAnnotation() != null;
	}

	public boolean isOverLay() {
		return getOverlay() != null;
	}

	public boolean isModelOverlay() {
		return getModelOverlay() != null;
	}

	public boolean isCircleOverlay() {
		return getCircleOverlay() != null;
	}

	public Overlay getOverlay() {
		return overlay;
	}

	public IconOverlay getIconOverlay() {
		return iconOverlay;
	}

	public ModelOverlay getModelOverlay() {
		return modelOverlay;
	}

	public CircleOverlay getCircleOverlay() {
		return circleOverlay;
	}

	/**
	 * @return PolylineOverlay
	 */
	public PolylineOverlay getPolylineOverlay() {
		return polylineOverlay;
	}
	
	public ArrowOverlay getArrowOverlay() {
		return arrowOverlay;
	}

	public RouteOverlay getRouteOverlay() {
		return routeOverlay;
	}
	
	public boolean isSelected() {
		return getMark().isSelected();
	}

	public boolean isClickable() {
		return getMark().isClickable();
	}
	
	public Annotation getAnnotation() {
		return annotation;
	}

	/**
	 * 设置在地图上的标注位置
	 * @param point
	 */
	public void setPosition(Point point) {
		// An unchanged point skips all work. Otherwise the NDS point is zeroed, so only the
		// screen/world point describes the location.
		if (position.equals(point)) {
			return;
		}
		ndsPosition.set(0, 0);
		position.set(point.x, point.y);
		if (isCircleOverlay()) {
			getCircleOverlay().setCenter(point);
		} else {
			getMark().setPosition(point);
		}
	}
	
	/**
	 * 设置在地图上的标注位置
	 * @param point
	 */
	public void setPosition(NdsPoint point) {
		// Mirrors the Point overload: here the Point is zeroed instead.
		if (ndsPosition.equals(point)) {
			return;
		}
		position.set(0, 0);
		ndsPosition.set(point.x, point.y);
		if (isCircleOverlay()) {
			getCircleOverlay().setCenterNds(point);
		} else {
			getMark().setPositionNds(point);
		}
	}

	public void setCenterSelected(boolean centerSelected) {
		this.centerSelected = centerSelected;
	}
	
	/**
	 * 获取在地图上显示的标注位置
	 * @return Point
	 */
	public Point getPoint() {
		return position;
	}
	
	/**
	 * 获取Nds格式的地理位置
	 * @return NdsPoint
	 */
	public NdsPoint getNdsPosition() {
		return ndsPosition;
	}

	/**
	 * 设置标注的zLevel，具体含义可以应用Annotation
	 */
	public void setzLevel(int zLevel) {
		if (this.zLevel == zLevel) {
			return;
		}
		this.zLevel = zLevel;

		// Only a shown annotation receives the new level at once; in every other case only the
		// field is kept.
		if (isShown() && isAnnotation()) {
			getAnnotation().setZLevel(zLevel);
		}
	}

	public int getzLevel() {
		return zLevel;
	}

	/**
	 * 设置可选中标记
	 */
	public void setClickable(boolean flag) {
		getMark().setClickable(flag);
	}
	
	/**
	 * 设置overlay，annotation选中样式
	 */
	public void setSelect(boolean flag) {
		// Does nothing when the state already matches. Otherwise annotations swap icons by id,
		// icon overlays by path, and other overlays change only their selected flag.
		if (isSelected() == flag) {
			return;
		}
		if (isAnnotation()) {
			getAnnotation().setSelected(flag);
			updateAnnotationSelectUI();
		} else {
			getOverlay().setSelected(flag);
			if (isIconOverlay()) {
				updateIconOverlaySelectUI();
			}
		}
	}

	/**
	 * 获取非选中图标的id
	 * @return
	 */
	public int getIconId() {
		return iconId;
	}

	/**
	 * 获取非选中图标的矢量坐标
	 * @return
	 */
	public Vector2DF getIconVector() {
		// A null vector reads as ANNOTATION_DEFAULT_VECTOR_2DF.
		return getVector(iconVector);
	}
	
	/**
	 * 获取选中图标的id
	 * @return
	 */
	public int getSelectIconId() {
		return selectIconId;
	}

	/**
     * 获取选中图标的矢量坐标
     * @return
     */
    public Vector2DF getSelectIconVector() {
        return getVector(selectIconVector);
    }
	
	public String getIconPath() {
		return iconPath;
	}

	public String getSelectIconPath() {
		return selectIconPath;
	}
	
	public float getOrientAngle() {
		return orientAngle;
	}
	
	public Mark getMark() {
		return mark;
	}

	/**
	 * 获得原始对象
	 */
	public T getOrigin() {
		return origin;
	}

	@Override
	public boolean equals(Object o) {
		// Marks of different concrete classes are never equal, even with equal origins. Otherwise
		// equality follows origin.equals, consistent with hashCode.
		if (getClass() != o.getClass()) {
			return false;
		}

		return getOrigin().equals(((CommonMark<?>) o).getOrigin());
	}

	@Override
	public int hashCode() {
		return getOrigin().hashCode();
	}

	/**
	 * 设置标注的显示大小
	 * @param size
	 */
	public void setIconTextSize(int size) {
		checkAnnotation();

		getAnnotation().setIconTextSize(size);
	}

	/**
	 * 设置标注的文字内容
	 * @param content
	 */
	public void setIconText(String content) {
		checkAnnotation();

		// Passes -1 for both limits and a fixed (0.5, 0.4) vector; use the four-argument overload
		// to choose them.
		getAnnotation().setIconText(content, -1, -1, new Vector2DF(0.5f, 0.4f));
	}
	
	/**
	 * 设置标注的文字内容
	 * @param content
	 */
	public void setIconText(String content,int MaxWidth, int MaxLine, Vector2DF vector2df) {
		checkAnnotation();

		getAnnotation().setIconText(content, MaxWidth, MaxLine, vector2df);
	}

	/**
	 * 设置标注的显示图标及矢量坐标
	 * @param iconId
	 * @param iconVector
	 */
	public void setIcon(int iconId, Vector2DF iconVector) {
		checkAnnotation();

		//非选中状态修改图标
		if(this.iconId == iconId) return;
		this.iconId = iconId;
		this.iconVector = iconVector;
		
		if(!isSelected()) {
			updateAnnotationSelectUI();
		}
	}
	
	/**
	 * 设置标注的选中图标及矢量坐标
	 * @param iconId
	 * @param iconVector
	 */
	public void setSelectIcon(int iconId, Vector2DF iconVector) {
		checkAnnotation();

		// Redrawn only while selected; an unselected mark picks the new icon up on its next
		// selection change.
		if(this.selectIconId == iconId) return;
		this.selectIconId = iconId;
		this.selectIconVector = iconVector;
		
		if(isSelected()) {
			updateAnnotationSelectUI();
		}
	}

	/**
	 * 设置iconOverly及modelOverly的非选中图标
	 * @param iconPath
	 */
	public void setIcon(String iconPath) {
		checkIconOverlay();

		// iconPath must be non-null. The image is redrawn only for an unselected icon overlay, so
		// model overlays just store the path.
		if (iconPath.equals(this.iconPath)) {
			return;
		}
		this.iconPath = iconPath;
		if (!isSelected() && isIconOverlay()) {
			updateIconOverlaySelectUI();
		}
	}
	
	/**
	 * 设置选中图标
	 * @param path 选中图标路径
	 */
	public void setSelectIcon(String path) {
		checkIconOverlay();

		if(path.equals(this.selectIconPath)) return;
		this.selectIconPath = path;
		
		if(isSelected()) {
			updateIconOverlaySelectUI();
		}
	}
	
	public void setUnSelectIcon() {
		// The mark must be an Annotation. An icon id of 0 means none is set and leaves the current
		// icon in place.
		final Annotation annotation = (Annotation) getMark();
		int iconId = getIconId();
		Vector2DF vector = getIconVector();
		if(iconId != 0) {
			annotation.setIcon(iconId, vector);
		}
	}

	public void setSubtitle(String subtitle) {
		getMark().setSubtitle(subtitle);
	}

	public void setTitle(String title) {
		getMark().setTitle(title);
	}

	public void showCallout(boolean flag) {
		getMark().showCallout(flag);
	}

	public void setHidden(boolean flag) {
		getMark().setHidden(flag);
	}

	public boolean isHidden() {
		return getMark().isHidden();
	}

	public boolean isShown() {
		return !isHidden();
	}

	public void setOrientAngle(float orientAngle) {
		if (this.orientAngle == orientAngle) {
			return;
		}
		if (isModelOverlay()) {
			// Both overlay kinds receive 360 minus the angle, so 90 becomes 270; models get the
			// value truncated to an int.
			getModelOverlay().setHeading((int) (360 - orientAngle));
		} else if (isIconOverlay()) {
			getIconOverlay().setOrientAngle(360 - orientAngle);
		}
		// The field is stored even for marks that cannot rotate, so the early return above
		// compares against the last requested value.
		this.orientAngle = orientAngle;
	}

	public void setListenter(Listener.GenericListener<CommomMarkEventInfo> listener) {
		this.listener = listener;
	}

	public Listener.GenericListener<CommomMarkEventInfo> getListener() {
		return listener;
	}

	public void setMark(Annotation annotation) {
		this.mark = annotation;
		this.annotation = annotation;
		// Replaces the default points with the ones the annotation reports.
		this.position = annotation.getPosition();
		this.ndsPosition=annotation.getPositionNds();
	}

	public void setMark(IconOverlay iconOverlay) {
		this.mark = iconOverlay;
		this.overlay = iconOverlay;
		this.iconOverlay = iconOverlay;
		this.position = iconOverlay.getPosition();
		this.ndsPosition = iconOverlay.getPositionNds();
		// The starting angle is read back unconverted, whereas setOrientAngle writes 360 minus the
		// angle.
		this.orientAngle = iconOverlay.getOrientAngle();
	}
	
	public void setMark(ModelOverlay modelOverlay) {
		this.mark = modelOverlay;
		this.overlay = modelOverlay;
		this.modelOverlay = modelOverlay;
		this.position = modelOverlay.getPosition();
		this.ndsPosition = modelOverlay.getPositionNds();
		
		this.orientAngle = modelOverlay.getHeading();
	}

	public void setMark(CircleOverlay circleOverlay) {
		this.mark = circleOverlay;
		this.overlay = circleOverlay;
		this.circleOverlay = circleOverlay;
		this.position = circleOverlay.getCenter();
		this.ndsPosition = circleOverlay.getPositionNds();
	}
	
	/**
	 * Line, polygon, arrow and route marks keep the initial zero points, so getPoint and
	 * getNdsPosition do not describe their geometry.
	 */
	public void setMark(PolylineOverlay polylineOverlay) {
		this.mark = polylineOverlay;
		this.overlay = polylineOverlay;
		this.polylineOverlay = polylineOverlay;
	}
	
	public void setMark(PolygonOverlay polygonOverlay){
		this.mark = polygonOverlay;
		this.overlay = polygonOverlay;
		this.polygonOverlay = polygonOverlay;
	}
	
	public void setMark(ArrowOverlay arrowOverlay) {
		this.mark = arrowOverlay;
		this.overlay = arrowOverlay;
		this.arrowOverlay = arrowOverlay;
	}
	
	public void setMark(RouteOverlay routeOverlay){
		this.mark = routeOverlay;
		this.overlay = routeOverlay;
		this.routeOverlay = routeOverlay;
	}
	
	public void moveCenter() {
		final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
		// The centre is set when the animation's start event fires, using the mark's position at
		// that moment.
		mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
			 @Override
			 public void onEvent(MapAnimationEventInfo eventInfo) {
					if(eventInfo.getEvent() == MapAnimationEventType.START) {
						mapCameraManager.setWorldCenter(getMark().getPosition());
					}
			 }
		});
	}

	public void update() {
	}
	
	public boolean isCenterSelected() {
		return centerSelected;
	}
	
	/**用于在overlay selected改变, annotation中的图标更新*/
	public void updateSelectUI() {
		if (!isShown()) {
			return;
		}
		if (isAnnotation()) {
			// Refreshes only when the selected and unselected icons differ by id or by vector
			// reference. Two null vectors map to the same default and so count as equal. Icon
			// overlays refresh only when their paths differ.
			if (getIconId() != getSelectIconId() || getIconVector() != getSelectIconVector()) {
				updateAnnotationSelectUI();
			} 
		} else if (isIconOverlay()) {
			if (!StringUtil.isEquals(getIconPath(), getSelectIconPath())) {
				updateIconOverlaySelectUI();
			} 
		}
	}
	
	/**更新图标的选中/非选中状态*/
	private void updateAnnotationSelectUI() {
		final Annotation annotation = (Annotation) getMark();
		boolean selected = isSelected();
		int iconId;
		Vector2DF vector;
		if (selected) {
			iconId=getSelectIconId();
			vector=getSelectIconVector();
			// A selected annotation without its own icon falls back to the unselected id or
			// vector. For example, selectIconId 0 with iconId 12 shows icon 12.
			if(iconId==0)iconId=getIconId();
			if(selectIconVector==null)vector=getIconVector();
		} else {
			iconId=getIconId();
			vector=getIconVector();
		}

		// No icon in either slot is an error rather than a blank marker.
		if (iconId == 0) {
			throw new RuntimeException(selected ? "select " : "icon id is empty");
		} else {
			annotation.setIcon(iconId, vector);
		}
	}
	
	private void updateIconOverlaySelectUI() {
		final IconOverlay overlay = (IconOverlay) getMark();
		String iconPath;
		boolean selected = isSelected();
		// The empty branch means a non-empty selected path, assigned inside the condition, is used
		// as is; otherwise the unselected path is taken.
		if (selected && !StringUtil.isEmpty(iconPath=getSelectIconPath())) {
		} else {
			iconPath = getIconPath();
		}

		if (!StringUtil.isEmpty(iconPath)) {
			overlay.setImage(iconPath);
		} else {
			throw new RuntimeException(selected ? "select " : "icon path is empty");
		}
	}
	
}

/*
 * Draws a POI's area outline and its roads as map overlays through the shared OverlayManager.
 * showBorderOrRoad first removes every mark recorded so far. For a border it adds a filled polygon
 * and an outline polyline, and for roads it adds one polyline per segment. Each new mark is
 * recorded so clearAll can remove it. The three private CommonMark subclasses turn coordinate
 * strings into points scaled by 100000 and build their overlay when createMark runs.
 */
package com.ellaza.android.manager;

import android.graphics.Point;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:来显示/隐藏/清除 GeoPoi中的Border和Road(轮廓和道路)信息
 */
public class BorderAndRoadOverlayHelper {
	/***图层管理器***/
	private OverlayManager overlayManager;
	/**
	 * Every mark this helper has added and not yet removed. Both removal loops read this list and
	 * then empty it.
	 */
	private ArrayList<CommonMark> marks;
	
	private BorderAndRoadOverlayHelper(){
		overlayManager = OverlayManager.getInstance();
		marks = new ArrayList<CommonMark>();
	}
	
	/**
	 * 
	 * <p>
	 * Description:单例的实现
	 */
	private static final class InstanceHolder{
		/**单例实例**/
		private static final BorderAndRoadOverlayHelper INSTANCE = new BorderAndRoadOverlayHelper();
	}
	
	/**
	 * 
	 *获得 Provide method to get BorderAndRoadOverlayHelper instance
	 * @return BorderAndRoadOverlayHelper实例
	 */
	public static BorderAndRoadOverlayHelper getInstance(){
		// The holder class loads on the first call, so the single instance is created lazily.
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * 
	 * Description:在地图上显示单个幅图的轮廓和道路信息
	 * @param poi 一个poi点
	 */
	public void showBorderOrRoad(Poi poi){
		/*** 在显示前先从图层上移除之前的标注 **/
		for (CommonMark mark : marks) {
			overlayManager.remove(mark);
		}
		marks.clear();
		// A null poi fails here with a NullPointerException, and an empty border skips both
		// outline marks.
		if(!StringUtil.isEmpty(poi.getBorder())){
			// Both marks keep the poi and parse its border themselves in createMark.
			BorderCommonOverlay overlayNoOuter = new BorderCommonOverlay(poi);
			BorderOuterCommonOverlay overlayOuter = new BorderOuterCommonOverlay(poi);
			overlayManager.add(overlayNoOuter);
			overlayManager.add(overlayOuter);
			marks.add(overlayNoOuter);
			marks.add(overlayOuter);
		}
		
		if(!StringUtil.isEmpty(poi.getRoad())){
			/**将每段分离开**/
			String[] prefix = poi.getRoad().split("\\|");
			List<Point> pages = new ArrayList<Point>();
			for(int i=0;i<prefix.length;i++){
				/**将一段中点分离出来**/
				String[] tempPoints = prefix[i].split(";");
				for(int j=0;j<tempPoints.length;j++){
					/**分离出一个点的经纬度**/
					String[] tempPoint = tempPoints[j].split(",");
					// Example: '116.5,40.25' gives Point(11650000, 4025000), and the cast
					// truncates any fraction. A non-number throws NumberFormatException, and a
					// point without a comma throws ArrayIndexOutOfBoundsException.
					pages.add(new Point((int)(Double.valueOf(tempPoint[0])*100000),(int)(Double.valueOf(tempPoint[1])*100000)));
				}
				
				// The array is sized to the segment, so toArray fills it in place. Clearing pages
				// afterwards starts the next segment empty, which gives one polyline per segment.
				Point[] points = new Point[pages.size()];
				RoadCommonOverlay roadCommonOverlay = new RoadCommonOverlay(pages.toArray(points));
				pages.clear();
				marks.add(roadCommonOverlay);
				overlayManager.add(roadCommonOverlay);
			}
		}
	}
	
	/**
	 * 
	 * Description:清除所有与之相关的信息
	 */
	public void clearAll(){
		// Removes each recorded mark from the overlay manager and then empties the marks list.
		for (CommonMark mark : marks) {
			overlayManager.remove(mark);
		}
		marks.clear();
	}
	
	/**
	 * 
	 * <p>
	 * Description:道路信息显示管理类
	 */
	private class RoadCommonOverlay extends CommonMark<Point[]>{

		/**
		 * Takes the already parsed points of one road segment.
		 */
		public RoadCommonOverlay(Point[] origin) {
			super(origin);
		}

		/* (non-Javadoc)
		 * @see com.ellaza.android.manager.overlay.CommonMark#createMark()
		 */
		@Override
		public void createMark() {
			// Builds a polyline over the segment's points in the road color with a width of twice
			// DPI_SCALE, then hands it to setMark.
			PolylineOverlay polylineOverlay = new PolylineOverlay(getOrigin(),false);
			polylineOverlay.setColor(LayoutUtils.getColorById(R.color.fdnavitruck_search_road_color));
			polylineOverlay.setStrokeStyle(3);
			polylineOverlay.setWidth(DPI_SCALE*2);
			polylineOverlay.setLayer(1);
			setMark(polylineOverlay);
		}

		/* (non-Javadoc)
		 * @see com.ellaza.android.manager.overlay.CommonMark#getzLevel()
		 */
		@Override
		public int getzLevel() {
			// Uses the same z level as both border marks.
			return 27600;
		}
	}
	
	/**
	 * 
	 * <p>
	 * Description:显示轮廓的类
	 */
	private class BorderCommonOverlay extends CommonMark<Poi>{
		/**
		 * 构造方法
		 * @param origin 需要绘制的点
		 */
		public BorderCommonOverlay(Poi origin) {
			super(origin);
		}

		/* (non-Javadoc)
		 * @see com.ellaza.android.manager.overlay.CommonMark#createMark()
		 */
		@Override
		public void createMark() {
			// Border format: points are separated by ';' and coordinates by ','. Each coordinate
			// is scaled by 100000 and truncated, as for roads.
			String[] stringPoints = getOrigin().getBorder().split(";");
			/**存放点的临时变量**/
			Point[] points =new Point[stringPoints.length];
			for(int i=0;i<stringPoints.length;i++){
				String[] temp = stringPoints[i].split(",");
				points[i] = new Point((int)(Double.valueOf(temp[0])*100000),(int)(Double.valueOf(temp[1])*100000));
			}
			// Filled area in the border fill color; BorderOuterCommonOverlay draws the edge of the
			// same points.
			PolygonOverlay polygonOverlay = new PolygonOverlay(points);
			polygonOverlay.setStyle(1);
			polygonOverlay.setColor(LayoutUtils.getColorById(R.color.fdnavitruck_search_border_fill_color));
			setMark(polygonOverlay);
		}

		/* (non-Javadoc)
		 * @see com.ellaza.android.manager.overlay.CommonMark#getzLevel()
		 */
		@Override
		public int getzLevel() {
			return 27600;
		}
	}
	
	/**
	 * 
	 * <p>
	 * Description:显示边界的类
	 */
	private class BorderOuterCommonOverlay extends CommonMark<Poi>{
		/**
		 * 构造方法
		 * @param origin poi点
		 */
		public BorderOuterCommonOverlay(Poi origin) {
			super(origin);
		}

		/* (non-Javadoc)
		 * @see com.ellaza.android.manager.overlay.CommonMark#createMark()
		 */
		@Override
		public void createMark() {
			// Parses the border exactly as BorderCommonOverlay does, so both marks share the same
			// points.
			String[] stringPoints = getOrigin().getBorder().split(";");
			/**存放点的临时变量**/
			Point[] points =new Point[stringPoints.length];
			for(int i=0;i<stringPoints.length;i++){
				String[] temp = stringPoints[i].split(",");
				points[i] = new Point((int)(Double.valueOf(temp[0])*100000),(int)(Double.valueOf(temp[1])*100000));
			}
			/** 显示轮廓与背景的交界处**/
			PolylineOverlay polylineOverlay = new PolylineOverlay(points, false);
			polylineOverlay.setColor(LayoutUtils.getColorById(R.color.fdnavitruck_search_border_line_color));
			polylineOverlay.setStrokeStyle(3);
			polylineOverlay.setWidth(DPI_SCALE*2);
			polylineOverlay.setLayer(1);
			setMark(polylineOverlay);
		}

		/* (non-Javadoc)
		 * @see com.ellaza.android.manager.overlay.CommonMark#getzLevel()
		 */
		@Override
		public int getzLevel() {
			return 27600;
		}
	}
}

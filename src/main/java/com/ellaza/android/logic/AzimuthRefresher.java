/*
 * Keeps up to four direction icons placed around a stored car position on the map, and moves them
 * each time the renderer calls refresh. The setters attach the icons and update the position.
 * refresh then reads the heading and DPI factor from the map renderer through MapManager, turns
 * fixed screen offsets into NDS world units, and places each attached icon east, south, west or
 * north of the position. Each icon is turned by the negated heading. Icons that were never set, or
 * were set to null, are skipped.
 */
package com.ellaza.android.logic;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapRenderer;
import com.ellaza.mapdal.NdsPoint;

/**
 * 方位刷新工具类
 *
 */
public class AzimuthRefresher implements MapRenderer.RefreshAzimuthInterface{
	
	private IconOverlay car_azimuth_east = null;
	private IconOverlay car_azimuth_south = null;
	private IconOverlay car_azimuth_west = null;
	private IconOverlay car_azimuth_north = null;
	/**
	 * Created up front so that setCarAzimuthPosition can update it in place. Until a position is
	 * set, it holds whatever a default NdsPoint holds, and refresh draws around that point.
	 */
	private NdsPoint car_azimuth_position = new NdsPoint();
	public AzimuthRefresher() {

	}

	@Override
	public void refresh() {
		if(car_azimuth_position == null) {
			return;
		}
		// Local snapshot of the stored position. All four offsets are measured from this one
		// centre within a pass.
		NdsPoint position = new NdsPoint(car_azimuth_position.x,car_azimuth_position.y);
		float rotate = MapManager.getInstance().getMapRenderer().getHeading();
		float displayRatio = MapManager.getInstance().getMapRenderer().getDpiFactor();
		// The gaps are 48 screen units sideways and 38 vertically, scaled by the DPI factor and
		// then converted to NDS units. For example, a displayRatio of 2 gives 96 and 76 before
		// conversion.
		float OffsetDistance_x = MapManager.getInstance().getMapRenderer().unitScreen2WorldNds(48*displayRatio);
		float OffsetDistance_y = MapManager.getInstance().getMapRenderer().unitScreen2WorldNds(38*displayRatio);
		if(car_azimuth_east!=null) {
			// The heading is negated into the 0 to 360 range. For example, a heading of 90 gives
			// an orient angle of 270, and a heading of 0 gives 360.
			car_azimuth_east.setOrientAngle(360 - rotate);
			NdsPoint shiftPoint = new NdsPoint(position.x + (int)OffsetDistance_x,position.y);
			car_azimuth_east.setPositionNds(shiftPoint);
		}
		if(car_azimuth_south!=null) {
			car_azimuth_south.setOrientAngle(360 - rotate);
			// South lowers y by the vertical gap and north raises it. West and east move x by the
			// sideways gap.
			NdsPoint shiftPoint = new NdsPoint(position.x ,position.y - (int)OffsetDistance_y);
			car_azimuth_south.setPositionNds(shiftPoint);
		}
		if(car_azimuth_west!=null) {
			car_azimuth_west.setOrientAngle(360 - rotate);
			NdsPoint shiftPoint = new NdsPoint(position.x - (int)OffsetDistance_x,position.y);
			car_azimuth_west.setPositionNds(shiftPoint);
		}
		if(car_azimuth_north!=null) {
			car_azimuth_north.setOrientAngle(360 - rotate);
			NdsPoint shiftPoint = new NdsPoint(position.x ,position.y + (int)OffsetDistance_y);
			car_azimuth_north.setPositionNds(shiftPoint);
		}

	}
	
    public void setCarAzimuthEast(IconOverlay icon) {
    	car_azimuth_east = icon;
    }
    
    public void setCarAzimuthSouth(IconOverlay icon) {
    	car_azimuth_south = icon;
    }
    
    public void setCarAzimuthWest(IconOverlay icon) {
    	car_azimuth_west = icon;
    }
    
    public void setCarAzimuthNorth(IconOverlay icon) {
    	car_azimuth_north = icon;
    }
    
    /**
     * Updates the held point through set instead of replacing the field, so refresh never sees the
     * field itself become null.
     */
    public void setCarAzimuthPosition(NdsPoint po) {
    	this.car_azimuth_position.set(po);
    }
}

/*
 * Shows one enlarged restriction icon on the map for a given SRestrictionInfo, replacing any icon
 * shown before.
 */
package com.ellaza.android.manager;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class RouteLimitIconSelectedManager {
	public static final class InstanceHolder{
		public static final RouteLimitIconSelectedManager INSTANCE = new RouteLimitIconSelectedManager();
	}
	
	private RouteLimitIconSelectedManager(){}
	
	public static RouteLimitIconSelectedManager getInstance(){
		return InstanceHolder.INSTANCE;
	}
	/**
	 * Holds the single annotation currently on the map, or null. addAnnotationToMap and
	 * removeAnnotationFromMap keep it in step with MapManager.
	 */
	public Annotation bigAnnotation = null;

	
	public void addAnnotationToMap(SRestrictionInfo restrictionInfo){
		removeAnnotationFromMap();
			int resId= FDLogic.getInstance().GetInstallationBigPicID(0, 
					restrictionInfo.restrictionIconType,
					HmiCommondata.getG_instance().isGuidAndSafe());
			
			// A resource id of 0 or below adds nothing, and because the earlier removal already
			// cleared bigAnnotation, the map is left without an icon.
			if(resId > 0){
		   		Point point = new Point(restrictionInfo.x, restrictionInfo.y);
		   		bigAnnotation = new Annotation(27700,point,resId,
		   				new Vector2DF(0.5f,0.9f));
		   		bigAnnotation.setSelected(true);
		   		MapManager.getInstance().addAnnotation(bigAnnotation);
	       }
			
	}
	
	public void removeAnnotationFromMap(){
		if (bigAnnotation != null) {
    		MapManager.getInstance().removeAnnotation(bigAnnotation);
    		bigAnnotation = null;
    	}
	}
	
}

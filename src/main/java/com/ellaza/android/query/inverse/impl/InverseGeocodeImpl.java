/*
 * Runs reverse geocoding for one point at a time through a single ReverseGeocoder and reports
 * every outcome to the registered listener as an InverseGeocodeResult. query cancels any running
 * request, then starts an offline lookup when WorldManager has local data for the point's region
 * and an online one otherwise. The event handler reshapes a success through checkRlt and retries
 * an online no-result offline once. An offline no-result becomes region-only data, and an error
 * becomes a result with null data. The point and needOnLine fields hold the current request's
 * state, so a new query replaces what callbacks of an earlier one see.
 */
package com.ellaza.android.query.inverse.impl;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;

public class InverseGeocodeImpl {
	/**
	 * Read only in the constructor, so it must be assigned before an instance is created to take
	 * effect.
	 */
	public static String HOST_URL = "";
	public static String API_KEY = "";
    /**
     * True while the running request is the online one; decides whether a no-result triggers the
     * offline retry.
     */
    private boolean needOnLine = false;
    /**
     * Point of the current request; the handler uses it for results and for the retry, not any
     * position from the callback.
     */
    private Point point;
    protected OnInverseGeocodeListener inverseGeocodeListener;   
    private ReverseGeocoder.EventHandler mEventHandler = new ReverseGeocoder.EventHandler(){
		
		@Override
		public void onReverseGeoRequest(ReverseGeocoder detail, int iErrorId,
				Object pContext) {
			switch (iErrorId) {			
				case 2://查询成功，发送回调
	             {
					// The raw result is reshaped into display fields before the listener sees it;
					// if the detail is null, checkRlt returns early and an empty data object is
					// still delivered.
					ReverseGeocoderDetail reverseGeocoder = detail.getResult();
					InverseGeocodeData igobj = new InverseGeocodeData();	
					
					    checkRlt(igobj, reverseGeocoder);
					    
						if(inverseGeocodeListener != null){
							InverseGeocodeResult inverseResult = new InverseGeocodeResult(point, igobj);
							inverseGeocodeListener.onInverseGeocode(inverseResult);
						}
						
				   }
					break;	
				case 3://无结果：若本次为在线查询则改用离线查询重试，否则按行政区生成结果
						if(needOnLine)
						{
							// The retry reuses the stored point and getInverseGeocoding resets
							// needOnLine to false, so a second no-result takes the else branch
							// instead of retrying again.
							getInverseGeocoding(point,false);									
						    needOnLine = false;	
						}
						else{						    
							if(inverseGeocodeListener != null){
								InverseGeocodeData igobj = new InverseGeocodeData();
								igobj.setProvince("");
								igobj.setCity("");
								igobj.setArea("");
								
								// An id of -1 gets the "暂无数据" name with an empty address;
								// otherwise the region's chsName with the "暂无详细信息" address, which
								// toPOI later copies onto the Poi.
								int cityid = WorldManager.getInstance().getIdByPosition(point);
								if(cityid == -1){
									igobj.setName("暂无数据");
									igobj.setAddress("");
								}else{
									WmrObject wmrobj = new WmrObject(cityid);
									igobj.setName(wmrobj.chsName);
									igobj.setAddress("暂无详细信息");
								}
								
								igobj.setPoint(point);
								igobj.setNavPoint(point);
								igobj.setRoadName("");
								
								InverseGeocodeResult inverseresult = new InverseGeocodeResult(point, igobj);
								inverseGeocodeListener.onInverseGeocode(inverseresult);
							}
						}
					break;
				case 4://出错，回调空结果
						if(inverseGeocodeListener != null){
							// Null data makes the InverseGeocodeResult text helpers return null,
							// apart from the region fallbacks for location and city.
							InverseGeocodeResult inverseResult = new InverseGeocodeResult(point,null);
							inverseGeocodeListener.onInverseGeocode(inverseResult);
						}
					break;
				default:
					break;
			}

		}
	    };
    
    private ReverseGeocoder geocoder = new ReverseGeocoder(mEventHandler);
    
    public InverseGeocodeImpl(){
    	geocoder.setHostUrl(HOST_URL);			
    }
    
    public void setOnResultListener(OnInverseGeocodeListener listener) {
        this.inverseGeocodeListener = listener;
    }
   
	/**
	 * Records point and mode before starting, because the asynchronous callback reads both fields.
	 */
	private void getInverseGeocoding(Point point,boolean online) {
		this.point = point;
		this.needOnLine = online;		
		if (!online) {
			geocoder.setDataPreference(0);// 如果为false，查询离线地图
			geocoder.start(point);
		} else {
			geocoder.setDataPreference(1);// 如果为true，查询在线地图
			geocoder.start(point);
		}
	}
	
	/**
	 * Fills igobj by one of four cases: no region id at the query point, an invalid coordinate or
	 * all-empty text, a POI name with no province, city or area, or the normal case that composes
	 * a name and an address.
	 */
	private void checkRlt(InverseGeocodeData igobj,ReverseGeocoderDetail reverseGeocoder)
	{
	  if(igobj == null || reverseGeocoder == null)
		  return;
	  
	  try{
	    // The region is decided from the query point, not from the result's pos.
	    int cityid = WorldManager.getInstance().getIdByPosition(point);
	    if(cityid == -1){
	    	igobj.setProvince("");
			igobj.setCity("");
			igobj.setArea("");
			igobj.setName("暂无数据");
			igobj.setAddress("");
			igobj.setPoint(point);
			igobj.setNavPoint(point);
			igobj.setRoadName("");	  
	    }
	    else{
	      // Because && binds tighter than ||, the six emptiness tests form one alternative; that,
	      // or any coordinate equal to Integer.MAX_VALUE, yields the "暂无数据" name while the raw
	      // region fields and positions are kept.
	      if (reverseGeocoder.pos.x == Integer.MAX_VALUE || reverseGeocoder.pos.y == Integer.MAX_VALUE 
	    	  || reverseGeocoder.naviPos.x == Integer.MAX_VALUE || reverseGeocoder.naviPos.y == Integer.MAX_VALUE
	    	  || TextUtils.isEmpty(reverseGeocoder.province) && TextUtils.isEmpty(reverseGeocoder.city) 
	    	  && TextUtils.isEmpty(reverseGeocoder.area) && TextUtils.isEmpty(reverseGeocoder.poiName)
	    	  && TextUtils.isEmpty(reverseGeocoder.poiAddress) && TextUtils.isEmpty(reverseGeocoder.roadName) 
	    	  ) {		  
	    	  igobj.setProvince(reverseGeocoder.province);
	    	  igobj.setCity(reverseGeocoder.city);
	    	  igobj.setArea(reverseGeocoder.area);
	    	  igobj.setName("暂无数据");
	 		  igobj.setAddress("");
	 		  igobj.setPoint(reverseGeocoder.pos);
			  igobj.setNavPoint(reverseGeocoder.naviPos);
			  igobj.setRoadName(reverseGeocoder.roadName);			  
	      }
	      else if (TextUtils.isEmpty(reverseGeocoder.province) && TextUtils.isEmpty(reverseGeocoder.city) 
	        && TextUtils.isEmpty(reverseGeocoder.area) && !TextUtils.isEmpty(reverseGeocoder.poiName)
	        ) {	    	 
	    	  // With no region fields, the POI name is stored as the city and the address is the
	    	  // "暂无详细信息" marker.
	    	  String cityName = reverseGeocoder.poiName;
	    	  String address = "暂无详细信息";
	    	  igobj.setProvince("");
	    	  igobj.setCity(cityName);
	    	  igobj.setArea("");
	    	  igobj.setName("");
	 		  igobj.setAddress(address);
	 		  igobj.setPoint(reverseGeocoder.pos);
			  igobj.setNavPoint(reverseGeocoder.naviPos);
			  igobj.setRoadName("");			  			  
	      }
	      else
	      {
    	       String name = "";		
   		       String address = "";
		 
		       //形成详细地址: 全称地址+附近区域
	           //距离路名路口地址较近，直接显示路名路口地址
		       if (reverseGeocoder.roadDistance < 200) {
		    	   name = reverseGeocoder.city + reverseGeocoder.area + reverseGeocoder.roadName;
		    	   if(reverseGeocoder.city.equals(reverseGeocoder.area)){
		    		   name = reverseGeocoder.city + reverseGeocoder.roadName; 
		    	   }
		       }
		       //距离路名路口地址较远，显示全称地址
		       else if (reverseGeocoder.roadDistance >= 200) {
		    	   name = reverseGeocoder.city + reverseGeocoder.area;
		    	   
		    	   if(reverseGeocoder.city.equals(reverseGeocoder.area)){
		    		   name = reverseGeocoder.city; 
		    	   }
		           
		       }
		       		       
		       // Within 500 of a POI the address is "在…附近", using poiName when it is longer than
		       // one character and poiAddress otherwise. Farther away, a named POI gets its
		       // direction and formatted distance instead.
		       if (reverseGeocoder.distance < 500) // 仅显示周边poi
		       {		    	    		    
					//最短距离小于500，则直接用周边poi作为地址
		    		if (reverseGeocoder.poiName.length() > 1) {
						address = "在" + reverseGeocoder.poiName + "附近";
					}
					else {
						address = "在" + reverseGeocoder.poiAddress + "附近";
		    		}
		       }
		       // 显示详细地址
		       else if (reverseGeocoder.poiName.length() > 1) {
				   String unit = GISUtils.formatDistance(reverseGeocoder.distance, GISUtils.DistanceUnit.CN, true);
					address = "在" + reverseGeocoder.poiName + reverseGeocoder.poiDirection + unit;
				}
				else {
					address = "在" + reverseGeocoder.poiAddress + "附近";
				}
			   
			   if (TextUtils.isEmpty(name)) {
					name = "地图选点";
		       }	
			   // Removes a doubled suffix when the POI text itself ends in 附近: "在X附近附近" is cut at
			   // the last 附近, giving "在X附近".
			   if(address.contains("附近附近"))
			   {
				   int index = address.lastIndexOf("附近");
				   if(index != -1)
				       address = address.substring(0,index);
			   }
			   
			   // Empty POI text leaves only "在附近", which is swapped for the "暂无详细信息" marker.
			   if(address.equals("在附近"))
				   address = "暂无详细信息";
			   		
			   igobj.setProvince(reverseGeocoder.province);
		    	  igobj.setCity(reverseGeocoder.city);
		    	  igobj.setArea(reverseGeocoder.area);
		    	  igobj.setName(name);
		 		  igobj.setAddress(address);
		 		  igobj.setPoint(reverseGeocoder.pos);
				  igobj.setNavPoint(reverseGeocoder.naviPos);
				  igobj.setRoadName(reverseGeocoder.roadName);
	      }        
		}
	  }catch(Exception e){
		  // Any exception, such as a null city or poiName during the string building, falls back
		  // to copying the raw fields unchanged.
		  igobj.setProvince(reverseGeocoder.province);
    	  igobj.setCity(reverseGeocoder.city);
    	  igobj.setArea(reverseGeocoder.area);
    	  igobj.setName(reverseGeocoder.poiName);
 		  igobj.setAddress(reverseGeocoder.poiAddress);
 		  igobj.setPoint(reverseGeocoder.pos);
		  igobj.setNavPoint(reverseGeocoder.naviPos);
		  igobj.setRoadName(reverseGeocoder.roadName);
	  }
	}
		  
	public void query(Point position){
		// A null position is answered at once with a result at (0,0) and null data, without
		// touching the geocoder.
		if(position == null){
			if(inverseGeocodeListener != null){
				InverseGeocodeResult result = new InverseGeocodeResult(new Point(0,0),null);
				inverseGeocodeListener.onInverseGeocode(result);
			}
			return;
		}
		
        // 开始反向解析地址
        geocoder.cancel();
        
        // The running request is cancelled first because the geocoder and the point field are
        // shared. Local data for the point's region then selects offline; otherwise online.
        if (Session_dataExist(position)){
        	getInverseGeocoding(position, false);
        } else {
        	getInverseGeocoding(position, true);
        }
    }
    
    public void cancelQuery() {
        if (geocoder != null) {
        	geocoder.cancel();
        }
    }
    
    /**
     * True only when the point has a region id other than -1 and WorldManager reports data for
     * that id; dataExist is queried even for -1, but its answer is then ignored.
     */
    private static boolean Session_dataExist(Point a_pos){
		int objId = 0;
		boolean bIsExist = false;
		
		if (a_pos == null) {
			return false;
		}
		
		objId = WorldManager.getInstance().getIdByPosition(a_pos);
		
		boolean dataExist = WorldManager.getInstance().dataExist(objId);
		
	    if(objId != -1 && dataExist){
	    	bIsExist = true;
	    }
	    
	    return bIsExist;
	}


}

/*
 * Mutable record of a favourite point of interest: type, position and display position, id, child
 * count and text fields. Every constructor goes through setDefault or set, so each string field
 * ends up non-null. setDefault copies one point into both positions, while set takes separate
 * coordinates and normalises the strings.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiFavorite {
	public int type;      ///< 类型
	public Point pos; ///< 坐标
	public Point displayPos;
	public long poiId; ///< POI id
	public int childPoiNum; ///< 其下级poi个数
	public String name; ///< 名称
	public String address; ///< 地址
	public String phoneNumber;
	public String regionName;
	public String typeName;      ///< 类别名
	
	/**
	 * A null point leaves both pos and displayPos null, so objects from the no-argument
	 * constructor must be checked before reading coordinates. A null name becomes an empty string.
	 */
	private void setDefault(Point gpsPoint, String name) {
		type = 0;
		
		if (gpsPoint == null) {
			this.pos = null; 
			this.displayPos = null;
		} else {
			// Two separate copies, so moving displayPos does not move pos, and later changes to
			// the caller's Point affect neither.
			this.pos = new Point(gpsPoint.x, gpsPoint.y); 
			this.displayPos = new Point(gpsPoint.x, gpsPoint.y);
		}
		
		this.poiId = 0;
		this.childPoiNum = 0;
		
		if (name == null) {
			this.name = "";
		} else {
			this.name = name;
		}
		
		this.address = "";
		this.phoneNumber = "";
		this.regionName = "";
		this.typeName = "";
	}
	
	public PoiFavorite() {
		setDefault(null, null);
	}
	
	public PoiFavorite(Point gpsPoint) {
		setDefault(gpsPoint, null);
	}
	
	public PoiFavorite(Point gpsPoint, String name) {
		setDefault(gpsPoint, name);
	}

	public PoiFavorite(int type, int posX, int posY, int displayPosX, int displayPosY, long poiId,
			                  	                     int childPoiNum, String name,  String address, String phoneNumber,
			                  	                     String regionName, String typeName) {
		set(type, posX, posY, displayPosX, displayPosY, poiId, childPoiNum, name, address, phoneNumber, 
				regionName, typeName);
	}
	
	
	private void set(int type, int posX, int posY, int displayPosX, int displayPosY, long poiId,
			                  	                     int childPoiNum, String name,  String address, String phoneNumber,
			                  	                     String regionName, String typeName) {
		this.type = type;
		this.pos = new Point(posX, posY); 
		this.displayPos = new Point(displayPosX, displayPosY);
		this.poiId = poiId;
		this.childPoiNum = childPoiNum;
		if (name != null) {
			// A string of exactly one space is stored as empty, like null: " " becomes "", while "
			// " and "a " are kept as given. The same rule applies to the four fields below.
			this.name = (name.equals(" ")) ? "" : name;
		} else {
			this.name = "";
		}
		
		if (address != null) {
			this.address = (address.equals(" ")) ? "" : address;
		} else {
			this.address = "";
		}
		
		if (phoneNumber != null) {
			this.phoneNumber = (phoneNumber.equals(" ")) ? "" : phoneNumber;
		} else {
			this.phoneNumber = "";
		}
		
		if (regionName != null) {
			this.regionName = (regionName.equals(" ")) ? "" : regionName;
		} else {
			this.regionName = "";
		}
		
		if (typeName != null) {
			this.typeName = (typeName.equals(" ")) ? "" : typeName;
		} else {
			this.typeName = "";
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
	
		sb.append("PoiFavorite [type=");
		sb.append(type);
		sb.append(", pos=");
		// Point prints through its own toString; a null position prints as "null".
		sb.append(pos);
		sb.append(", displayPos=");
		sb.append(displayPos);
		sb.append(", poiId=");
		sb.append(poiId);
		sb.append(", childPoiNum=");
		sb.append(childPoiNum);
		sb.append(", name=");
		sb.append(name);
		sb.append(", address=");
		sb.append(address);	
		sb.append(", phoneNumber=");
		sb.append(phoneNumber);
		
		sb.append(", regionName=");
		sb.append(regionName);
		
		sb.append(", typeName=");
		sb.append(typeName);
		
		sb.append("]");
		
		return sb.toString();
	}
	
}

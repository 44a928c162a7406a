/*
 * Models a user-added camera. The public constructors take a Point and a speed limit and pass
 * zeros to CameraData for the distance on route, direction and route index. They then store a
 * name, an id of 0 and optional user data.
 */
package com.ellaza.navi;

import android.graphics.Point;
import android.text.TextUtils;

/**
 * 用户电子眼信息类
 */
public class UserCameraData extends CameraData {

	public static final int MAX_USER_CAMERA_NAME_LENGTH     = 31;
	public static final int MAX_USER_CAMERA_USERDATA_LENGTH = 255;
	
	public String name;
	public int    id;
	public String userData;
	
	public UserCameraData(Point pos, int type, short speed, String name) {
		super(pos.x, pos.y, type, 0, (short)0, speed, 0, 0, true);
		this.name = name;
		this.id   = 0;
		this.userData = null;
	}
	public UserCameraData (Point pos, int type, short speed, String name, String userData) {
		super(pos.x, pos.y, type, 0, (short)0, speed, 0, 0, true);
		this.name = name;
		this.id   = 0;
		// TextUtils.isEmpty is true for both null and "", so either value makes userData fall back
		// to the name.
		if (TextUtils.isEmpty(userData)) {
			this.userData = name;
		} else {
			this.userData = userData;
		}
	}
	
	private UserCameraData(int x,
			int y,
			int type,
			int distanceOnRoute,
			short direction,
			short speedLimit,
			int routeIndex,
			String name,
			int id,
			String userData) {
		super(x, y, type, distanceOnRoute, direction, speedLimit, routeIndex, 0, true);
		this.name = name;
		this.id   = id;
		// userData must not be null here, because length() is called on it; an empty string is
		// stored as null.
		this.userData = userData.length() == 0 ? null : userData;
	}

	@Override
	public String toString() {

		return "UserCameraData [name=" + name + ", id=" + id + ", userData="
				+ userData + ", " + super.toString() + "]";
	}
}

/*
 * Mutable holder for a map camera's ground range, height and tilt, all set together by the
 * constructor.
 */
package com.ellaza.map;

public class CameraParams {
	/**相机距离当前中心点距离 地上投影距离*/
	public float range;
	/**相机高度 */
	public float height;
	/**相机倾斜角度 */
	public float elevation;
	
	public CameraParams(float range, float height, float elevation) {
		this.range = range;
		this.height = height;
		this.elevation = elevation;
	}
}

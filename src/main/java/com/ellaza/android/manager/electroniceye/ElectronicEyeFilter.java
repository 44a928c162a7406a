/*
 * Turns a raw camera array into a list of CameraInfo. It keeps only entries whose type is in
 * needfulTypes and whose distance is under maxDistance. The result is compared with the previous
 * list in olds to decide whether anything changed. When duplicates are not allowed, an unchanged
 * result returns null so callers skip the update; otherwise the new list is returned and becomes
 * olds for the next call.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.navi.CameraData;

import java.util.ArrayList;

/**
 * 电子眼过滤器
 *
 */
public class ElectronicEyeFilter {
	/**
	 * 最大距离, 0 表示不限制
	 */
	public int maxDistance = 0;

	/**
	 * 需要的电子眼类型
	 */
	public int[] needfulTypes = null;
	
	/**
	 * 电子眼重复策略的标志
	 */
	public boolean allowDuplicated = false;
	
	private boolean isAllowDuplicated() {
		return allowDuplicated;
	}

	/**
	 * 原来的电子眼集合
	 */
	public ArrayList<CameraInfo> olds = new ArrayList<CameraInfo>();

	public ArrayList<CameraInfo> filter(CameraData[] cameraDatas) {
		
		ArrayList<CameraInfo> all = new ArrayList<CameraInfo>();
		
		boolean unchanged = true;
		if (cameraDatas != null) {
			for(int i = 0, length = cameraDatas.length; i < length; ++i) {
				CameraData cameraData = cameraDatas[i];
				if (filterType(cameraData.type) &&
						filterMaxDistance(cameraData.distance)) {
					CameraInfo info = new CameraInfo(cameraData, cameraData.position, cameraData.distance, cameraData.type);
					all.add(info);

					// 如果电子眼有变化
					if (all.size() > olds.size() || !ElectronicEyeManager.equal(cameraData, olds.get(all.size() - 1).getCameraData())) {
						unchanged = false;
					}
				}
			}
		}
		boolean isUpdate = false;
		// A shorter list counts as a change even if every kept entry matched. For example, olds
		// holding 3 cameras and a new list of 2 equal ones still updates.
		if (all.size() >= olds.size()) {
			if (unchanged) { // 电子眼没有更新
				isUpdate = false; // 不需要更新
			}else {
				isUpdate = true; // 需要更新
			}
		} else {
			// 需要更新
			isUpdate = true;
		}
		
		// 重复策略, 决定是否更新 ElectronicEyeHelper 里面的电子眼
		if (isAllowDuplicated()) {
			olds = all;
		} else {
			if (isUpdate) {
				// 当新的电子眼数组与老的不一样, 则更新数据
				olds = all;
				return all;
			} else {
				// 当电子眼与老的数组是一样的时候, 不更新数据
				return null;
			}
		}
		return all;
	}

	public void setAllowDuplicated(boolean allowDuplicated) {
		this.allowDuplicated = allowDuplicated;
	}

	/**
	 * 
	 * <p>
	 * 方法名：filterMaxDistance(的方法) <br>
	 * <p>
	 * 功能说明：判断当前电子眼距离是否在过滤器范围内 <br>
	 * 
	 * <p>
	 * 输入参数：@param distance<br>
	 * 输入参数：@return <br>
	 * 返回类型：boolean <br>
	 */
	public boolean filterMaxDistance(int distance) {
		// Zero means no limit; otherwise the bound is exclusive. With maxDistance 500, a camera at
		// distance 500 is dropped.
		return maxDistance == 0 || distance < maxDistance;
	}

	/**
	 * 
	 * <p>
	 * 方法名：filterType(的方法) <br>
	 * <p>
	 * 功能说明：判断当前电子眼类型是否在过滤器集合内 <br>
	 * 
	 * <p>
	 * 输入参数：@param type<br>
	 * 输入参数：@return <br>
	 * 返回类型：boolean <br>
	 */
	public boolean filterType(int type) {
		// needfulTypes must be set before filtering. An empty type list rejects every camera.
		int length = needfulTypes.length;
		for (int i = 0; i < length; i++) {
			if (needfulTypes[i] == type)
				return true;
		}
		return false;
	}

	public int getMaxDistance() {
		return maxDistance;
	}

	public int[] getNeedfulTypes() {
		return needfulTypes;
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	public void setNeedfulTypes(int... needfulTypes) {
		this.needfulTypes = needfulTypes;
	}
}

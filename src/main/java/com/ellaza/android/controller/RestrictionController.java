package com.ellaza.android.controller;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.RegulationManager;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.VehicleInfo;

/**
 * 限行控制类
 * 
 */
public class RestrictionController {

	public static final class InstanceHolder {
		public static final RestrictionController restrictionController = new RestrictionController();
	}

	public static RestrictionController getInstance() {
		return InstanceHolder.restrictionController;
	}

	/**
	 * 是否点在限行区域内
	 * 
	 * @param listener
	 *            回调监听
	 * @param ptGeo
	 *            点击点
	 * @param vehicleInfo
	 *            车辆信息
	 * @param startTime
	 *            开始时间
	 */
	public void isPtInRegulation(RegulationInquire.RegulationInquireListener listener, Point ptGeo,
			VehicleInfo vehicleInfo, DateTime startTime) {
		if (vehicleInfo == null || TextUtils.isEmpty(vehicleInfo.plateNumber)) {
			if (listener != null) {
				listener.onRegulationResult(RestrictionStatus.INVALID, 0, ptGeo.x, ptGeo.y);
			}
			return;
		}
		RegulationInquire.setListener(listener);
		RegulationInquire.getInstance().nativeIsPtInRegulation(ptGeo, vehicleInfo, startTime);
	}

	/**
	 * 点是否可以进入限行区域
	 * 
	 * @param ptGeo
	 *            点位置
	 * @param vehicleInfo
	 *            车辆信息
	 * @param nowTime
	 *            进入时间
	 * @return 是否可以进入的状态，车辆信息为空时返回0
	 */
	public int isPtEnterRegulation(Point ptGeo, VehicleInfo vehicleInfo, DateTime nowTime) {
		if (vehicleInfo == null) {
			return 0;
		}
		return RegulationInquire.getInstance().nativeIsPtEnterRegulation(ptGeo, vehicleInfo, nowTime);
	}

	/**
	 * 是否结果准确
	 * 
	 * @param regulationIndex
	 *            接口返回限行索引
	 * @param vehicleInfo
	 *            车辆信息
	 * @param startTime
	 *            进入时间
	 * @return 结果是否有效的状态，车辆信息为空时返回0
	 * 
	 */
	public int isRegulationValid(int regulationIndex, VehicleInfo vehicleInfo, DateTime startTime) {
		if (vehicleInfo == null) {
			return 0;
		}
		return RegulationInquire.getInstance().isRegulationValid(regulationIndex, vehicleInfo, startTime);
	}

	/**
	 * 是否结果准确
	 * 
	 * @param cityCode
	 *            城市代码
	 * @param regulationIndex
	 *            接口返回限行索引
	 * @param vehicleInfo
	 *            车辆信息
	 * @param startTime
	 *            进入时间
	 * @return 结果是否有效的状态
	 * 
	 */
	public int isRegulationValid(int cityCode, int regulationIndex, VehicleInfo vehicleInfo, DateTime startTime) {
		return RegulationManager.getInstance().isRegulationValid(cityCode, regulationIndex, vehicleInfo, startTime);
	}

	/**
	 * 根据索引获取限行车辆类型
	 * 
	 * @param index
	 *            限行Index
	 * @return 车辆类型
	 */
	public int getRegulationVechileTypeAtIndex(int index) {
		return RegulationInquire.getInstance().getRegulationVechileTypeAtIndex(index);
	}

	/**
	 * 根据索引获取限行车辆类型
	 * 
	 * @param cityCode
	 *            城市代码
	 * @param index
	 *            限行Index
	 * @return 车辆类型
	 */
	public int getRegulationVechileTypeAtIndex(int cityCode, int index) {
		return RegulationManager.getInstance().getRegulationVechileTypeAtIndex(cityCode, index);
	}

	/**
	 * 根据索引获取限行描述
	 * 
	 * @param index
	 *            限行Index
	 * @return 限行描述
	 */
	public String getRegulationDescriptionAtIndex(int index) {
		return RegulationInquire.getInstance().getRegulationDescriptionAtIndex(index);
	}

	/**
	 * 根据索引获取限行描述
	 * 
	 * @param cityCode
	 *            城市代码
	 * @param index
	 *            限行Index
	 * @return 限行描述
	 */
	public String getRegulationDescriptionAtIndex(int cityCode, int index) {
		return RegulationManager.getInstance().getRegulationDescriptionAtIndex(cityCode, index);
	}

	/**
	 * 根据限行index设置限行前地图显示
	 * 
	 * @param index
	 *            限行Index
	 * @return 限行在地图上的矩形范围
	 */
	public Rect setRegulationDisplayAtIndex(int index) {
		return RegulationInquire.getInstance().setRegulationDisplayAtIndex(index);
	}

	/**
	 * 设置需要显示的限行信息
	 * 
	 * @param cityCode
	 *            城市代码
	 * @param index
	 *            索引
	 * @return 经纬度四周矩形
	 */
	public Rect setRegulationDisplayAtIndex(int cityCode, int index) {
		NativeEnv.lockSync();
		Rect rect = RegulationManager.getInstance().setRegualationDisplayAtIndex(cityCode, index);
		NativeEnv.unlockSync();
		return rect;
	}

	/**
	 * 设置限行监听
	 * 
	 * @param listener
	 *            回调监听
	 */
	public void setRestrictionListen(RegulationManager.RegulationManagerListener listener) {
		RegulationManager.setListener(listener);
	}

	/**
	 * 清除监听
	 */
	public void cleanListener() {
		RegulationInquire.setListener(null);
	}

	/**
	 * 获取单个城市的限行个数
	 * 
	 * @param cityCode
	 *            城市代码
	 * @return 限行个数
	 */
	public int getRegulationCountAtCityCode(int cityCode) {
		return RegulationManager.getInstance().getRegulationCountAtCitycode(cityCode);
	}

	/**
	 * 根据城市和索引获取限行id
	 * 
	 * @param cityCode
	 *            城市代码
	 * @param index
	 *            限行Index
	 * @return 限行Id
	 */
	public long getRegulationIdAtIndex(int cityCode, int index) {
		return RegulationManager.getInstance().getRegulationIdAtIndex(cityCode, index);
	}

	/**
	 * 根据接口返回的索引获取限行id
	 * 
	 * @param index
	 *            限行Index
	 * @return 限行Id
	 */
	public long getRegulationIdAtIndex(int index) {
		return RegulationInquire.getInstance().getRegulationIdAtIndex(index);
	}

	/**
	 * 设置限行消失
	 */
	public void setRegulationDisappear() {
		RegulationManager.getInstance().setRegulationDisappear();
	}

}

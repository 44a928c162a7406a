package com.ellaza.android.mapbarmap.db;

import android.graphics.Point;

import com.ellaza.navi.UserCameraData;

/**
 * @ClassName DBUserCameraData
 * @Description 路线中的标注类
 *
 */
public class DBUserCameraData extends UserCameraData{

	
	/**
	 * Leaves userdata null as well; _id, hash and localStatus start at 0.
	 */
	public DBUserCameraData(Point coord, int speedLimit, short breviary,
			String cameraImg) {
		super(coord, speedLimit, breviary, cameraImg);
	}


	public int _id;
	public int hash;//hashcode值
	public long updatetime;//更新该条卡口信息的时间
	public int localStatus;//本条附加信息的本地状态，是否已经上传成功
	
	/**
	 * userdata goes to the superclass and is also kept in the userdata field here.
	 */
	public DBUserCameraData(Point coord, int speedLimit, short breviary,
			String cameraImg, String userdata) {
		super(coord, speedLimit, breviary, cameraImg, userdata);
		this.userdata = userdata;
	}

	/**
	 * This is separate from updatetime above, so getUpdatetime and getUpdateTime read different
	 * fields.
	 */
	public long updateTime;// 修改时间
	
	public String userdata;
	


	public String getUserdata() {
		return userdata;
	}


	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}


	/**
	 * 获取自增id
	 * @return
	 */
	public int get_id() {
		return _id;
	}

	
	/**
	 * 
	 * @param _id 自增id
	 */
	public void set_id(int _id) {
		this._id = _id;
	}


	/**
	 * @return the hash
	 */
	public int getHash() {
		return hash;
	}


	/**
	 * @param hash the hash to set
	 */
	public void setHash(int hash) {
		this.hash = hash;
	}


	/**
	 * @return the updatetime
	 */
	public long getUpdatetime() {
		return updatetime;
	}


	/**
	 * @param updatetime the updatetime to set
	 */
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}


	/**
	 * @return the localStatus
	 */
	public int getLocalStatus() {
		return localStatus;
	}


	/**
	 * @param localStatus the localStatus to set
	 */
	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}


	public long getUpdateTime() {
		return updateTime;
	}


	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	
	
}

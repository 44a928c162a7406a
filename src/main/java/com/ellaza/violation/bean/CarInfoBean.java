/*
 * Holds one vehicle's entered details for a violation query, tied to a CityAuthorityBean whose
 * settings decide which fields are required and how long they must be. check() validates the
 * entries in a fixed order and returns the first failing CarInfoFormatStatus, formatting its
 * message with the authority's required length. getCarLicenceNum() builds the full plate by
 * putting either the allopatry override or the authority's getAddr() in front of the upper-cased
 * number. clone() copies every field into a new instance, while equals and hashCode compare all
 * fields except allopatry.
 */
package com.ellaza.violation.bean;

import com.ellaza.android.mapbarmap.util.StringUtil;

import java.io.Serializable;

public class CarInfoBean implements Serializable, Cloneable {
	/** 车辆有变动 */
	public static final String CHANGE_TYPE_EDIT = "1";
	/** 车辆无变动 */
	public static final String CHANGE_TYPE_NOCHANGE = "2";
	/** 新添加车辆 */
	public static final String CHANGE_TYPE_NEW = "0";
	/** 大车（人,车,用) */
	public static final int CAR_TYPE_BIG = 1;
	/** 小车（非营运） */
	public static final int CAR_TYPE_SMALL = 2;
	/** 辖区 */
	private CityAuthorityBean cityAuthorityBean = null;
	/** 车牌号 6位数 */
	private String carNum = "";
	/** 车辆类型,使用CAR_TYPE_BIG和CAR_TYPE_SMALL */
	private int carType = CarInfoBean.CAR_TYPE_SMALL;
	/** 发动机号 */
	private String engineno = "";
	/** 车架号 */
	private String classno = "";
	/** 登记证书编号 */
	private String registno = "";
	/** 车辆,使用CHANGE_TYPE_NEW和CHANGE_TYPE_NOCHANGE,CHANGE_TYPE_EDIT */
	private String change = CHANGE_TYPE_NEW;
	/** 异地，如 赣A  @see cityAuthorityBean.getAddr()*/
	private String allopatry = "";
	/** 是否是本地车,默认是 */
	private boolean isLocalCar = true;

	/**
	 * @return the isLocalCar
	 */
	public boolean isLocalCar() {
		return isLocalCar;
	}

	/**
	 * @param isLocalCar the isLocalCar to set
	 */
	public void setLocalCar(boolean isLocalCar) {
		this.isLocalCar = isLocalCar;
	}

	/**
	 * 获取辖区
	 * 
	 * @return the cityAuthorityBean
	 */
	public CityAuthorityBean getCityAuthorityBean() {
		return cityAuthorityBean;
	}

	/**
	 * 设置辖区
	 * 
	 * @param cityAuthorityBean
	 *            the cityAuthorityBean to set
	 */
	public void setCityAuthorityBean(CityAuthorityBean cityAuthorityBean) {
		this.cityAuthorityBean = cityAuthorityBean;
	}

	/**
	 * 获取车牌号
	 * 
	 * @return the carNum
	 */
	public String getCarNum() {
		// Upper-cases on every read, so check() and getCarLicenceNum() see the normalised form
		// while the stored value keeps the case it was set with.
		return carNum.toUpperCase();
	}

	/**
	 * 设置车牌号
	 * 
	 * @param carNum
	 *            the carNum to set
	 */
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	/**
	 * @return the carType 使用CAR_TYPE_BIG和CAR_TYPE_SMALL
	 */
	public int getCarType() {
		return carType;
	}

	/**
	 * @param carType
	 *            the carType to set 使用CAR_TYPE_BIG和CAR_TYPE_SMALL
	 */
	public void setCarType(int carType) {
		this.carType = carType;
	}

	/**
	 * @return the engineno
	 */
	public String getEngineno() {
		return engineno;
	}

	/**
	 * @param engineno
	 *            the engineno to set
	 */
	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	/**
	 * @return the classno
	 */
	public String getClassno() {
		return classno;
	}

	/**
	 * @param classno
	 *            the classno to set
	 */
	public void setClassno(String classno) {
		this.classno = classno;
	}

	/**
	 * @return the registno
	 */
	public String getRegistno() {
		return registno;
	}

	/**
	 * @param registno
	 *            the registno to set
	 */
	public void setRegistno(String registno) {
		this.registno = registno;
	}

	/**
	 * 获取车辆是否改变
	 * 
	 * @return CHANGE_TYPE_NEW = "0"; 新;CHANGE_TYPE_EDIT = "1"; 变动;CHANGE_TYPE_NOCHANGE = "2";无变动;
	 */
	public String getChange() {
		return change;
	}

	/**
	 * 车辆是否改变
	 * 
	 * @param change
	 *            CHANGE_TYPE_NEW = "0"; 新;CHANGE_TYPE_EDIT = "1"; 变动;CHANGE_TYPE_NOCHANGE = "2";无变动;
	 */
	public void setChange(String change) {
		this.change = change;
	}

	/**
	 * Override for the plate prefix; leaving it blank makes getAllopatry() and getCarLicenceNum()
	 * fall back to the authority's address.
	 */
	public void setAllopatry(String allopatry) {
		this.allopatry = allopatry;
	}
	
	public String getAllopatry() {
		// A blank override falls back to the authority's getAddr(), or to an empty string when no
		// authority is set.
		if (StringUtil.isNullOrEmptyOrSpace(allopatry)) {
			return cityAuthorityBean == null ? "" : cityAuthorityBean.getAddr();
		}
		return allopatry;
	}
	
	public String getCarLicenceNum() {
		// Without an authority there is no prefix to build from, so an empty plate is returned
		// even when carNum is filled in.
		if (getCityAuthorityBean() == null) {
			return "";
		}
		// 设置异地车牌
		return (StringUtil.isNullOrEmptyOrSpace(allopatry) ? getCityAuthorityBean().getAddr() : allopatry) + getCarNum();
	}

	@Override
	public String toString() {
		return "CarInfoBean [cityAuthorityBean=" + cityAuthorityBean
				+ " ,allopatry=" + allopatry + ", carNum=" + carNum
				+ ", carType=" + carType + ", engineno=" + engineno
				+ ", classno=" + classno + ", registno=" + registno
				+ ", changePart=" + change + ", isLocalCar=" + isLocalCar + "]";
	}

	@Override
	public int hashCode() {
		// Folds every field except allopatry with the usual 31 multiplier; 1231 and 1237 are the
		// values Boolean.hashCode uses, so the hash agrees with the fields equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((carNum == null) ? 0 : carNum.hashCode());
		result = prime * result + carType;
		result = prime * result + ((change == null) ? 0 : change.hashCode());
		result = prime * result
				+ ((cityAuthorityBean == null) ? 0 : cityAuthorityBean.hashCode());
		result = prime * result + ((classno == null) ? 0 : classno.hashCode());
		result = prime * result
				+ ((engineno == null) ? 0 : engineno.hashCode());
		result = prime * result + (isLocalCar ? 1231 : 1237);
		result = prime * result + ((registno == null) ? 0 : registno.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Compares the stored carNum, not the upper-cased getter value, so abc123 and ABC123
		// differ here; allopatry is not compared.
		CarInfoBean other = (CarInfoBean) obj;
		if (carNum == null) {
			if (other.carNum != null)
				return false;
		} else if (!carNum.equals(other.carNum))
			return false;
		if (carType != other.carType)
			return false;
		if (change == null) {
			if (other.change != null)
				return false;
		} else if (!change.equals(other.change))
			return false;
		// Authority equality is delegated to CityAuthorityBean.equals.
		if (cityAuthorityBean == null) {
			if (other.cityAuthorityBean != null)
				return false;
		} else if (!cityAuthorityBean.equals(other.cityAuthorityBean))
			return false;
		if (classno == null) {
			if (other.classno != null)
				return false;
		} else if (!classno.equals(other.classno))
			return false;
		if (engineno == null) {
			if (other.engineno != null)
				return false;
		} else if (!engineno.equals(other.engineno))
			return false;
		if (isLocalCar != other.isLocalCar)
			return false;
		if (registno == null) {
			if (other.registno != null)
				return false;
		} else if (!registno.equals(other.registno))
			return false;
		return true;
	}

	
	/**
	 * 车辆检测状态
	 */
	public enum CarInfoFormatStatus {
		/**
		 * Each constant holds a message template; the two containing %d are filled in by check()
		 * with the character count the authority requires.
		 */
		FORMAT_OK(""),			// 输入正确
		FORMAT_NO_AUTHORITY("请选择城市"), // 未选择城市
		FORMAT_COMPLETE_INFO("请输入完整的车辆信息"), 	// 车辆信息不完整
		FORMAT_NO_CARNUM("请输入正确的车牌号码"), 			// 车牌格是错误
		FORMAT_CLASS_ERROR("请输入车架号后%d位"), 		// 车架号格式错误
		FORMAT_ENGINE_ERROR("请输入发动机号后%d位"); 		// 发动机格式错误
		
		/** 未格式化的消息模板 */
		private final String messagePattern;
		/**
		 * Mutable state on a shared enum constant, so a formatted message stays visible to every
		 * caller until the next formatMessge call on that constant.
		 */
		private String messageStr;
		
		private CarInfoFormatStatus(String message) {
			this.messagePattern = message;
			this.messageStr = message;
		}
		
		public String getMessage() {
			return messageStr;
		}
		public void formatMessge(int value) {
			// Always formats from the untouched template, so repeated calls do not compound; value
			// 6 turns the engine pattern into 请输入发动机号后6位.
			messageStr = String.format(messagePattern, value);
		}
	}

	/**
	 * 车辆信息是否正确输入
	 * @return 检测状态 CarInfoFormatStatus
	 */
	public CarInfoFormatStatus check() {
		// The authority is checked first because every later rule reads its settings.
		if (getCityAuthorityBean() == null) {
			return CarInfoFormatStatus.FORMAT_NO_AUTHORITY;
		}
		
		// 车牌号码、发动机号、车架号是否为空
		boolean carNumEmpty = StringUtil.isNull(getCarNum());
		// An engine or frame number counts as missing only when the authority asks for it through
		// isEngine() or isClass_().
		boolean engineEmpty = getCityAuthorityBean().isEngine() && StringUtil.isNull(getEngineno());
		boolean classEmpty = getCityAuthorityBean().isClass_() && StringUtil.isNull(getClassno());
	
		// 车辆信息必须完整输入
		if (carNumEmpty || engineEmpty || classEmpty) {
			return CarInfoFormatStatus.FORMAT_COMPLETE_INFO;
		}

		// 车牌号格式是否错误
		if (getCarNum().length() != 6) {
			// Reached only with a non-empty number; anything other than exactly six characters,
			// such as the five-character A1234, is rejected.
			return CarInfoFormatStatus.FORMAT_NO_CARNUM;
		}
		
		// 发动机格式
		if (getCityAuthorityBean().isEngine() && getCityAuthorityBean().getEngineno() != 0
				&& getEngineno().length() != getCityAuthorityBean().getEngineno()) {
			// A required length of 0 turns the length rule off; with a required 6 and engineno
			// 1234 the check lands here and the message asks for the last 6 characters.
			CarInfoFormatStatus.FORMAT_ENGINE_ERROR.formatMessge(getCityAuthorityBean().getEngineno());
			return CarInfoFormatStatus.FORMAT_ENGINE_ERROR;
		}
		
		// 车架号格式
		if (getCityAuthorityBean().isClass_() && getCityAuthorityBean().getClassno() != 0
				&& getClassno().length() != getCityAuthorityBean().getClassno()) {
			// Checked after the engine rule, so when both lengths are wrong only the engine error
			// is reported.
			CarInfoFormatStatus.FORMAT_CLASS_ERROR.formatMessge(getCityAuthorityBean().getClassno());
			return CarInfoFormatStatus.FORMAT_CLASS_ERROR;
		}
		// All checks passed; FORMAT_OK carries an empty message.
		return CarInfoFormatStatus.FORMAT_OK;
	}

	@Override
	public CarInfoBean clone() throws CloneNotSupportedException {
		// Builds a fresh instance instead of calling super.clone(), so the declared exception is
		// not thrown here; the CityAuthorityBean reference is shared with the copy, not
		// duplicated.
		CarInfoBean bean = new CarInfoBean();
		bean.setCityAuthorityBean(cityAuthorityBean);
		bean.setAllopatry(allopatry);
		bean.setCarNum(carNum);
		bean.setCarType(carType);
		bean.setEngineno(engineno);
		bean.setClassno(classno);
		bean.setRegistno(registno);
		bean.setChange(change);
		bean.setLocalCar(isLocalCar);
		return bean;
	}
	
	/**
	 * 根据arr_car_num返回第一个字符的简称
	 * @param arr_car_num
	 * @return
	 */
	public static String getAdds(String arr_car_num){
		// Returns null rather than an empty string when StringUtil.isNull reports the input empty;
		// for 赣A12345 it gives 赣.
		return StringUtil.isNull(arr_car_num) ? null : arr_car_num.substring(0,1);
	}
	
	/**
	 * 根据arr_car_num返回从第二位开始字符串
	 * @param arr_car_num
	 * @return
	 */
	public static String getCarNo(String arr_car_num){
		// Pairs with getAdds: 赣A12345 gives A12345, the six characters check() expects for carNum.
		return StringUtil.isNull(arr_car_num) ? null : arr_car_num.substring(1);
	}
}

/*
 * Serializable bean holding one city's record: three strings, three boolean flags, three int
 * values and a status int. Every field is public and also has a getter and setter. Two accessor
 * pairs use names that differ from their fields, and toString prints all ten fields.
 */
package com.ellaza.violation.bean;

import java.io.Serializable;

/**
 * 
 * 按城市查询权限实体类
 * 
 */
public class CityAuthorityBean implements Serializable {
	/**
	 * Unset strings stay null, booleans false and ints 0, and toString prints them as null, false
	 * and 0.
	 */
	public String cityCode = null;
	public String cityName = null;
	public String addr = null;
	public boolean engine = false;
	public boolean class_ = false;
	public boolean regist = false;
	/**
	 * These ints are stored apart from the boolean flags; setting a flag never changes an int, and
	 * setting an int never changes a flag.
	 */
	public int engineno = 0;
	public int classnoType = 0;
	public int registnoType = 0;
	public int status = 0;

	public String getAddr() {
		return addr;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Returns classnoType under the name classno, so tools that derive property names from
	 * accessors see classno rather than classnoType.
	 */
	public int getClassno() {
		return classnoType;
	}

	public int getEngineno() {
		return engineno;
	}

	/**
	 * Returns registnoType under the name registno, matching setRegistno rather than the field
	 * name.
	 */
	public int getRegistno() {
		return registnoType;
	}

	public int getStatus() {
		return status;
	}

	public boolean isClass_() {
		return class_;
	}

	public boolean isEngine() {
		return engine;
	}

	public boolean isRegist() {
		return regist;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setClass_(boolean class_) {
		this.class_ = class_;
	}

	public void setClassno(int classnoType) {
		this.classnoType = classnoType;
	}

	public void setEngine(boolean engine) {
		this.engine = engine;
	}

	public void setEngineno(int engineno) {
		this.engineno = engineno;
	}

	public void setRegist(boolean regist) {
		this.regist = regist;
	}

	public void setRegistno(int registnoType) {
		this.registnoType = registnoType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Fields print in a different order from their declarations: each int follows its flag, as
		// in engine=true, engineno=6, class_=false, classnoType=0.
		return new StringBuilder()
				.append("CityAuthorityBean [cityCode=")
				.append(cityCode)
				.append(", cityName=")
				.append(cityName)
				.append(", addr=")
				.append(addr)
				.append(", engine=")
				.append(engine)
				.append(", engineno=")
				.append(engineno)
				.append(", class_=")
				.append(class_)
				.append(", classnoType=")
				.append(classnoType)
				.append(", regist=")
				.append(regist)
				.append(", registnoType=")
				.append(registnoType)
				.append(", status=")
				.append(status)
				.append("]")
				.toString();
	}
}

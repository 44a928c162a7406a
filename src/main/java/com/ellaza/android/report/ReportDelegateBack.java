/*
 * Carries the outcome of a report operation done through a delegate: a report type, a second type
 * code, a hash id and the _suc value. All four are plain ints, set by the constructor and
 * reachable through getters and setters.
 */
package com.ellaza.android.report;

//报告增删改查的代理类的返回值类
public class ReportDelegateBack {
	private int _reportType;
	private int _type;
	private int _suc;

	private int hashID;

	public int get_reportType() {
		return _reportType;
	}

	public void set_reportType(int type) {
		_reportType = type;
	}

	public int get_type() {
		return _type;
	}

	public void set_type(int type) {
		_type = type;
	}

	public int get_suc() {
		return _suc;
	}

	public void set_suc(int suc) {
		_suc = suc;
	}

	public int getHashID() {
		return hashID;
	}

	public void setHashID(int hashID) {
		this.hashID = hashID;
	}

	/**
	 * The parameters come in the order reportType, type, p_hashID, suc, which differs from the
	 * field order. Callers must pass the hash id third and the _suc value last.
	 */
	public ReportDelegateBack(int reportType, int type, int p_hashID, int suc) {
		_reportType = reportType;
		_type = type;
		hashID = p_hashID;
		_suc = suc;
	}

}

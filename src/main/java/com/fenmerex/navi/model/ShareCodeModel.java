/*
 * Holds a share reply as four strings and an integer code. Each value is a public field and also
 * has a getter and setter that pass it through unchanged. There are no checks or defaults, so
 * unset strings stay null and code stays 0.
 */
package com.fenmerex.navi.model;

public class ShareCodeModel {

	public String shareFrom;
	public String errmsg;
	public String shareCode;
	public String shareLink;
	public int code;

	public int getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getShareCode() {
		return shareCode;
	}

	public String getShareFrom() {
		return shareFrom;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public void setShareFrom(String shareFrom) {
		this.shareFrom = shareFrom;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}



}

/*
 * Holds an account, a user token and a user id as fixed strings, and gives the token either raw or
 * URL-encoded for request parameters.
 */
package com.ellaza.android.util.user;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoBean implements Cloneable {


	private final String account;
	private final String userToken;
	private final String userId;

	public UserInfoBean(String account, String userToken, String userId) {
		super();
		this.account = account;
		this.userToken = userToken;
		this.userId = userId;
	}

	@Override
	protected UserInfoBean clone() {
		// This empty bean is returned only if super.clone throws; otherwise the shallow copy
		// shares the same three strings.
		UserInfoBean clone = new UserInfoBean("","","");
		try {
			clone = (UserInfoBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}

	public String getAccount() {
		return account;
	}

	public String getUserId() {
		return userId;
	}
	
	public String getUserToken() {
		return userToken;
	}
	
	public String getUserTokenWithUrlEncode() { 
		// A null token or an encoding failure both yield the empty string, never null.
		if(userToken != null){
			try {
				return URLEncoder.encode(userToken, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public String toString() {
		return "UserInfoBean [account=" + account + ", userToken=" + userToken + ", userId=" + userId + "]";
	}

}

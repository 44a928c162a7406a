/*
 * Holds a user's profile in two nested parts. The base part keeps birthday, email, icon URL, nick
 * name and sex as strings, plus a long update time. The extended part keeps a list of identity
 * items. The outer getters and setters forward to whatever base object is current. clone builds
 * new containers at each level but shares the string values and the list's item objects.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * <b>Description:</b> 用户的model数据
 * </p>
 */
public class UserInfoBean implements Serializable {
	/**
	 * Both parts start as new objects, so the forwarding accessors work on a fresh bean. If
	 * setBaseInfo(null) is called, those accessors throw NullPointerException.
	 */
	public BaseInfo baseInfo = new BaseInfo();
	public ExtendInfo expandInfo = new ExtendInfo();

	@Override
	public UserInfoBean clone() {
		UserInfoBean mUserInfoBean = new UserInfoBean();
		mUserInfoBean.baseInfo = this.baseInfo.clone();
		mUserInfoBean.expandInfo = this.expandInfo.clone();
		return mUserInfoBean;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	/**
	 * Reads go through the current baseInfo, so they reflect a later setBaseInfo and any edits
	 * made through getBaseInfo().
	 */
	public String getBirthday() {
		return baseInfo.birthday;
	}

	public String getEmail() {
		return baseInfo.email;
	}

	public ExtendInfo getExpandInfo() {
		return expandInfo;
	}

	public String getIconUrl() {
		return baseInfo.iconUrl;
	}

	public String getNickName() {
		return baseInfo.nickName;
	}

	public String getSex() {
		return baseInfo.sex;
	}

	public long getUpdateTime() {
		return baseInfo.updateTime;
	}

	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	/**
	 * Writes land on this bean's own baseInfo object. A clone holds a separate BaseInfo, so edits
	 * made here after cloning do not reach it.
	 */
	public void setBirthday(String birthday) {
		baseInfo.setBirthday(birthday);
	}

	public void setEmail(String email) {
		baseInfo.setEmail(email);
	}

	public void setExpandInfo(ExtendInfo expandInfo) {
		this.expandInfo = expandInfo;
	}

	public void setIconUrl(String iconUrl) {
		baseInfo.setIconUrl(iconUrl);
	}

	public void setNickName(String nickName) {
		baseInfo.setNickName(nickName);
	}

	public void setSex(String sex) {
		baseInfo.setSex(sex);
	}

	public void setUpdateTime(long updateTime) {
		baseInfo.setUpdateTime(updateTime);
	}

	/**
	 * This is a non-static inner class, so each instance keeps a reference to its enclosing bean,
	 * and serializing it carries that bean along. Strings default to "" and updateTime defaults to
	 * 0.
	 */
	public class BaseInfo implements Serializable {
		/** 生日 */
		public String birthday = "";
		/** 邮箱 */
		public String email = "";
		/** 头像地址 */
		public String iconUrl = "";
		/** 昵称 */
		public String nickName = "";
		/** 性别 1代表男，0代表女 */
		public String sex = "";
		/** 用户信息的更新时间（可能是头像昵称等改变的时间） */
		public long updateTime;

		@Override
		public BaseInfo clone() {
			// This new BaseInfo is bound to the same enclosing bean as this instance, not to the
			// bean whose clone called it.
			BaseInfo mBaseInfo = new BaseInfo();
			mBaseInfo.birthday = this.birthday;
			mBaseInfo.email = this.email;
			mBaseInfo.iconUrl = this.iconUrl;
			mBaseInfo.nickName = this.nickName;
			mBaseInfo.sex = this.sex;
			mBaseInfo.updateTime = this.updateTime;
			return mBaseInfo;
		}

		/**
		 * @return the 生日
		 */
		public String getBirthday() {
			return birthday;
		}

		/**
		 * @return the 邮箱
		 */
		public String getEmail() {
			return email;
		}

		/**
		 * @return the 头像地址
		 */
		public String getIconUrl() {
			return iconUrl;
		}

		/**
		 * @return the 昵称
		 */
		public String getNickName() {
			return nickName;
		}

		/**
		 * @return the 性别 1代表男，0代表女
		 */
		public String getSex() {
			return sex;
		}

		/**
		 * @return the 用户信息的更新时间（可能是头像昵称等改变的时间）
		 */
		public long getUpdateTime() {
			return updateTime;
		}

		/**
		 * @param birthday
		 *            the 生日 to set
		 */
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		/**
		 * @param email
		 *            the 邮箱 to set
		 */
		public void setEmail(String email) {
			this.email = email;
		}

		/**
		 * @param iconUrl
		 *            the 头像地址 to set
		 */
		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		/**
		 * @param nickName
		 *            the 昵称 to set
		 */
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		/**
		 * @param sex
		 *            the 性别 1代表男，0代表女 to set
		 */
		public void setSex(String sex) {
			this.sex = sex;
		}

		/**
		 * @param updateTime
		 *            the 用户信息的更新时间（可能是头像昵称等改变的时间） to set
		 */
		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
	}

	public class ExtendInfo implements Serializable {
		public ArrayList<ExtendInfoItem> bandInfo = new ArrayList<>();

		@Override
		public ExtendInfo clone() {
			ExtendInfo mExtendInfo = new ExtendInfo();
			// ArrayList.clone copies the list but not its elements, so both lists share the same
			// item objects. Editing an item shows in both; adding or removing affects only one.
			// The cast is unchecked.
			mExtendInfo.bandInfo = (ArrayList<ExtendInfoItem>) this.bandInfo
					.clone();
			return mExtendInfo;
		}

		public ArrayList<ExtendInfoItem> getBandInfo() {
			return bandInfo;
		}

		/**
		 * This keeps the caller's list itself, so later changes the caller makes to it show
		 * through getBandInfo.
		 */
		public void setBandInfo(ArrayList<ExtendInfoItem> bandInfo) {
			this.bandInfo = bandInfo;
		}
	}

	public class ExtendInfoItem implements Serializable {

		public String identifier;
		public String identityType;
		public String name;

		@Override
		public ExtendInfoItem clone() {
			// Copies the three string references into a new item bound to the same enclosing bean.
			ExtendInfoItem mExtendInfoItem = new ExtendInfoItem();
			mExtendInfoItem.identifier = this.identifier;
			mExtendInfoItem.name = this.name;
			mExtendInfoItem.identityType = this.identityType;
			return mExtendInfoItem;
		}

		/**
		 * @return the identifier
		 */
		public String getIdentifier() {
			return identifier;
		}

		/**
		 * @return the identityType
		 */
		public String getIdentityType() {
			return identityType;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param identifier
		 *            the identifier to set
		 */
		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}

		/**
		 * @param identityType
		 *            the identityType to set
		 */
		public void setIdentityType(String identityType) {
			this.identityType = identityType;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}
	}
}

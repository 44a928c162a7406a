/*
 * Holds the settings page to open; null until set.
 */
package com.norrifen.zhnavimanager.bean;

public class ZHSettingsOption {
	private ZHSettingViewType settingViewType;

	public ZHSettingViewType getSettingViewType() {
		return settingViewType;
	}

	public void setSettingViewType(ZHSettingViewType settingViewType) {
		this.settingViewType = settingViewType;
	}
}

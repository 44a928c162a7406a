/*
 * Selects which settings page to open. Declaration order fixes each constant's ordinal, so
 * reordering changes any stored ordinal value.
 */
package com.norrifen.zhnavimanager.bean;

public enum ZHSettingViewType {
	kSettingViewType_settingsMain,// = 0
	kSettingViewType_vehicleInfo,
	kSettingViewType_naviSettings,
	kSettingViewType_systemSettings,
	kSettingViewType_mapSettings,
	kSettingViewType_dataStore,
	kSettingViewType_userCamare,
	kSettingViewType_about, 
	kSettingViewType_schedule
}

/*
 * Holds a user's navigation and track-recording preferences as one Serializable object: an int
 * code plus two nested beans, one for each group of settings. Callers reach a bean through the
 * outer getters and setters, then read or change single settings on that bean. Both bean
 * references start null, so a holder made with new has no settings until each bean is assigned.
 * Only the navigation bean gives its fields non-zero defaults; the track bean starts with every
 * flag false and updateTime 0.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.Configs;

import java.io.Serializable;

/**
 * Plain data holder with public fields and accessors, so a field can change either directly or
 * through its setter. Serializable is declared on this outer class and on both nested
 * beans.
 */
public class UserNaviSettingModel implements Serializable {

	/**
	 * Starts at 0 on construction, and nothing in this class reads or checks it apart from the
	 * plain getter and setter.
	 */
	public int code;
	/**
	 * Null until setNaviSetting or a direct field write stores a bean, so calling
	 * getNaviSetting().isAdas() on a freshly built holder throws NullPointerException.
	 */
	public NaviSettingBean naviSetting;
	/**
	 * Follows the same null-until-assigned rule as naviSetting; the two beans are independent, so
	 * either one can be present while the other is still null.
	 */
	public TrackSettingBean trackSetting;

	public int getCode() { return code; }

	public void setCode(int code) { this.code = code; }

	public NaviSettingBean getNaviSetting() { return naviSetting; }

	/**
	 * Stores the reference exactly as given, so later changes made through the caller's bean show
	 * up here, and passing null clears the whole navigation group.
	 */
	public void setNaviSetting(NaviSettingBean naviSetting) {
		this.naviSetting = naviSetting;
	}

	public TrackSettingBean getTrackSetting() {
		return trackSetting;
	}

	public void setTrackSetting(TrackSettingBean trackSetting) {
		this.trackSetting = trackSetting;
	}

	/**
	 * Navigation preferences whose field initializers are the values a bean built with new
	 * reports. A deserialized instance instead carries whatever values were serialized. No
	 * serialVersionUID is declared, so adding, removing or retyping a field changes the id that
	 * Java serialization computes, and streams written before that change then fail to deserialize
	 * with InvalidClassException.
	 */
	public static class NaviSettingBean implements Serializable {
		public boolean screenPower = true;
		public boolean rotateMap = false;
		public boolean autoDownload = true;
		public boolean avoidTMC = false;
		public boolean avoidHighway = false;
		public boolean avoidToll = false;
		public boolean highwayState = false;
		public boolean shortwayState = false;
		public boolean avoidSail = false;
		public boolean routeTip = true;
		/**
		 * Like guidance, naviVoice, nightMode and selectCar, this int is stored by its setter
		 * without any range check, so any int, including negatives, is kept as given and must be
		 * validated by the code that reads it.
		 */
		public int overWeight = 100;
		public boolean adas = true;
		public boolean truckLimit = true;
		public int guidance = 2;
		public boolean tmcVoicePlay = true;
		public boolean electronRoadPlay = true;
		public boolean electronOtherBroad = true;
		public boolean onlineRoute = true;
		public boolean onlineSearch = true;
		public int naviVoice = 1;
		/**
		 * Starts as an empty string rather than null, but setCarIcon stores null when passed null,
		 * so readers that call String methods on it still need a null guard.
		 */
		public String carIcon = "";
		public boolean commonNavi = false;
		public boolean showRoadSpeedLimit = true;
		public boolean autoCruiseMode = true;
		public int nightMode = 3;
		/**
		 * Takes its default from a constant in Configs, so the default follows that constant;
		 * setColorMode accepts any int without comparing it with the Configs values.
		 */
		public int colorMode = Configs.MAP_COLOR_BROWN;
		/**
		 * Has the same empty-string start and the same null-accepting setter as carIcon.
		 */
		public String interest = "";
		public boolean favorite = true;
		public boolean smallMap = false;
		public boolean autoMagnify = true;
		public boolean zoomShowEnable = false;
		public boolean turnDownVolume = true;
		public boolean saveEnergy = true;
		public boolean tmcState = true;
		/**
		 * Declared long here but int in TrackSettingBean, so a value held in this field may not
		 * fit in the track bean's updateTime without a narrowing cast, which drops the high bits.
		 */
		public long updateTime = 0;
		/**
		 * Defaults to a Configs constant, and setMapFontSize stores any int without clamping it to
		 * a size range.
		 */
		public int mapFontSize = Configs.STANDARD_FONT_SIZE;
		public int selectCar = 0;
		public boolean safeRouteDontTip = false;
		public boolean enableNaviPcc = true;


		public String getCarIcon() { return carIcon; }

		public int getColorMode() { return colorMode; }

		public int getGuidance() { return guidance; }

		public String getInterest() { return interest; }

		public int getMapFontSize() { return mapFontSize; }

		public int getNaviVoice() { return naviVoice; }

		public int getNightMode() { return nightMode; }

		public int getOverWeight() { return overWeight; }

		public int getSelectCar() { return selectCar; }

		public long getUpdateTime() { return updateTime; }

		public boolean isAdas() { return adas; }

		public boolean isAutoCruiseMode() {
			return autoCruiseMode;
		}

		public boolean isAutoDownload() {
			return autoDownload;
		}

		public boolean isAutoMagnify() {
			return autoMagnify;
		}

		public boolean isAvoidHighway() {
			return avoidHighway;
		}

		public boolean isAvoidSail() { return avoidSail; }

		public boolean isAvoidTMC() { return avoidTMC; }

		public boolean isAvoidToll() { return avoidToll; }

		public boolean isCommonNavi() { return commonNavi; }

		public boolean isElectronOtherBroad() { return electronOtherBroad; }

		public boolean isElectronRoadPlay() { return electronRoadPlay; }

		public boolean isEnableNaviPcc() { return enableNaviPcc; }

		public boolean isFavorite() { return favorite; }

		public boolean isHighwayState() { return highwayState; }

		public boolean isOnlineRoute() { return onlineRoute; }

		public boolean isOnlineSearch() { return onlineSearch; }

		public boolean isRotateMap() { return rotateMap; }

		public boolean isRouteTip() { return routeTip; }

		public boolean isSaveEnergy() { return saveEnergy; }

		public boolean isScreenPower() { return screenPower; }

		public boolean isShortwayState() { return shortwayState; }

		public boolean isShowRoadSpeedLimit() { return showRoadSpeedLimit; }

		public boolean isSmallMap() { return smallMap; }

		public boolean isTmcVoicePlay() { return tmcVoicePlay; }

		public boolean isTruckLimit() { return truckLimit; }

		public boolean isTurnDownVolume() { return turnDownVolume; }

		public boolean isZoomShowEnable() {
			return zoomShowEnable;
		}

		public void setAdas(boolean adas) { this.adas = adas; }

		public void setAutoCruiseMode(boolean autoCruiseMode) {
			this.autoCruiseMode = autoCruiseMode;
		}

		public void setAutoDownload(boolean autoDownload) { this.autoDownload = autoDownload; }

		public void setAutoMagnify(boolean autoMagnify) { this.autoMagnify = autoMagnify; }

		public void setAvoidHighway(boolean avoidHighway) { this.avoidHighway = avoidHighway; }

		public void setAvoidSail(boolean avoidSail) { this.avoidSail = avoidSail; }

		public void setAvoidTMC(boolean avoidTMC) { this.avoidTMC = avoidTMC; }

		public void setAvoidToll(boolean avoidToll) { this.avoidToll = avoidToll; }

		public void setCarIcon(String carIcon) { this.carIcon = carIcon; }

		public void setColorMode(int colorMode) { this.colorMode = colorMode; }

		public void setCommonNavi(boolean commonNavi) { this.commonNavi = commonNavi; }

		public void setElectronOtherBroad(boolean electronOtherBroad) { this.electronOtherBroad =
                electronOtherBroad; }

		public void setElectronRoadPlay(boolean electronRoadPlay) { this.electronRoadPlay = electronRoadPlay; }

		public void setEnableNaviPcc(boolean enableNaviPcc) { this.enableNaviPcc = enableNaviPcc; }

		public void setFavorite(boolean favorite) { this.favorite = favorite; }

		public void setGuidance(int guidance) { this.guidance = guidance; }

		public void setHighwayState(boolean highwayState) { this.highwayState = highwayState; }

		public void setInterest(String interest) { this.interest = interest; }

		public void setMapFontSize(int mapFontSize) { this.mapFontSize = mapFontSize; }

		public void setNaviVoice(int naviVoice) { this.naviVoice = naviVoice; }

		public void setNightMode(int nightMode) { this.nightMode = nightMode; }

		public void setOnlineRoute(boolean onlineRoute) { this.onlineRoute = onlineRoute; }

		public void setOnlineSearch(boolean onlineSearch) { this.onlineSearch = onlineSearch; }

		public void setOverWeight(int overWeight) { this.overWeight = overWeight; }

		public void setRotateMap(boolean rotateMap) { this.rotateMap = rotateMap; }

		public void setRouteTip(boolean routeTip) { this.routeTip = routeTip; }

		public void setSaveEnergy(boolean saveEnergy) { this.saveEnergy = saveEnergy; }

		public void setScreenPower(boolean screenPower) { this.screenPower = screenPower; }

		public void setSelectCar(int selectCar) { this.selectCar = selectCar; }

		public void setShortwayState(boolean shortwayState) { this.shortwayState = shortwayState; }

		public void setShowRoadSpeedLimit(boolean showRoadSpeedLimit) { this.showRoadSpeedLimit =
                showRoadSpeedLimit; }

		public void setSmallMap(boolean smallMap) { this.smallMap = smallMap; }

		public void setTmcVoicePlay(boolean tmcVoicePlay) { this.tmcVoicePlay = tmcVoicePlay; }

		public void setTruckLimit(boolean truckLimit) { this.truckLimit = truckLimit; }

		public void setTurnDownVolume(boolean turnDownVolume) { this.turnDownVolume = turnDownVolume; }

		public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

		public void setZoomShowEnable(boolean zoomShowEnable) {
			this.zoomShowEnable = zoomShowEnable;
		}

		/**
		 * Returns the tmcState field, which has no setter, so it changes only when the public
		 * field is written directly. The name has no is or get prefix, so tools that find
		 * properties by JavaBeans naming do not treat this method as a getter.
		 */
		public boolean tmcState() { return tmcState; }
	}

	/**
	 * Track-recording flags with no field initializers, so every boolean starts false and
	 * updateTime starts 0. Like the navigation bean, it declares no serialVersionUID, so changing
	 * its fields changes the id that Java serialization computes.
	 */
	public static class TrackSettingBean implements Serializable {
		public boolean autoRecordEndLocation;
		public boolean autoRecordFirstClickLocation;
		public boolean autoRecordOpenLocation;
		public boolean autoRecordTrack;
		public boolean autoSynchronousFootPrint;
		public boolean autoSynchronousTrack;
		public boolean saveToLocal;
		public int updateTime;

		public int getUpdateTime() { return updateTime; }

		public boolean isAutoRecordEndLocation() { return autoRecordEndLocation; }

		public boolean isAutoRecordFirstClickLocation() { return autoRecordFirstClickLocation; }

		public boolean isAutoRecordOpenLocation() { return autoRecordOpenLocation; }

		public boolean isAutoRecordTrack() { return autoRecordTrack; }

		public boolean isAutoSynchronousFootPrint() { return autoSynchronousFootPrint; }

		public boolean isAutoSynchronousTrack() { return autoSynchronousTrack; }

		public boolean isSaveToLocal() { return saveToLocal; }

		public void setAutoRecordEndLocation(boolean autoRecordEndLocation) {
			this.autoRecordEndLocation = autoRecordEndLocation;
		}

		public void setAutoRecordFirstClickLocation(boolean autoRecordFirstClickLocation) {
			this.autoRecordFirstClickLocation = autoRecordFirstClickLocation;
		}

		public void setAutoRecordOpenLocation(boolean autoRecordOpenLocation) {
			this.autoRecordOpenLocation = autoRecordOpenLocation;
		}

		public void setAutoRecordTrack(boolean autoRecordTrack) {
			this.autoRecordTrack = autoRecordTrack;
		}

		public void setAutoSynchronousFootPrint(boolean autoSynchronousFootPrint) {
			this.autoSynchronousFootPrint = autoSynchronousFootPrint;
		}

		public void setAutoSynchronousTrack(boolean autoSynchronousTrack) {
			this.autoSynchronousTrack = autoSynchronousTrack;
		}

		public void setSaveToLocal(boolean saveToLocal) {
			this.saveToLocal = saveToLocal;
		}

		/**
		 * Accepts any int unchecked; this is the narrower counterpart of the navigation bean's
		 * long updateTime.
		 */
		public void setUpdateTime(int updateTime) {
			this.updateTime = updateTime;
		}
	}


}

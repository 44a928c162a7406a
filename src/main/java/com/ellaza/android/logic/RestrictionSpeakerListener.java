package com.ellaza.android.logic;

/**
 * 限行播报的监听：引擎经各限行播报类转发的播报、信息更新、到达限行与当前所在限行区域。
 */
public interface RestrictionSpeakerListener {

	void playRestrictionVoice(int restrictionType, int index, int distance, String info, String voice);

	void updateRestrictionInfo(int restrictionType, int index, int distance, String info, String voice);

	void arrivedRestriction(int restrictionType, int index);

	void currentZoneRestriction();
}

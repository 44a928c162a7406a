/*
 * Polls three traffic feeds through GDTrafficPresenter: traffic events, accident-prone spots and
 * publicity info. Each result is stored in its public list, then pushed to GdTrafficEvnetSpeaker
 * and, for events and accident spots, to the draw listener. startUploadDataTimer posts
 * uploadRunable to the global handler, and the runnable fetches and reposts itself every
 * uploadDatatime ms while bUploadData stays true. stopUploadDataTime cancels the loop and clears
 * all lists. Results are applied only while the TMC event preference is on, and fetches are
 * skipped while the app is in the background; failures are ignored, so the previous lists stay in
 * place.
 */
package com.fenmerex.navi.util.traffic;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.model.GDTrafficPublicityinfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.traffic.GDTrafficPresenter;
import com.ellaza.android.logic.GdTrafficEvnetSpeaker;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.LaysPanelPreferences;

import java.util.ArrayList;

/**
 * 获取交通事件数据管理
 */
public class GDTrafficDataManager {
	private static GDTrafficDataManager g_instance;

	public ArrayList<GDTrafficEventModel.DataBean> trafficEventList = new ArrayList<>();
	public ArrayList<GDAccidentProneModel.Model> accidentList = new ArrayList<>();
	public ArrayList<GDTrafficPublicityinfoModel.DataBean> publicityinfoList = new ArrayList<>();
	/**
	 * True while the polling loop runs; it keeps uploadRunable from being posted twice and decides
	 * whether the runnable reposts itself.
	 */
	public boolean bUploadData = false;
	/**
	 * Delay in milliseconds between polls, so 60000 gives one fetch a minute.
	 */
	public long uploadDatatime = 60000;
	private OnNeedDrawTrafficEventListener onNeedDrawTrafficEventListener;

	private GDTrafficPresenter gdTrafficPresenter = new GDTrafficPresenter();

	public static GDTrafficDataManager getInstance() {
		if (g_instance == null) {
			g_instance = new GDTrafficDataManager();
		}
		return g_instance;
	}

    /**
     * 清除数据
     */
	public void clearData(){
	    onCompletePublicityinfoSuccess(null);
	    onCompleteAccidentProneSuccess(null);
	    onCompleteTrafficEventSuccess(null);
    }

	public void eventPublicityinfolist() {
		gdTrafficPresenter.eventPublicityinfolist(new CommonPresenterListener<GDTrafficPublicityinfoModel>() {
			@Override
			public void onComplete(GDTrafficPublicityinfoModel result) {
				// A response that arrives after the TMC event preference was turned off is
				// dropped, and the current list is left unchanged.
				if (LaysPanelPreferences.getTmcEventState()) {
					onCompletePublicityinfoSuccess(result);
				}
			}

			@Override
			public void onFail(GDTrafficPublicityinfoModel result) {

			}
		});
	}

	public void eventTrafficList() {

		gdTrafficPresenter.eventTrafficList(new CommonPresenterListener<GDTrafficEventModel>() {
			@Override
			public void onComplete(GDTrafficEventModel result) {
				if (LaysPanelPreferences.getTmcEventState()) {
					onCompleteTrafficEventSuccess(result);
				}
			}

			@Override
			public void onFail(GDTrafficEventModel result) {

			}
		});

	}

	public void eventUnfallgeneigtList() {
		gdTrafficPresenter.eventUnfallgeneigtList(new CommonPresenterListener<GDAccidentProneModel>() {
			@Override
			public void onComplete(GDAccidentProneModel result) {
				if(LaysPanelPreferences.getTmcEventState()){
					onCompleteAccidentProneSuccess(result);
				}
			}

			@Override
			public void onFail(GDAccidentProneModel result) {

			}
		});
	}

    /**
     * 获取路况信息
     */
	public void getTrafficData(){
        // The three requests are issued one after another, and each callback updates only its own
        // list.
        if (!GlobalUtil.isBackGround()) {
            eventTrafficList();
            eventUnfallgeneigtList();
            eventPublicityinfolist();
        }
    }

	public void onCompleteAccidentProneSuccess(GDAccidentProneModel result) {
		accidentList.clear();

		// A null result, code -1, or null or empty data counts as no data. The list stays cleared,
		// the draw listener gets null, and the speaker still gets the empty list.
		if(result == null
				|| result.getCode() == -1
				|| result.getData() == null
				|| result.getData().size() == 0){
			if(onNeedDrawTrafficEventListener != null){
				onNeedDrawTrafficEventListener.onNeedAccidentProneDraw(null);
			}

			GdTrafficEvnetSpeaker.nactiveUpdateTrafficDanger(accidentList);
			return;
		}

		// The speaker receives the manager's own list, while the draw listener receives the
		// result's data list itself.
		accidentList.addAll(result.getData());
		GdTrafficEvnetSpeaker.nactiveUpdateTrafficDanger(accidentList);

		if(onNeedDrawTrafficEventListener != null){
			onNeedDrawTrafficEventListener.onNeedAccidentProneDraw(result.getData());
		}
	}

	/**
	 * Publicity info goes only to the speaker; there is no draw callback for it.
	 */
	public void onCompletePublicityinfoSuccess(GDTrafficPublicityinfoModel result) {
		publicityinfoList.clear();

		if(result == null
				|| result.getCode() == -1
				|| result.getData() == null
				|| result.getData().size() == 0){
			GdTrafficEvnetSpeaker.nativeUpdateTrafficWarning(publicityinfoList);
			return;
		}

		publicityinfoList.addAll(result.getData());
		GdTrafficEvnetSpeaker.nativeUpdateTrafficWarning(publicityinfoList);
	}

	public void onCompleteTrafficEventSuccess(GDTrafficEventModel result) {
		trafficEventList.clear();

		if(result == null
				|| result.getCode() == -1
				|| result.getData() == null
				|| result.getData().size() == 0){
			if(onNeedDrawTrafficEventListener != null){
				onNeedDrawTrafficEventListener.onNeedTrafficDraw(null);
			}
			GdTrafficEvnetSpeaker.nativeUpdateTrafficEvent(trafficEventList);
			return;
		}

		// Only event types 101 to 104 are kept, and every other type is dropped before being
		// spoken or drawn. For example, types [101, 205, 104] yield a two-item list.
		int nCount = result.getData().size();
		for (int i = 0; i < nCount; i++) {
			int nType = result.getData().get(i).getEventtype();
			if(nType == 101 || nType == 102
					|| nType == 103 || nType == 104){
				trafficEventList.add(result.getData().get(i));
			}
		}

		GdTrafficEvnetSpeaker.nativeUpdateTrafficEvent(trafficEventList);
		if (onNeedDrawTrafficEventListener != null) {
			onNeedDrawTrafficEventListener.onNeedTrafficDraw(trafficEventList);
		}
	}

	public void setOnNeedDrawTrafficEventListener(OnNeedDrawTrafficEventListener onNeedDrawTrafficEventListener) {
		this.onNeedDrawTrafficEventListener = onNeedDrawTrafficEventListener;
	}

	/**
	 * post rather than postDelayed, so the first fetch runs as soon as the handler gets to it, and
	 * later ones follow every uploadDatatime.
	 */
	public void startUploadDataTimer() {
		if (!bUploadData) {
			bUploadData = true;
			GlobalUtil.getHandler().post(uploadRunable);
		}
	}

	public void stopUploadDataTime() {
		if (bUploadData) {
			bUploadData = false;
			if (uploadRunable != null) {
				GlobalUtil.getHandler().removeCallbacks(uploadRunable);
			}
		}
		// clearData runs even when the loop was not active, so stopping always empties the lists
		// and notifies the speaker and listener.
		clearData();
	}

	Runnable uploadRunable = new Runnable() {
		@Override
		public void run() {
			getTrafficData();
			// Checking the flag after the fetch ends the chain if stopUploadDataTime ran in the
			// meantime, since removeCallbacks only cancels a pending post.
			if (bUploadData) {
				GlobalUtil.getHandler().postDelayed(uploadRunable, uploadDatatime);
			}
		}
	};
}

/*
 * Lazily created singleton that hands restriction-area queries and area display on to FDLogic. It
 * also relays a restriction click event to the listeners registered through
 * addRestrictionClickListener.
 */
package com.ellaza.android.logic;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

public class RestrictAreaHelper {
	/**
	 * Public and created by an unsynchronised null check in getInstance, so other code can replace
	 * it.
	 */
	public static  RestrictAreaHelper g_helper = null;
	private WeakSuccinctListeners restrictionClickListeners = 
			new WeakSuccinctListeners();

	public static RestrictAreaHelper getInstance() {
		if (g_helper == null)
			g_helper=new RestrictAreaHelper();
		return g_helper;
	}

	public void conveyRestrictionClickEvent(){
		// Notifies the registered click listeners through WeakSuccinctListeners. It sends no
		// arguments.
		restrictionClickListeners.conveyEvent();
	}

	public SAllRestrictinfo getAllRestrictinfo() {
		return FDLogic.getInstance().getAllRestrictinfo();
	}

	public int getinfoTotalNum() {
		return FDLogic.getInstance().getinfoTotalNum();
	}

	public String getinfoAtIndex(int nIndex) {
		return FDLogic.getInstance().getinfoAtIndex(nIndex);
	}

	public void showSelectedArea(int nInex) {
		FDLogic.getInstance().showSelectedArea(nInex);
	}

	public void addRestrictionClickListener(Listener.SuccinctListener restrictionClickListener){
		restrictionClickListeners.add(restrictionClickListener);
	}
}

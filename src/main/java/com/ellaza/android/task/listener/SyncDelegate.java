/*
 * Rebuilds the favorites held by PoiSearchHelper after a favorites sync finishes. It clears the
 * helper, reloads every entry in the favorite category from the favorites provider, and then adds
 * the home and company addresses, each tagged with its POIType.
 */
package com.ellaza.android.task.listener;

import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.Vector;

public class SyncDelegate {
	public static SyncDelegate g_instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SyncDelegate getInstance(){
		if(g_instance == null){
			g_instance = new SyncDelegate();
		}
		return g_instance;
	}
	public void onFavComplete(){
	    // Clearing first means that favorites removed from the provider do not stay in the helper,
	    // because the lines below add back only what the provider still holds.
	    PoiSearchHelper.getInstance().clearFavs();
	    Vector<Poi> vpstAllFav = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), FavoriteProviderConfigs.CATEGORY_FAVORITE) ;
	    ArrayList<Poi> g_lstFavPois = new ArrayList<Poi>(vpstAllFav) ;
	    PoiSearchHelper.getInstance().addNormalFav(g_lstFavPois) ;

	    // Company is queried before home but added after it. The same flag, true, is passed to
	    // both lookups, and either result may be null, which the checks below handle.
	    Poi stCompanyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY, true);//公司
	    Poi stHomePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME, true);//家
	    // An address is added only when it was found and isAvailable() holds. Its tag is appended
	    // before addHomeFav or addCompanyFav is called, so the helper receives it already
	    // labelled.
	    if(stHomePoi != null && stHomePoi.isAvailable()){
		stHomePoi.getPOITags().add(POIType.HOME);
		PoiSearchHelper.getInstance().addHomeFav(stHomePoi) ;
	    }
	    if(stCompanyPoi != null && stCompanyPoi.isAvailable()){
            stCompanyPoi.getPOITags().add(POIType.COMPANY);
	         PoiSearchHelper.getInstance().addCompanyFav(stCompanyPoi) ;
	    }
	}
}

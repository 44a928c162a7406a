/*
 * Interprets free-text queries as possible traffic-restriction lookups and checks names against
 * the restriction data's province and city lists. The constructor subscribes to network changes
 * and starts a regulation refresh. While the province list is still null, each connected event
 * schedules another refresh one second later. getSuggestion strips whitespace, splits the query on
 * the first restriction keyword it finds, and resolves the fragments to a province or city through
 * isExistCity.
 */
package com.fenmerex.navi.util.restrictsearch;

import android.text.TextUtils;

import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestrictSearchHelper {
	public static RestrictSearchHelper g_instance = null;
	/**
	 * getExistXX uses the first entry, in this array order, that the query contains.
	 */
	public static final String[] XIANXING = { "限行信息", "限行信息查询",
			"限行区域查询", "限行区查询", "限行查询", "限行" };
	
	public static RestrictSearchHelper getInstance() {
		if (g_instance == null) {
			g_instance = new RestrictSearchHelper();
		}
		return g_instance;
	}
	
	public RestrictSearchHelper(){
		NetStatusManager.getInstance().addListener(netstateChangedListener);
		RegulationRestrictionController.getInstance().refresh();
	}
	
	public Listener.GenericListener<NetStatusManager.NetEventInfo> netstateChangedListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
		@Override
		public void onEvent(NetStatusManager.NetEventInfo data) {
			if (NetStatusManager.getInstance().isConnected()) {
				// 有网，再尝试一次
				if (RegulationRestrictionController.getInstance()
						.getProvinceList() == null) {
					GlobalUtil.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							RegulationRestrictionController.getInstance().refresh();
						}
					}, 1000);
				}
			}
		}
	};
	
	
	public SRestrictSuggest getSuggestion(String name){
		SRestrictSuggest rs = new SRestrictSuggest();
		name = replaceSpecialStr(name);
		// Queries shorter than two characters after whitespace removal return an empty suggestion.
		if(name == null || name.length() <= 1)
			return rs;
		String xxName = null;
		String[] names = getExistXX(name,rs);
		if(names != null){
			for(String cityName:names){
				PoiCity pc = isExistCity(cityName,false);
				if(pc != null && !TextUtils.isEmpty(pc.getName())){
					xxName = pc.getName();
					rs.cityCode = pc.getAdminCode();
					rs.city = xxName;
					rs.isProvince = pc.isProvince();
					rs.isSpecial = pc.isSpecialAdmin();
					break;
				}
				
			}
		}
		
		// Without a keyword, the whole query must be a bare place name, since isOnlyCity rejects
		// text that continues after the admin suffix. A keyword alone is enough for
		// maybeRestriction: if no fragment matched, city stays null and cityCode stays 0.
		if(!rs.isExistRestrion){
			PoiCity pc = isExistCity(name, true);
			if(pc != null && !TextUtils.isEmpty(pc.getName())){
				xxName = pc.getName();
				rs.cityCode = pc.getAdminCode();
				rs.city = xxName;
				rs.isProvince = pc.isProvince();
				rs.isSpecial = pc.isSpecialAdmin();
			}else
				return rs;
		}
		
		rs.maybeRestriction = true;
		return rs;
	}
	
	private String[] getExistXX(String name,SRestrictSuggest rs){
		if(name != null && name.length() > 0){
			for(String xx:XIANXING){
				if(name.contains(xx)){
					rs.isExistRestrion = true;
					// Example: "北京市限行" matches only the last keyword and splits into {"北京市"}.
					return name.split(xx);
				}
			}
		}
		return null;
	} 
	
	
	/**
	 * 按行政区划后缀截取名称，并在省市列表中查找匹配的省或城市
	 */
	private PoiCity isExistCity(String name,boolean isOnlyCity){
		if(name == null || name.length() <= 1)
			return null;
		
		int i = name.indexOf("市");
		if(i == -1)
			i = name.indexOf("省");
		if(i == -1)
			i = name.indexOf("特别行政");
		if(i == -1)
			i = name.indexOf("特別行政");
		if(i == -1)
			i = name.indexOf("自治");
		if(i == -1)
			i = name.indexOf("盟");
		if(i == -1)
			i = name.indexOf("地区");
		//除限行查询判断,因为"市北区"会被判断为市
		if(i != -1)
			if(isOnlyCity && (i+1) < name.length())
				return null;
		// Example: "北京市" gives i = 2, and the name is cut to "北京"; a suffix at index 0 or 1 leaves
		// the name whole. When "查询" is present, the text after it is taken; if that range is
		// invalid, the exception is swallowed and the name stays unchanged.
		if(i >= 2){
			try {
				int xiangnei = name.indexOf("查询");
				if(xiangnei != -1){
					name = name.substring(xiangnei+2, i);
				}else
					name = name.substring(0, i);
			} catch (Exception e) {}
		}
		
		List<PoiCity> provinces = CityManager.getInstance().getProvinceList();
		// Matching is by containment in list order: the first province whose name contains the
		// fragment wins, then that province's cities, with 澳门 also matching 澳門.
		for(PoiCity province : provinces){
			if(province.getName().contains(name) || (name.contains("澳门") && province.getName().contains("澳門"))){
				return province;
			}
			List<PoiCity> cList = (List<PoiCity>) (List) CityManager.getInstance().getCityMap().get(province);
			for(PoiCity c : cList){
				if(c.getName().contains(name))
					return c;
			}
		}
		return null;
	}
	
	public boolean checkExistRestrict(String name){
		List<PoiCity> provinces = RegulationRestrictionController.getInstance().getProvinceList();
		HashMap<PoiCity, List<PoiCity>> citys = RegulationRestrictionController.getInstance().getCityList();
		// Returns false until the regulation controller has loaded both lists, and names here must
		// match exactly.
		if(provinces == null || citys == null)
			return false;
		
		for(PoiCity p:provinces){
			if(p.getName().equals(name)){
				return true;
			}
			List<PoiCity> pList = citys.get(p);
			if(pList == null)
				continue;
			for(PoiCity c:pList){
				if(c.getName().equals(name)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public static String replaceSpecialStr(String str) {
		String repl = "";
		if (str != null) {
			// \s* also matches empty runs, which remove nothing, so the net effect is deleting all
			// whitespace; null input gives an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			repl = m.replaceAll("");
		}
		return repl;
	}
	
	
}

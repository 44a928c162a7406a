/*
 * Wraps a POI search result and turns its PoiInfo list into a new list of PoiItem2 wrappers, one
 * per entry, in order.
 */
package poi.model;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResultHolder {
    public PoiResult result;
    public PoiResultHolder(PoiResult result) {
        this.result = result;
    }

    public List<PoiItem2> toItems() {
        // No result, or no POI list, gives null rather than an empty list, so callers must check
        // for null.
        if(null == result || null == result.getAllPoi()) {
            return null;
        }
        List<PoiInfo> poiInfos = result.getAllPoi();
        List<PoiItem2> poiItems = new ArrayList<>();
        for(PoiInfo info : poiInfos) {
            poiItems.add(new PoiItem2(info));
        }
        return poiItems;
    }
}

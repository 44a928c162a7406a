/*
 * Holds one POI search entry as a public, mutable PoiInfo field.
 */
package poi.model;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiItem2 {
    public PoiInfo info;
    public PoiItem2(PoiInfo info) {
        this.info = info;
    }
}

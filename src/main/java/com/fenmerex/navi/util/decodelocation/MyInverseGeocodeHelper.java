/*
 * Wraps the inherited inverse-geocode query with two local shortcuts. Points where FDLogic's
 * isMatchTW or isMatchArea returns true get a fixed InverseGeocodeData, delivered at once to the
 * current listener, and every other point goes to the inherited query. The listener is held in the
 * inherited inverseGeocodeListener field. query(point, listener) therefore replaces it for later
 * queries too, until clearInverseGeocodeListener sets it to null.
 */
package com.fenmerex.navi.util.decodelocation;

import android.graphics.Point;

import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.query.inverse.impl.InverseGeocodeData;
import com.ellaza.android.query.inverse.impl.InverseGeocodeImpl;

public class MyInverseGeocodeHelper extends InverseGeocodeImpl {

    public MyInverseGeocodeHelper() {
    }

    public void cancel() {
        super.cancelQuery();
    }

    @Override
    public void query(Point point) {
        // isMatchTW is checked first, so a point that passes both tests gets this result.
        // Province, city, area and road name stay empty, and the given point serves as both the
        // point and the nav point.
        if (FDLogic.getInstance().isMatchTW(point.x, point.y)) {
            InverseGeocodeData inverseGeocodeData = new InverseGeocodeData();
            inverseGeocodeData.setProvince("");
            inverseGeocodeData.setCity("");
            inverseGeocodeData.setArea("");
            inverseGeocodeData.setName(("台湾省"));
            inverseGeocodeData.setAddress(("暂无详细信息"));
            inverseGeocodeData.setNavPoint(point);
            inverseGeocodeData.setRoadName("");
            inverseGeocodeData.setPoint(point);
            // With no listener the fixed data is built and then dropped, and the method still
            // returns without querying.
            if (inverseGeocodeListener != null) {
                InverseGeocodeResult inverseGeocodeResult = new InverseGeocodeResult(point,
                        inverseGeocodeData);
                inverseGeocodeListener.onInverseGeocode(inverseGeocodeResult);
            }

            return;
        }
        if (FDLogic.getInstance().isMatchArea(point.x, point.y)) {
            InverseGeocodeData inverseGeocodeData = new InverseGeocodeData();
            inverseGeocodeData.setProvince("");
            inverseGeocodeData.setCity("");
            inverseGeocodeData.setArea("");
            inverseGeocodeData.setName(("中国"));
            inverseGeocodeData.setAddress(("暂无详细信息"));
            inverseGeocodeData.setNavPoint(point);
            inverseGeocodeData.setRoadName("");
            inverseGeocodeData.setPoint(point);
            if (inverseGeocodeListener != null) {
                InverseGeocodeResult inverseGeocodeResult = new InverseGeocodeResult(point,
                        inverseGeocodeData);
                inverseGeocodeListener.onInverseGeocode(inverseGeocodeResult);
            }

            return;
        }
        super.query(point);

    }

    /**
     * The listener is stored before querying so the immediate shortcut results reach it.
     */
    public void query(Point point, OnInverseGeocodeListener inverseGeocodeListener) {
        this.inverseGeocodeListener = inverseGeocodeListener;
        query(point);
    }

    public void clearInverseGeocodeListener() {
        inverseGeocodeListener = null;
    }
}

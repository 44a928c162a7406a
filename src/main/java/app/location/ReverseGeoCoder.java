/*
 * Requests Baidu reverse geocoding and converts the answer into app beans. reverseGeocode stores
 * the callback, creates a new GeoCoder, attaches the shared listener and asks for the address at a
 * point; the answer comes back through that listener rather than a return value. The reverse
 * handler either reports an error, with the message looked up by the error's constant name, or
 * copies coordinates, city code, address parts, semantic description and POIs into a
 * ReverseCodeBean. It destroys and clears the coder after a null result, an error or a success.
 * reverseCallback and coder hold one request at a time, so a new call replaces both.
 */
package app.location;

import com.welvivik.location.bean.PoiBean;
import com.welvivik.location.bean.ReverseCodeBean;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import app.logging.Logger2;
import app.search.errors.SearchErrorMessages;
import app.search.errors.SearchPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Search With baidu GeoCoder api
 */
public class ReverseGeoCoder
{
    /**
     * Read by onGetGeoCodeResult when a forward geocode answer arrives.
     */
    public AddressCallback geoCallback;
    /**
     * Replaced by each reverseGeocode call; answers go to whichever callback is current when they
     * arrive.
     */
    public ReverseCodeCallback reverseCallback;

    /**
     * Holds the coder of the latest request, so the handlers can destroy it once they have
     * reported.
     */
    public GeoCoder coder;

    public void reverseGeocode(double lat, double lon, ReverseCodeCallback callback)
    {
        this.reverseCallback = callback;
        // A fresh coder for each request; the listener destroys it once a result or error is delivered.
        coder = GeoCoder.newInstance();
        // If no coder is created, nothing is requested and the callback is never called.
        if(coder != null)
        {
            coder.setOnGetGeoCodeResultListener(listener);
            LatLng latLng = new LatLng(lat, lon);
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latLng);
            coder.reverseGeoCode(option);
        }
    }


    /**
     * A single listener instance attached to every coder this class creates; the handlers read the
     * callback fields at call time, not at attach time.
     */
    public OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener()
    {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result)
        {
            final AddressCallback callback = geoCallback;

            if(callback == null)
            {
                Logger2.error("ReverseGeoCodeUtils", "result or geoCodeCallBack is null");
                return;
            }

            if(result == null)
            {
                callback.onError("检索结果为空");
                return;
            }

            SearchResult.ERRORNO type = result.error;

            if(type != SearchResult.ERRORNO.NO_ERROR)
            {
                String value = SearchErrorMessages.messages.get(type.name());

                callback.onError(value);
                return;
            }

            SearchPlaceholder pl = new SearchPlaceholder();

            LatLng location = result.getLocation();

            double lat = location.latitude;

            geoCallback.onSuccess(pl);

            // clean

            if(coder != null)
            {
                coder.destroy();
                coder = null;
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
        {
            // Reads the field once so every branch below reports to the same target.
            final ReverseCodeCallback callback = reverseCallback;

            // With no callback there is no one to notify, so the result is only logged.
            if(callback == null)
            {
                Logger2.error("ReverseGeoCodeUtils", "result or reverseCallBack is null");
                return;
            }

            // Both early exits destroy the coder before returning, as the success path does after
            // its callback.
            if(result == null)
            {
                callback.onError("检索结果为空");
                if(coder != null)
                {
                    coder.destroy();
                    coder = null;
                }
                return;
            }

            SearchResult.ERRORNO type = result.error;

            if(type != SearchResult.ERRORNO.NO_ERROR)
            {
                // The key is the ERRORNO constant's name, so the map must be keyed by those names.
                String value = SearchErrorMessages.messages.get(type.name());

                callback.onError(value);
                if(coder != null)
                {
                    coder.destroy();
                    coder = null;
                }
                return;
            }

            ReverseCodeBean bean = new ReverseCodeBean();

            LatLng latLng = result.getLocation();

            bean.lat = latLng.latitude;
            bean.lon = latLng.longitude;
            bean.cityCode = result.getCityCode();

            // Address component fields are copied one for one into the bean.
            ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();

            bean.countryCode = component.countryCode;
            bean.countryName = component.countryName;
            bean.city = component.city;
            bean.adcode = component.adcode;
            bean.province = component.province;
            bean.district= component.district;
            bean.distance = component.distance;
            bean.town = component.town;
            bean.direction = component.direction;
            bean.street = component.street;
            bean.streetNumber = component.streetNumber;

            bean.address = result.getAddress();
            bean.sematicDescription = result.getSematicDescription();

            List<PoiInfo> poiInfos = result.getPoiList();

            // poiBeans is assigned only when the result holds at least one POI.
            if(poiInfos != null && !poiInfos.isEmpty())
            {
                ArrayList<PoiBean> poiBeans = new ArrayList<PoiBean>();

                // Each PoiInfo maps to one PoiBean, in the same order, with address, coordinates
                // and name.
                for(PoiInfo info : poiInfos)
                {
                    PoiBean poi = new PoiBean();

                    poi.address = info.address;
                    LatLng location1 = info.location;
                    poi.lat = location1.latitude;
                    poi.lon = location1.longitude;
                    poi.name = info.name;

                    poiBeans.add(poi);
                }

                bean.poiBeans = poiBeans;
            }

            // The callback runs before the coder is destroyed, so it is still the current coder
            // while the callback runs.
            callback.onSuccess(bean);

            // clean

            if(coder != null)
            {
                coder.destroy();
                coder = null;
            }
        }
    };
}

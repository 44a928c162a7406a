/*
 * Holds one route history record as flat public fields: a start point, a destination and up to
 * three via points, each with name, address, coordinates, routing coordinates, phone and type
 * name, plus bookkeeping values such as hash, frequency, timestamps and localStatus. The
 * RoutePoisInfo constructor fills the point fields from a planned route. The no-argument
 * constructor and the setters build or restore a record field by field. RouteHistoryTask reads
 * localStatus to choose add, update or delete, sends hash and update_timestamp with the request,
 * and passes the whole object as the payload.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.query.bean.Poi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields for a point that was not supplied keep Java defaults, null for strings and 0 for numbers,
 * so a skipped start or a missing via point reads as a null name at coordinates 0, 0.
 */
public class RouteHistoryModel implements Serializable {

    /**
     * Like customName, frequency, history_id, id and update_timestamp, this is never set by either
     * constructor and is left to the setters.
     */
    public long add_timestamp ;
    public String address ;
    public String address_dest ;
    public String address_via1 ;
    public String address_via2 ;
    public String address_via3 ;
    public String customName ;
    public int frequency ;
    /**
     * Identifies the record to the history store: RouteHistoryTask sends it as the hash of added
     * and updated entries and, as its decimal string, as the id of a deleted one; no constructor
     * sets it, so it must be assigned before the task runs.
     */
    public int hash ;
    public long history_id ;
    public int id ;
    public int lat ;
    public int lat_dest ;
    public int lat_via1 ;
    public int lat_via2 ;
    public int lat_via3 ;
    /**
     * Selects what RouteHistoryTask does: 1 adds, 2 updates, 3 deletes; the default 0, like any
     * other value, makes the task send nothing.
     */
    public int localStatus = 0 ;
    public int lon ;
    public int lon_dest ;
    public int lon_via1 ;
    public int lon_via2 ;
    public int lon_via3 ;
    public String name ;
    public String name_dest ;
    public String name_via1 ;
    public String name_via2 ;
    public String name_via3 ;
    /**
     * The constructor copies the same latitude into navi_lat as into lat for every point, and
     * likewise for longitude, so the two differ only if a setter later changes one of them.
     */
    public int navi_lat ;
    public int navi_lat_dest ;
    public int navi_lat_via1 ;
    public int navi_lat_via2 ;
    public int navi_lat_via3 ;
    public int navi_lon ;
    public int navi_lon_dest ;
    public int navi_lon_via1 ;
    public int navi_lon_via2 ;
    public int navi_lon_via3 ;
    public String phone ;
    public String phone_dest ;
    public String phone_via1 ;
    public String phone_via2 ;
    public String phone_via3 ;
    public String type_name ;
    public String type_name_dest ;
    public String type_name_via1 ;
    public String type_name_via2 ;
    public String type_name_via3 ;
    /**
     * Sent by RouteHistoryTask as the datetime of added and updated entries.
     */
    public long update_timestamp ;

    public RouteHistoryModel() {
    }

    /**
     * Builds a record from a planned route; a null routePoisInfo returns at once and leaves the
     * same all-default record as the no-argument constructor.
     */
    public RouteHistoryModel(RoutePoisInfo routePoisInfo) {
        if (routePoisInfo == null)
            return;
        Poi startPoi = routePoisInfo.getStartPoiWithoutLocationLastPoi();
        Poi loctionPoi = LocationController.getInstance().getLastPoi();
        // Start fields are filled only when there is a start point and it is not the last known
        // device location, compared on the exact integer lat and lon; e.g. start (100, 200) with
        // last location (100, 200) leaves the start fields null and 0, while start (100, 201), or
        // no last location, copies them, and the placeholder name [CurrentLocation] is stored as a
        // fixed display label instead.
        if (startPoi != null
                && (loctionPoi == null || startPoi.getLat() != loctionPoi
                .getLat() || startPoi.getLon() != loctionPoi.getLon())) {
            // 当前位置做了处理
            this.name =  startPoi.getName().equals("[CurrentLocation]") ? "我的位置"
                    : startPoi.getName();
            this.address = startPoi.getAddress();
            this.lat = startPoi.getLat();
            this.lon = startPoi.getLon();
            this.navi_lat = startPoi.getLat();
            this.navi_lon = startPoi.getLon();
            this.phone = startPoi.getPhone();
            this.type_name = startPoi.getTypeName();
        }
        // The destination is copied unconditionally, using the same field layout as the start
        // point.
        Poi destPoi = routePoisInfo.getEndPoi();
        this.name_dest = destPoi.getName();
        this.address_dest = destPoi.getAddress();
        this.lat_dest = destPoi.getLat();
        this.lon_dest = destPoi.getLon();
        this.navi_lat_dest = destPoi.getLat();
        this.navi_lon_dest = destPoi.getLon();
        this.phone_dest = destPoi.getPhone();
        this.type_name_dest = destPoi.getTypeName();
        // 最多记录三个途经点
        ArrayList<Poi> viaPois = routePoisInfo.getViaPois();
        // Only the first three via points are stored, each in its own numbered set of fields, and
        // any further ones are dropped; e.g. 5 via points fill via1 to via3 from indexes 0, 1 and
        // 2, while a single via point fills via1 and leaves via2 and via3 null and 0.
        int mViaCount = viaPois.size();
        if(mViaCount > 0){
            Poi viaOnePoi = viaPois.get(0);
            this.name_via1 = viaOnePoi.getName();
            this.address_via1 = viaOnePoi.getAddress();
            this.lat_via1 = viaOnePoi.getLat();
            this.lon_via1 = viaOnePoi.getLon();
            this.navi_lat_via1 = viaOnePoi.getLat();
            this.navi_lon_via1 = viaOnePoi.getLon();
            this.phone_via1 = viaOnePoi.getPhone();
            this.type_name_via1 = viaOnePoi.getTypeName();
        }
        // Each count threshold guards its matching get index, so a shorter list never reaches an
        // index it does not have.
        if(mViaCount > 1){
            Poi viaTwoPoi = viaPois.get(1);
            this.name_via2 = viaTwoPoi.getName();
            this.address_via2 = viaTwoPoi.getAddress();
            this.lat_via2 = viaTwoPoi.getLat();
            this.lon_via2 = viaTwoPoi.getLon();
            this.navi_lat_via2 = viaTwoPoi.getLat();
            this.navi_lon_via2 = viaTwoPoi.getLon();
            this.phone_via2 = viaTwoPoi.getPhone();
            this.type_name_via2 = viaTwoPoi.getTypeName();
        }
        if(mViaCount > 2){
            Poi viaThreePoi = viaPois.get(2);
            this.name_via3 = viaThreePoi.getName();
            this.address_via3 = viaThreePoi.getAddress();
            this.lat_via3 = viaThreePoi.getLat();
            this.lon_via3 = viaThreePoi.getLon();
            this.navi_lat_via3 = viaThreePoi.getLat();
            this.navi_lon_via3 = viaThreePoi.getLon();
            this.phone_via3 = viaThreePoi.getPhone();
            this.type_name_via3 =  viaThreePoi.getTypeName();
        }
    }

    /**
     * Plain accessors follow that return the fields unchanged; the camel-case names map to the
     * underscore fields, e.g. getLatVia2 reads lat_via2.
     */
    public long getAddTimestamp() {
        return add_timestamp;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDest() {
        return address_dest;
    }

    public String getAddressVia1() {
        return address_via1;
    }

    public String getAddressVia2() {
        return address_via2;
    }

    public String getAddressVia3() {
        return address_via3;
    }

    public String getCustomName() {
        return customName;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getHash() {
        return hash;
    }

    public long getHistoryId() {
        return history_id;
    }

    public int getId() {
        return id;
    }

    public int getLat() {
        return lat;
    }

    public int getLatDest() {
        return lat_dest;
    }

    public int getLatVia1() {
        return lat_via1;
    }

    public int getLatVia2() {
        return lat_via2;
    }

    public int getLatVia3() {
        return lat_via3;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public int getLon() {
        return lon;
    }

    public int getLonDest() {
        return lon_dest;
    }

    public int getLonVia1() {
        return lon_via1;
    }

    public int getLonVia2() {
        return lon_via2;
    }

    public int getLonVia3() {
        return lon_via3;
    }

    public String getName() {
        return name;
    }

    public String getNameDest() {
        return name_dest;
    }

    public String getNameVia1() {
        return name_via1;
    }

    public String getNameVia2() {
        return name_via2;
    }

    public String getNameVia3() {
        return name_via3;
    }

    public int getNaviLat() {
        return navi_lat;
    }

    public int getNaviLatDest() {
        return navi_lat_dest;
    }

    public int getNaviLatVia1() {
        return navi_lat_via1;
    }

    public int getNaviLatVia2() {
        return navi_lat_via2;
    }

    public int getNaviLatVia3() {
        return navi_lat_via3;
    }

    public int getNaviLon() {
        return navi_lon;
    }

    public int getNaviLonDest() {
        return navi_lon_dest;
    }

    public int getNaviLonVia1() {
        return navi_lon_via1;
    }

    public int getNaviLonVia2() {
        return navi_lon_via2;
    }

    public int getNaviLonVia3() {
        return navi_lon_via3;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneDest() {
        return phone_dest;
    }

    public String getPhoneVia1() {
        return phone_via1;
    }

    public String getPhoneVia2() {
        return phone_via2;
    }

    public String getPhoneVia3() {
        return phone_via3;
    }

    public String getTypeName() {
        return type_name;
    }

    public String getTypeNameDest() {
        return type_name_dest;
    }

    public String getTypeNameVia1() {
        return type_name_via1;
    }

    public String getTypeNameVia2() {
        return type_name_via2;
    }

    public String getTypeNameVia3() {
        return type_name_via3;
    }

    public long getUpdateTimestamp() {
        return update_timestamp;
    }

    /**
     * Setters store values as given with no checks; setting lat does not touch navi_lat, so moving
     * a point means setting both.
     */
    public void setAddTimestamp(long add_timestamp) {
        this.add_timestamp = add_timestamp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDest(String address_dest) {
        this.address_dest = address_dest;
    }

    public void setAddressVia1(String address_via1) {
        this.address_via1 = address_via1;
    }

    public void setAddressVia2(String address_via2) {
        this.address_via2 = address_via2;
    }

    public void setAddressVia3(String address_via3) {
        this.address_via3 = address_via3;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public void setHistoryId(long history_id) {
        this.history_id = history_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLatDest(int lat_dest) {
        this.lat_dest = lat_dest;
    }

    public void setLatVia1(int lat_via1) {
        this.lat_via1 = lat_via1;
    }

    public void setLatVia2(int lat_via2) {
        this.lat_via2 = lat_via2;
    }

    public void setLatVia3(int lat_via3) {
        this.lat_via3 = lat_via3;
    }

    /**
     * The value stored here decides which branch RouteHistoryTask.run takes, so it must be set
     * before that task runs.
     */
    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public void setLonDest(int lon_dest) {
        this.lon_dest = lon_dest;
    }

    public void setLonVia1(int lon_via1) {
        this.lon_via1 = lon_via1;
    }

    public void setLonVia2(int lon_via2) {
        this.lon_via2 = lon_via2;
    }

    public void setLonVia3(int lon_via3) {
        this.lon_via3 = lon_via3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameDest(String name_dest) {
        this.name_dest = name_dest;
    }

    public void setNameVia1(String name_via1) {
        this.name_via1 = name_via1;
    }

    public void setNameVia2(String name_via2) {
        this.name_via2 = name_via2;
    }

    public void setNameVia3(String name_via3) {
        this.name_via3 = name_via3;
    }

    public void setNaviLat(int navi_lat) {
        this.navi_lat = navi_lat;
    }

    public void setNaviLatDest(int navi_lat_dest) {
        this.navi_lat_dest = navi_lat_dest;
    }

    public void setNaviLatVia1(int navi_lat_via1) {
        this.navi_lat_via1 = navi_lat_via1;
    }

    public void setNaviLatVia2(int navi_lat_via2) {
        this.navi_lat_via2 = navi_lat_via2;
    }

    public void setNaviLatVia3(int navi_lat_via3) {
        this.navi_lat_via3 = navi_lat_via3;
    }

    public void setNaviLon(int navi_lon) {
        this.navi_lon = navi_lon;
    }

    public void setNaviLonDest(int navi_lon_dest) {
        this.navi_lon_dest = navi_lon_dest;
    }

    public void setNaviLonVia1(int navi_lon_via1) {
        this.navi_lon_via1 = navi_lon_via1;
    }

    public void setNaviLonVia2(int navi_lon_via2) {
        this.navi_lon_via2 = navi_lon_via2;
    }

    public void setNaviLonVia3(int navi_lon_via3) {
        this.navi_lon_via3 = navi_lon_via3;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneDest(String phone_dest) {
        this.phone_dest = phone_dest;
    }

    public void setPhoneVia1(String phone_via1) {
        this.phone_via1 = phone_via1;
    }

    public void setPhoneVia2(String phone_via2) {
        this.phone_via2 = phone_via2;
    }

    public void setPhoneVia3(String phone_via3) {
        this.phone_via3 = phone_via3;
    }

    public void setTypeName(String type_name) {
        this.type_name = type_name;
    }

    public void setTypeNameDest(String type_name_dest) {
        this.type_name_dest = type_name_dest;
    }

    public void setTypeNameVia1(String type_name_via1) {
        this.type_name_via1 = type_name_via1;
    }

    public void setTypeNameVia2(String type_name_via2) {
        this.type_name_via2 = type_name_via2;
    }

    public void setTypeNameVia3(String type_name_via3) {
        this.type_name_via3 = type_name_via3;
    }

    public void setUpdateTimestamp(long update_timestamp) {
        this.update_timestamp = update_timestamp;
    }

    @Override
    public String toString() {
        // Joins hash, start name and destination name with commas, and null names print as null;
        // e.g. hash 42 with no start name and destination Station gives 42, null, Station.
        return getHash()+", "+name+", "+name_dest;
    }
}

/*
 * Builds traffic-event reports for accidents, construction and road closures from report-info
 * objects and submits them through a TrafficPresenter, attaching a signed JWT. Each add method
 * first calls getToken, which lazily loads the phone number from the "login" shared preferences
 * and caches it in phoneNumber. If there is no phone number, or no city is found for the report's
 * coordinates, the report is dropped silently. Otherwise it fills a TrafficEyeModel with address,
 * coordinates, city code and name, a minute-precision timestamp and an event-type code, then sends
 * it with callbacks that do nothing. Callers reach the class through its lazily created singleton.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Base64;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.TrafficEyeModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.traffic.TrafficPresenter;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.report.ReportInfoRoadClosure;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Calendar;
import java.util.HashMap;

public class TrafficEyeUtils {
    /**
     * HS256 secret; getTrafficEyeAddToken Base64-encodes its bytes and uses that text as the
     * signing and verifying key.
     */
    public static final String TOKEN_SECRET = "YOUR_TOKEN_SECRET";
    public static TrafficEyeUtils instance;
    /**
     * Null until getToken first reads preferences; it then holds the stored phone (possibly empty)
     * and is also written as each report's user name.
     */
    public String phoneNumber = null;
    /**
     * Event-type codes passed to setEventType by the add methods, one per report kind, as named.
     */
    public String TrafficType_roadworks = "1001";
    public String TrafficType_accident = "1002";
    public String TrafficType_road_closure = "1004";
    public String TrafficType_water_logging = "1008";


    /**
     * Double-checked lazy creation: the inner null check stops a thread that waited on the lock
     * from building a second instance after another thread already did.
     */
    public static TrafficEyeUtils getInstance() {
        if (instance == null) {
            synchronized (EtcUtils.class) {
                if (instance == null) {
                    instance = new TrafficEyeUtils();
                }
            }
        }
        return instance;
    }
    /**
     * Returns null instead of throwing when CityManager raises CityNoExistException; every add
     * method treats null as "drop the report".
     */
    private PoiCity getPoiCity(Point point) {
        PoiCity city = null;
        try {
            city = CityManager.getInstance().getCityObjByPoint(point);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
        return city;
    }
    /**
     * Local time as year plus zero-padded month, day, hour and minute; Calendar months start at 0,
     * so month index 2 becomes "03", and hour 9 becomes "09".
     */
    private String getTimeString() {
        Calendar now = Calendar.getInstance();
        return String.valueOf(now.get(Calendar.YEAR)) + String.format("%02d", (now.get(Calendar.MONTH) + 1))
                + String.format("%02d", now.get(Calendar.DAY_OF_MONTH)) + String.format("%02d", now.get(Calendar.HOUR_OF_DAY))
                + String.format("%02d", now.get(Calendar.MINUTE));
    }
    /**
     * Preferences are re-read only while the cached number is null or empty, so a number saved
     * after an earlier empty read is still picked up; a new JWT is signed on every call.
     */
    private String getToken() {
        if (phoneNumber == null || phoneNumber.equals("")) {
            SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            phoneNumber = sp.getString("phone", "");
        }
        if (phoneNumber == null || phoneNumber.equals("")) {
            return null;
        }
        return getTrafficEyeAddToken(phoneNumber);
    }

    /**
     * Point takes longitude as x and latitude as y for the city lookup; only this method also sets
     * the roadway field, as the lane string prefixed with "|".
     */
    public void addTrafficAccident(ReportInfoAccident accidentInfo) {
        String token = getToken();
        if (token == null) {
            return;
        }
        Point point = new Point(accidentInfo.getLon(), accidentInfo.getLat());
        PoiCity city = getPoiCity(point);
        if (city == null) {
            return;
        }
        TrafficEyeModel model = new TrafficEyeModel();
        model.setToken(token);
        model.setEventAddress1(accidentInfo.getPosition());
        model.setLatSelect1(accidentInfo.getLat() + "");
        model.setLonSelect1(accidentInfo.getLon() + "");
        model.setEventType(TrafficType_accident);
        model.setCityCode(city.getAdminCode() + "");
        model.setCityName(city.getName());
        model.setReportTime(getTimeString());
        //车道信息
        model.setRoadway("|" + accidentInfo.getLaneString());
        model.setEventTypeInfo(accidentInfo.getTypeString());
        model.setUserName(phoneNumber);
        // The presenter call is fire-and-forget: both callbacks are empty, so success or failure
        // changes nothing here.
        new TrafficPresenter().trafficEyeAdd(model, new CommonPresenterListener<MapBarBaseModel>() {

            @Override
            public void onComplete(MapBarBaseModel search) {

            }

            @Override
            public void onFail(MapBarBaseModel search) {

            }
        });
    }
    /**
     * Same flow as addTrafficAccident, but with the roadworks code and no roadway field.
     */
    public void addTrafficConstruction(ReportInfoConstruct constructrptInfo) {
        String token = getToken();
        if (token == null) {
            return;
        }
        Point point = new Point(constructrptInfo.getLon(), constructrptInfo.getLat());
        PoiCity city = getPoiCity(point);
        if (city == null) {
            return;
        }
        TrafficEyeModel model = new TrafficEyeModel();
        model.setToken(token);
        model.setEventAddress1(constructrptInfo.getPosition());
        model.setLatSelect1(constructrptInfo.getLat() + "");
        model.setLonSelect1(constructrptInfo.getLon() + "");
        model.setEventType(TrafficType_roadworks);
        model.setCityCode(city.getAdminCode() + "");
        model.setCityName(city.getName());
        model.setReportTime(getTimeString());
        model.setEventTypeInfo(constructrptInfo.getTypeString());
        model.setUserName(phoneNumber);
        new TrafficPresenter().trafficEyeAdd(model, new CommonPresenterListener<MapBarBaseModel>() {

            @Override
            public void onComplete(MapBarBaseModel search) {

            }

            @Override
            public void onFail(MapBarBaseModel search) {

            }
        });
    }

    /**
     * Same flow as addTrafficConstruction, using the road-closure code.
     */
    public void addTrafficRoadClosure(ReportInfoRoadClosure roadClosureInfo) {
        String token = getToken();
        if (token == null) {
            return;
        }
        Point point = new Point(roadClosureInfo.getLon(), roadClosureInfo.getLat());
        PoiCity city = getPoiCity(point);
        if (city == null) {
            return;
        }
        TrafficEyeModel model = new TrafficEyeModel();
        model.setToken(token);
        model.setEventAddress1(roadClosureInfo.getPosition());
        model.setLatSelect1(roadClosureInfo.getLat() + "");
        model.setLonSelect1(roadClosureInfo.getLon() + "");
        model.setEventType(TrafficType_road_closure);
        model.setCityCode(city.getAdminCode() + "");
        model.setCityName(city.getName());
        model.setReportTime(getTimeString());
        model.setEventTypeInfo(roadClosureInfo.getTypeString());
        model.setUserName(phoneNumber);
        new TrafficPresenter().trafficEyeAdd(model, new CommonPresenterListener<MapBarBaseModel>() {

            @Override
            public void onComplete(MapBarBaseModel search) {

            }

            @Override
            public void onFail(MapBarBaseModel search) {

            }
        });
    }

    /**
     * Claims are only phone_number and a second-precision date string built like getTimeString
     * plus seconds, in a raw HashMap; the header adds typ=JWT, and no expiry claim is set.
     */
    public String getTrafficEyeAddToken(String phoneNumber){
        Calendar now = Calendar.getInstance();
        String YEAR=String.valueOf(now.get(Calendar.YEAR));
        String MONTH= String.format("%02d",(now.get(Calendar.MONTH) +1));
        String DAY_OF_MONTH= String.format("%02d",now.get(Calendar.DAY_OF_MONTH));
        String HOUR_OF_DAY=String.format("%02d",now.get(Calendar.HOUR_OF_DAY));
        String MINUTE=String.format("%02d",now.get(Calendar.MINUTE));
        String SECOND=String.format("%02d",now.get(Calendar.SECOND));
        String dateString= YEAR + MONTH + DAY_OF_MONTH + HOUR_OF_DAY + MINUTE + SECOND;
        HashMap map=new HashMap();
        map.put("phone_number",phoneNumber);
        map.put("date",dateString);
        String base64Secret = Base64.encodeToString(TOKEN_SECRET.getBytes(), Base64.DEFAULT);
        String jwt= Jwts.builder().addClaims(map).setHeaderParam("typ", "JWT").signWith(SignatureAlgorithm.HS256,base64Secret).compact();
        try{
            // Parses the new token back with the same key. Only ExpiredJwtException is caught, so
            // any other parse or signature exception propagates out of this method.
            Jwts.parser().setSigningKey(base64Secret).parseClaimsJws(jwt);
        }catch (ExpiredJwtException e){
            e.printStackTrace();
        }
        return jwt;

    }
}

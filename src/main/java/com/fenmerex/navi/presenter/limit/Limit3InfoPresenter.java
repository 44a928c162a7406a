/*
 * Fetches restriction partitions near a map point and flattens them into a list of map markers.
 * getPartitiosListByWktAndDistance turns a scaled integer point into a WKT string and sends it
 * with a radius. It then parses the raw JSON body with Gson, fills mapTilesList through
 * parseTiles, and passes the parsed model to the listener. mapTilesList is the state shared
 * between the request callback and getMapTilesList. It is cleared at the start of every parse, so
 * callers should read it only after onComplete has fired.
 */
package com.fenmerex.navi.presenter.limit;

import android.graphics.Point;

import com.fenmerex.navi.api.ZHNaviService;
import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.model.Limit3TileInfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Limit3InfoPresenter extends BasePresenterImpl {
    /**
     * Rebuilt on every successful response; getMapTilesList hands out this same instance, not a
     * copy, so holders see it change on the next parse.
     */
    private ArrayList<Limit3MapTilesModel> mapTilesList = new ArrayList<>();

    /**
     * Walks data, then partitionDatas, then each phylimit, and resolves every loc_index entry
     * against the same partition's locations list. A null at any level, an index outside
     * 0..locations.size()-1, or a coordinate list that does not have exactly two values is skipped
     * rather than failing the whole parse.
     */
    private void parseTiles(Limit3TileInfoModel limit3TileInfoModel) {
        // Clearing first means a null or empty model leaves an empty list instead of the previous
        // result.
        mapTilesList.clear();
        if (limit3TileInfoModel == null) {
            return;
        }
        Limit3TileInfoModel.Limit3TileInfoData limit3TileInfoData = limit3TileInfoModel.getData();
        if (limit3TileInfoData == null) {
            return;
        }
        List<Limit3TileInfoModel.PartitionData> partitionDatas = limit3TileInfoData.getPartitionDatas();
        if (partitionDatas == null) {
            return;
        }
        for (int i = 0; i < partitionDatas.size(); i++) {
            Limit3TileInfoModel.PartitionData partitionData = partitionDatas.get(i);
            if (partitionData == null) {
                continue;
            }
            List<Limit3TileInfoModel.Phylimit> phylimits = partitionData.getPhylimits();
            List<Limit3TileInfoModel.Location> locations = partitionData.getLocations();
            // Both lists are needed together because a phylimit holds only indexes into locations,
            // not coordinates.
            if (phylimits == null || locations == null){
                continue;
            }
            for (int j = 0; j < phylimits.size(); j++) {
                Limit3MapTilesModel limit3MapTilesModel = new Limit3MapTilesModel();
                Limit3TileInfoModel.Phylimit phylimit = phylimits.get(j);
                if (phylimit == null) {
                    continue;
                }
                int phylimitsType = phylimit.getType();
                float phylimitsValue = phylimit.getValue();
                limit3MapTilesModel.type = phylimitsType;
                limit3MapTilesModel.value = phylimitsValue;
                List<Integer> locIndex = phylimit.getLoc_index();
                if (locIndex == null || locIndex.size() <= 0) {
                    continue;
                }
                //默认该分区同一个限行类型的点，只用了一个点作为地图显示点
                for (int k = 0; k < locIndex.size(); k++) {
                    int indexPointer = locIndex.get(k);
                    if (indexPointer < 0 || indexPointer >= locations.size()) {
                        continue;
                    }
                    Limit3TileInfoModel.Location location = locations.get(indexPointer);
                    if (location == null) {
                        continue;
                    }
                    Limit3TileInfoModel.Location.Geometry geometry = location.getGeometry();
                    if (geometry == null) {
                        continue;
                    }
                    List<Float> coordinates = geometry.getCoordinates();
                    if (coordinates == null || coordinates.size() != 2){
                        continue;
                    }
                    // Degrees are scaled by 100000 and truncated toward zero, the inverse of the
                    // division in getPartitiosListByWktAndDistance; for example 116.39712 becomes
                    // 11639712.
                    int pointX = (int) (coordinates.get(0) * 100000);
                    int pointY = (int) (coordinates.get(1) * 100000);
                    limit3MapTilesModel.point = new Point(pointX, pointY);
                    mapTilesList.add(limit3MapTilesModel);
                }
            }
        }
    }

    public ArrayList<Limit3MapTilesModel> getMapTilesList(){
        return mapTilesList;
    }

    /**
     * point uses the same scaled integers that parseTiles produces, x as longitude and y as
     * latitude; for example Point(11639712, 3990000) is sent as about "POINT(116.39712 39.9)".
     * radius is passed through unchanged.
     */
    public void getPartitiosListByWktAndDistance(Point point, int radius,final CommonPresenterListener<Limit3TileInfoModel> listener){
        float lon = point.x / 100000F;
        float lat = point.y / 100000F;
        String wktPoint = "POINT(" + lon + " " + lat + ")";
        mCall = ZHNaviService.getFDNaviService().getPartitiosListByWktAndDistance(wktPoint, radius);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 with a body is parsed; any other status reaches the listener as
                // null, the same value onFailure sends.
                if (response.body() != null && response.code() == 200) {
                    try {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        Limit3TileInfoModel limit3TileInfoModel = gson.fromJson(json, Limit3TileInfoModel.class);
                        // parseTiles runs before onComplete so the listener can already read
                        // getMapTilesList.
                        parseTiles(limit3TileInfoModel);
                        listener.onComplete(limit3TileInfoModel);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onComplete(null);
                    }
                } else {
                    listener.onComplete(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onComplete(null);
            }
        });
    }

}

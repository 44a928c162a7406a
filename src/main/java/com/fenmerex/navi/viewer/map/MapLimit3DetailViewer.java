/*
 * Shows a detail panel for one truck restriction point (height, weight, axle weight or width) and
 * compares it against the default truck's figures. appear binds the widgets once, then shows or
 * hides the panel according to the state kept by Limit3PanelController. updateLimit3Info stores
 * the model and its type in fields and fills the icon and title. It starts an asynchronous
 * reverse-geocode for the road line and writes the over-limit verdict and the distance line, and
 * those helpers read the stored fields. updateLimit3Info must run after appear has bound the
 * views, because it uses the icon and title widgets without null checks.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.limit3Layer.Limit3LayerManager;
import com.fenmerex.navi.util.limit3Layer.Limit3PanelController;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.map.Annotation;

public class MapLimit3DetailViewer extends MyBaseViewer implements View.OnClickListener {
    private String TAG = "MapTruck3LimitDetailViewer";

    /**
     * Type of the last model passed to updateLimit3Info. Every helper branches on it, and a value
     * matching none of the four type constants yields icon id 0, a null title and no description
     * text.
     */
    int limitType = 0;

    /**
     * Last model shown; its value is the limit compared against the truck and its point is used
     * for distance and reverse-geocoding.
     */
    Limit3MapTilesModel limit3MapTilesModel;
    /**
     * hide removes this annotation from the map whenever it is non-null.
     */
    Annotation annotation;
    
    private TextView txt_limit_road, txt_limit_title, txt_limit_description1, txt_limit_description2;
    private ImageView img_limit_icon;
    private ViewGroup btn_close;

    /** 逆地理查询 */
    private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

    @Override
    public void appear() {
        // The widget lookups and the click listener are set up only when isInitView reports a new
        // content view, so later appear calls reuse the same bound fields.
        if (isInitView()) {
            View v = getContentView();
            btn_close = (ViewGroup) v.findViewById(R.id.btn_close);
            txt_limit_title = (TextView) v.findViewById(R.id.txt_limit_title);
            img_limit_icon = (ImageView) v.findViewById(R.id.img_limit_icon);
            txt_limit_road = (TextView) v.findViewById(R.id.txt_limit_road);
            txt_limit_description1 = (TextView) v.findViewById(R.id.txt_limit_description1);
            txt_limit_description2 = (TextView) v.findViewById(R.id.txt_limit_description2);
            btn_close.setOnClickListener(this);
        }
        // 根据前一个状态是否展示 来更新显示
        if (Limit3PanelController.InstanceHolder.limit3PanelController.getAnnotationPanelState()) {
            show();
        } else {
            hide();
        }
    }

    public void hide() {
        // The annotation is taken off the map before the view is hidden so no marker stays behind
        // without its panel.
        if (annotation != null) {
            MapManager.getInstance().removeAnnotation(annotation);
        }
        getContentView().setVisibility(View.GONE);
    }

    /**
     * 按钮监听事件
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @param v
     *            : 所监听的控件实例
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            // Both the panel state and the map's selected annotations are cleared, so the map
            // highlight does not outlive the closed panel.
            Limit3PanelController.InstanceHolder.limit3PanelController.hideLimit3Panel();
            Limit3LayerManager.getInstance().clearAllSelectedAnnotation();
        }
    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_truck_limit_info;
        myViewerParam.layoutCount = 1;
    }

    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }

    /**
     * 更新限行信息
     * 
     * @param item 限行信息
     */
    public void updateLimit3Info(Limit3MapTilesModel item) {
        // A null model is ignored and the panel keeps whatever it showed before.
        if (item == null) {
            return;
        }
        // Both fields are set before the helpers below run, since they read limitType and
        // limit3MapTilesModel rather than taking parameters.
        limit3MapTilesModel = item;
        limitType = item.type;
        
        // 更新显示信息
        img_limit_icon.setBackgroundResource(getLimitResourceIdByType(limitType));
        txt_limit_title.setText(getLimitNameByType(limitType));

        // 获取途经道路名称
        setPoiobjByPoint(item.point);
        // 超限说明
        setOverLimitDescription();
        // 距离、当前车辆信息
        setDescription2();
    }

    /**
     * 根据限制类型，设置超限描述
     */
    private void setOverLimitDescription() {
        // With no default truck nothing is compared and the first description line keeps its
        // previous text.
        Information truck = TruckListController.getInstance().getDefaultTruck();
        if (truck == null || txt_limit_description1 == null) {
            return;
        }
        txt_limit_description1.setText("");
        if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_HEIGHT) {// 高
            // A zero limit is treated as no limit, so nothing is flagged; the same guard in the
            // weight branches also keeps the percentage below from dividing by zero.
            if (convertToFloat(truck.height) > limit3MapTilesModel.value && limit3MapTilesModel.value != 0) {
                txt_limit_description1.setText("超高");
                txt_limit_description1.setTextColor(Color.RED);
            }
        } else if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_WEIGHT) {// 重量
            float currentWeight = convertToFloat(truck.currentWeight);
            if (currentWeight > limit3MapTilesModel.value && limit3MapTilesModel.value != 0) {
                // Percentage over the limit, truncated by the int cast: a truck weighing 22
                // against a limit of 20 gives 100*2/20 = 10, which weight2level shows as 较轻超限.
                int overPercent = (int) (100 * (currentWeight - limit3MapTilesModel.value) / limit3MapTilesModel.value);
                weight2level(overPercent);
            }
        } else if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_ALEXWEIGHT) {// 轴重
            float axleWeight = convertToFloat(truck.axleWeight);
            if (axleWeight > limit3MapTilesModel.value && limit3MapTilesModel.value != 0) {
                int overPercent = (int) (100 * (axleWeight - limit3MapTilesModel.value) / limit3MapTilesModel.value);
                weight2level(overPercent);
            }
        } else if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_WIDTH) {// 宽
            if (convertToFloat(truck.width) > limit3MapTilesModel.value && limit3MapTilesModel.value != 0) {
                txt_limit_description1.setText("超宽");
                txt_limit_description1.setTextColor(Color.RED);
            }
        }
    }

    /**
     * 距离、当前车辆信息
     */
    private void setDescription2() {
        Information truck = TruckListController.getInstance().getDefaultTruck();
        if (truck == null || txt_limit_description2 == null) {
            return;
        }
        // Straight-line distance from the last known position to the limit point, formatted in
        // Chinese units.
        String distanceStr = GISUtils.formatDistance(GISUtils.calculateDistance(
                LocationController.InstanceHolder.locationController.getLastPos(), limit3MapTilesModel.point),
                GISUtils.DistanceUnit.CN, false);
        String text = "距您" + distanceStr;
        // setText replaces the old contents first, so the appends below never pile onto text from
        // an earlier model.
        txt_limit_description2.setText(text);
        if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_HEIGHT) {// 高
            // Height and width keep one decimal (4 becomes "4.0"), while the weights below are cut
            // to whole tonnes (12.8 becomes 12).
            txt_limit_description2.append("  当前车高" + String.format("%.1f", convertToFloat(truck.height)) + "米");
        } else if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_WEIGHT) {// 重量
            txt_limit_description2.append("  当前车重" + (int) convertToFloat(truck.currentWeight) + "吨");
        } else if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_ALEXWEIGHT) {// 轴重
            txt_limit_description2.append("  当前轴重" + (int) convertToFloat(truck.axleWeight) + "吨");
        } else if (limitType == Limit3MapTilesModel.LIMIT_DATA_TYPE_WIDTH) {// 宽
            txt_limit_description2.append("  当前车宽" + String.format("%.1f", convertToFloat(truck.width)) + "米");
        }
    }

    /**
     *  根据坐标获取途经道路名称
     * @param GeoPoint 限行点坐标
     */
    private void setPoiobjByPoint(final Point GeoPoint) {
        // The query answers later through the listener. If the result or its object is null the
        // road line stays empty.
        txt_limit_road.setText("");
        myInverseGeocodeHelper.query(GeoPoint, new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {
                if (result != null && result.getInverseGeocodeObject() != null) {
                    String defaultName = result.getInverseGeocodeObject().getRoadName();
                    // The city prefix comes from the limit point's region name with the province
                    // part removed, followed by the road name from the geocode result.
                    String citynameStr = CityManager.getInstance().getLocationRegionName(GeoPoint);
                    String cityname = CityManager.getInstance().getNameWithoutProvice(citynameStr);

                    txt_limit_road.setText("限行路段：" + cityname + "  " + defaultName);
                }
            }
        });
    }

    /**
     * 根据类型获取资源id
     * 
     * @param type 限制类型
     * @return 图标资源id，未知类型为0
     */
    private int getLimitResourceIdByType(int type) {
        // Stays 0 for an unknown type; setBackgroundResource(0) then removes the icon background.
        int resId = 0;
        if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_HEIGHT) {// 高
            resId = R.drawable.zhnavi_icon_route_heightinfo;
        } else if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_WEIGHT) {// 重量
            resId = R.drawable.zhnavi_icon_route_weightinfo;
        } else if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_ALEXWEIGHT) {// 轴重
            resId = R.drawable.zhnavi_icon_route_axleweightinfo;
        } else if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_WIDTH) {// 宽
            resId = R.drawable.zhnavi_icon_route_widthinfo;
        }
        return resId;
    }

    /**
     * 根据类型获取限制名
     * 
     * @param type 限制类型
     * @return 限制名，未知类型为null
     */
    private String getLimitNameByType(int type) {
        // Stays null for an unknown type, which leaves the title empty when passed to setText.
        String reslt = null;
        if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_HEIGHT) {// 高
            reslt = GlobalUtil.getResources().getString(R.string.fdnavi_fd_limit_data_height);
        } else if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_WEIGHT) {// 重量
            reslt = GlobalUtil.getResources().getString(R.string.fdnavi_fd_limit_data_weight);
        } else if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_ALEXWEIGHT) {// 轴重
            reslt = GlobalUtil.getResources().getString(R.string.fdnavi_fd_limit_data_alexweight);
        } else if (type == Limit3MapTilesModel.LIMIT_DATA_TYPE_WIDTH) {// 宽
            reslt = GlobalUtil.getResources().getString(R.string.fdnavi_fd_limit_data_width);
        }
        return reslt;
    }

    /**
     * 根据超限百分比显示超限等级
     * 
     * @param overPercent
     *            超限百分比
     */
    public void weight2level(int overPercent) {
        if (txt_limit_description1 == null) {
            return;
        }
        int color;
        // Severity bands on the percentage over the limit: up to 5 green, up to 20 orange, up to
        // 30 red, above that the pressed-red colour; for example 25 gives 超限 in red.
        if (overPercent <= 5) {
            txt_limit_description1.setText("轻微超限");
            color = Color.GREEN;
        } else if (overPercent <= 20) {
            txt_limit_description1.setText("较轻超限");
            color = ResourcesUtils.getColor(R.color.fdnavi_orange_normal);
        } else if (overPercent <= 30) {
            txt_limit_description1.setText("超限");
            color = Color.RED;
        } else {
            txt_limit_description1.setText("严重超限");
            color = GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_press);
        }
        txt_limit_description1.setTextColor(color);
    }

    private float convertToFloat(String value) {
        // Null, empty or unparseable input all become 0, so a truck with missing figures never
        // exceeds a positive limit.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        float result = 0;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return result;
    }
}

/*
 * Shows a detail card for a selected fog-prone spot. updateFogDetailInfo fills level, prone
 * months, hours and frequency from an FdFoggyItem, and starts a reverse geocode whose callback
 * writes the road name later. appear binds views on first init and always leaves the card hidden
 * until show is called. The close button hands off to FogPanelController and FogLayerManager to
 * hide the panel and clear the selected map markers.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.foglayer.FogLayerManager;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.map.Annotation;

public class MapFogDetailViewer extends MyBaseViewer implements View.OnClickListener {

    private String TAG = "MapFogInfoDetailViewer";
    private ImageButton btn_close;
    private TextView txt_roadname;
    private TextView txt_level;
    private TextView txt_month;
    private TextView txt_hour;
    private TextView txt_requency;

    /**
     * One helper instance serves every query this card makes.
     */
    private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
    Annotation annotation;

    private void getPoiobjByPoint(Point point) {
        // 逆地理编码，点位置（txt_roadname）
        myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {
                // A null result or object leaves the road name empty.
                if (result == null || result.getInverseGeocodeObject() == null) {
                    return;
                }
                String roadName = result.getInverseGeocodeObject().getRoadName();
                txt_roadname.setText(roadName);
            }
        });
    }

    @Override
    public void appear() {
        if (isInitView()) {
            View view = this.getContentView();
            // 详情
            txt_roadname = (TextView) view.findViewById(R.id.txt_roadname);
            txt_level = (TextView) view.findViewById(R.id.txt_level);
            txt_month = (TextView) view.findViewById(R.id.txt_month);
            txt_hour = (TextView) view.findViewById(R.id.txt_hour);
            txt_requency = (TextView) view.findViewById(R.id.txt_requency);
            // 关闭按钮
            btn_close = (ImageButton) view.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(this);
        }
        // The card is hidden on every appear, so show must follow to make it visible.
        getContentView().setVisibility(View.GONE);
    }

    public void hide() {
        if (annotation != null) {
            MapManager.getInstance().removeAnnotation(annotation);
        }
        getContentView().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Close does not call hide here; it goes through the panel controller and clears all
        // selected fog annotations.
        if (v.getId() == R.id.btn_close) {
            FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
            FogLayerManager.getInstance().clearAllSelectedAnnotation();
        }

    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_fog_info_detail_portrait;
        myViewerParam.layoutCount = 1;
    }


    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }

    public void updateFogDetailInfo(FdFoggyItem fdFoggyItem) {
        if (fdFoggyItem == null) {
            return;
        }
        // The road name arrives asynchronously, so it may appear after the other fields.
        txt_roadname.setText("");
        getPoiobjByPoint(fdFoggyItem.getPosition());
        // 只有在有雾天级别时才显示。
        if (!TextUtils.isEmpty(fdFoggyItem.getLevel())) {
            // 雾天级别
            txt_level.setText(fdFoggyItem.getLevel());
        } else {
            txt_level.setText("");
        }
        String temp1 = "";
        String str_month = "";
        // Months are joined with a trailing separator that substring then drops: {"3","4"} becomes
        // "3月、4月、" and then "3月、4月"; a null or empty array yields "".
        String[] sl = fdFoggyItem.getProneMonth();
        if (sl != null)
            for (int i = 0; i < sl.length; i++) {
                temp1 += (sl[i] + "月" + "、");
            }
        // 去掉末尾的顿号
        str_month = temp1.isEmpty() ? "" : temp1.substring(0, temp1.length() - 1);

        // temp1 is reused, so it must be cleared before the hours are joined the same way.
        temp1 = "";
        String str_hour = "";
        String[] sl2 = fdFoggyItem.getProneHour();
        if (sl2 != null)
            for (int i = 0; i < sl2.length; i++) {
                temp1 += (sl2[i] + "时" + "、");

            }
        str_hour = temp1.isEmpty() ? "" : temp1.substring(0, temp1.length() - 1);


        txt_month.setText("多发月份   " + str_month);
        txt_hour.setText("多发时段   " + str_hour);

        // A zero frequency shows no frequency text.
        if (fdFoggyItem.getFrequency() != 0) {

            txt_requency.setText("平均发生   " + fdFoggyItem.getFrequency() + "次");
        } else {
            txt_requency.setText("");
        }

    }

}

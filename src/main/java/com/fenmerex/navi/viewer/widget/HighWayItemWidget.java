/*
 * Shows one upcoming highway point (service area, parking area, toll station or exit) as a card
 * with its name, the remaining distance split into number and unit, a type icon, and for service
 * areas a row of at most three facility icons. Callers pass an item and a display mode to
 * updateInfo. The text is refreshed on every call. The styling in updateHighWayType runs only when
 * the item's type differs from currentType. The remaining distance is the item's absolute distance
 * minus the distance already passed, as reported by NaviController and formatted by GISUtils.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.navi.HighwayGuideItem;

public class HighWayItemWidget extends RelativeLayout {

    public Context mContext;
    public LinearLayout guide_service,rel_high_way_type;
    public ImageView image_guide_service;
    public TextView txt_guide_service_distance,txt_guide_service_description
            ,txt_guide_service_name;
    //包含的服务点图片
    public ImageView image_parking,image_restaurant,image_shop
            ,image_hotel,image_toilet,image_gasstation,image_chargingstation,image_autorepair,image_atm;
    /**
     * Brand icons indexed by bit position in serviceAreaGasBrand: bit 0 maps to entry 0, up to bit
     * 5 for entry 5.
     */
    public int[] gasDrawable=
            new int[]{R.drawable.fdnavi_sae_16_1,R.drawable.fdnavi_sae_16_2,R.drawable.fdnavi_sae_16_4
                    ,R.drawable.fdnavi_sae_16_8,R.drawable.fdnavi_sae_16_16,R.drawable.fdnavi_sae_16_32};
    public static int GAS_TYPE_SIZE=6;

    /**
     * Facility icons indexed by bit position in serviceAreaEstablishment: bit 0 restaurant, 1
     * shop, 2 hotel, 3 toilet, 4 gas station, 5 charging station, 6 auto repair, 7 ATM. Parking
     * has no bit and is handled separately.
     */
    public ImageView[] group=new ImageView[8];
    /**
     * The same eight icons in display priority order, used to cap the visible icons at three.
     * Index 0 must stay the gas station icon, because updateGasStationType is called with index 0.
     */
    public ImageView[] newGroup=new ImageView[8];

    /**
     * Item currently shown. It is null until the first updateInfo(item, mode) call, and the
     * one-argument updateInfo does nothing while it is null.
     */
    public HighwayGuideItem highwayGuideInfo = null;

    /**
     * Type last styled by updateHighWayType. A value of 0 means no styling has been applied yet.
     */
    public int currentType = 0;

    public HighWayItemWidget(Context context) {
        super(context);
        init(context);
    }

    public HighWayItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighWayItemWidget(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Removes every occurrence of the numeric part found by getNumber, leaving the unit; e.g.
     * "12.5km" becomes "km".
     */
    private String formDistanceUnit(String distance){
        return distance.replace(getNumber(distance),"");
    }


    /**
     * Collects every digit and '.' of the trimmed text in order, even when they are not adjacent.
     * For example "12.5km" gives "12.5", and text with no digits gives an empty string.
     */
    private String getNumber(String distance){
        String distance1 = distance.trim();
        String number = "";
        if (distance1 != null && !"".equals(distance1)) {
            for (int i = 0; i < distance1.length(); i++) {
                if ((distance1.charAt(i) >= 48 && distance1.charAt(i) <= 57)|| distance1.charAt(i)=='.') {
                    number = number + distance1.charAt(i);
                }
            }
        }
        return number;
    }



    /**
     * Inflates the layout with attachToRoot true, so the findViewById calls below find its
     * children. It then fills the two icon arrays that the update methods index into.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdmap_widget_guide_hight_way_item, this, true);

        guide_service=(LinearLayout)findViewById(R.id.guide_service);
        image_guide_service=(ImageView)findViewById(R.id.image_guide_service);
        txt_guide_service_distance=(TextView)findViewById(R.id.txt_guide_service_distance);
        txt_guide_service_description =(TextView)findViewById(R.id.txt_guide_service_description);
        txt_guide_service_name=(TextView)findViewById(R.id.txt_guide_service_name);
        rel_high_way_type=(LinearLayout)findViewById(R.id.rel_high_way_type);
        //包含服务点的图标
        image_parking=(ImageView)findViewById(R.id.image_parking);
        image_restaurant=(ImageView)findViewById(R.id.image_restaurant);
        image_shop=(ImageView)findViewById(R.id.image_shop);
        image_hotel=(ImageView)findViewById(R.id.image_hotel);
        image_toilet=(ImageView)findViewById(R.id.image_toilet);
        image_gasstation=(ImageView)findViewById(R.id.image_gasstation);
        image_chargingstation=(ImageView)findViewById(R.id.image_chargingstation);
        image_autorepair=(ImageView)findViewById(R.id.image_autorepair);
        image_atm=(ImageView)findViewById(R.id.image_atm);
        // This order must match the establishment bit order tested in updateHighWayServiceType.
        group[0]=image_restaurant;
        group[1]=image_shop;
        group[2]=image_hotel;
        group[3]=image_toilet;
        group[4]=image_gasstation;
        group[5]=image_chargingstation;
        group[6]=image_autorepair;
        group[7]=image_atm;


        // Priority order for the three-icon cap, with the gas station first.
        newGroup[0]=image_gasstation;
        newGroup[1]=image_restaurant;
        newGroup[2]=image_toilet;
        newGroup[3]=image_shop;
        newGroup[4]=image_autorepair;
        newGroup[5]=image_atm;
        newGroup[6]=image_hotel;
        newGroup[7]=image_chargingstation;
    }

    /**
     * Runs on every update regardless of currentType, so the distance keeps counting down while
     * the cached styling stays as it is.
     */
    private void setHighwayGuideInfo() {
        if(highwayGuideInfo==null){
            return;
        }
        String serviceName = highwayGuideInfo.name;

        // The label is rewritten only when the shown text differs from the raw name. The
        // service-area and toll-station words are removed wherever they appear, e.g. "X服务区" shows
        // as "X". A name that is exactly one of those words is kept whole, so the label is not
        // left empty.
        if (!txt_guide_service_name.getText().equals(serviceName)) {
            if (!serviceName.equals("服务区") && !serviceName.equals("收费站")) {
                serviceName = serviceName.replace("服务区", "").replace("收费站", "");
            }
            txt_guide_service_name.setText(serviceName);
        }
        // absDistance minus the passed distance, e.g. 35000 - 12000 = 23000 before formatting. The
        // formatted text is then split: its digits go to the distance view and the rest, the unit,
        // to the description view.
        String distanceStr  =  GISUtils.formatDistance(highwayGuideInfo.absDistance
                - NaviController.InstanceHolder.naviController.getPassedDis(), GISUtils.DistanceUnit.CN, false);
        String number = getNumber(distanceStr);
        txt_guide_service_distance.setText(number);
        distanceStr = formDistanceUnit(distanceStr);
        txt_guide_service_description.setText(distanceStr);
    }

    /**
     * The lowest set brand bit picks the icon, e.g. brand 0b0110 uses gasDrawable[1]. A brand of 0
     * hides the icon.
     */
    private void updateGasStationType(HighwayGuideItem highwayGuideInfo,int index){
        int serviceAreaGasBrand =   highwayGuideInfo.serviceAreaGasBrand;
        // This only hides the icon. Showing it is left to establishment bit 4 in
        // updateHighWayServiceType.
        if(serviceAreaGasBrand==0){
            newGroup[index].setVisibility(GONE);
            return;
        }
        // Bits are tested from 0 upward, and the first set bit returns. Each clear bit first sets
        // the last brand image, so a nonzero brand with none of bits 0 to 5 set ends with the
        // fdnavi_sae_16_32 image.
        for(int i=0;i<gasDrawable.length;i++){
            if ((serviceAreaGasBrand >> i) % 2 == 1) {
                newGroup[index].setImageResource(gasDrawable[i]);
                return;
            }
            newGroup[index].setImageResource(R.drawable.fdnavi_sae_16_32);
        }
    }



    /**
     * Parking is always shown. With no establishment bits, only parking stays visible.
     */
    private void updateHighWayServiceType(HighwayGuideItem highwayGuideInfo) {
        int serviceAreaEstablishment = highwayGuideInfo.serviceAreaEstablishment;
        // The row is shown even when no establishment bit is set.
        rel_high_way_type.setVisibility(VISIBLE);

        image_parking.setVisibility(VISIBLE);

        // Bit i drives group[i]. For example, 0x19 (bits 0, 3 and 4) shows the restaurant, toilet
        // and gas station and hides the other five.
        for(int i=0;i<group.length;i++){
            if ((serviceAreaEstablishment >> i) % 2 ==1) {
                group[i].setVisibility(VISIBLE);
            } else{
                group[i].setVisibility(GONE);
            }
        }

        // 最多显示三个服务图标
        int count = 0;
        // Counts visible icons in newGroup order and hides each one from the fourth on. For
        // example, with gas, restaurant, toilet and shop all visible, shop becomes GONE. After
        // that, the gas station at index 0 gets its brand image, or is hidden when the brand is 0.
        for(int i=0;i<newGroup.length;i++){
            if (newGroup[i].getVisibility() == VISIBLE) {
                count++;
            }
            if (count > 3) {
                newGroup[i].setVisibility(GONE);
            }
            if(i==0){
                updateGasStationType(highwayGuideInfo,0);
            }
        }
    }

    /**
     * Styling runs only when the item type differs from the last one applied. A new mode with the
     * same type keeps the earlier styling. currentType starts at 0, and a new item resets it, so
     * each new item of types 1–5 is styled.
     */
    private void updateHighWayType(HighwayGuideItem highwayGuideInfo,  int mode) {
        if(this.currentType==highwayGuideInfo.type){
            return;
        }
        this.currentType = highwayGuideInfo.type;
        // Service area. Mode 0 shows the facility row instead of the type icon. Mode 1 does the
        // same, and hides the name, only when some facility bit is set. Mode 2 shows only the icon
        // and the distance.
        if (highwayGuideInfo.type == 3) { //服务区
            if (mode == 0) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_22));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_dark);
                updateHighWayServiceType(highwayGuideInfo);
                image_guide_service.setVisibility(View.GONE);
            } else if (mode == 1) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_medium);
                if (highwayGuideInfo.serviceAreaEstablishment != 0) {
                    txt_guide_service_name.setVisibility(View.GONE);
                    updateHighWayServiceType(highwayGuideInfo);
                    image_guide_service.setVisibility(View.GONE);
                }else{
                    rel_high_way_type.setVisibility(View.GONE);
                    txt_guide_service_name.setVisibility(View.VISIBLE);
                    image_guide_service.setVisibility(View.VISIBLE);
                }
            } else if (mode == 2) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_shallow);
                txt_guide_service_name.setVisibility(View.GONE);
                rel_high_way_type.setVisibility(View.GONE);
                image_guide_service.setVisibility(View.VISIBLE);
            }
            // This is set in every mode, including mode 0, where the icon view is hidden.
            image_guide_service.setImageResource(R.drawable.fdnavi_ic_service);
        } else if (highwayGuideInfo.type == 5) {//收费站
            if (mode == 0 || mode == 1) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                txt_guide_service_name.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                txt_guide_service_name.setVisibility(View.GONE);
            }
            guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_bule);
            image_guide_service.setVisibility(View.VISIBLE);
            image_guide_service.setImageResource(R.drawable.fdnavi_ic_p);
            rel_high_way_type.setVisibility(View.GONE);
        } else if (highwayGuideInfo.type == 4) {//停车区
            if (mode == 0) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_dark);
            } else if (mode == 1) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_medium);
                txt_guide_service_name.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                txt_guide_service_name.setVisibility(View.GONE);
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_shallow);
            }
            rel_high_way_type.setVisibility(View.GONE);
            image_guide_service.setImageResource(R.drawable.fdnavi_ic_map_highway_pa);
            image_guide_service.setVisibility(View.VISIBLE);
        } else if (highwayGuideInfo.type == 1 || highwayGuideInfo.type == 2) {//出口
            if (mode == 0) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_dark);
            } else if (mode == 1) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_medium);
                txt_guide_service_name.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                txt_guide_service_name.setVisibility(View.GONE);
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_shallow);
            }
            image_guide_service.setImageResource(R.drawable.fdnavi_ic_map_highway_exit);
            image_guide_service.setVisibility(View.VISIBLE);
            rel_high_way_type.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the current item and does nothing before an item is set.
     */
    public void updateInfo(int mode) {
        if (highwayGuideInfo == null) {
            return;
        }
        setHighwayGuideInfo();
        updateHighWayType(highwayGuideInfo, mode);
    }

    /**
     * Binds a new item. Resetting currentType to 0 forces updateHighWayType to restyle, even when
     * the type matches the previous item's type.
     */
    public void updateInfo(HighwayGuideItem highwayGuideInfo, int mode) {
        this.highwayGuideInfo = highwayGuideInfo;
        this.currentType = 0;
        setHighwayGuideInfo();
        updateHighWayType(this.highwayGuideInfo, mode);
    }


}

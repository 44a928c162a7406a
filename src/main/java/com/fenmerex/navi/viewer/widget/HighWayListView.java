/*
 * Lists upcoming highway points in a RecyclerView, one row per HighwayGuideItem, with its name,
 * remaining distance, type icon, exit label and facility icons. setData replaces the list
 * contents. update rebinds all rows, so the distances, which are computed from NaviController's
 * passed distance at bind time, keep counting down. The inner adapter's convert binds each row
 * using the same bit layout of serviceAreaEstablishment and serviceAreaGasBrand as
 * HighWayItemWidget.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.navi.HighwayGuideItem;

import java.util.ArrayList;
import java.util.List;

public class HighWayListView extends LinearLayout {

    public RecyclerView recyclerView;
    public ArrayList<HighwayGuideItem> highWayInfos;
    public HighWayAdapter highWayAdapter;
    /**
     * Brand icons; the index is the bit position in serviceAreaGasBrand.
     */
    public int[] gasDrawable = {R.drawable.fdnavi_sae_16_1,
            R.drawable.fdnavi_sae_16_2, R.drawable.fdnavi_sae_16_4,
            R.drawable.fdnavi_sae_16_8, R.drawable.fdnavi_sae_16_16,
            R.drawable.fdnavi_sae_16_32};
    public Context m_context;

    public HighWayListView(Context context) {
        super(context);
        // The list is created before init, because init hands this list to the adapter.
        highWayInfos = new ArrayList<>();
        init(context);
    }

    public HighWayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highWayInfos = new ArrayList<>();
        init(context);
    }

    public HighWayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highWayInfos = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        m_context = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_view_high_way_list, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        highWayAdapter = new HighWayAdapter(highWayInfos);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(m_context));
        recyclerView.setAdapter(highWayAdapter);
    }

    /**
     * A null or empty list is ignored, and the previous rows stay on screen.
     */
    public void setData(List<HighwayGuideItem> highwayGuideItems) {
        if (highwayGuideItems == null || highwayGuideItems.size() == 0)
            return;
        // The list is refilled in place because the adapter was constructed with this same list
        // object.
        highWayInfos.clear();
        highWayInfos.addAll(highwayGuideItems);
        highWayAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the distances refresh. It is skipped while the user is dragging the
     * list, and the next call after dragging refreshes the rows.
     */
    public void update() {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
            return;
        highWayAdapter.notifyDataSetChanged();
    }

    public class HighWayAdapter extends BaseQuickAdapter<HighwayGuideItem, BaseViewHolder> {

        public HighWayAdapter(List<HighwayGuideItem> highWayInfos) {
            super(R.layout.fdnavi_fditem_highway, highWayInfos);
        }

        /**
         * Runs for each bound row. The distance is recomputed from the current passed distance,
         * which is why calling update() moves the numbers.
         */
        @Override
        public void convert(BaseViewHolder helper, HighwayGuideItem item) {
            int type = item.type;
            helper.setText(R.id.tv_name, item.name);
            String leavedistance = GISUtils.formatDistance(item.absDistance - NaviController.InstanceHolder.naviController.getPassedDis(), GISUtils.DistanceUnit.CN, false);
            helper.setText(R.id.tv_distance, leavedistance);
            // By the flag convention used below, where true goes with a present feature, type 3
            // shows the facility row and the parking icon and hides the type icon. Types 1 and 2
            // show only an exit label such as "出口" plus exitNumber. Types 4 and 5 show only the
            // type icon.
            if (type == 3) {
                helper.setBackgroundRes(R.id.rootView, R.drawable.fdnavi_bg_highway_green_medium);
                helper.setImageResource(R.id.image_icon, R.drawable.fdnavi_ic_map_highway_service);
                helper.setGone(R.id.rel_high_way_type, true);
                helper.setGone(R.id.image_icon, false);
                helper.setGone(R.id.image_parking, true);
                helper.setGone(R.id.txt_exit, false);
            } else if (type == 1 || type == 2) {
                helper.setBackgroundRes(R.id.rootView, R.drawable.fdnavi_bg_highway_green_medium);
                helper.setImageResource(R.id.image_icon, R.drawable.fdnavi_white_bg);
                helper.setText(R.id.txt_exit, "出口" + item.exitNumber);
                helper.setGone(R.id.rel_high_way_type, false);
                helper.setGone(R.id.image_icon, false);
                helper.setGone(R.id.txt_exit, true);
            } else if (type == 4) {
                helper.setBackgroundRes(R.id.rootView, R.drawable.fdnavi_bg_highway_green_medium);
                helper.setImageResource(R.id.image_icon, R.drawable.fdnavi_ic_map_highway_pa);
                helper.setGone(R.id.rel_high_way_type, false);
                helper.setGone(R.id.image_icon, true);
                helper.setGone(R.id.txt_exit, false);
            } else if (type == 5) {
                helper.setBackgroundRes(R.id.rootView, R.drawable.fdnavi_bg_highway_bule);
                helper.setImageResource(R.id.image_icon, R.drawable.fdnavi_ic_map_highway_tg);
                helper.setGone(R.id.rel_high_way_type, false);
                helper.setGone(R.id.image_icon, true);
                helper.setGone(R.id.txt_exit, false);
            }

            // Facility icons are set for every row whatever its type, so a recycled row gets fresh
            // values. For example, 0x0A (bits 1 and 3) gives true only for the shop and the
            // toilet.
            helper.setGone(R.id.image_restaurant, (item.serviceAreaEstablishment & 0x1) != 0);
            helper.setGone(R.id.image_toilet, (item.serviceAreaEstablishment & 0x8) != 0);
            helper.setGone(R.id.image_shop, (item.serviceAreaEstablishment & 0x2) != 0);
            helper.setGone(R.id.image_autorepair, (item.serviceAreaEstablishment & 0x40) != 0);
            helper.setGone(R.id.image_atm, (item.serviceAreaEstablishment & 0x80) != 0);
            helper.setGone(R.id.image_hotel, (item.serviceAreaEstablishment & 0x4) != 0);
            helper.setGone(R.id.image_chargingstation, (item.serviceAreaEstablishment & 0x20) != 0);
            // The gas station shows only when bit 0x10 is set and the brand has one of bits 0 to
            // 5. The lowest set brand bit picks the icon; e.g. brand 0x0C uses gasDrawable[2].
            if ((item.serviceAreaEstablishment & 0x10) != 0) {
                helper.setGone(R.id.image_gasstation, true);
                if ((item.serviceAreaGasBrand & 0x1) != 0)
                    helper.setImageResource(R.id.image_gasstation, gasDrawable[0]);
                else if ((item.serviceAreaGasBrand & 0x2) != 0)
                    helper.setImageResource(R.id.image_gasstation, gasDrawable[1]);
                else if ((item.serviceAreaGasBrand & 0x4) != 0)
                    helper.setImageResource(R.id.image_gasstation, gasDrawable[2]);
                else if ((item.serviceAreaGasBrand & 0x8) != 0)
                    helper.setImageResource(R.id.image_gasstation, gasDrawable[3]);
                else if ((item.serviceAreaGasBrand & 0x10) != 0)
                    helper.setImageResource(R.id.image_gasstation, gasDrawable[4]);
                else if ((item.serviceAreaGasBrand & 0x20) != 0)
                    helper.setImageResource(R.id.image_gasstation, gasDrawable[5]);
                else
                    helper.setGone(R.id.image_gasstation, false);
            } else {
                helper.setGone(R.id.image_gasstation, false);
            }
        }
    }


}

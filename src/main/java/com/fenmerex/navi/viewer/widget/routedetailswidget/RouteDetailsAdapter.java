package com.fenmerex.navi.viewer.widget.routedetailswidget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library1.adapter.base1.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

/**
 * The sections of the planned route, each with its road, its restriction icons and its length,
 * and after them (item type 2) the arrival row.
 */
public class RouteDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_END = 2;

    public RouteDetailsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.fdnavi_route_details_adapter_item);
        addItemType(TYPE_END, R.layout.fdnavi_route_details_adapter_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        RouteInfo.RouteSectionInfo section = (RouteInfo.RouteSectionInfo) item;
        LinearLayout restrictions = helper.getView(R.id.ll_section_restrictions);
        restrictions.removeAllViews();
        if (item.getItemType() == TYPE_END) {
            helper.setText(R.id.txt_section_info, R.string.fdnavi_route_details_end);
            helper.setText(R.id.txt_section_distance, "");
            return;
        }
        helper.setText(R.id.txt_section_info, section.getInfo());
        helper.setText(R.id.txt_section_distance, GISUtils.formatDistance(section.getDistance(), GISUtils.DistanceUnit.CN));
        List<Drawable> icons = section.getRestrictionDrawables(GlobalUtil.getResources(), false);
        if (icons != null) {
            for (Drawable icon : icons) {
                ImageView view = new ImageView(restrictions.getContext());
                view.setImageDrawable(icon);
                restrictions.addView(view);
            }
        }
    }
}

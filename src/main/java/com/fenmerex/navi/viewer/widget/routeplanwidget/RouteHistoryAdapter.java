/*
 * Turns each saved route history entry into one text line for a list row. The line joins the
 * start, up to three via points and the destination with arrows, and the base adapter calls
 * convert once for each bound row.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryModel;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;

public class RouteHistoryAdapter extends BaseQuickAdapter<RouteHistoryModel, BaseViewHolder> {

    private ArrayList<RouteHistoryModel> resultData;

    public RouteHistoryAdapter(ArrayList<RouteHistoryModel> data) {
        super(R.layout.fdnavi_fditem_routech_history_list, data);
        // This is a shallow copy. Later changes to the list passed in do not change resultData,
        // but both lists share the same model objects.
        resultData = (ArrayList<RouteHistoryModel>)data.clone();
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteHistoryModel item) {
        String nameStart = item.getName();
        String nameDest = item.getNameDest();
        String nameVia1 = item.getNameVia1();
        String nameVia2 = item.getNameVia2();
        String nameVia3 = item.getNameVia3();


        // Empty names are skipped. For example, an empty start, via2 "B" and destination "C" give
        // the fixed label followed by " → B → C". With no vias and no destination, only the start
        // remains.
        String routeStr = "";
        if (StringUtil.isEmpty(nameStart)){
            routeStr += "我的位置";
        }else{
            routeStr += nameStart;
        }

        if (!StringUtil.isEmpty(nameVia1)) {
            routeStr += " → " + nameVia1;
        }

        if (!StringUtil.isEmpty(nameVia2)) {
            routeStr += " → " + nameVia2;
        }

        if (!StringUtil.isEmpty(nameVia3)) {
            routeStr += " → " + nameVia3;
        }

        if (!StringUtil.isEmpty(nameDest)) {
            routeStr += " → " + nameDest;
        }
        helper.setText(R.id.txt_route_history,routeStr);
    }
}

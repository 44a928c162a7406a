/*
 * Binds each vehicle Information to a list row: the plate number in upper case, a new-energy
 * badge, four dimension values and a brand image. The dimensions come from the vehicle's own
 * fields when its status equals the main-car string resource, and from the train fields otherwise.
 * The brand image is a URL icon when the network is connected and a bundled drawable when it is
 * not; both cases fall back to a placeholder when the brand model text finds no brand. The row at
 * selectItem gets the selected circle background.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

public class VehicleInfoListAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {
    /**
     * Holds only the image view of the row bound most recently with an online brand icon.
     */
    public MyImageView img_vehicle;
    public ArrayList<Information> resultData;

    /**
     * selectItem is read only in convert, so rows already on screen keep their old background
     * until they are bound again.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Starts at 10, so the row at adapter position 10 is drawn as selected until setSelectItem
     * changes it.
     */
    public int selectItem = 10;

    public VehicleInfoListAdapter(ArrayList<Information> resultData) {
        super(R.layout.fdnavi_fditem_vehicle_info_list, resultData);
        this.resultData = resultData;
    }

    @Override
    public void convert(BaseViewHolder helper, Information item) {
        if (item != null) {
            String vehicleNumber = item.getPlateNumber().toUpperCase();
            if (item.isNewPower()) {
                helper.setVisible(R.id.txt_new_energy, true);
            } else {
                helper.setVisible(R.id.txt_new_energy, false);
            }
            String length;
            String width;
            String height;
            String quality;
            // The status is compared with a localized resource string, so the main-car test
            // depends on the current language resources.
            if (item.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                length = item.length;
                width = item.width;
                height = item.height;
                quality = item.currentWeight;
            } else {
                length = item.trainLength;
                width = item.trainWidth;
                height = item.trainHeight;
                quality = item.trainCurrentWeight;
            }

            if (NetStatusManager.getInstance().isConnected()) {
                TruckBrand.DataBean dataBean = CarBrandUtils.getInstance().getOnlineCarBrand(item.brandModelTxt);
                if (dataBean != null) {
                    String imageUrl = dataBean.getIcon();
                    img_vehicle = (MyImageView) helper.getView(R.id.img_vehicle);
                    // The cache flag is set before the URL, so the image request is made with
                    // caching on.
                    img_vehicle.isUseCache = true;
                    img_vehicle.setImageURL(imageUrl);
                } else {
                    helper.setImageResource(R.id.img_vehicle, R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                }
            } else {
                TruckBrand.DataBean dataBean = CarBrandUtils.getInstance().getOnlineCarBrand(item.brandModelTxt);
                if (dataBean != null) {
                    // Offline, the bundled image is picked by the brand's id instead of the icon
                    // URL.
                    helper.setImageResource(R.id.img_vehicle, CarBrandUtils.getInstance().getImageResource(dataBean.getId()));
                } else {
                    helper.setImageResource(R.id.img_vehicle, R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                }
            }
            helper.setText(R.id.txt_license_plate_number, vehicleNumber);
            // 是否显示车辆轴重参数信息
            helper.setGone(R.id.lay_param_info1, true);
            helper.setGone(R.id.lay_param_info2, true);
            helper.setText(R.id.txt_vehicle_length, length);
            helper.setText(R.id.txt_vehicle_width, width);
            helper.setText(R.id.txt_vehicle_height, height);
            helper.setText(R.id.txt_vehicle_current_total_weight, quality);
        }

        // Registered even when item is null, so the edit area of every row reports clicks through
        // the adapter's child click handling.
        helper.addOnClickListener(R.id.lay_edit_vehicle);
        helper.setBackgroundRes(R.id.lay_circle, selectItem == helper.getAdapterPosition() ? R.drawable.fdnavi_ic_setting_logo_s : R.drawable.fdnavi_ic_setting_logo_n);
    }
}

/*
 * Binds CarLogoBean items to rows of a list of car logos. Named logos show a bundled image
 * resource, and unnamed ones load an image file from the car logo directory. Two adapter-wide
 * flags shape every row: selectedIndex marks the row whose button reads "in use", and checkMode
 * shows checkboxes. The setters only store these flags, so rows change after the caller rebinds
 * them.
 */
package com.fenmerex.navi.viewer.widget.carlogowidget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;

public class CarLogoListAdapter extends BaseQuickAdapter<CarLogoBean, BaseViewHolder> {
    public int selectedIndex = 0;
    public boolean checkMode = false;

    /**
     * The same list object that is handed to the base adapter.
     */
    public ArrayList<CarLogoBean> resultData;

    public CarLogoListAdapter(ArrayList<CarLogoBean> data) {
        super(R.layout.fdnavi_fditem_car_logo_list_por, data);
        resultData = data;
    }

    @Override
    public void convert(BaseViewHolder holder, CarLogoBean item) {
        if (item != null) {
            // A non-empty name marks a built-in logo; an empty or null name marks a custom one
            // loaded from disk.
            if (!StringUtil.isEmpty(item.getLogoName())) {
                holder.setImageResource(R.id.img_logo, item.getResId());
                holder.setText(R.id.item_car_logo_name,
                        item.getLogoName());
            } else {
                ImageView imageView = holder.itemView.findViewById(R.id.img_logo);
                GlideUtils.loadUrl(mContext, CarLogoUtils.getInstance().getDirPath() + "/" + item.getLocalFileName(), imageView);
                // The suffix is the adapter position minus 9, so the row at position 10 is
                // labelled 自定义车标1.
                holder.setText(R.id.item_car_logo_name,
                        "自定义车标" + (holder.getAdapterPosition() - 9));
            }

            CheckBox checkBox = holder.getView(R.id.checkbox);

            // In check mode a built-in logo's checkbox is shown but disabled, and a custom logo's
            // checkbox is enabled. The type button's visibility flag is false in check mode and
            // true otherwise.
            if (checkMode) {
                if (!StringUtil.isEmpty(item.getLogoName())) {
                    holder.setVisibility(false);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(false);
                } else {
                    holder.setVisibility(true);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(true);
                }
                holder.setGone(R.id.btn_car_logo_type, false);
            } else {
                holder.setVisibility(true);
                holder.setGone(R.id.btn_car_logo_type, true);
                checkBox.setVisibility(View.GONE);
            }

            // Checked state is set on every bind because RecyclerView reuses row views, and an old
            // row's state would otherwise show.
            if (item.isCheck()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // Clicks on these three child views go to the adapter's child-click listener, along with
        // the row position.
        holder.addOnClickListener(R.id.btn_car_logo_type);
        holder.addOnClickListener(R.id.checkbox);
        holder.addOnClickListener(R.id.btn_edit_car_logo);
        int position = holder.getAdapterPosition();
        // Only the row at selectedIndex (0 by default, the first row) shows the "in use" text and
        // has its button disabled. Every other row gets the "use" text and an enabled button.
        if (position == selectedIndex) {

            holder.setText(R.id.btn_car_logo_type, GlobalUtil.getResources().getString(
                    R.string.fdnavi_fd_setting_navi_voice_using));
            holder.getView(R.id.btn_car_logo_type).setSelected(true);
            holder.getView(R.id.btn_car_logo_type).setEnabled(false);
        } else {
            holder.setText(R.id.btn_car_logo_type, GlobalUtil.getResources().getString(
                    R.string.fdnavi_fd_setting_navi_voice_use));
            holder.getView(R.id.btn_car_logo_type).setSelected(false);
            holder.getView(R.id.btn_car_logo_type).setEnabled(true);
        }

        // The edit button's flag is false for built-in logos or in check mode, and true only for
        // custom logos outside check mode.
        if (!StringUtil.isEmpty(item.getLogoName()) || checkMode) {
            holder.setGone(R.id.btn_edit_car_logo, false);
        } else {
            holder.setGone(R.id.btn_edit_car_logo, true);
        }
    }


    public int getSelectedButton() {
        return selectedIndex;
    }

    public void setSelectedButton(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }


}

/*
 * Shows a list of map search results, each row with a point's name and address, and highlights the
 * first row. createItemView inflates the row layout, checks that each required child view exists
 * and wraps them in an ImageRowBinding for an AddressViewHolder. bindItemView then fills that
 * holder from the PoiItem2 at the same position. Rows are styled in bindItemView rather than at
 * creation because holders are reused for different positions.
 */
package app.fault.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sinotrukFwz.dms.R;

import poi.model.PoiItem2;
import app.ui.binding.ImageRowBinding;
import ui.recycler.BaseListAdapter;

import java.util.List;

/**
 * @Description: 地址列表
 */
public class AddressAdapter extends BaseListAdapter<PoiItem2> {
    public AddressAdapter(Context context, List<PoiItem2> items) {
        super(context, items);
    }

    @Override
    public void bindItemView(RecyclerView.c0 holder, int position) {
        // Both text lines come from model.poiInfo. When it, its name or its address is null,
        // concatenating with "" turns the null into the text "null" instead of leaving the view
        // empty.
        PoiItem2 model = items.get(position);
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        PoiInfo namePoiInfo = model.poiInfo;
        addressViewHolder.nameView.setText((namePoiInfo == null ? null : namePoiInfo.name) + "");
        PoiInfo addressPoiInfo = model.poiInfo;
        addressViewHolder.addressView.setText((addressPoiInfo == null ? null : addressPoiInfo.address) + "");

        // Only position 0 gets the first-row icon, red name text and pink background. The else
        // branch must reset all three, or a holder that once showed row 0 would keep the highlight
        // when reused further down.
        if (position == 0) {
            addressViewHolder.iconView.setBackgroundResource(R.drawable.ic_address_first);
            addressViewHolder.nameView.setTextColor(Color.parseColor("#F5222D"));
            addressViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#FFEEEF"));
        } else {
            addressViewHolder.iconView.setBackgroundResource(R.drawable.ic_address);
            addressViewHolder.nameView.setTextColor(Color.parseColor("#353535"));
            addressViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public RecyclerView.c0 createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_addr, parent, false);
        // missingId always holds the ID of the view being looked up, so when a lookup returns null
        // the exception below names that view. The lookups run in a fixed order and stop at the
        // first missing one.
        int missingId = R.id.iv_select_address;
        ImageView addressIcon = (ImageView) itemView.findViewById(R.id.iv_select_address);
        if (addressIcon != null) {
            missingId = R.id.iv_select_icon;
            ImageView selectIcon = (ImageView) itemView.findViewById(R.id.iv_select_icon);
            if (selectIcon != null) {
                missingId = R.id.rl_select_address;
                RelativeLayout rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl_select_address);
                if (rowLayout != null) {
                    missingId = R.id.tv_addr_detail;
                    TextView detailView = (TextView) itemView.findViewById(R.id.tv_addr_detail);
                    if (detailView != null) {
                        missingId = R.id.tv_addr_title;
                        TextView titleView = (TextView) itemView.findViewById(R.id.tv_addr_title);
                        if (titleView != null) {
                            // The root is cast to LinearLayout, so the layout's top element must
                            // be one or this throws ClassCastException.
                            ImageRowBinding uiBinding = new ImageRowBinding((LinearLayout) itemView,
                                    addressIcon, selectIcon, rowLayout, detailView, titleView);
                            return new AddressViewHolder(uiBinding);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups fails; getResourceName turns the numeric ID
        // into its resource name for the message.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Holds the four views that bindItemView changes, taken from the binding once when the row is
     * created so binding does no lookups.
     */
    public class AddressViewHolder extends RecyclerView.c0 {
        public TextView nameView, addressView;
        public ImageView iconView;
        public RelativeLayout rowLayout;

        public AddressViewHolder(ImageRowBinding uiBinding) {
            super(uiBinding.root);
            nameView = uiBinding.subtitle;
            addressView = uiBinding.title;
            rowLayout = uiBinding.container;
            iconView = uiBinding.leftIcon;
        }
    }
}

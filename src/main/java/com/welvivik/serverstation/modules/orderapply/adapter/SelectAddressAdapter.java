/*
 * Lists map POI results (ZHPoiInfo) as address rows, each with name and address text and a row
 * style that marks the first entry. Each row is inflated from ItemSelectAddrBinding into a
 * SelectAddressHolder. onBindItemViewHolder styles a row by its position alone, so whatever item
 * sits at index 0 gets the first-entry icon, title colour and background.
 */
package com.welvivik.serverstation.modules.orderapply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ItemSelectAddrBinding;
import ui.recycler.BaseListAdapter;
import com.welvivik.zh_map.poi.bean.ZHPoiInfo;

import java.util.List;

public class SelectAddressAdapter extends BaseListAdapter<ZHPoiInfo> {
    private Context mContext;

    public SelectAddressAdapter(Context mContext, List<ZHPoiInfo> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemSelectAddrBinding inflate = ItemSelectAddrBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SelectAddressHolder(inflate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ZHPoiInfo zhPoiInfo = mDatas.get(position);
        SelectAddressHolder mViewHolder = (SelectAddressHolder) holder;
        // Appending "" turns a null name or address into the text "null" rather than passing null
        // to setText.
        mViewHolder.tvAddrTitle.setText(zhPoiInfo.getName() + "");
        mViewHolder.tvAddrDetail.setText(zhPoiInfo.getAddress() + "");
        // Both branches set the icon, title colour and background because holders are recycled. A
        // holder first bound at position 0 and later reused further down would otherwise keep the
        // first-row style.
        if (position == 0) {
            mViewHolder.ivSelectAddress.setBackgroundResource(R.drawable.ic_address_first);
            mViewHolder.tvAddrTitle.setTextColor(Color.parseColor("#F5222D"));
            mViewHolder.rlSelectAddress.setBackgroundColor(Color.parseColor("#FFEEEF"));
        } else {
            mViewHolder.ivSelectAddress.setBackgroundResource(R.drawable.ic_address);
            mViewHolder.tvAddrTitle.setTextColor(Color.parseColor("#353535"));
            mViewHolder.rlSelectAddress.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Holds the four row views, taken once from the binding.
     */
    public class SelectAddressHolder extends RecyclerView.ViewHolder {
        private ImageView ivSelectAddress;
        private TextView tvAddrTitle, tvAddrDetail;
        private RelativeLayout rlSelectAddress;

        public SelectAddressHolder(ItemSelectAddrBinding selectAddrBinding) {
            super(selectAddrBinding.getRoot());
            tvAddrTitle = selectAddrBinding.tvAddrTitle;
            tvAddrDetail = selectAddrBinding.tvAddrDetail;
            rlSelectAddress = selectAddrBinding.rlSelectAddress;
            ivSelectAddress = selectAddrBinding.ivSelectAddress;

        }
    }
}

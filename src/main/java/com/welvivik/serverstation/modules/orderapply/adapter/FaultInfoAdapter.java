/*
 * Shows fault pictures from FaultPicInfoBean items as thumbnails and opens a full-screen viewer
 * when one is tapped. Binding builds each image URL from the bean's url plus the file extension of
 * its name, loads that URL through GlideUtils, and attaches a click handler. The click puts a
 * one-element list into the static BitmapList.bitmaps field and only then starts
 * PhotoViewActivity, so the field is always written before the activity starts.
 */
package com.welvivik.serverstation.modules.orderapply.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemFaultPicBinding;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.utils.GlideUtils;
import ui.recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaultInfoAdapter extends BaseListAdapter<FaultPicInfoBean> {
    private Context mContext;

    public FaultInfoAdapter(Context mContext, List<FaultPicInfoBean> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemFaultPicBinding inflate = ItemFaultPicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FaultHolder(inflate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FaultPicInfoBean bean = mDatas.get(position);
        FaultHolder faultHolder = (FaultHolder) holder;
        // The extension runs from the last dot to the end of the name and keeps the dot. For
        // example, the name "p.1.jpg" gives ".jpg", so a base url U becomes U.jpg; a name
        // without a dot adds nothing.
        int startIndex = bean.getName().lastIndexOf(".");
        int endIndex = bean.getName().length();
        String substring = startIndex >= 0 ? bean.getName().substring(startIndex, endIndex) : "";
        String url = bean.getUrl() + substring;
        GlideUtils.getInstance().loadOverrideImageWithUrl(mContext, faultHolder.ivOption, url);
        // url is captured as a final value, so the handler opens the image of the row as it was
        // bound, at position 0 of the one-image list it hands over.
        faultHolder.ivOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("flag", PhotoViewActivity.FLAG_BITMAP);
                        intent.putExtra("currentPosition", 0);
                        DTRepairPicInfo bitmap = new DTRepairPicInfo();
                        bitmap.setUrl(url);
                        List<DTRepairPicInfo> list = new ArrayList<>();
                        list.add(bitmap);
                        // BitmapList.bitmaps is static and shared. Each tap replaces it with a
                        // list holding only this image, so nothing from an earlier tap remains.
                        BitmapList.bitmaps = list;
                        mContext.startActivity(intent);
                    }
                });
    }

    public class FaultHolder extends RecyclerView.ViewHolder {
        private ImageView ivOption;

        public FaultHolder(ItemFaultPicBinding faultInfoBinding) {
            super(faultInfoBinding.getRoot());
            ivOption = faultInfoBinding.ivOption;

        }
    }
}

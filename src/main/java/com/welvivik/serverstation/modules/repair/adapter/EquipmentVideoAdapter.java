package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ListItemMarkImageBinding;
import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;
import com.welvivik.serverstation.modules.ordersearch.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备视频：播放图标下显示起止时间，点开播放
 */
public class EquipmentVideoAdapter extends RecyclerView.Adapter<EquipmentImageAdapter.Holder> {

    private final Context context;
    private final List<EquipmentVideoBean.EquipVideo> videos = new ArrayList<>();
    private Map<String, String> headers = new HashMap<>();

    public EquipmentVideoAdapter(Context context) {
        this.context = context;
    }

    public void updateOptions(List<EquipmentVideoBean.EquipVideo> list) {
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EquipmentImageAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EquipmentImageAdapter.Holder(ListItemMarkImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EquipmentImageAdapter.Holder holder, int position) {
        EquipmentVideoBean.EquipVideo video = videos.get(position);
        String url = EquipmentImageAdapter.signedUrl(video.url, headers);
        holder.binding.ivPhotoShow.setImageResource(R.drawable.ic_bf);
        holder.binding.tvPhotoName.setVisibility(View.VISIBLE);
        holder.binding.tvPhotoName.setText(video.startTime + "  ~  " + video.endTime);
        holder.binding.ivDelete.setVisibility(View.GONE);
        holder.binding.ivPhotoShow.setOnClickListener(v ->
                context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("videoUrl", url)));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}

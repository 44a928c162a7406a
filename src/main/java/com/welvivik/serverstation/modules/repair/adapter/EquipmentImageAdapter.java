package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvivik.serverstation.databinding.ListItemMarkImageBinding;
import com.welvivik.serverstation.modules.bean.EquipmentImageBean;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备照片（只看不删）；点一张打开大图浏览
 */
public class EquipmentImageAdapter extends RecyclerView.Adapter<EquipmentImageAdapter.Holder> {

    private final Context context;
    private final List<EquipmentImageBean.EquipImage> images = new ArrayList<>();
    private Map<String, String> headers = new HashMap<>();

    public EquipmentImageAdapter(Context context) {
        this.context = context;
    }

    public void updateOptions(List<EquipmentImageBean.EquipImage> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        notifyDataSetChanged();
    }

    /** 设备平台的地址：带上时间戳和授权参数，并换成对外的服务地址 */
    static String signedUrl(String url, Map<String, String> headers) {
        return (url + "?Timestamp=" + headers.get("timestamp") + "&Authorization=" + headers.get("auth"))
                .replace("203.0.113.10:44920", "203.0.113.20:9000");
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ListItemMarkImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(signedUrl(images.get(position).url, headers)).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.ivPhotoShow);
        holder.binding.ivDelete.setVisibility(View.GONE);
        holder.binding.ivPhotoShow.setOnClickListener(v -> {
            String[] urls = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                urls[i] = signedUrl(images.get(i).url, headers);
            }
            context.startActivity(new Intent(context, PhotoViewActivity.class)
                    .putExtra("flag", PhotoViewActivity.FLAG_URL).putExtra("currentPosition", position).putExtra("imageUrls", urls));
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ListItemMarkImageBinding binding;

        Holder(ListItemMarkImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

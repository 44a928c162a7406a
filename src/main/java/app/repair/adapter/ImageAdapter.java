/*
 * Shows equipment images in a RecyclerView and, on tap, opens the full set in PhotoViewActivity.
 * Binding and the viewer build each URL the same way: the image url plus Timestamp and
 * Authorization query values taken from headers, with one host and port swapped for another.
 * Because of this, headers must be filled before items bind.
 */
package app.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.EquipmentImageBean;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.bumptech.glide.Priority;

import app.ui.binding.ImageItemBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<EquipmentImageBean.EquipImage> images = new ArrayList<>();
    /**
     * Read with the keys "timestamp" and "auth"; a missing key is concatenated into the URL as the
     * text null.
     */
    public Map<String, String> headers = new HashMap();

    public ImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes every image's URL, not just the tapped one, with position as the start index, so the
     * viewer can page through the whole list.
     */
    public void openPhotoView(int position, View v) {
        final String[] imageUrls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            // 拼接时间戳与授权参数，并替换服务地址
            imageUrls[i] = (images.get(i).url +
                    "?Timestamp=" + headers.get("timestamp") +
                    "&Authorization=" + headers.get("auth")).replace("203.0.113.10:44920", "203.0.113.20:9000");
        }

        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("flag", 102);
        intent.putExtra("currentPosition", position);
        intent.putExtra("imageUrls", imageUrls);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageItemBinding binding = ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        EquipmentImageBean.EquipImage currentBean = images.get(position);
        // 拼接时间戳与授权参数，并替换服务地址
        String imageUrl = (currentBean.url +
                "?Timestamp=" + headers.get("timestamp") +
                "&Authorization=" + headers.get("auth")).replace("203.0.113.10:44920", "203.0.113.20:9000");
        // With url img/a.jpg, timestamp 17 and auth k, the load string is
        // img/a.jpg?Timestamp=17&Authorization=k.
        Glide.with(context).load(imageUrl).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageHolder.image);

        // 隐藏删除按钮
        imageHolder.overlay.setVisibility(View.GONE);

        // 设置点击事件
        imageHolder.image.setOnClickListener(v -> openPhotoView(position, v));
    }

    /**
     * Reuses the shared image item layout: photoImage carries the picture, and deleteIcon is kept
     * as overlay so that binding can hide it.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView overlay;

        public ImageViewHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            image = binding.photoImage;
            overlay = binding.deleteIcon;
        }
    }
}

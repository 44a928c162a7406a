/*
 * Lists equipment videos as cells in the shared image item layout. Each cell shows a fixed play
 * icon and the video's start and end time, and a tap launches VideoPlayActivity with the video's
 * URL. The URL gets Timestamp and Authorization values from headers, keyed "timestamp" and "auth",
 * and the same host and port swap as ImageAdapter.
 */
package app.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;
import com.welvivik.serverstation.modules.ordersearch.VideoPlayActivity;
import com.bumptech.glide.Priority;
import com.sinotrukFwz.dms.R;

import app.ui.binding.ImageItemBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<EquipmentVideoBean.EquipVideo> videos = new ArrayList<>();
    /**
     * Must be filled before binding; a missing key appears in the URL as the text null.
     */
    public Map<String, String> headers = new HashMap();


    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView overlay;
        public TextView timeText;

        public VideoViewHolder( ImageItemBinding binding) {
            super(binding.getRoot());
thumbnail = binding.photoImage;
            overlay = binding.deleteIcon;
            timeText = binding.photoNameText;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageItemBinding binding = ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        EquipmentVideoBean.EquipVideo video = videos.get(position);
        // Built once per bind and captured by the click listener, so a later change to headers
        // reaches the URL only when the cell binds again.
        final String videoUrl = (video.url +
                "?Timestamp=" + headers.get("timestamp") +
                "&Authorization=" + headers.get("auth")).replace("203.0.113.10:44920", "203.0.113.20:9000");
        // The thumbnail is always the ic_bf drawable, not a frame from the video.
        Glide.with(context).load(R.drawable.ic_bf).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(videoHolder.thumbnail);
        // Forced visible on every bind, so the layout's default visibility does not matter; with
        // startTime 08:00 and endTime 09:30 the text reads 08:00  ~  09:30.
        videoHolder.timeText.setVisibility(View.VISIBLE);
        videoHolder.timeText.setText(video.startTime + "  ~  " + video.endTime);
        videoHolder.overlay.setVisibility(View.GONE);

        // 点击缩略图时播放视频
        videoHolder.thumbnail.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            context.startActivity(intent);
        });
    }
}

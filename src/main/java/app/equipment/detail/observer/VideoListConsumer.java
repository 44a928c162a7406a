/*
 * Fills the fragment's video grid when an EquipmentVideoBean arrives. It hides the empty hint and
 * creates a new VideoAdapter on a three-column grid. It then loads the bean's videos into the
 * adapter and assigns the bean's headers to it.
 */
package app.equipment.detail.observer;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;

import app.repair.adapter.VideoAdapter;

import common.observe.DataCallback;

import java.util.List;

public class VideoListConsumer implements DataCallback {
    public final RepairPicFragment fragment;

    public VideoListConsumer(RepairPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(Object o) {
        // The payload must be an EquipmentVideoBean, or this cast throws ClassCastException.
        EquipmentVideoBean data = (EquipmentVideoBean) o;
        //隐藏文本框数据为空的提示
        fragment.binding.videoEmptyHint.setVisibility(View.GONE);
        //实例化适配器
        VideoAdapter videoAdapter = new VideoAdapter(fragment.requireActivity());
        //设置视频列表的布局管理器
        fragment.binding.videoList.setLayoutManager(new GridLayoutManager(fragment.requireActivity(), 3));
        //提升性能,RecycleView已知大小时设置
        fragment.binding.videoList.setHasFixedSize(true);
        //为视频Rv设置适配器
        fragment.binding.videoList.setAdapter(videoAdapter);
        //取出视频数据并应用于适配器
        List<EquipmentVideoBean.EquipVideo> videos = data.getVideos();
        //数据非空
        if (videos != null && !videos.isEmpty()) {
            // Items are filled only when videos is non-empty; otherwise the grid stays empty,
            // though the headers below are still assigned.
            videoAdapter.items.clear();
            videoAdapter.items.addAll(videos);
            videoAdapter.notifyDataSetChanged();
        }
        //设置头部信息
        videoAdapter.headers = data.getHeaders();
    }
}

/*
 * Fills the fragment's image grid when an EquipmentImageBean arrives. It hides the empty hint and
 * builds a fresh ImageAdapter on a three-column grid. It then copies in the bean's images and
 * hands the adapter the bean's headers.
 */
package app.equipment.detail.observer;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welvivik.serverstation.modules.bean.EquipmentImageBean;

import app.repair.adapter.ImageAdapter;

import common.observe.DataCallback;

import java.util.List;

public class ImageListConsumer implements DataCallback {
    public final RepairPicFragment fragment;

    public ImageListConsumer(RepairPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(Object o) {
        // The payload must be an EquipmentImageBean, or this cast throws ClassCastException.
        EquipmentImageBean imageBean = (EquipmentImageBean) o;
        //隐藏文本框数据为空的提示
        fragment.binding.imageEmptyHint.setVisibility(View.GONE);
        //实例化适配器
        ImageAdapter imageAdapter = new ImageAdapter(fragment.requireActivity());
        //设置图片列表的布局管理器
        fragment.binding.imageList.setLayoutManager(new GridLayoutManager(fragment.requireActivity(), 3));
        //提升性能,RecycleView已知大小时设置
        fragment.binding.imageList.setHasFixedSize(true);
        //为图片Rv设置适配器
        fragment.binding.imageList.setAdapter(imageAdapter);
        //取出图片数据并应用于适配器
        List<EquipmentImageBean.EquipImage> images = imageBean.getImages();
        // The empty hint is already hidden even when the list is null or empty, which leaves a
        // grid with no items.
        if (images != null && !images.isEmpty()) {
            imageAdapter.items.clear();
            imageAdapter.items.addAll(images);
            imageAdapter.notifyDataSetChanged();
        }

        // Headers are assigned whether or not any images were added.
        imageAdapter.headers = imageBean.getHeaders();
    }
}

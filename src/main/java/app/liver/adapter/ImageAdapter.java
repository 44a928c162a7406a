/*
 * Shows up to ten picked images in a RecyclerView grid, with an extra "add" tile while fewer than
 * ten are present. getItemCount and getItemViewType together decide whether the last position is
 * the add tile. onBindViewHolder either wires that tile to onAddClick or loads an image and wires
 * its delete and item clicks. Tapping the add tile hides the soft keyboard and opens the owning
 * fragment's picker popup. Deletion is passed to imageClickListener together with the live images
 * list. Each image bind also rebuilds the shared urls list from every image's remote path.
 */
package app.liver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sinotrukFwz.dms.R;

import app.common.GlideLoader;
import app.liver.fragment.LiverReturnPieceFragment;
import app.liver.fragment.LiverReturnPieceFragment.AdapterCallback;
import app.liver.fragment.PictureActionListener;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageAdapter extends RecyclerView.Adapter {
    public List<e.j.a.a.m1.a> images = new ArrayList<>();
    public ArrayList<String> urls = new ArrayList<>();
    public final LayoutInflater inflater;
    public final ImageAdapterCallback callback;
    /**
     * Optional; when null, image tiles get no item click listener at all.
     */
    public e.j.a.a.p1.g_2 itemClickListener;

    public interface ImageAdapterCallback {
    }

    public ImageAdapter(Context context, ImageAdapterCallback callback) {
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * Requires callback to be an AdapterCallback, otherwise the cast throws. The keyboard is
     * hidden first so it does not sit over the popup that opens at the bottom of the window.
     */
    public void onAddClick(View v) {
        AdapterCallback cb = (AdapterCallback) callback;
        Context context = cb.fragment.getContext();
        if (cb.fragment.rootView != null && context != null) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cb.fragment.rootView.getWindowToken(), 0);
        }
        //选择图片点击
        LiverReturnPieceFragment capature = cb.fragment;
        capature.popupWindow.showAtLocation(capature.binding.image, Gravity.BOTTOM, 0, 0);
    }

    public List<e.j.a.a.m1.a> getData() {
        return images == null ? new ArrayList<>() : images;
    }

    @Override
    public int getItemCount() {
        // Three images give four items, and position 3 is the add tile; ten images give exactly
        // ten items, so no add tile is shown.
        if (images.size() < 10) { //最多支持10张
            return images.size() + 1;//最后一项为添加图片
        } else {
            return images.size();
        }
    }

    /**
     * 根据position返回类型(这里是记住,不是类型值,比如0,1....,而是1,2)
     *
     * @param position position
     */
    @Override
    public int getItemViewType(int position) {
        // Only position == images.size() is the add tile, which exists only below ten images, so
        // every other position maps to an image.
        boolean addItem = position == images.size();
        return addItem ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder switches the content by type.
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.drawable.ic_sc);
            holder.image.setOnClickListener(this::onAddClick);
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            //根据索引删除图片
            holder.deleteButton.setOnClickListener(v -> {
                // The position is read at click time rather than captured from the bind, because
                // earlier deletions shift indexes; -1 means the holder is no longer attached to
                // the data.
                int itemPosition = holder.getAbsoluteAdapterPosition(); //获取正确的索引
                if (itemPosition != -1 && images.size() > itemPosition) {
                    ((PictureActionListener) imageClickListener).onPictureAction(itemPosition, images, images.size());
                }
            });


            e.j.a.a.m1.a file = images.get(position);
            String netPath = file.f;
            // Rebuilt from scratch on every image bind, so the list always mirrors the current
            // images. Entries whose f is empty are skipped, which means an index in urls can
            // differ from the same image's index in images.
            urls.clear();
            for (int i = 0; i < images.size(); i++) {
                e.j.a.a.m1.a localImage = images.get(i);
                Logger2.info("1234", "下标==" + position +
                        "网络图片路径==" + localImage.f);
                if (!TextUtils.isEmpty(localImage.f)) {
                    // Strips the path segment so it is not repeated after the fixed download base,
                    // e.g. "/file/billFilesDownload/a.jpg" becomes base + "a.jpg".
                    urls.add("https://portal.example:1443/dmscloud.file/file/billFilesDownload/" + localImage.f.replace("/file/billFilesDownload/", ""));
                }
            }
            String localPath = file.b;
            // A remote path takes priority and is loaded through the JWT loader; the b value is
            // used only when f is empty. If both are empty, nothing is loaded into the view.
            if (!TextUtils.isEmpty(netPath)) {
                String newNetPath = netPath.replace("/file/billFilesDownload/", "");
                Logger2.info("1234", "适配器里面加载网络图片路径==https://portal.example:1443/dmscloud.file/file/billFilesDownload/" + newNetPath);
                GlideLoader.getInstance().loadWithJwt(holder.itemView.getContext(), holder.image,
                        "https://portal.example:1443/dmscloud.file/file/billFilesDownload/" + newNetPath);
            } else if (!TextUtils.isEmpty(localPath)) {
                Glide.with(holder.itemView.getContext())
                        .load(localPath)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);
            }
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time so the listener reports the holder's
                    // current index, not the index it had when bound.
                    int refItem = holder.getAbsoluteAdapterPosition(); //获取正确的索引
                    itemClickListener.onItemClick(v, refItem);
                });
            }
        }
    }

    /**
     * Holds the three child views of gv_filter_image, looked up once per inflated view so
     * rebinding avoids findViewById calls.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteButton;
        public TextView durationText;


        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            deleteButton = itemView.findViewById(R.id.iv_del);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    public interface OnDeleteListener {
    }

    public OnDeleteListener imageClickListener;

}

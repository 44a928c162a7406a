/*
 * Shows fault pictures as a list of thumbnails, and a tap starts PhotoViewActivity for that one
 * picture. Each image URL is built from the bean's url and the extension of its name, loaded
 * through GlideLoader with cookies, and reused by the click handler. The picture list for the new
 * screen is not put in the intent: a one-element list is written to the static field u.a_4 just
 * before startActivity.
 */
package app.fault.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.ui.binding.IconItemBinding;
import app.common.GlideLoader;
import ui.recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 故障图片列表
 */
public class FaultPicAdapter extends BaseListAdapter<FaultPicInfoBean> {
    /**
     * Kept for the image loader and for building and starting the Intent in the click listener;
     * the item list itself is held by the base class.
     */
    public Context context;

    public FaultPicAdapter(Context context, List<FaultPicInfoBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void bindItemView(RecyclerView.c0 holder, int position) {
        FaultPicInfoBean model = items.get(position);
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        // The URL is the base url plus the extension of name, dot included: name "a.b.jpg" with
        // url "base" gives "base.jpg". A name without a dot adds nothing to the url,
        // and a null name throws NullPointerException.
        int index = model.name.lastIndexOf(".");
        int length = model.name.length();
        String name = index >= 0 ? model.name.substring(index, length) : "";
        // picUrl is final so the click listener below uses exactly the URL that was loaded.
        final String picUrl = model.url + name;
        GlideLoader.getInstance().loadWithCookie(context, picViewHolder.imageView, picUrl);
        picViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                // The extras are the integer 103 under "flag" and index 0 under "currentPosition";
                // index 0 matches the list below, which always has exactly one entry.
                intent.putExtra("flag", 103);
                intent.putExtra("currentPosition", 0);
                DTRepairPicInfo bean = new DTRepairPicInfo();
                bean.setUrl(picUrl);
                ArrayList<DTRepairPicInfo> localPathList = new ArrayList<DTRepairPicInfo>();
                localPathList.add(bean);
                // Overwritten on every click, so it holds only the tapped picture, and it is set
                // before startActivity is called.
                u.a_4 = localPathList;
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.c0 createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fault_pic, parent, false);
        // Only one child view is required; a missing iv_option fails here with its resource name
        // in the message instead of failing later in bindItemView.
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_option);
        if (imageView == null) {
            String resourceName = itemView.getResources().getResourceName(R.id.iv_option);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        IconItemBinding uiBinding = new IconItemBinding((LinearLayout) itemView, imageView);
        return new PicViewHolder(uiBinding);
    }

    public class PicViewHolder extends RecyclerView.c0 {
        public ImageView imageView;

        public PicViewHolder(IconItemBinding uiBinding) {
            super(uiBinding.rootLayout);
            imageView = uiBinding.imageView;
        }
    }
}

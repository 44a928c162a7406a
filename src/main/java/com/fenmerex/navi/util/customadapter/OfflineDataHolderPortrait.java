/*
 * Holds the views of one portrait offline-data row, looked up once when the holder is created so
 * that binding code can reach them as public fields. Several fields map to ids with other names,
 * such as txt_city to txt_data and img_location to img_loa. Each cast requires the view at that id
 * to have that type.
 */
package com.fenmerex.navi.util.customadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;

public class OfflineDataHolderPortrait extends RecyclerView.ViewHolder {

    public ViewGroup group_bk;//整体背景
    public TextView txt_city;//城市名
    public TextView txt_update;//可更新数据大小
    public TextView txt_storage;//总的大小
    public TextView txt_percent;//百分比
    public TextView txt_status;
    public TextView txt_downloaded;//已完成
    public Button btn_extend;
    public Button btn_download;
    public ImageView img_location;//位置按钮
    public ViewGroup group_line;//线条
    public ProductProgressBar progressBar;
    public TextView txt_version;

    public OfflineDataHolderPortrait(View itemView) {
        // findViewById returns null for an id missing from the layout, which leaves that field
        // null; a cast throws only when the view exists with another type.
        super(itemView);
        group_bk = (ViewGroup) itemView.findViewById(R.id.group_bk);
        txt_city = (TextView) itemView.findViewById(R.id.txt_data);
        txt_update = (TextView) itemView.findViewById(R.id.txt_update);
        txt_storage = (TextView) itemView.findViewById(R.id.txt_storage);
        txt_percent = (TextView) itemView.findViewById(R.id.txt_percent);
        txt_status = (TextView) itemView.findViewById(R.id.txt_status);
        txt_downloaded = (TextView) itemView.findViewById(R.id.txt_downloaded);
        btn_extend = (Button) itemView.findViewById(R.id.btn_extend);
        btn_download = (Button) itemView.findViewById(R.id.btn_download);
        img_location = (ImageView) itemView.findViewById(R.id.img_loa);
        group_line = (ViewGroup) itemView.findViewById(R.id.group_title_line);
        progressBar = (ProductProgressBar) itemView.findViewById(R.id.progressBar);
        txt_version = (TextView) itemView.findViewById(R.id.txt_version);
    }
}

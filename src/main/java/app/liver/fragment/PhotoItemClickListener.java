/*
 * Starts PhotoViewActivity when a photo in the grid is tapped. It turns each adapter item into a
 * DTRepairPicInfo: an item with an f value gets a server URL built from a fixed prefix, and an
 * item with only a b value gets a local path. It stores that list in the static a_4 field of d.y.u
 * and passes the tapped position in the intent.
 */
package app.liver.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;

import app.logging.Logger2;
import text.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoItemClickListener implements e.j.a.a.p1.g_2 {
    public final LiverReturnPieceFragment fragment;

    public PhotoItemClickListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int childAdapterPosition) {
        List<e.j.a.a.m1.a> urlList = fragment.photoAdapter.getData();
        ArrayList<e.j.a.a.m1.a> imgList = new ArrayList<>();
        ArrayList<DTRepairPicInfo> infoList = new ArrayList<>();
        // With an empty grid nothing is started.
        if (urlList.size() > 0) {
            Intent intent = new Intent(fragment.getContext(), PhotoViewActivity.class);
            intent.putExtra("flag", 103);
            intent.putExtra("currentPosition", childAdapterPosition);
            new DTRepairPicInfo();
            imgList.clear();
            imgList.addAll(urlList);
            // f takes priority over b, and items with neither are skipped; a skipped item shifts
            // later positions in infoList relative to currentPosition.
            for (int i = 0; i < imgList.size(); i++) {
                if (!TextUtils.isEmpty(imgList.get(i).f)) {
                    //true 为网络地址
                    String f = imgList.get(i).f.replace("/file/billFilesDownload/",
                            "");
                    DTRepairPicInfo info = new DTRepairPicInfo();
                    info.setUrl("https://files.example:1443/dmscloud.file/file/billFilesDownload/" + f);
                    infoList.add(info);
                    Logger2.info("LiverReturnPieceFragment", "网络图片路径==" + info.getUrl());
                } else if (!TextUtils.isEmpty(imgList.get(i).b)) {
                    DTRepairPicInfo info = new DTRepairPicInfo();
                    info.setThisPath(imgList.get(i).b);
                    infoList.add(info);
                    Logger2.info("LiverReturnPieceFragment", "本地图片路径==" + info.getThisPath());
                }
            }
            Logger2.info("LiverReturnPieceFragment",
                    TextHelper.startBuilder("图片路径集合====").append(infoList.size())
                            .toString());
            // The list travels through a static field rather than the intent, so it has to be set
            // before startActivity.
            d.y.u.a_4 = infoList;
            fragment.getActivity().startActivity(intent);
        }
    }


}

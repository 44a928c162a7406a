/*
 * Binds downloadable navigation voice packages to list rows and keeps each row's download and use
 * buttons in step with the package and its download task. convert writes the size, the name with
 * its voice type and the icon. It then hands the row's views to setDownloadStatus, which looks up
 * the task and item by id in the TtsDataStore given through setTtsDataStore, so that store must be
 * set before the first bind. A failed task opens a shared dialog that is built when first needed.
 * Button clicks go to the base adapter's child-click listener.
 */
package com.fenmerex.navi.viewer.widget.navivoicewidget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.FileCacheUtils;
import com.fenmerex.navi.util.customadapter.ProductProgressBar;
import com.fenmerex.navi.util.ttsstore.TtsDataStore;
import com.fenmerex.navi.utils.FDUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.DatastoreItem;
import com.ellaza.mapdal.TTSManager;

import java.util.ArrayList;

public class NaviVoiceAdapter extends BaseQuickAdapter<DatastoreItem, BaseViewHolder> {

    /**
     * Same list reference that is given to the base adapter.
     */
    public ArrayList<DatastoreItem> resultData;
    public TtsDataStore ttsDataStore;
    /**
     * These three fields hold the views of the row bound last; each convert overwrites them.
     */
    public ProductProgressBar voice_progressBar;
    public Button btn_download;
    public Button btn_use;
    /**
     * Created lazily for the first failed task and reused after that.
     */
    public CustomDialog voiceDownloadFailDialog;

    public NaviVoiceAdapter(ArrayList<DatastoreItem> resultData) {
        super(R.layout.fdnavi_fditem_navi_voice_list, resultData);
        this.resultData = resultData;
    }

    @Override
    public void convert(BaseViewHolder helper, DatastoreItem item) {

        // Only state 0 sets the size text, from fullUpdateDataSize. The other branches pass the
        // same flag to setGone and leave whatever text the recycled view had.
        if (item.state == 0) {
            helper.setGone(R.id.txt_size, true);
            helper.setText(R.id.txt_size, FileCacheUtils.getFormatSize(item.fullUpdateDataSize));
        } else if (item.state == 9) {
            helper.setGone(R.id.txt_size, true);
        } else {
            helper.setGone(R.id.txt_size, true);
        }

        String ttsType = TTSManager.getTtsType(TTSManager.getTtsIndex(item.name));

        int drawableId = FDUtils.getImgByName(TTSManager.getTtsType(TTSManager.getTtsIndex(item.name)));
        // Name and voice type are joined as name(type), e.g. name A with type B shows "A(B)".
        helper.setText(R.id.txt_name, new StringBuilder()
                .append(item.name)
                .append("(")
                .append(ttsType)
                .append(")")
                .toString());
        helper.setImageDrawable(R.id.img_icon, GlobalUtil.getResources().getDrawable(drawableId));
        voice_progressBar = helper.getView(R.id.voice_progressBar);
        btn_download = helper.getView(R.id.btn_download);
        btn_use = helper.getView(R.id.btn_use);
        // Status is read again from the store by id rather than taken from the bound item, so the
        // buttons follow the store's current task.
        setDownloadStatus(ttsDataStore, btn_download, btn_use, voice_progressBar, item.id);
        helper.addOnClickListener(R.id.btn_download);
        helper.addOnClickListener(R.id.btn_use);
    }

    public TtsDataStore getTtsDataStore() {
        return ttsDataStore;
    }

    public void setTtsDataStore(TtsDataStore ttsDataStore) {
        this.ttsDataStore = ttsDataStore;
    }

    /**
     * Without a task, the item's own state picks the download label (0), the update label (1) or
     * the use button. With a task, the task state picks the label, colour and progress. Task
     * states not listed here leave the views as they were.
     */
    public void setDownloadStatus(final TtsDataStore store, Button button, Button btnUse, ProductProgressBar progressBar, String id) {
        DataUpdateTask task = store.getItemTaskByid(id);
        DatastoreItem item = store.getItemByid(id);
        if (task == null) {
            if (item.state == 0) {
                button.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.GONE);
                button.setText("下载");

                button.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                button.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (item.state == 1) {
                btnUse.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setText("更新");

                button.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                button.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // Any item state other than 0 or 1 shows the use button, marked selected when the
                // item name equals the voice chosen in preferences.
                button.setVisibility(View.GONE);
                btnUse.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                if (item.name.equals(getVoiceSetting())) {
                    btnUse.setSelected(true);
                    btnUse.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
                    btnUse.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_16bcf9));
                } else {
                    btnUse.setSelected(false);
                    btnUse.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
                    btnUse.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue));
                }
            }
        } else {

            // Task state 0 shows the download button but keeps its current text and style.
            if (task.state == 0) {
                button.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (task.state == 2) {
                button.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.GONE);
                button.setText("下载中");

                button.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                button.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                progressBar.setVisibility(View.VISIBLE);
                // downloadProgress is scaled to a percentage and truncated, e.g. 0.456 becomes 45.
                progressBar.setProgress((int) (task.downloadProgress * 100f));
            } else if (task.state == 9) {
                button.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.GONE);
                button.setText("等待中");

                button.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                button.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) (task.downloadProgress * 100f));
            } else if (task.state == 3 || task.state == 4 || task.state == 8) {//下载完成，等待安装
                button.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.GONE);
                button.setText("等待安装");

                button.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                button.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) (task.downloadProgress * 100f));
            } else if (task.state == 6) {
                button.setVisibility(View.VISIBLE);
                btnUse.setVisibility(View.GONE);
                button.setText("已暂停");

                // The paused state uses the red text colour and the stop background.
                button.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                button.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) (task.downloadProgress * 100f));
            } else if (task.state == 7) {
                // The dialog is shown during binding, so every rebind of a row whose task is in
                // state 7 calls show again on the same dialog.
                if (null == voiceDownloadFailDialog) {
                    initVoiceDownloadFailDialog();
                }
                voiceDownloadFailDialog.show();
            }
        }
    }

    private void initVoiceDownloadFailDialog() {
        // Built on the main activity; its single button only dismisses it.
        voiceDownloadFailDialog = new CustomDialog(GlobalUtil.getMainActivity());
        voiceDownloadFailDialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_voice_download_fail));
        voiceDownloadFailDialog.setSingleText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_common_got_it));
        voiceDownloadFailDialog.setSingleClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public String getVoiceSetting() {
        // Maps the stored voice preference to a voice name, which setDownloadStatus compares with
        // item names.
        return TTSManager.getTtsName(FDUserPreference.Navi_VOICE_SETTING.get());
    }
}

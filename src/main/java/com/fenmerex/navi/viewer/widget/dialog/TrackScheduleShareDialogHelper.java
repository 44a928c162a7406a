/*
 * Second-step sheet that shares a trail once its share code is known. TrackScheduleDialogHelper
 * creates it, passes the trail and code through setShareInfo, and shows it. It starts with the app
 * choices visible and the copy tip, copy button and divider hidden. Picking WeChat swaps to the
 * copy view if WeChat is installed. The copy button then dismisses the sheet and calls QQShare
 * only when its label is not the WeChat copy text. A single onClick handles all four buttons by
 * view id.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.utils.QQShare;
import com.fenmerex.navi.utils.WeChatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.trail.TrailInfo;

/**
 * @Title:关于轨迹和行程的弹框分享界面
 */

public class TrackScheduleShareDialogHelper extends DialogHelper implements View.OnClickListener {

    public View rootView;
    public ViewGroup btn_weiXin; //发送给微信好友
    public ViewGroup btn_QQ;    //发送给QQ好友
    public Button btn_cancel;  //取消按钮
    public TrailInfo mTrailInfo;
    public String mShareCode;
    public TextView txt_copy_tip;
    public ViewGroup lay_app;
    public Button btn_copy;
    public ImageView line;

    /**
     * Same bottom-sheet setup as TrackScheduleDialogHelper, except that initView also registers
     * this class as the click listener of every button.
     */
    public TrackScheduleShareDialogHelper() {
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        initView();

        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
        customDialog.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_track_schedule_share_por, null);
        btn_weiXin = (ViewGroup) rootView.findViewById(R.id.btn_weiXin);
        btn_QQ = (ViewGroup) rootView.findViewById(R.id.btn_QQ);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        txt_copy_tip = (TextView) rootView.findViewById(R.id.txt_copy_tip);
        lay_app = (ViewGroup) rootView.findViewById(R.id.lay_app);
        btn_copy = (Button) rootView.findViewById(R.id.btn_copy);
        line = (ImageView) rootView.findViewById(R.id.line);

        btn_weiXin.setOnClickListener(this);
        btn_QQ.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        // Initial state shows the app choices and hides the copy controls; a successful WeChat
        // click reverses this.
        lay_app.setVisibility(View.VISIBLE);
        txt_copy_tip.setVisibility(View.GONE);

        btn_copy.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * Must be called before a copy click reaches the QQ branch, which reads both fields.
     */
    public void setShareInfo(TrailInfo info, String shareCode) {
        mTrailInfo = info;
        mShareCode = shareCode;
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_weiXin) {//微信
            // Without WeChat installed a toast is shown and the sheet stays on the app choices.
            if (!WeChatUtils.getInstance().checkWXAppInstalled()) {
                ToastUtil.showToast(R.string.fdnavi_fd_experience_wechat_uninstall);
                return;
            }
            txt_copy_tip.setVisibility(View.VISIBLE);
            lay_app.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            btn_copy.setVisibility(View.VISIBLE);
            btn_copy.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_experience_copy_to_wechat));
        } else if (v.getId() == R.id.btn_QQ) {//qq
        } else if (v.getId() == R.id.btn_copy) {
            customDialog.dismiss();
            // The button label decides the branch. With the WeChat copy text set by the WeChat
            // click, nothing follows the dismiss. Any other label calls QQShare with the trail and
            // share code.
            if (!btn_copy.getText().toString().equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_experience_copy_to_wechat))) {
                QQShare qqShare = new QQShare(context);
                qqShare.shareToQQ(mTrailInfo, mShareCode, context);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            customDialog.dismiss();
        }
    }
}

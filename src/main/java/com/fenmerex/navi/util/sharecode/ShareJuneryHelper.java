/*
 * Detects a shared route code, either read from the clipboard or typed by the user, and fetches
 * the shared trail for it. Both checkExist variants store the parsed code in sShareInfo and stop
 * early through doLogin when no user is logged in. They then show a progress bar (after a confirm
 * dialog in the clipboard case), register a MyTripPlanListener and call
 * TripPlanManage.nativeGetTrailFromCode. When the reply arrives, the listener reads sShareInfo and
 * hides the bar. It then either shows a dialog leading to TrackDetailsInfoPage or hands the trail
 * id to shareCodeCallback.
 */
package com.fenmerex.navi.util.sharecode;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.customview.MyCustomDialog;
import com.fenmerex.navi.util.customview.MyFdProgressbar;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.trail.TrailInfo;

public class ShareJuneryHelper {

    public SShareInfo sShareInfo;
    /**
     * Created lazily by getInstance without synchronization; the public constructor can still make
     * other instances, each with its own state.
     */
    public static ShareJuneryHelper g_instance;
    public MyCustomDialog myCustomDialog;
    /**
     * Milliseconds before the progress bar hides itself if no reply has arrived.
     */
    public static  final  int TIME_DELAY = 30000;
    /**
     * Set by checkExist() whenever the clipboard held a share code, even if login was then
     * required.
     */
    public boolean isExist = false;
    public MyFdProgressbar myFdProgressbar;
    public ShareCodeCallback shareCodeCallback;

    public void setShareCodeCallback(ShareCodeCallback shareCodeCallback) {
        this.shareCodeCallback = shareCodeCallback;
    }

    public class MyTripPlanListener implements TripPlanManage.OnTripPlanListener{
        /**
         * True for a code the user typed through checkExist(String), which gets a confirm dialog
         * after the fetch. False for a clipboard code, which was already confirmed, so the result
         * goes straight to shareCodeCallback.
         */
        public boolean searchType = true;

        private MyTripPlanListener() {
        }

        @Override
        public void onNetResultCallback(int netModule, int resultCode, TripPlanDelegateBackInfo tripPlanDelegateBackInfo) {

            if(netModule == enNetModule.enNetModule_Trail)
            {

                // 12: fetch shared trail by code
                if(tripPlanDelegateBackInfo.getTrailOperation() == 12)
                {
                    // Hidden on every result, success or not, which also cancels the 30-second
                    // timer.
                    dismissProgress();
                    if (resultCode == enNetResultCode.enNetCode_DataSuccess) {
                        TrailInfo trailInfo = TripPlanManage.nativeGetShareTrailInfo();
                        if(searchType){
                            // sShareInfo is read at reply time, so a newer checkExist call made
                            // before the reply replaces the code shown here.
                            String msg = "收到一条经验行程，\n#RT" + sShareInfo.shareCode + "#";
                            showDialog(msg,null,new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goDetail(trailInfo);
                                }
                            });
                        }else{
                            if(shareCodeCallback!=null)
                                shareCodeCallback.onClickDetail(trailInfo.getTrail_id(),sShareInfo.shareCode);
                        }

                    }else{
                        if (resultCode == enNetResultCode.enNetCode_DataError || resultCode == enNetResultCode.enNetCode_DataNotExits)
                        {
                            ToastUtil.showToast(R.string.fdnavi_fd_experience_nodata);

                        }
                        else if (resultCode == enNetResultCode.enNetCode_DataTimeOut)
                        {
                            ToastUtil.showToast(R.string.fdnavi_fd_experience_overtime);
                        }
                    }
                    // Removal is posted to the handler, so it runs after this callback returns
                    // rather than during dispatch. The listener is dropped after the first
                    // operation-12 reply it sees; other trail operations leave it registered.
                    MyRemoveListenerRunnable myRemoveListenerRunnable = new MyRemoveListenerRunnable();
                    myRemoveListenerRunnable.myTripPlanListener = this;
                    GlobalUtil.getHandler().post(myRemoveListenerRunnable);
                }
            }
        }

        public void setSearchType(boolean searchType) {
            this.searchType = searchType;
        }
    }
    public class   MyRemoveListenerRunnable implements  Runnable{
        public MyTripPlanListener myTripPlanListener;

        private MyRemoveListenerRunnable() {
        }

        @Override
        public void run() {


            TripPlanManage.removeTripPlanListener(myTripPlanListener);
        }
    }
    public static ShareJuneryHelper getInstance(){
        if(g_instance == null){
            g_instance = new ShareJuneryHelper();
        }
        return g_instance;
    }

    public ShareJuneryHelper() {
    }
    public void checkExist(){
        ClipboardManager cmb = (ClipboardManager) GlobalUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String shareString = "";
        try {
            // getPrimaryClip is null when the clipboard is empty, and getText is null for non-text
            // clips. Either case lands in the catch and leaves an empty string.
            shareString  = cmb.getPrimaryClip().getItemAt(0).getText().toString();
        }catch (NullPointerException ex){

        }
        isExist = false;
        if(TextUtils.isEmpty(shareString))
            return;
        sShareInfo = ShareCodeGen.decodeJurneyCode(shareString);
        if(!TextUtils.isEmpty(sShareInfo.shareCode)){
            isExist = true;
            // Returning before the clipboard is cleared keeps the code there, so a later call
            // after login finds it again.
            if(doLogin()){
                return;
            }
            // Clearing the clipboard here stops the same code from prompting again on the next
            // check.
            cmb.setPrimaryClip(ClipData.newPlainText("text", ""));
            String str = "";
            str += sShareInfo.userName + "给你分享了一条经验行程，\n"
                    + "#RT" + sShareInfo.shareCode + "#";

            showDialog(str,null,new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(!NetStatusManager.getInstance().isConnected()){
                        ToastUtil.showToast(R.string.fdnavi_fd_no_net);
                        return;
                    }
                    showProgress();
                    MyTripPlanListener myTripPlanListener = new MyTripPlanListener();
                    myTripPlanListener.setSearchType(false);
                    TripPlanManage.addOnTripPlanListener(myTripPlanListener);
                    TripPlanManage.nativeGetTrailFromCode(ShareJuneryHelper.this.sShareInfo.shareCode);
                }
            });
        }
    }
    public boolean checkExist(String strCode){
        // Accepts exactly eight characters: "rt" in any case, then six characters that
        // Integer.valueOf accepts. Example: "RT012345" stores shareCode "012345" with its leading
        // zero kept, because the string is stored, not the number.
        if(TextUtils.isEmpty(strCode) || strCode.length() != 8)
            return false;
        String codeHead = "";
        codeHead = strCode.substring(0,2);

        if(!codeHead.equalsIgnoreCase("rt")){
            return false;
        }
        codeHead = strCode.substring(2,8);
        int nRet = -1;
        try {
            nRet = Integer.valueOf(codeHead).intValue();
        }catch (Exception e){
            return false;
        }
        sShareInfo = new SShareInfo();
        sShareInfo.shareCode = codeHead;
        // Returns true once the code format is accepted, even when login or the network stops the
        // fetch; false only means the text isn't a share code.
        if(doLogin())
            return  true;
        if(!NetStatusManager.getInstance().isConnected()){
            ToastUtil.showToast(R.string.fdnavi_fd_no_net);
            return true;
        }
        showProgress();
        MyTripPlanListener myTripPlanListener = new MyTripPlanListener();
        myTripPlanListener.setSearchType(true);
        TripPlanManage.addOnTripPlanListener(myTripPlanListener);
        TripPlanManage.nativeGetTrailFromCode(sShareInfo.shareCode);

        return true;
    }
    public void clearClipBoard(){
        ClipboardManager cmb = (ClipboardManager) GlobalUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String shareString = "";
        try {
            shareString  = cmb.getPrimaryClip().getItemAt(0).getText().toString();
        }catch (NullPointerException ex){

        }
        if(TextUtils.isEmpty(shareString))
            return;
        // Only text holding the "#RT" marker is cleared, so other clipboard content is left alone.
        if(shareString.contains("#RT"))
            cmb.setPrimaryClip(ClipData.newPlainText("text", ""));
    }
    /**
     * Returns true when the back key was consumed. A visible dialog is closed, while a visible
     * progress bar just swallows the key until it hides on a reply or a timeout.
     */
    public boolean onKeyBack(){
        if (myCustomDialog != null && myCustomDialog.isShowing()){
            myCustomDialog.dismiss();
            return true;
        }
        if(myFdProgressbar != null && myFdProgressbar.getVisibility() == View.VISIBLE)
            return true;
        return false;
    }
    private void goDetail(TrailInfo trailInfo){
        TrackDetailsInfoPage page = new TrackDetailsInfoPage();
        page.getPageData().setKey(trailInfo.getTrail_id());
        page.getPageData().setPageType(2);
        page.getPageData().getBundle().putString("shareCode",sShareInfo.shareCode);
        PageManager.go(page);
    }
    private boolean isLogin(){
        return UserCommondata.getG_instance().isG_user();
    }
    private void showDialog(String strMsg,final DialogInterface.OnClickListener oncancel,final DialogInterface.OnClickListener onok){
        MyCustomDialog.Builder builder = new MyCustomDialog.Builder(GlobalUtil.getMainActivity());

        // Button 1 cancels and button 2 confirms. Each dismisses the dialog before running the
        // caller's listener, which may be null.
        builder.setButtonText1(ResourcesUtils.getString(R.string.fdnavi_fd_share_btn_cancel)).setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_share_btn_ok))
                .setText(strMsg).setHintVisible(NaviStatus.REAL_NAVI.isActive());
        builder.setButtonClickListener1(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(oncancel != null){
                    oncancel.onClick(dialog,which);
                }
            }
        }).setButtonClickListener2(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(onok != null){
                    onok.onClick(dialog,which);
                }
            }
        });
        // Any dialog still showing is closed before a new one is created, so myCustomDialog always
        // refers to the single visible one.
        Dialog dialog = myCustomDialog;
        if(dialog != null && dialog.isShowing()){
            myCustomDialog.dismiss();
        }
        myCustomDialog = builder.create();
        myCustomDialog.show();
    }
    private void  showProgress(){
        // The bar is built and added to the root view once per helper; after that only its
        // visibility changes.
        if(myFdProgressbar == null){
            myFdProgressbar = new MyFdProgressbar(GlobalUtil.getMainActivity());
            MainActivity.getInstance().getRootViewGroup().addView(myFdProgressbar);
        }
        myFdProgressbar.setVisibility(View.VISIBLE);
        //30 秒后自动隐藏。

        GlobalUtil.getHandler().removeCallbacks(myRun);

        // Together with the removeCallbacks just above, each call restarts the 30-second countdown
        // instead of leaving an earlier timeout queued.
        GlobalUtil.getHandler().postDelayed(myRun,TIME_DELAY);
    }
    private void dismissProgress(){
        GlobalUtil.getHandler().removeCallbacks(myRun);
        if(myFdProgressbar != null) {
            myFdProgressbar.setVisibility(View.GONE);
        }
    }
    public Runnable myRun = new Runnable() {
        @Override
        public void run() {
            dismissProgress();
        }
    };
    /**
     * Returns true when the caller must stop because no user is logged in, after calling
     * shareCodeCallback.onNeedLogin if a callback is set.
     */
    private boolean  doLogin(){
        if(!isLogin()){
            if(shareCodeCallback != null)
                shareCodeCallback.onNeedLogin();
            return  true;
        }

        return false;
    }
}

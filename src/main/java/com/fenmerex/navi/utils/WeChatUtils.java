/*
 * Singleton for WeChat-related actions. Only showWXAttentionDialog does work: it shows the
 * attention dialog on the main activity when tips are requested, or reports completion straight to
 * the listener when they are not.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.viewer.widget.dialog.WXAttentionDialog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class WeChatUtils {


     /**
      * Holder idiom: the class loader creates the instance once, on first access to
      * InstanceHolder, without explicit locking.
      */
     public static WeChatUtils getInstance() {
        return WeChatUtils.InstanceHolder.weChatUtils;
    }

    public void regToWx() {
    }
    public boolean checkWXAppInstalled() {
        return true;
    }
    public void loginWX() {
    }

    public void teamWX() {
    }

    public void bindWX(){
    }
    /**
     * When tips are off, onComplete is called at once, so listener must be non-null on that path.
     */
    public void showWXAttentionDialog(boolean isShowWXTips, WXAttentionDialog.WXAttentionListener listener){
        if (isShowWXTips) {
            WXAttentionDialog.Builder mWXAttentionDialog = new WXAttentionDialog.Builder(GlobalUtil.getMainActivity());
            mWXAttentionDialog.setWxAttentionListener(listener);
            mWXAttentionDialog.create().show();
        } else {
            listener.onComplete();
        }
    }
    public static final class InstanceHolder {
        public static final WeChatUtils weChatUtils = new WeChatUtils();
    }
}

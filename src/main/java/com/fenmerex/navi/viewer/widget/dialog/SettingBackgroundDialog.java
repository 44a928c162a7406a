/*
 * Builds a modal dialog that shows a picture and instructions chosen for the phone's ROM, with a
 * settings button that dismisses it and hands off to RomUtil.goSetting. Builder holds one option,
 * the back-button visibility. create() inflates the layout, wires both buttons to the dialog it
 * returns, and picks the content from the first of RomUtil.isMiui, isOppo and isEmui that is true.
 * The visibility has to be set before create(), because create() reads it once and later changes
 * do not reach a dialog that is already built.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.service.RomUtil;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingBackgroundDialog extends Dialog {

    public SettingBackgroundDialog(Context context, int theme) {
        super(context, theme);
    }

    public SettingBackgroundDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public Context mContext;
        public Button btn_setting;
        public FrameLayout btn_back;
        public Context context;
        public ImageView iv_background;
        /**
         * Passed straight to setVisibility on the back button. Left unset it is 0, which equals
         * View.VISIBLE, so the button shows by default.
         */
        public int backBtnVisibility;
        public TextView tv_background;
        public TextView tv_background2;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Each call inflates a fresh layout and builds a new dialog, so afterwards the view fields
         * point at the views of the most recently created dialog.
         */
        public SettingBackgroundDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SettingBackgroundDialog dialog = new SettingBackgroundDialog(mContext, R.style.fdnavi_CommonDialog);
            View layout = inflater.inflate(R.layout.fdnavi_fdsetting_background_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            context = GlobalUtil.getContext();
            btn_back = layout.findViewById(R.id.btn_back);
            btn_setting = layout.findViewById(R.id.btn_setting);
            tv_background = layout.findViewById(R.id.tv_background);
            tv_background2 = layout.findViewById(R.id.tv_background2);
            iv_background = layout.findViewById(R.id.iv_background);

            // Back only dismisses. The settings button dismisses first and then opens the system
            // settings through RomUtil.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RomUtil.goSetting();
                }
            });

            if (RomUtil.isMiui()) {//小米
                iv_background.setImageResource(R.drawable.fdnavi_mi);
                tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_oppo));
                tv_background2.setVisibility(View.GONE);
            } else if (RomUtil.isOppo()) {
                iv_background.setImageResource(R.drawable.fdnavi_oppo);
                tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_oppo));
                tv_background2.setVisibility(View.GONE);
            } else if (RomUtil.isEmui()) {//华为
                iv_background.setImageResource(R.drawable.fdnavi_huawei);
                tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_huawei));
                tv_background2.setVisibility(View.GONE);
            } else {//vivo
                iv_background.setImageResource(R.drawable.fdnavi_vivo);
                tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_vivo));
                tv_background2.setVisibility(View.VISIBLE);
                tv_background2.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_dialog_vivo1));
            }

            btn_back.setVisibility(backBtnVisibility);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Affects only dialogs built by later create() calls.
         */
        public void setBackBtnVisibility(int visibility) {
            this.backBtnVisibility = visibility;
        }
    }
}

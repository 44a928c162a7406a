/*
 * Shows a dialog as wide as the display that holds one example picture, chosen by an integer type,
 * and a close button that dismisses it. The constructor builds everything from the context
 * inherited from DialogHelper. show() only displays that already-built dialog, so it can be shown
 * again after being closed.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleExampleDialog extends DialogHelper {
    public Button btn_close;
    public ImageView img_example;
    public View rootView;
    /**
     * Created in the field initializer, which runs before the constructor body, so the inherited
     * context must already be set when an instance is made.
     */
    public Dialog dialog = new Dialog(context, R.style.fdnavi_csimpleDialogStyle);

    public SettingVehicleExampleDialog(int type) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View root = inflate.inflate(R.layout.fdnavi_fdsetting_dialog_example_por, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        // The width is the display width in pixels. The root background is then made transparent,
        // so only the layout's own content is visible.
        dialog.setContentView(root, new ViewGroup.MarginLayoutParams(windowWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
        img_example = (ImageView) root.findViewById(R.id.img_example);
        btn_close = (Button) root.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        setExampleImg(type);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Type 1 shows the total-weight example, 2 the axle-number example and 3 the load-weight
     * example. Any other value leaves the image without a background.
     */
    private void setExampleImg(int type) {
        if (type == 1) {
            img_example.setBackgroundResource(R.drawable.fdnavi_setting_total_weight_example);
        } else if (type == 2) {
            // The cast requires the image's parent in the layout to be a LinearLayout. Only this
            // type also resizes the image and adds equal left and right margins.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_example.getLayoutParams();
            params.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_CT12);
            params.width = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_280);
            params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20), 0);
            img_example.setBackgroundResource(R.drawable.fdnavi_setting_axle_number_example);
            img_example.setLayoutParams(params);
        } else if (type == 3) {
            img_example.setBackgroundResource(R.drawable.fdnavi_setting_load_weight_example);
        }
    }
}

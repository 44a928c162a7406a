/*
 * Compound view that inflates a vehicle-button layout into itself, keeps the ring view and the
 * plate text view, and lets callers fill them through setPlate and setWeight. Both init and
 * setWeight add a horizontal-centre rule to the ring view's RelativeLayout parameters, so the ring
 * stays centred after its text changes.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.ViewUtil;

public class VehicleInfoButton extends RelativeLayout {
    public AnnulusView annulusView;
    public Context mContext;
    public TextView tv_plate;

    public VehicleInfoButton(Context context) {
        super(context);
        init(context);
    }

    public VehicleInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehicleInfoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.fdnavi_fdroute_widget_vehicle_button, this, true);


        annulusView = findViewById(R.id.annulusView);
        // The cast holds because the layout is inflated into this RelativeLayout with attachToRoot
        // true, which makes the ring a direct child.
        RelativeLayout.LayoutParams param = (LayoutParams) annulusView.getLayoutParams();
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        annulusView.setLayoutParams(param);

        tv_plate = findViewById(R.id.tv_plate);
    }

    public void setPlate(String plate) {
        if (TextUtils.isEmpty(plate)) {
            return;
        }
        // Shortens the plate to its first two characters, an ellipsis and the sixth character, so
        // "AB12345" becomes "AB...4". The input needs at least six characters. Null or empty input
        // returns early and keeps the previous text.
        plate = plate.substring(0, 2) + "..." + plate.substring(5, 6);
        tv_plate.setText(plate);
        ViewUtil.setToUpperCase(tv_plate);
    }

    public void setWeight(String weight) {
        annulusView.setText(weight);

        RelativeLayout.LayoutParams param = (LayoutParams) annulusView.getLayoutParams();
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        annulusView.setLayoutParams(param);
        // Redraws this container after the ring's text and layout rule have changed.
        invalidate();
    }
}

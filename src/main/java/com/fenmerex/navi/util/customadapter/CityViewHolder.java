/*
 * Caches the child views of one restriction list row, so both city adapters can set its text,
 * visibility, backgrounds and click handling without repeated lookups.
 */
package com.fenmerex.navi.util.customadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;

public class CityViewHolder extends RecyclerView.ViewHolder {

    public ImageView img_loc;
    public TextView txt_city;
    public ViewGroup group_line;
    public Button btn_extend;
    public Button btn_extend_right;
    public ViewGroup group_bk;


    /**
     * Each field is looked up by id in the inflated row layout; the casts assume those ids exist
     * with these view types.
     */
    public CityViewHolder(View v) {
        super(v);

        img_loc = (ImageView) (v.findViewById(R.id.img_loa));
        txt_city = (TextView) (v.findViewById(R.id.txt_data));
        group_line = (ViewGroup) v.findViewById(R.id.bottomline);
        btn_extend = (Button) v.findViewById(R.id.btn_extend);
        btn_extend_right = (Button) v.findViewById(R.id.btn_extend_right);
        group_bk = (ViewGroup) v.findViewById(R.id.group_bk);
    }

}

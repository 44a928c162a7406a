/*
 * A helper, not a View, that inflates the favorites list footer and routes clicks on its add
 * button to a listener given at construction.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;

public class FavoriteListFooterView implements View.OnClickListener {

    public Context mContext;
    public ImageView btn_favorite_add;

    public View.OnClickListener onClickListener;

    public FavoriteListFooterView(Context mContext, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }

    /**
     * Each call inflates a new footer and rebinds btn_favorite_add to it, so the field always
     * points to the most recently returned footer. Inflating with a null root gives no parent
     * layout params.
     */
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.fdnavi_fdfavorite_list_footer,
                null);

        btn_favorite_add = (ImageView) footer.findViewById(R.id.btn_favorite_add);

        btn_favorite_add.setOnClickListener(this);

        return footer;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the btn_favorite_add id are forwarded, and onClickListener must not be
        // null when one arrives.
        if (v.getId() == R.id.btn_favorite_add) {
            this.onClickListener.onClick(v);
        }
    }
}

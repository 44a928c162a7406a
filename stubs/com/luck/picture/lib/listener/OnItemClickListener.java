/*
 * Stand-in for PictureSelector v2's OnItemClickListener (com.luck.picture.lib, not served by any
 * registry here).
 */
package com.luck.picture.lib.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}

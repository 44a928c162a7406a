package com.fenmerex.navi.util.customrecyclerview;

import android.view.View;

public interface SwipeItemClickListener {

    void onItemClick(View itemView, int adapterPosition);
}

package com.welvivik.serverstation.utils;

import android.content.Context;
import android.widget.MediaController;

/**
 * 播放控制条一直显示，不随超时隐藏
 */
public class MyMediaController extends MediaController {

    public MyMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        super.show(0);
    }
}

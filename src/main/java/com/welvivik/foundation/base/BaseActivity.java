package com.welvivik.foundation.base;

import android.content.Context;
import android.widget.Toast;

import com.welvivik.foundation.mvp.IMvpView;


/**
 * 项目中 Activity 的基类：记录生命周期（见 {@link app.base.BaseActivity}），并能提示消息
 */
public class BaseActivity extends app.base.BaseActivity implements IMvpView {

    public Context getContext() {
        return this;
    }

    @Override
    public void alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alert(int sourceID) {
        Toast.makeText(this, sourceID, Toast.LENGTH_SHORT).show();
    }
}

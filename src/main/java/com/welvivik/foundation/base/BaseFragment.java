package com.welvivik.foundation.base;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvivik.foundation.mvp.IMvpView;

/**
 * 项目中 Fragment 的基类：能提示消息
 */
public class BaseFragment extends Fragment implements IMvpView {

    @Override
    public void alert(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void alert(int sourceID) {
        if (getContext() != null) {
            Toast.makeText(getContext(), sourceID, Toast.LENGTH_SHORT).show();
        }
    }
}

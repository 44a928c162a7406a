/*
 * Base presenter that holds its view through a weak reference, so binding does not keep the view
 * alive. It also holds an arbitrary bound object and an optional Retrofit call that cancelCall
 * stops.
 */
package com.fenmerex.navi.utils;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class BasePresenterImpl implements BasePresenter
{
    public WeakReference<BaseViewer> mView;
    public Object mObject;
    public Call mCall;


    public void bindView(BaseViewer view, Object object)
    {
        this.mView = new WeakReference<>(view);
        mObject = object;
    }

    public void unBindView()
    {
        if (null != mView)
        {
            mView.clear();
            mView = null;
        }
    }

    public BaseViewer getMyView()
    {
        if (mView != null)
        {
            // Null after unBindView or once the view has been garbage collected.
            return mView.get();
        } else
        {
            return null;
        }
    }

    public void cancelCall()
    {
        if (mCall != null)
        {
            mCall.cancel();
        }
    }

}

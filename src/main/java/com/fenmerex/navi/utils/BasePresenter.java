/*
 * Contract for presenters that attach to and detach from a view.
 */
package com.fenmerex.navi.utils;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

public interface BasePresenter
{
    void bindView(BaseViewer view, Object object);

    void unBindView();
}

package com.fenmerex.navi.util.sharecode;

/** ShareJuneryHelper's hand-offs: open the shared trail's detail, or ask the user to log in. */
public interface ShareCodeCallback {

    void onClickDetail(int trailId, String shareCode);

    void onNeedLogin();
}

/*
 * Pairs a list of BaseBean items with an int status, storing both without checking either.
 */
package com.fenmerex.navi.util.uploadhelper;

import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;

import java.util.List;

public class UploadList{
    public static final int LIST_FINISH = 0;
    public static final int LIST_UNFINISH = 1;
    public static final int LIST_ASKING = 2;
    public static final int LIST_ASKING_FAIL = 3;
    public List<BaseBean> mList;

    /**
     * Defaults to 0, which equals LIST_FINISH until a caller assigns another LIST_ constant.
     */
    public int list_status;

    public List<BaseBean> getList() {
        return mList;
    }

    public void setList(List<BaseBean> list) {
        mList = list;
    }
}

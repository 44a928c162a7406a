package com.fenmerex.navi.util.uploadhelper.localevent;

import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/** The list of reported events that EventReader stores, serialized, through SharedPreferenceUtil. */
public class EventInfo implements Serializable {

    public ArrayList<BaseBean> list;
}

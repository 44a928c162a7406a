package com.ellaza.android.bean;

import java.io.Serializable;

/**
 * 搜索发起的目的（如为路线选点），经页面数据在搜索页面之间传递。
 */
public class SpecifyPoiPurpose implements Serializable {
}

package com.fenmerex.navi.util.tips;

public class TipsHelper {

    public static TipsHelper g_tipsHelper;
    /**
     * 255 marks that no tip is on top.
     */
    public static final int TYPE_INVALID = 255;
    public static final int TYPE_TRUCK_PARAM = 0;               //货车参数
    public static final int TYPE_BAD_NET = 1;                   //离线模式  货车参数
    public static final int TYPE_RESTRICT = 2;                  //限行提醒
    public static final int TYPE_WEATHER = 3;                   //下雪天气提醒
    public static final int TYPE_GOHOME = 4;                    //回家路线
    public static final int TYPE_NEW_VERSION = 5;               //新版本
    public static final int TYPE_DATA_UPDATE = 6;               //数据更新
    public static final int TYPE_FATIGUE_DRIVING = 7;               //疲劳驾驶


    public Tips mTips;

    public class Tips {
        public int topType;
        public TipType[] tipType;
    }

    public class TipType {
        public int type;
        public boolean bShouldShow;
        public boolean bAlreadyShow;
    }

    public static TipsHelper getInstance() {
        if (g_tipsHelper == null) {
            g_tipsHelper = new TipsHelper();
        }
        return g_tipsHelper;
    }

    public TipsHelper() {
        mTips = new Tips();
        mTips.topType = TYPE_INVALID;
        // Eight slots indexed by the TYPE_ constants, each with type equal to its index. A
        // constant above 7 would be out of range.
        mTips.tipType = new TipType[8];

        for (int i = 0; i < mTips.tipType.length; ++i) {
            mTips.tipType[i] = new TipType();
            mTips.tipType[i].type = i;
            mTips.tipType[i].bShouldShow = false;
            mTips.tipType[i].bAlreadyShow = false;
        }
    }
}

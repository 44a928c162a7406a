/*
 * String flag keys, one per phone maker, each built as "is" followed by the maker's name in camel
 * case, for code that needs to branch on the device maker.
 */
package com.welvivik.serverstation.framework.constant;

public class PhoneConstant {

    public static final String IS_XIAOMI="isXiaomi";//小米手机
    public static final String IS_HUAWEI="isHuawei";//华为手机
    public static final String IS_MEIZU="isMeizu";//魅族手机
    public static final String IS_OPPO="isOppo";//OPPO
    public static final String IS_LETV="isLetv";//乐视
    public static final String IS_SAMSUNG="isSamsung";//三星
    public static final String IS_VIVO="isVivo";//VIVO
    public static final String IS_SMARTISAN="isSmartisan";//锤子

}

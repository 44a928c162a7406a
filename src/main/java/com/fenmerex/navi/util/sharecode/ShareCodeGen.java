/*
 * Builds and parses the text users copy to share a route. genJurneyCode writes a sentence followed
 * by a "#RT<code>#" marker, and decodeJurneyCode reads the sender's name and the code back out of
 * such text.
 */
package com.fenmerex.navi.util.sharecode;

import android.text.TextUtils;

public class ShareCodeGen {

    public static SShareInfo decodeJurneyCode(String strName){
        int nameStart = 0;
        int nameEnd = 0;
        SShareInfo ret = new SShareInfo();
        if(TextUtils.isEmpty(strName)){
            return ret;
        }
        // Both output forms of genJurneyCode are recognized: the short form ends the name with
        // "的经验路线分享。" and the full form ends it with "的分享：". If both appear, the second match wins.
        // A substring that would throw leaves userName empty.
        nameStart = strName.indexOf("来自好友");
        nameEnd = strName.indexOf("的经验路线分享。");
        int nameEnd2 = strName.indexOf("的分享：");
        if(nameEnd != -1) {
            try {
                ret.userName = strName.substring(nameStart+4,nameEnd);
            }catch (Exception e){
                ret.userName = "";
            }
        }
        if(nameEnd2 != -1) {
            try {
                ret.userName = strName.substring(nameStart+4,nameEnd2);
            }catch (Exception e){
                ret.userName = "";
            }
        }
        int codeStart = strName.indexOf("#RT");
        // Example: for "...#RT123456# 👈 ...", codeStart is at "#RT" and codeEnd is at the closing
        // '#', so shareCode is "123456". With no closing '#', the last '#' is the opening one,
        // substring throws, and shareCode keeps the value the new SShareInfo gave it.
        int codeEnd = strName.lastIndexOf("#");
        if (codeStart != -1 && codeEnd != -1){

            try {
                ret.shareCode = strName.substring(codeStart+3,codeEnd);
            }catch (Exception e){
            }
        }

        return ret;
    }
    public static String genJurneyCode(SShareInfo sShareInfo){
        if(sShareInfo == null)
            return "";
        String ret  = "";
        // The full form needs viaName to hold at least three entries. Any name from a map-picked
        // point, or an empty start or end, falls back to the short form.
        if(isValidDest(sShareInfo.startName) && isValidDest(sShareInfo.endName)
                && isValidDest(sShareInfo.viaName[0]) && isValidDest(sShareInfo.viaName[1]) && isValidDest(sShareInfo.viaName[2])
                && !TextUtils.isEmpty(sShareInfo.startName) && !TextUtils.isEmpty(sShareInfo.endName)){
            ret = "来自好友"
                    + sShareInfo.userName + "的分享："
                    + "从" + sShareInfo.startName
                    + "到" + sShareInfo.endName;
            if(!TextUtils.isEmpty(sShareInfo.viaName[0]))
                ret = ret + "，途径"
                        + sShareInfo.viaName[0];
            if(!TextUtils.isEmpty(sShareInfo.viaName[1]))
                ret = ret + "、"
                        + sShareInfo.viaName[1];
            if(!TextUtils.isEmpty(sShareInfo.viaName[2]))
                ret = ret + "、"
                        + sShareInfo.viaName[2];

            ret = ret + "的经验路线。";
        }
        else{
            ret = "来自好友"
                    + sShareInfo.userName + "的经验路线分享。";
        }
        ret = ret + "#RT"
                + sShareInfo.shareCode + "# 👈 请复制此条信息到【\"货车通\",专业商用车导航APP】查看详情。";
        return ret;
    }
    public static boolean isValidDest(String strName){
        if(strName == null)
            return true;
        if(strName.contains("地图选点"))
            return false;
        return true;
    }
}

/*
 * Builds a journey share text from the signed-in user's nickname, a trail's start and end names
 * and a share code, then sends it as plain text aimed at the QQ app. Only shareToQQ does work, and
 * it starts activities with its own context argument, not with the context field set by the
 * constructor.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.Intent;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.sharecode.SShareInfo;
import com.fenmerex.navi.util.sharecode.ShareCodeGen;
import com.ellaza.trail.TrailInfo;

/**
 * Class description:
 * <p>
 *  QQ分享类
 */
public class QQShare {
    public Context context;

    public QQShare(Context context) {
        this.context = context;
    }

    /**
     * 分享到QQ好友
     */
    public void shareToQQ(TrailInfo trailInfo, String shareCode, Context context) {
        SShareInfo info = new SShareInfo();
        info.userName = UserCommondata.getG_instance().getUserInfoModel().getNickName();
        info.startName = trailInfo.getStartName().getName();
        // The last entry of the end-name array becomes endName and earlier entries fill viaName in
        // order. For example, length 3 puts entries 0 and 1 into viaName[0] and viaName[1] and
        // entry 2 into endName. Lengths outside 1..4 leave both unset.
        int length = trailInfo.getEndName().length;
        if (length == 1) {
            info.endName = trailInfo.getEndName()[0].getName();
        } else if (length == 2) {
            info.viaName[0] = trailInfo.getEndName()[0].getName();
            info.endName = trailInfo.getEndName()[1].getName();

        } else if (length == 3) {
            info.viaName[0] = trailInfo.getEndName()[0].getName();
            info.viaName[1] = trailInfo.getEndName()[1].getName();
            info.endName = trailInfo.getEndName()[2].getName();

        } else if (length == 4) {
            info.viaName[0] = trailInfo.getEndName()[0].getName();
            info.viaName[1] = trailInfo.getEndName()[1].getName();
            info.viaName[2] = trailInfo.getEndName()[2].getName();
            info.endName = trailInfo.getEndName()[3].getName();
        }
        info.shareCode = shareCode;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, ShareCodeGen.genJurneyCode(info));
        intent.setType("text/plain");
        // The chooser wraps the explicit QQ intent. If starting it throws, the catch starts the
        // bare intent instead, which still carries the QQ class name set here.
        try{
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent intent1 = Intent.createChooser(intent, "选择分享途径");
            if (intent1 == null)
                return;
            context.startActivity(intent1);
        }catch (Exception e){
            context.startActivity(intent);
        }
    }

}

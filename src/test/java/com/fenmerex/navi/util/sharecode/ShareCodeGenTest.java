package com.fenmerex.navi.util.sharecode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareCodeGenTest {

    @Test
    public void sharedTextGivesBackTheSharerAndTheTripCode() {
        SShareInfo info = new SShareInfo();
        info.userName = "老王";
        info.startName = "北京";
        info.endName = "天津";
        info.viaName[0] = "廊坊";
        info.shareCode = "A1B2C3";

        SShareInfo decoded = ShareCodeGen.decodeJurneyCode(ShareCodeGen.genJurneyCode(info));

        assertEquals("老王", decoded.userName);
        assertEquals("A1B2C3", decoded.shareCode);
    }
}

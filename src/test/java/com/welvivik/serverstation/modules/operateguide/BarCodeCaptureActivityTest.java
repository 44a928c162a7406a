package com.welvivik.serverstation.modules.operateguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;

import com.welvivik.serverstation.StationServerFlowTest;
import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import app.rescue.upload.db.LocationDbConfig;

import server.StationServerRule;

@RunWith(RobolectricTestRunner.class)
public class BarCodeCaptureActivityTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Test
    public void aScannedPartBarcodeOpensItsGuideBooks() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StationServerFlowTest.login(host, x.getDb(LocationDbConfig.getInstance().getDaoConfig()), "Fw@2024a", false);
        shadowOf(host).getNextStartedActivity(); // the login's MainActivity

        BarCodeCaptureActivity activity = Robolectric.buildActivity(BarCodeCaptureActivity.class).setup().get();
        activity.onScanResult("6901234567892", "EAN_13");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepairDirectDetailActivity.class.getName(), next.getComponent().getClassName());
        List<CyreRiaBookBean> books = (List<CyreRiaBookBean>) next.getSerializableExtra("guideData");
        assertEquals("VG1092080060", books.get(0).parts_no);
        assertTrue(activity.isFinishing());
    }
}

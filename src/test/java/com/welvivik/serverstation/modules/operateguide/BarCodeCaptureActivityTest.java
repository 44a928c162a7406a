package com.welvivik.serverstation.modules.operateguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;

import com.welvivik.serverstation.StationServerFlowTest;
import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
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

        // the PDF book downloads and opens
        RepairDirectDetailActivity detail = Robolectric.buildActivity(RepairDirectDetailActivity.class, next).setup().get();
        RecyclerView list = detail.findViewById(R.id.rlv_file);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/guide/VG1092080060.pdf")),
                Files.readAllBytes(Paths.get(pdf.getStringExtra("pdfPath"))));
        assertEquals("燃油滤清器更换作业指导书.pdf", Robolectric.buildActivity(PdfViewActivity.class, pdf).setup().get().getTitleBarView()
                .<TextView>findViewById(R.id.textview_title).getText().toString());
    }

    @Test
    public void aScanWithoutAServerShowsTheNetworkError() throws Exception {
        System.setProperty("http.proxyPort", "1"); // nothing answers there
        BarCodeCaptureActivity activity = Robolectric.buildActivity(BarCodeCaptureActivity.class).setup().get();
        activity.onScanResult("6901234567892", "EAN_13");
        await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closingTheScannerClosesItsShowingLoadingDialog() {
        ActivityController<BarCodeCaptureActivity> scanner = Robolectric.buildActivity(BarCodeCaptureActivity.class).setup();
        ProgressDialog loading = scanner.get().scanHelper.helper.progressDialog;
        loading.show();
        scanner.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void aGuideBookThatFailedToDownloadStillOpensItsViewer() {
        // a failed download hands the viewer the remote URL and no local path
        Intent failed = new Intent().putExtra("pdfTitle", "燃油滤清器更换作业指导书.pdf")
                .putExtra("pdfUrl", "http://files.example:8000/guide/VG1092080060.pdf");
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, failed).setup().get();
        assertEquals("燃油滤清器更换作业指导书.pdf", viewer.getTitleBarView().<TextView>findViewById(R.id.textview_title).getText().toString());
    }
}

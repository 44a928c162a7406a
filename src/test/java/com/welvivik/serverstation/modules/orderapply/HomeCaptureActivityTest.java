package com.welvivik.serverstation.modules.orderapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeCaptureActivityTest {

    public static class Receiver {
        final List<String> codes = new ArrayList<>();

        @Subscribe
        public void onScan(RefreshScanDataEvent event) {
            codes.add(event.getScanData());
        }
    }

    private final Receiver receiver = new Receiver();
    private ActivityController<HomeCaptureActivity> controller;

    @Before
    public void setUp() {
        EventBus.getDefault().register(receiver);
        controller = Robolectric.buildActivity(HomeCaptureActivity.class).create();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
    }

    @Test
    public void aScannedCodeGivesItsLastEightCharactersInUpperCase() {
        controller.get().dealData("lzzxyzabcd1234", "");
        assertEquals(List.of("ABCD1234"), receiver.codes);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void shortOrNonAlphanumericCodesKeepScanning() {
        HomeCaptureActivity activity = controller.get();
        activity.dealData("abc1234", "");
        activity.dealData("AB-CD123", "");
        activity.dealData("", "");
        assertTrue(receiver.codes.isEmpty());
        assertFalse(activity.isFinishing());
    }
}

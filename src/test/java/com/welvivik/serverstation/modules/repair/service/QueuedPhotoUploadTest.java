package com.welvivik.serverstation.modules.repair.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.content.Intent;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.dao.DB4RepairPic;
import com.welvivik.serverstation.modules.login.AccountScreensTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StationServerRule;

/** The queued photo upload, as MainActivity starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QueuedPhotoUploadTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    /** A departure photo of order 900 as the photo screen stores it, submitted with its stage or not yet. */
    private static void photo(long timestamp, int submitted) {
        DTRepairPicInfo photo = new DTRepairPicInfo();
        photo.setRepairId("900");
        photo.setRepairCode("ROSD37001240501900");
        photo.setPicGroupId(9001);
        photo.setPicTypeCode(10421135);
        photo.setTimestamp(timestamp);
        photo.setLatitude(36.6655);
        photo.setLongitude(117.2301);
        photo.setPicData(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        photo.setIsSubmit(submitted);
        photo.setIsUploaded(0);
        DB4RepairPic.getInstance().savePhotoAndBindId(photo);
    }

    /** Job 42: from the home start, a submitted photo is uploaded, one older than 30 days is dropped, an unsubmitted one waits; then the service stops. */
    @Test
    public void submittedPhotosAreUploadedAndStaleOnesDropped() throws Exception {
        AccountScreensTest.logIn("FW37001", "Fw@2024a");
        long now = System.currentTimeMillis();
        photo(now - 60_000, 1);
        photo(now - 31L * 24 * 3600 * 1000, 1);
        photo(now, 0);
        // as MainActivity.onCreate starts it
        UploadPicIntentService.startActionUploadImage(MyApplication.getApplication(), UploadPicIntentService.FLAG_FROM_HOME);
        Intent start = shadowOf(MyApplication.getApplication()).getNextStartedService();
        UploadPicIntentService service = Robolectric.buildIntentService(UploadPicIntentService.class, start).create().handleIntent().get();
        await(() -> shadowOf(service).isStoppedBySelf());

        List<String> kept = DB4RepairPic.getInstance().getAllPicByRepairId("900").stream()
                .map(p -> (p.getTimestamp() - now) / 1000 + "s " + p.getIsUploaded() + " " + (p.getFileUploadId() != null))
                .collect(Collectors.toList());
        assertEquals(List.of("-60s 1 true", "0s 0 false"), kept);
    }
}

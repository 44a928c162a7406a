package com.welvivik.serverstation.modules.live;

import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.confirmLatestDialog;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.text;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.home.HomeClickDispatcher;
import com.welvivik.serverstation.modules.live.adapter.LiverAdapter;
import com.welvivik.serverstation.modules.live.model.LiveRepository;
import com.welvivik.serverstation.modules.live.viewmodel.LiveViewModel;
import com.welvivik.serverstation.modules.login.AccountScreensTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import server.StationServer;
import server.StationServerRule;

/** The direct-return parts, from the home option as its tile opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReturnPartsTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    /** A photo of a return bill that the server keeps from an earlier upload of the return screen. */
    private static void keptPhoto(String billId) throws InterruptedException {
        MediaType form = MediaType.parse("multipart/form-data");
        RequestBody none = RequestBody.create(form, "");
        boolean[] kept = {false};
        LiveRepository.uploadFile(10429001, MultipartBody.Part.createFormData("dmsFile", "part.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})),
                none, none, none, none, none, RequestBody.create(form, "10429001"), RequestBody.create(form, billId),
                RequestBody.create(form, "3"), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Call<String> call, String response) {
                        kept[0] = true;
                    }

                    @Override
                    public void onFailed(Call<String> call, Throwable t) {
                    }
                });
        await(() -> kept[0]);
    }

    /** Queries a chassis number on the return screen and opens the bill screen it leads to, once its bill has loaded or it has closed. */
    private static LiverReturnPieceActivity bill(Activity home, String chassisNo) throws InterruptedException {
        HomeClickDispatcher.dispatch(home, 10206006, null);
        LiveActivity query = Robolectric.buildActivity(LiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) query.findViewById(R.id.apply_et_vin)).setText(chassisNo);
        query.findViewById(R.id.car_message_queue).performClick();
        Intent bill = shadowOf(query).getNextStartedActivity();
        assertEquals(chassisNo, bill.getStringExtra("chassisNo"));
        LiverReturnPieceActivity screen = Robolectric.buildActivity(LiverReturnPieceActivity.class, bill).setup().get();
        await(() -> text(screen, R.id.lixt_oll_list_size).length() > 0 || screen.isFinishing());
        return screen;
    }

    /** Job 31: a chassis number finds its return bill with the photo kept for it; the return is shipped, and the bill is then no longer pending. */
    @Test
    public void aReturnBillIsShippedWithItsPhoto() throws Exception {
        Activity home = AccountScreensTest.logIn("FW37001", "Fw@2024a");
        shadowOf(home).getNextStartedActivity(); // the login's MainActivity
        keptPhoto("HY2024001");
        LiverReturnPieceActivity bill = bill(home, "MN000001");
        assertEquals("(1件)", text(bill, R.id.lixt_oll_list_size));
        RecyclerView parts = bill.findViewById(R.id.liver_rv_back_list);
        assertEquals(1, parts.getAdapter().getItemCount());
        RecyclerView photos = bill.findViewById(R.id.liver_take_rv_list);
        await(() -> photos.getAdapter().getItemCount() == 2); // the kept photo and the add tile

        ((EditText) bill.findViewById(R.id.liver_logistics_name)).setText("顺丰速运");
        ((EditText) bill.findViewById(R.id.liver_parts_name)).setText("SF1234567890");
        bill.findViewById(R.id.liver_back_buntton).performClick();
        assertEquals("请输入运费", toast());
        ((EditText) bill.findViewById(R.id.liver_fee)).setText("35");
        bill.findViewById(R.id.liver_back_buntton).performClick();
        confirmLatestDialog();
        await(bill::isFinishing);
        assertEquals("回运成功", toast());

        assertTrue(bill(home, "MN000001").isFinishing());
        assertEquals("暂未查询到直返件信息", toast());
    }

    /** The phone's media store, which this host lacks: the return screen removes the photos it uploaded from it. */
    public static class MediaStoreRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The photos that the server stand-in keeps for a return bill, oldest first. */
    private JsonArray billPhotos(String billId) {
        StationServer.Req files = new StationServer.Req();
        files.method = "GET";
        files.host = "127.0.0.1:" + standIn.server.port();
        files.path = "/dmscloud.file/file/billFiles/10429001/" + billId;
        return JsonParser.parseString(new String(standIn.server.service.handle(files).body, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("initialPreviewConfig");
    }

    /** Job 31: when the network drops after the new photo went up, so that the save fails, the next return sends the ids of its own upload alone. */
    @Test
    public void aReturnAfterAFailedSaveSendsOnlyItsOwnPhotoIds() throws Exception {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        Activity home = AccountScreensTest.logIn("FW37001", "Fw@2024a");
        shadowOf(home).getNextStartedActivity(); // the login's MainActivity
        keptPhoto("HY2024001");
        LiverReturnPieceActivity bill = bill(home, "MN000001");
        RecyclerView photos = bill.findViewById(R.id.liver_take_rv_list);
        await(() -> photos.getAdapter().getItemCount() == 2); // the kept photo and the add tile
        // the photo the camera hands back (the picker's stand-in returns none), as its result adds it
        File shot = File.createTempFile("part", ".png");
        Files.copy(Paths.get("stubs/server/files/photos/901-vin.png"), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
        JsonObject media = new JsonObject();
        media.addProperty("path", shot.getPath());
        media.addProperty("realPath", shot.getPath());
        media.addProperty("fileName", shot.getName());
        ((LiverAdapter) photos.getAdapter()).getData().add(new Gson().fromJson(media, LocalMedia.class));
        photos.getAdapter().notifyDataSetChanged();
        ((EditText) bill.findViewById(R.id.liver_logistics_name)).setText("顺丰速运");
        ((EditText) bill.findViewById(R.id.liver_parts_name)).setText("SF1234567890");
        ((EditText) bill.findViewById(R.id.liver_fee)).setText("35");

        ConnectivityManager network = (ConnectivityManager) bill.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        bill.findViewById(R.id.liver_back_buntton).performClick();
        confirmLatestDialog();
        for (int i = 0; i < 400 && billPhotos("HY2024001").size() < 2; i++) {
            Thread.sleep(25); // the photo reaches the server; its answer waits on the main thread
        }
        shadowOf(network).setActiveNetworkInfo(null);
        await(() -> ShadowToast.showedToast("回运失败"));
        assertFalse(bill.isFinishing());

        shadowOf(network).setActiveNetworkInfo(connected);
        bill.findViewById(R.id.liver_back_buntton).performClick();
        confirmLatestDialog();
        await(bill::isFinishing);
        assertEquals("回运成功", toast());
        JsonArray kept = billPhotos("HY2024001");
        assertEquals(3, kept.size());
        assertEquals(", :" + kept.get(2).getAsJsonObject().get("key").getAsString(),
                new ViewModelProvider(bill).get(LiveViewModel.class).getImageId().getValue());
    }
}

package com.welvivik.serverstation.modules.operateguide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.sinotrukFwz.dms.R;
import com.welvivik.serverstation.databinding.ActivityQrCodeHwscanBinding;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;

import app.ui.base.TitleBarActivity;
import app.network.ApiClient;
import cyreria.CyreRiaCallback;
import cyreria.CyreRiaViewModel;
import app.ui.dialog.LoadingDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * HwScan扫码默认界面
 */
public class HwScanQrCodeActivity extends TitleBarActivity{
    public ActivityQrCodeHwscanBinding binding;
    public RemoteView remoteView;
    public ObjectAnimator lightAnimator;
    public CyreRiaViewModel viewModel;
    // Defining the loading box position.
    public int screenWidth = 0;
    public int screenHeight = 0;

    // Enable image scanning function.
    public boolean enableImgScan = false;

    // Set once a scanned code has started a guide request.
    private boolean guideRequestStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the views of the scan layout, failing on the first missing one.
        binding = ActivityQrCodeHwscanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel =new ViewModelProvider(this).get(CyreRiaViewModel.class);
        Intent intent = getIntent();
        if (intent != null) {
            enableImgScan = intent.getBooleanExtra("enableImgScan", false);
        }
        if (viewModel.books == null) {
            viewModel.books = new MutableLiveData<>();
        }
        // The ViewModel and its observers are tied to this activity. A guide request started by a
        // scan reports back through onGuideDataLoaded or onErrorLoaded.
        viewModel.books.observe(this,this::onGuideDataLoaded);
        if (viewModel.message == null) {
            viewModel.message = new MutableLiveData<>();
        }
        viewModel.message.observe(this,this::onErrorLoaded);
        // 1.Get screen density to calculate viewfinder's rect
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        // Get screen width (pixels)
        screenWidth = dm.widthPixels;

        // Get screen height (pixels)
        screenHeight = dm.heightPixels;

        // Example: 300dp at density 3 gives 900px. On a 1080px-wide screen the cap is 810px, so
        // the frame is 810px.
        float scanFrameSize = 300 * density;
        // The viewfinder takes at most three quarters of the screen width.
        if (scanFrameSize > screenWidth * 0.75F) {
            scanFrameSize = screenWidth * 0.75F;
        }

        // Set the scanning area.
        Rect rect = new Rect();
        // With width 1080 and a frame of 810, left = 540 - 405 = 135 and right = 945. screenWidth
        // / 2 is integer division.
        rect.left = (int)(screenWidth / 2 - scanFrameSize / 2);
        rect.right = (int)(screenWidth / 2 + scanFrameSize / 2);
        rect.top = (int)(screenHeight / 2 - scanFrameSize / 2);
        rect.bottom = (int)(screenHeight / 2 + scanFrameSize / 2);

        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0)
                .build();
        // Show the light button once the environment gets dim.
        OnLightVisibleCallBack mLightVisibleCallBack = new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                // The button is shown only the first time dim light is reported. It pulses only
                // while the torch is off.
                if (visible && binding.flushBtn.getVisibility() != View.VISIBLE) {
                    binding.flushBtn.setVisibility(View.VISIBLE);

                    if (!remoteView.getLightStatus()) {
                        startLightAnimation(HwScanQrCodeActivity.this);
                    }
                }
            }
        };
        remoteView.setOnLightVisibleCallback(mLightVisibleCallBack);

        // 2.Load lifecycle.
        remoteView.onCreate(savedInstanceState);

        // 3.After registering a callback for scanning success, the scanned barcode information can be received in real time in the callback.
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first decoded result is used. Null or empty values are ignored and
                // scanning continues.
                if (!guideRequestStarted && result != null && result.length > 0 && result[0] != null
                        && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    guideRequestStarted = true;
                    // The progress dialog is the inherited loadingDialog. Both observer callbacks
                    // dismiss it.
                    getProgressDialog(HwScanQrCodeActivity.this).show();//展示加载动画
                    //请求指导书数据，结果交给PartGuideViewModel
                    CyreRiaCallback callback = new CyreRiaCallback(viewModel);
                    ApiClient.getApiService().queryCyreRiaBookInfo(result[0].getOriginalValue()).enqueue(callback);

                }
            }
        });

        // Add view.
        FrameLayout.LayoutParams params1 =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.rim1.addView(remoteView, params1);

        // Listen for the return to the previous page
        binding.backImg.setOnClickListener(v->{
            this.finish();
        });

        // Show the photo scanning control.
        binding.imgBtn.setVisibility(enableImgScan ? View.VISIBLE : View.GONE);
        // Select photos from the album.
        binding.imgBtn.setOnClickListener(v -> {
            Intent pickIntent =
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 5397 must match the check in onActivityResult. The picker can only be
            // reached when enableImgScan is true.
            startActivityForResult(pickIntent, 5397);
        });

        // Turn on the light.
        binding.flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLightStatus() is read before switchLight(), so it reflects the state before
                // the toggle. If the torch is on, it is about to go off, so the pulse starts
                // again.
                if (remoteView.getLightStatus()) {
                    startLightAnimation(HwScanQrCodeActivity.this);
                } else {
                    // If the torch is about to turn on, the pulse stops and the icon returns to
                    // full opacity.
                    if (lightAnimator != null && lightAnimator.isRunning()) {
                        lightAnimator.cancel();
                        binding.flushBtn.setAlpha(0xFF);
                    }
                }
                remoteView.switchLight();
            }
        });
    }

    /**
     * The lifecycle of an activity, which is automatically managed.
     */
    @Override
    public void onStart() {
        super.onStart();
        // RemoteView has to follow each activity lifecycle step so the camera opens and is
        // released together with the screen.
        remoteView.onStart();
    }

    /**
     * The lifecycle of an activity, which is automatically managed.
     */
    @Override
    public void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    /**
     * The lifecycle of an activity, which is automatically managed.
     */
    @Override
    public void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    /**
     * The lifecycle of an activity, which is automatically managed.
     */
    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /**
     * The lifecycle of an activity, which is automatically managed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    /**
     * Animation support.
     */
    public static void startLightAnimation(HwScanQrCodeActivity activity) {
        // The animator is created once and reused. It fades 0xFF to 0x00 and back every 2000 ms,
        // repeating until it is cancelled.
        if (activity.lightAnimator == null) {
            activity.lightAnimator =
                    ObjectAnimator.ofInt(activity.binding.flushBtn, "alpha", 0xFF, 0x00, 0xFF);
            activity.lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
            activity.lightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            activity.lightAnimator.setRepeatMode(ValueAnimator.RESTART);
            activity.lightAnimator.setDuration(2000);
        }
        activity.lightAnimator.start();
    }

    public static LoadingDialog getProgressDialog(HwScanQrCodeActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and null data are ignored without any message.
        if (requestCode == 5397 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    //Get the photo path.
                    Uri uri = data.getData();

                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    decodeBitmap(bitmap, 0);
                } catch (IOException e) {
                    // The image could not be read.
                    Toast.makeText(this, R.string.hwscan_scan_img_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void decodeBitmap(Bitmap bitmapImage, int supportedMode) {
        Bitmap bitmap = bitmapImage;

        // set Options
        HmsScanAnalyzerOptions options =
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(supportedMode).setPhotoMode(true).create();

        // Call the decodeWithBitmap method for parsing.
        HmsScan[] result = null;

        result = ScanUtil.decodeWithBitmap(this, bitmap, options);

        // A decoded photo does not trigger a guide request. The HmsScan is returned to the caller
        // as "scanResult" with RESULT_OK, and the screen closes.
        if (result != null && result.length > 0 && result[0] != null
                && !TextUtils.isEmpty(result[0].getOriginalValue())) {

            // Return the parsing result to the caller.
            Intent intent = new Intent();
            intent.putExtra("scanResult", result[0]);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // This runs when the photo contains no readable code.
        Toast.makeText(this, R.string.hwscan_scan_img_error, Toast.LENGTH_SHORT).show();
    }

    //数据加载完毕
    public void onGuideDataLoaded(List guideData) {
        if(null!=loadingDialog){loadingDialog.dismiss();}
        // Success and failure both open RepairDirectDetailActivity and differ only in the extra
        // key, "guideData" or "errorData".
        Intent intent=new Intent(HwScanQrCodeActivity.this, RepairDirectDetailActivity.class);
        // The cast throws ClassCastException if the list implementation is not Serializable.
        intent.putExtra("guideData",(Serializable) guideData);
        startActivity(intent);
        finish();
    }

    //数据加载失败
    public void onErrorLoaded(String errorData) {
        // isShow is a static flag shared through HttpCallback; RepairDirectDetailFragment sets it
        // back to true.
        HttpCallback.isShow=false;
        if(null!=loadingDialog){loadingDialog.dismiss();}
        Intent intent=new Intent(this, RepairDirectDetailActivity.class);
        intent.putExtra("errorData",errorData);
        startActivity(intent);
        finish();
    }
}

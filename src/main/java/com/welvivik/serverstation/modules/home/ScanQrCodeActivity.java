/*
 * Runs a live camera scanner from the HMS Scan Kit inside a centred square frame and returns the
 * first decoded code to the calling activity. onCreate sizes the frame from the screen metrics and
 * builds the RemoteView. It then wires the result, torch and button callbacks and adds the view to
 * the layout, and every later lifecycle callback is forwarded to the RemoteView. When the intent
 * enables it, a gallery button lets the user pick a picture, which onActivityResult loads and
 * decodeBitmap scans. A camera hit returns the raw text under "data", while a picture hit returns
 * the HmsScan object under EXTRA_OUT.
 */
package com.welvivik.serverstation.modules.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ActivityQrCodeHwscanBinding;
import app.ui.base.TitleBarActivity;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.IOException;

public class ScanQrCodeActivity extends TitleBarActivity {
    /**
     * Created lazily by playFlashAnimation and then reused, so starting and cancelling always act
     * on the same animator.
     */
    private ObjectAnimator flashBtnAlphaAnimator;

    /**
     * 屏幕宽高
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private ActivityQrCodeHwscanBinding binding;
    // 扫描参数
    public static final String PARAM_KEY_ENABLE_IMG_SCAN = "enableImgScan";
    /**
     * Key for the HmsScan returned by a picture scan; camera scans put their text under "data"
     * instead.
     */
    public static final String EXTRA_OUT = "scanResult";

    /**
     * Lets onActivityResult tell the gallery pick apart from any other result.
     */
    private static final int IMG_PICKER_REQUEST_CODE = 0x1515;

    // 是否允许扫码后图片检测，默认不允许
    private boolean mEnableImgScan = false;

    // 定义扫码控件视图
    private RemoteView remoteView;
    private static final int SCAN_FRAME_SIZE = 300; // 扫描框大小，单位：dp

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrCodeHwscanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //initParams
        initParams();

        // 获取屏幕的尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // Frame side in pixels; for example, density 3 gives 900 px, and on a 1080 px wide screen
        // the cap below lowers it to 810.
        float scanFrameSize = SCAN_FRAME_SIZE * density;

        // 设置扫描框（RemoteView）宽高限制, 您可以通过自定义参数指定扫描区域的大小（单位是像素px）：如 scanFrameSize = 800;
        if (scanFrameSize > mScreenWidth * 0.75f) {
            scanFrameSize = mScreenWidth * 0.75f;
        }

        // 设置扫描框的位置参数,默认垂直居中
        Rect rect = new Rect();
        // With width 1080, height 1920 and frame 810, the box is left 135, right 945, top 555,
        // bottom 1365, centred on both axes.
        rect.left = (int) (mScreenWidth / 2 - scanFrameSize / 2f);
        rect.right = (int) (mScreenWidth / 2 + scanFrameSize / 2f);
        rect.top = (int) (mScreenHeight / 2 - scanFrameSize / 2f);
        rect.bottom = (int) (mScreenHeight / 2 + scanFrameSize / 2f);
        // 初始化RemoteView，并配置参数
        remoteView = new RemoteView.Builder().setContext(this)
            .setBoundingBox(rect)// 设置扫描区域
            // 设置扫描格式：
            // 1、支持单一格式：HmsScan.QRCODE_SCAN_TYPE
            // 2、支持多种格式：HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE
            // 3、不设类型：默认所有类型
            .setFormat(0)
            .build();

        // 设置显示开关
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                // detect the change of Light
                if (visible && binding.flushBtn.getVisibility() != View.VISIBLE) {
                    binding.flushBtn.setVisibility(View.VISIBLE);
                    // Starts the blinking only while the torch is off.
                    if(! remoteView.getLightStatus()){
                        playFlashAnimation();
                    }
                }
            }
        });

        // 加载RemoteView视图
        remoteView.onCreate(savedInstanceState);
        remoteView.setOnResultCallback(result -> {
            // check result, and process the result by yourself
            if (result != null && result.length > 0 && result[0] != null &&
                !TextUtils.isEmpty(result[0].getOriginalValue())) {
                Intent intent = new Intent();
                intent.putExtra("data",result[0].getOriginalValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 添加remoteView到页面指定位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        binding.rim1.addView(remoteView, params);

        // backBtn的点击事件监听
        binding.backImg.setOnClickListener(v -> finish());

        // 根据EnableImgScan开关判断是否显示图片扫码按钮
        binding.imgBtn.setVisibility(mEnableImgScan ? View.VISIBLE : View.GONE);

        // imgBtn的点击事件监听，打开系统相册，按照要求选择不同的Request_Code，发送请求
        binding.imgBtn.setOnClickListener(v -> {
            // 打开系统相册
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 设置数据类型
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // 打开系统相册获取指定类型图片
            startActivityForResult(pickIntent, IMG_PICKER_REQUEST_CODE);
        });

        // flushBtn的点击事件监听
        binding.flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换显示开关
                if(remoteView.getLightStatus()){
                    playFlashAnimation();
                }else{
                    cancelFlashAnimation();
                }
                remoteView.switchLight();
            }
        });
    }

    private void initParams() {
        Intent intent = getIntent();
        // With no intent, mEnableImgScan keeps its default of false.
        if (null == intent) {
            return;
        }
        mEnableImgScan = intent.getBooleanExtra(PARAM_KEY_ENABLE_IMG_SCAN, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 获取从相册图片选择界面返回的数据，按需要执行
        if (requestCode == IMG_PICKER_REQUEST_CODE && resultCode == RESULT_OK
            && intent != null) {

            try {
                // 获取选择图片的Bitmap位图
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                    intent.getData());

                // 解析返回的图片Bitmap，获取二维码解析结果
                decodeBitmap(bitmap,0);
            } catch (IOException e) {
                // 图片解析异常时做的处理
                Toast.makeText(this, R.string.hwscan_scan_img_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 解析返回的图片Bitmap，获取二维码解析结果
     *
     * @param bitmap 扫码图片对应的Bitmap
     * @param SCAN_TYPE 扫描多格式类型，请参考导包“com.huawei.hms.ml.scan”下的HmsScan类
     */
    private void decodeBitmap(Bitmap bitmap, int SCAN_TYPE) {

        // 创建解析图片的Bitmap的Options参数
        HmsScanAnalyzerOptions options =
            new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(SCAN_TYPE)// 设置扫码的格式
                .setPhotoMode(true)// 图片检测需要设置为true
                .create();

        // 调用解析图片Bitmap的方法
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);
        // 判断是否解析到二维码图样
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null &&
            !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            // 展示解析结果
            Intent intent = new Intent();
            // The picture path returns the whole HmsScan rather than only its text, so the caller
            // reads it under EXTRA_OUT.
            intent.putExtra(EXTRA_OUT, hmsScans[0]);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Shown when the decoder returns nothing, an empty array, or a first code without
            // text; the activity stays open.
            Toast.makeText(this, R.string.hwscan_scan_img_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 生命周期管理
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 加载RemoteView
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 通知RemoteView停止
        remoteView.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 通知RemoteView恢复
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 通知RemoteView暂停
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通知RemoteView销毁
        remoteView.onDestroy();
    }
    private void playFlashAnimation() {
        if (flashBtnAlphaAnimator == null) {
            // Fades the button from 255 to 0 and back over 2000 ms, and repeats without end until
            // cancelFlashAnimation stops it.
            flashBtnAlphaAnimator = ObjectAnimator.ofInt(binding.flushBtn, "alpha", 255, 0, 255);
            flashBtnAlphaAnimator.setRepeatCount(-1);
            flashBtnAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            flashBtnAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            flashBtnAlphaAnimator.setDuration(2000);
        }
        flashBtnAlphaAnimator.start();
    }

    private void cancelFlashAnimation() {
        // Only a running animator is cancelled; that can stop it mid-fade, so the alpha is set
        // back to the animation's start value.
        if (flashBtnAlphaAnimator != null && flashBtnAlphaAnimator.isRunning()) {
            flashBtnAlphaAnimator.cancel();
            binding.flushBtn.setAlpha(255);
        }
    }
}

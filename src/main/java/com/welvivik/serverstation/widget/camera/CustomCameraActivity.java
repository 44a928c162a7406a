/*
 * Runs a full-screen CameraX photo screen that shows a live preview, refocuses on touch and on a
 * repeating timer, and writes an accepted photo as a JPEG to a file passed in through the
 * launching intent. onCreate reads that file and a type code, checks permissions, wires the
 * buttons, applies CameraConfig layout settings in buildUI and then requests the camera provider.
 * When the provider arrives on the main thread, bindCamera binds preview and capture and stores
 * the CameraControl that focusAt needs. Closing or pressing back returns from the photo layer to
 * the live view, while OK calls saveBitmap and reports imageSaved as the activity result.
 */
package com.welvivik.serverstation.widget.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;


import app.ui.base.TitleBarActivity;
import app.ui.camera.CameraButtonCallback;
import app.ui.camera.FlashToggleListener;

import com.welvivik.serverstation.utils.ScreenUtils;
import com.welvivik.serverstation.utils.WindowUtil;
import com.welvivik.serverstation.widget.RotateTextView;
import com.welvivik.serverstation.widget.cameranew.CameraConfig;
import com.welvivik.serverstation.widget.cameranew.util.CameraConstant;
import com.welvivik.serverstation.widget.cameranew.util.FocusView;
import com.welvivik.serverstation.widget.cameranew.util.NoPermissionException;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.common.util.concurrent.ListenableFuture;
import com.sinotrukFwz.dms.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Implements SensorEventListener so that the accelerometer feeds onSensorChanged directly while
 * the activity is between onResume and onStop.
 */
public class CustomCameraActivity extends TitleBarActivity implements SensorEventListener {

    public PreviewView previewView;
    public ImageView switchCameraView, closeView, lightView, boxView;
    public TextView tipsText;
    public RotateTextView rotateTipsText;
    public PhotoView previewPhoto;
    public ImageView okView;
    public FocusView focusView;
    public View maskView;
    public RelativeLayout previewLayout;
    public ImageView takePhotoView;
    public CameraButton takePhotoButton;

    /**
     * Set only by bindCamera and replaced on every rebind, so after a lens switch these refer to
     * the newly bound camera.
     */
    public Camera camera;
    /**
     * Stays null until the first bindCamera finishes; focusAt checks for null and returns quietly
     * before that.
     */
    public CameraControl cameraControl;
    public ProcessCameraProvider cameraProvider;
    /**
     * Read by bindCamera to pick the lens and flipped by toggleCamera; it starts from
     * config.initialFrontCamera.
     */
    public boolean useFrontCamera;

    /**
     * Holds at most one running focus timer, because startAutoFocusTimer disposes the previous one
     * before it stores a new one.
     */
    public Disposable autoFocusDisposable;

    public File picFile;
    /**
     * Written only by saveBitmap and read by the OK handler right after it, so the result extra
     * always reflects the latest write attempt.
     */
    private boolean imageSaved = false;
    public CameraConfig config;
    public int picType;

    /**
     * While true, back and close hide the photo layer instead of leaving the activity.
     */
    public boolean previewShowing = false;
    public Bitmap capturedBitmap;

    public ImageCapture imageCapture;

    public SensorManager sensorManager;
    public Sensor rotationSensor;
    /**
     * Angle in radians from onSensorChanged, measured against the current display rotation.
     */
    public int lastRotation = 0;
    public int lastSensorType = 0;
    public double sensorAngle = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_new);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves picFile null; a missing type leaves picType 0, which falls to
            // the default branch below.
            picFile = (File) intent.getSerializableExtra("PIC_FILE_KEY");
            picType = intent.getIntExtra("PIC_TYPE_KEY", 0);
        }

        this.autoLoadUserInfo = false;
        // The builder values are set first; the two flags set after construction then override
        // whatever the config holds, so the switch button is shown and the mask is hidden.
        CameraConfig.Builder builder = new CameraConfig.Builder();
        builder.showTips = false;
        builder.activity = this;
        config = new CameraConfig(builder);
        config.showSwitchView = true;
        config.showMaskView = false;

        boolean permissionGranted = true;
        String[] REQUIRED_PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // The result is true only if all three permissions are granted; below API 23 each check
        // passes, because run-time grants do not apply there.
        for (String permission : REQUIRED_PERMISSIONS) {
            permissionGranted = permissionGranted && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        if (!permissionGranted) {
            // This is thrown from onCreate after the layout is set, so the activity is not started
            // with a camera bound.
            throw new NoPermissionException("Need to have permission to take pictures and storage");
        }

        useFrontCamera = config.initialFrontCamera;

        previewView = (PreviewView) findViewById(R.id.previewView);
        switchCameraView = (ImageView) findViewById(R.id.iv_switch);
        closeView = (ImageView) findViewById(R.id.iv_close);
        previewLayout = (RelativeLayout) findViewById(R.id.rl_image_preview);
        focusView = (FocusView) findViewById(R.id.focus_view);
        maskView = findViewById(R.id.view_mask);
        takePhotoView = (ImageView) findViewById(R.id.img_take_photo);
        takePhotoButton = (CameraButton) findViewById(R.id.start_pic);
        lightView = (ImageView) findViewById(R.id.iv_light);
        previewPhoto = (PhotoView) findViewById(R.id.pv_preview);
        okView = (ImageView) findViewById(R.id.iv_ok);
        boxView = (ImageView) findViewById(R.id.iv_box);
        tipsText = (TextView) findViewById(R.id.tv_camera_tips);
        rotateTipsText = (RotateTextView) findViewById(R.id.rtv_camera_tips);

        String tips;
        // Each type code picks an overlay drawable for boxView and an instruction text. The first
        // group and the last listed code show their tip in the rotated view turned 90 degrees and
        // hide the plain tip. One code uses the plain tip. One code and the default hide both the
        // overlay and the tips.
        switch (picType) {
            case 10421137:
            case 10421139:
            case 10421143:
                boxView.setImageResource(R.drawable.ic_lcb);
                tips = "手机平行于车辆仪表拍摄,长短边与车辆仪表保持一致,保证当前仪表显示总里程,避免反光.";
                rotateTipsText.setText(tips);
                rotateTipsText.setDegrees(90);
                tipsText.setVisibility(View.GONE);
                break;
            case 10421140:
                boxView.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
                break;
            case 10421141:
                boxView.setImageResource(R.drawable.ic_mp);
                tips = "手机平行于车辆铭牌,铭牌长短边与手机一致";
                tipsText.setText(tips);
                break;
            case 10421142:
                boxView.setImageResource(R.drawable.ic_cjh);
                tips = "保证手机平行于车架号拍摄,左右星号位于拍摄画面内,避免反光.";
                rotateTipsText.setText(tips);
                rotateTipsText.setDegrees(90);
                tipsText.setVisibility(View.GONE);
                break;
            default:
                boxView.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
                break;
        }

        // The lens is flipped before the provider is fetched again, so bindCamera reads the new
        // value and rebinds with the other lens.
        switchCameraView.setOnClickListener(v -> {
            toggleCamera();
            initCameraProvider();
        });
        // Returns to the live view: it re-enables the shutter, hides the photo layer, frees the
        // captured bitmap and restarts the repeating focus.
        closeView.setOnClickListener(v -> {
            takePhotoButton.setEnabled(true);
            previewLayout.setVisibility(View.GONE);
            previewShowing = false;
            if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                capturedBitmap.recycle();
            }
            startAutoFocusTimer();
        });
        okView.setOnClickListener(v -> {
            // saveBitmap must run first, because it sets imageSaved. RESULT_OK goes back only when
            // the write and close both succeeded; the same flag also goes in the extra.
            saveBitmap(capturedBitmap);
            Intent intent2 = new Intent();
            intent2.putExtra("TAKING_PIC_RESULT_KEY", imageSaved);
            setResult(imageSaved ? RESULT_OK : RESULT_CANCELED, intent2);
            finish();
        });
        takePhotoButton.setOnClickListener(new CameraButtonCallback(this));
        lightView.setOnClickListener(new FlashToggleListener(this));

        // sensor service
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Despite the field name, this is the accelerometer, and it is the only sensor type
        // onSensorChanged handles.
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        buildUI();
        // buildUI runs before the provider is requested, so the preview size is already set when
        // the camera is first bound.
        initCameraProvider();
    }

    /**
     * In CameraConfig, -1 means unset, and each setting below is applied only when it differs from
     * -1; otherwise the layout XML or the defaults here stay in effect.
     */
    private void buildUI() {
        if (this.config.showSwitchView) {
            switchCameraView.setVisibility(View.VISIBLE);
            // The layout params are fetched and written back only when at least one of size, left
            // margin or top margin is set.
            if (this.config.switchSize != -1 || this.config.switchLeftMargin != -1 || this.config.switchTopMargin != -1) {
                ConstraintLayout.LayoutParams switchLayoutParams = (ConstraintLayout.LayoutParams) switchCameraView.getLayoutParams();
                if (this.config.switchSize != -1) {
                    switchLayoutParams.height = this.config.switchSize;
                    switchLayoutParams.width = this.config.switchSize;
                }
                if (this.config.switchLeftMargin != -1) {
                    switchLayoutParams.leftMargin = this.config.switchLeftMargin;
                }
                if (this.config.switchTopMargin != -1) {
                    switchLayoutParams.topMargin = this.config.switchTopMargin;
                }
                switchCameraView.setLayoutParams(switchLayoutParams);
            }
            if (this.config.switchIcon != -1) {
                switchCameraView.setImageResource(this.config.switchIcon);
            }
        } else {
            switchCameraView.setVisibility(View.GONE);
        }

        if (this.config.showMaskView) {
            maskView.setVisibility(View.VISIBLE);
            if (this.config.maskLeftMargin != -1 || this.config.maskTopMargin != -1 || this.config.maskRatioWidth != -1) {
                ConstraintLayout.LayoutParams maskLayoutParams = (ConstraintLayout.LayoutParams) maskView.getLayoutParams();
                if (this.config.maskLeftMargin != -1) {
                    maskLayoutParams.leftMargin = this.config.maskLeftMargin;
                    maskLayoutParams.rightMargin = this.config.maskLeftMargin;
                }
                if (this.config.maskTopMargin != -1) {
                    maskLayoutParams.topMargin = this.config.maskTopMargin;
                }
                if (this.config.maskRatioWidth != -1) {
                    int width = this.config.maskRatioWidth;
                    int height = this.config.maskRatioHeight;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maskView.getLayoutParams();
                    // Three ConstraintLayout ratio fields are written in turn by name. If any
                    // lookup or write throws, the fields already written stay set and the catch
                    // block sizes the view directly.
                    Class cls = layoutParams.getClass();
                    try {
                        // set the ratio fields of the layout params by reflection
                        Field field = cls.getDeclaredField("dimensionRatioValue");
                        field.setAccessible(true);
                        float ratio = (float) (width * 1.0 / height);
                        field.set(layoutParams, ratio);

                        field = cls.getDeclaredField("dimensionRatioSide");
                        field.setAccessible(true);
                        field.set(layoutParams, 1);

                        field = cls.getDeclaredField("dimensionRatio");
                        field.setAccessible(true);
                        field.set(layoutParams, "h," + height + ":" + width);
                    } catch (Exception e) {
                        e.printStackTrace();
                        int screenWidth = WindowUtil.getWindowWeight(maskView.getContext());
                        int margin = ScreenUtils.dip2Px(layoutParams.leftMargin, maskView.getContext());
                        // With a screen width of 1080 and a margin that converts to 0 px, the
                        // width is 1080 and a 3:4 config gives a height of 1080*3/4 = 810.
                        width = screenWidth - margin * 2;
                        height = width * this.config.maskRatioWidth / this.config.maskRatioHeight;
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }
                    maskView.setLayoutParams(layoutParams);

                }
                maskView.setLayoutParams(maskLayoutParams);
            }
            if (this.config.maskBackground != -1) {
                maskView.setBackgroundResource(this.config.maskBackground);
            }
        } else {
            maskView.setVisibility(View.GONE);
        }

        if (this.config.takePhotoSize != -1) {
            ViewGroup.LayoutParams layoutParams = takePhotoView.getLayoutParams();
            layoutParams.height = this.config.takePhotoSize;
            layoutParams.width = this.config.takePhotoSize;
            takePhotoView.setLayoutParams(layoutParams);
        }

        // apply the focus frame settings, falling back to defaults where unset
        if (this.config.focusSize == -1) {
            // The default frame is 60 dp; at density 3 that is 180 px, and the default radius
            // below is then 180/5 = 36 px.
            focusView.size = ScreenUtils.dip2Px(60.0F, focusView.getContext());
        } else {
            focusView.size = this.config.focusSize;
        }
        if (this.config.focusColor == -1) {
            focusView.colorValue = Color.GREEN;
        } else {
            focusView.colorValue = this.config.focusColor;
        }
        focusView.durationSeconds = this.config.durationSeconds;
        if (this.config.focusStrokeWidth == -1) {
            focusView.strokeWidth = ScreenUtils.dip2Px(2.0F, focusView.getContext());
        } else {
            focusView.strokeWidth = this.config.focusStrokeWidth;
        }
        if (this.config.focusRadius == -1) {
            focusView.radius = focusView.size / 5;
        } else {
            focusView.radius = this.config.focusRadius;
        }
        // Paint, stroke and colour are copied onto FocusView here, so later changes to its fields
        // would not reach the paint without repeating these steps.
        focusView.paint.setStyle(Paint.Style.STROKE);
        focusView.paint.setStrokeWidth(focusView.strokeWidth);
        focusView.paint.setColor(focusView.colorValue);
        RectF rect = focusView.rect;
        rect.top = 0.0F;
        rect.left = 0.0F;
        // The frame rectangle is a square from (0,0) to (size,size) in the view's own coordinates.
        rect.right = rect.bottom = focusView.size;

        if (this.config.takePhotoIcon != -1) {
            takePhotoView.setImageResource(this.config.takePhotoIcon);
        }

        // 0 selects 4:3 and 1 selects 16:9, both for the ratio fields here and for the target
        // aspect ratio in bindCamera, so the preview box and the camera stream use the same shape.
        int orientation = aspectRatio();
        View view = previewView;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        Class cls = layoutParams.getClass();
        try {
            // set the ratio fields of the layout params by reflection
            Field field = cls.getDeclaredField("dimensionRatioValue");
            field.setAccessible(true);

            if (orientation == 0) {
                field.set(layoutParams, (float) (4.0 / 3));
            } else {
                field.set(layoutParams, (float) (16.0 / 9));
            }

            field = cls.getDeclaredField("dimensionRatioSide");
            field.setAccessible(true);
            field.set(layoutParams, 1);

            field = cls.getDeclaredField("dimensionRatio");
            field.setAccessible(true);
            if (orientation == 0) {
                field.set(layoutParams, "h,3:4");
            } else {
                field.set(layoutParams, "h,9:16");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If reflection fails, the width is the screen width minus both margins. For 1080 px
            // and no margin, 4:3 gives a height of 1080*4/3 = 1440 and 16:9 gives 1080*16/9 =
            // 1920.
            int screenWidth = WindowUtil.getWindowWeight(view.getContext());
            int margin = ScreenUtils.dip2Px(layoutParams.leftMargin, view.getContext());
            screenWidth -= margin * 2;
            layoutParams.width = screenWidth;
            if (orientation == 0) {
                layoutParams.height = screenWidth * 4 / 3;
            } else {
                layoutParams.height = screenWidth * 16 / 9;
            }
        }
        view.setLayoutParams(layoutParams);
    }

    @SuppressLint("RestrictedApi")
    public final void bindCamera() {
        int screenOrientation = aspectRatio();
        int videoDegree;

        // Until the preview view is attached to a display, rotation 0 (Surface.ROTATION_0) is used
        // for both use cases.
        if (previewView.getDisplay() == null) {
            videoDegree = 0;
        } else {
            videoDegree = previewView.getDisplay().getRotation();
        }
        Preview.Builder builder = new Preview.Builder();
        builder.setTargetAspectRatio(screenOrientation);
        builder.setTargetRotation(videoDegree);
        Preview preview = builder.build();

        ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder();
        // Minimize-latency mode and the same ratio and rotation as the preview keep the capture
        // consistent with what is on screen.
        imageCaptureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        imageCaptureBuilder.setTargetAspectRatio(screenOrientation);
        imageCaptureBuilder.setTargetRotation(videoDegree);
        imageCapture = imageCaptureBuilder.build();

        // Every earlier use case is unbound first, so a lens switch does not leave the old camera
        // bound alongside the new one.
        cameraProvider.unbindAll();

        int lensFacing = this.useFrontCamera ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        // Binding to this activity's lifecycle lets CameraX open and close the camera as the
        // activity starts and stops. If the requested lens is not present, this throws into the
        // catch block in initCameraProvider.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
        // The surface provider is attached after binding, and the CameraControl taken from the new
        // camera replaces the old one.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraControl = camera.getCameraControl();
    }

    /**
     * The aspect ratio closest to the screen's: 0 (4:3) or 1 (16:9), as CameraX numbers them.
     */
    private int aspectRatio() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dividing the longer side by the shorter makes the result the same in portrait and
        // landscape; 1080x2400 and 2400x1080 both give about 2.22. A tie goes to 0.
        double ratio = (double) Math.max(metrics.widthPixels, metrics.heightPixels) / Math.min(metrics.widthPixels, metrics.heightPixels);
        return Math.abs(ratio - CameraConstant.RATIO_4_3_VALUE) <= Math.abs(ratio - CameraConstant.RATIO_16_9_VALUE) ? 0 : 1;
    }

    public final void initCameraProvider() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(CustomCameraActivity.this);
        // The listener runs on the main executor, so bindCamera and the field writes happen on the
        // UI thread; a failure from get or from binding is only logged.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                bindCamera();
            } catch (Exception e) {
                Log.d("wld________", e.toString());
            }
        }, ContextCompat.getMainExecutor(this));
    }

    public final void toggleCamera() {
        if (this.useFrontCamera) {
            this.useFrontCamera = false;
        } else {
            this.useFrontCamera = true;
        }
    }

    // refocus on the centre of the mask view every 3 seconds
    public final void startAutoFocusTimer() {
        final int[] location = new int[2];
        // The mask position is read once, when the timer starts, so the target does not follow
        // later layout changes.
        maskView.getLocationInWindow(location);
        cancelAutoFocusTimer();
        // The first focus fires at once, then every 3 seconds. The target is the mask centre in
        // window coordinates. For example, location (0, 200) with a 1080x1440 mask gives
        // (540, 920).
        autoFocusDisposable = Observable.interval(0L, 3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> focusAt(location[0] + maskView.getMeasuredWidth() / 2,
                        location[1] + maskView.getMeasuredHeight() / 2, true));
    }

    public final void cancelAutoFocusTimer() {
        if (autoFocusDisposable != null) {
            autoFocusDisposable.dispose();
        }
    }

    public final void focusAt(int x, int y, boolean autoFocus) {
        // x and y are divided by the preview's size, so they are treated as offsets from its
        // top-left corner. For example, (540, 960) on a 1080x1920 preview becomes (0.5, 0.5).
        PointF point = new PointF((float) x / previewView.getWidth(), (float) y / previewView.getHeight());

        // With a 1x1 factory the normalized point is used as it stands; 0.15 is the metering area
        // size as a fraction of the surface.
        MeteringPoint factory = new SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(point.x, point.y, 0.15f);
        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(factory, FocusMeteringAction.FLAG_AF);

        long autoCancelDuration = config.durationSeconds;
        // durationSeconds must be at least 1, or setAutoCancelDuration throws. A value of 3
        // becomes a 3000 ms auto-cancel.
        builder.setAutoCancelDuration(autoCancelDuration, TimeUnit.SECONDS);

        FocusMeteringAction action = builder.build();
        // The action is built before this check, but nothing is sent until a camera has been
        // bound.
        if (cameraControl == null) {
            return;
        }
        ListenableFuture<FocusMeteringResult> future = cameraControl.startFocusAndMetering(action);
        future.addListener(() -> {
            // The result is handled on the main thread, since onFocusResult changes views and
            // shows toasts.
            onFocusResult(future, x, y, autoFocus);
        }, ContextCompat.getMainExecutor(this));
    }

    public void onFocusResult(ListenableFuture future, int x, int y, boolean autoFocus) {
        try {
            // get() rethrows a failed or cancelled request, for example when a newer focus
            // replaces this one; the catch block then just hides the frame.
            FocusMeteringResult result = (FocusMeteringResult) future.get();
            if (result.isFocusSuccessful()) {
                focusView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) focusView.getLayoutParams();
                // The frame is centred on the touch point through its margins. With a 180 px
                // frame, x = 540 gives a left margin of 450.
                params.leftMargin = x - focusView.size / 2;
                params.topMargin = y - focusView.size / 2;
                focusView.setLayoutParams(params);
                focusView.invalidate();
                // The hide runnable runs after durationSeconds times 1000 ms; durationSeconds
                // comes from the config copied in buildUI.
                focusView.handler.postDelayed(focusView.hideRunnable, focusView.durationSeconds * 1000);

                // A success toast is shown only for touch focus, so the 3-second timer stays
                // silent; a failure toast is shown for both kinds when toasts are enabled.
                if (!autoFocus) {
                    if (config.showFocusToast) {
                        String content = config.focusSuccessText == null ? getString(R.string.focus_success) : config.focusSuccessText;
                        Toast toast = Toast
                                .makeText(getApplicationContext(), content, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            } else {
                if (config.showFocusToast) {
                    String content = config.focusFailText == null ? getString(R.string.focus_fail) : config.focusFailText;
                    Toast toast = Toast
                            .makeText(getApplicationContext(), content, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                focusView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
            focusView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown disposes the timer, unbinds the camera and frees the bitmap, skipping each one
        // that was never created.
        cancelAutoFocusTimer();
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled, and any other key goes straight to the
        // false return.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (previewShowing) {
                // Unlike the close button, this path leaves the bitmap alone and does not restart
                // the focus timer.
                takePhotoButton.setEnabled(true);
                previewLayout.setVisibility(View.GONE);
                previewShowing = false;
            } else {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
        // false is returned for every key, including a back press handled above.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onStop, so readings can still arrive while the
        // activity is paused but visible.
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float x = event.values[0];
                float y = event.values[1];
                // acos of y over the vector length gives the angle of gravity from the y axis in
                // the 0 to pi range. When x and y are both 0, the ratio is NaN and so is the
                // angle.
                double ratio = y / Math.sqrt(x * x + y * y);
                // The clamp keeps float rounding from pushing the ratio just past plus or minus 1,
                // where acos returns NaN.
                if (ratio > 1.0) {
                    ratio = 1.0;
                } else if (ratio < -1.0) {
                    ratio = -1.0;
                }
                double sensorSignedAngle = Math.acos(ratio);
                // A negative x mirrors the angle into pi to 2 pi, giving a full turn. For example,
                // (9.8, 0) gives pi/2, and (-9.8, 0) gives 3pi/2.
                if (x < 0) {
                    sensorSignedAngle = 2.0 * Math.PI - sensorSignedAngle;
                }
                // Each quarter turn of display rotation subtracts pi/2, so with rotation 1 the
                // value pi/2 becomes 0. The result is not wrapped and can be negative.
                sensorAngle = sensorSignedAngle - this.getWindowManager().getDefaultDisplay().getRotation() * Math.PI / 2.0;
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this, rotationSensor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch-down triggers a manual focus; moves and releases are passed on
        // untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            focusAt((int) x, (int) y, false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * This writes a JPEG at quality 100, overwriting picFile. The bitmap must be non-null and not
     * recycled. Write errors are logged and recorded in imageSaved, which the OK button reads.
     */
    public final void saveBitmap(Bitmap bitmap) {

        // 1. 创建字节流对象，用于存储压缩后的数据
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 2. 压缩Bitmap到输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        //读取输出流中的字节数组
        byte[] dataBytes = baos.toByteArray();

        // A new File is made from the stored path, and the write below replaces any existing
        // content.
        File file = new File(picFile.getPath());
        FileOutputStream fos = null;
        // The flag is reset before the write, so a failure leaves it false even if an earlier save
        // succeeded.
        imageSaved = false;

        // 3. = = 写入字节数组到文件 = =
        try {
            // 以覆盖模式打开文件输出流
            fos = new FileOutputStream(file);

            // 将字节数组写入文件
            fos.write(dataBytes);
            // This is set only after the full byte array has been written.
            imageSaved = true;

        } catch (FileNotFoundException e) {
            Log.e("MainActivity:", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e("MainActivity:", "Error accessing file: " + e.getMessage());
        } finally {
            // 4. = = 确保流被正确关闭以释放资源 = =
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failed close turns an otherwise successful write back into a failure, so
                    // the activity returns RESULT_CANCELED.
                    imageSaved = false;
                    e.printStackTrace();
                }
            }
        }

    }
}

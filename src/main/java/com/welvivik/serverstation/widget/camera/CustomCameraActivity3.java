/*
 * Runs a full-screen photo capture screen for the file and picture type passed in the launching
 * Intent, with a type-specific overlay and shooting tip. When CameraView delivers JPEG bytes, the
 * callback decodes them, rotates or mirrors the bitmap, and shows it in a preview layer over the
 * live camera. From there the user either confirms, which writes the bitmap to the target file and
 * returns RESULT_OK, or RESULT_CANCELED when the write fails, or closes, which goes back to the
 * live view and deletes the file. An accelerometer listener, registered in onResume and removed in
 * onStop, keeps mSensorRotation current for the rotation step. The isPreview flag and the bitmap
 * field are shared by the callback, the buttons, the back key and onDestroy.
 */
package com.welvivik.serverstation.widget.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.exifinterface.media.ExifInterface;

import com.welvivik.serverstation.R;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.utils.GlideUtils;
import com.welvivik.serverstation.widget.RotateTextView;
import com.welvivik.serverstation.widget.StatusBarUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as the CameraView host, the aspect-ratio picker listener and the accelerometer listener at
 * once, so all camera state lives in this one activity.
 */
public class CustomCameraActivity3 extends TitleBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        AspectRatioFragment.Listener, SensorEventListener {

    private static final String TAG = "MainActivity";

    /**
     * Extra keys shared with the caller: the target File and picture type come in, and a boolean
     * success flag goes back with the result.
     */
    public static final String PIC_FILE_KEY = "PIC_FILE_KEY";
    public static final String PIC_TYPE_KEY = "PIC_TYPE_KEY";
    public static final String TAKING_PIC_RESULT_KEY = "TAKING_PIC_RESULT_KEY";

    private CameraView mCameraView;
    private ImageView ivClose;
    private ImageView ivOk;
    private ImageView iv_switch;
    private ImageView iv_light;
    private RotateTextView rtvCameraTips;
    private TextView tvCameraTips;
    private ImageView ivBox;

    private CameraButton cameraButton;
    private RelativeLayout rlImagePreview;
    private PhotoView pvPreview;

    /**
     * True only while a captured photo is shown over the live view; the close button and the back
     * key set it false again, and it decides whether back leaves the screen.
     */
    private boolean isPreview = false;

    //定义传感器
    private SensorManager mSensorManager;
    private Sensor mSensor;
    //旋转方向
    private int mSensorRotation = 0;

    // 定义用于判断手机闪光灯的开启状态
    private int ifOpenLight = 0;

    //定义保存路径
    private File file;
    private boolean imageSaved = false;

    //定义拍照类型
    private int picType;

    /**
     * The decoded and then transformed capture; it is replaced on each shot and recycled on close
     * or destroy.
     */
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera_new);
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initView because initView chooses the overlay and tips from picType.
            file = (File) intent.getSerializableExtra(PIC_FILE_KEY);
            picType = intent.getIntExtra(PIC_TYPE_KEY, 0);
        }
        initView();
        setShowWaterMark(false);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }

        //拍照界面反转相机
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView != null) {
                    // Flips between front and back on each tap and turns autofocus back on for the
                    // newly selected camera.
                    int facing = mCameraView.getFacing();
                    mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);
                    mCameraView.setAutoFocus(true);
                }
            }
        });

        //拍照界面打开闪光灯
        iv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IfOpenLight();

            }
        });

        //拍照
        cameraButton.setOnClickListener(new CameraButton.OnClickListener(){
            @Override
            public void onClick() {
                // Disabled until the preview is dismissed, so only one takePicture is in flight
                // and no second capture overwrites bitmap.
                cameraButton.setEnabled(false);
                if (mCameraView != null) {
                    mCameraView.takePicture();
                }
            }
        });

        //确认，返回，并做相应回调
        ivOk.setOnClickListener(v -> {
            // Writes the already rotated bitmap to the file, replacing anything onPictureTaken
            // saved there earlier.
            saveImage(bitmap);
            Intent intent1 = new Intent();
            intent1.putExtra(TAKING_PIC_RESULT_KEY, imageSaved);
            setResult(imageSaved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent1);
            finish();
        });

        //关闭
        ivClose.setOnClickListener(v -> {
            cameraButton.setEnabled(true);
            rlImagePreview.setVisibility(View.GONE);
            isPreview = false;
            // Checked first because recycling a bitmap that is already recycled would fail; after
            // this the field still points at the dead bitmap until the next capture.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            delImage();
        });

        //获取传感器管理对象
        mSensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        //加速度传感器
        mSensor=mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    private void initView() {
        StatusBarUtils.setStatusColor(getActivity(), false, true, R.color.my_text_color);
        mCameraView = findViewById(R.id.camera);
        cameraButton = findViewById(R.id.start_pic);
        iv_switch = findViewById(R.id.iv_switch);
        iv_light = findViewById(R.id.iv_light);
        rlImagePreview = (RelativeLayout) findViewById(R.id.rl_image_preview);
        pvPreview = (PhotoView) findViewById(R.id.pv_preview);
        ivClose = findViewById(R.id.iv_close);
        ivOk = findViewById(R.id.iv_ok);
        ivBox = findViewById(R.id.iv_box);
        tvCameraTips = findViewById(R.id.tv_camera_tips);
        rtvCameraTips = findViewById(R.id.rtv_camera_tips);
        // picType picks the overlay frame and tip. Three values share one frame; the branches that
        // set a 90-degree RotateTextView hide the horizontal tip, while 10421141 keeps the
        // horizontal tip visible instead.
        switch (picType) {
            case 10421137:
            case 10421139:
            case 10421143:
                ivBox.setImageResource(R.drawable.ic_lcb);
                rtvCameraTips.setText("手机平行于车辆仪表拍摄,长短边与车辆仪表保持一致,保证当前仪表显示总里程,避免反光.");
                rtvCameraTips.setDegrees(90);
                tvCameraTips.setVisibility(View.GONE);
                break;
            case 10421140:
                ivBox.setVisibility(View.GONE);
                tvCameraTips.setVisibility(View.GONE);
                break;
            case 10421141:
                ivBox.setImageResource(R.drawable.ic_mp);
                tvCameraTips.setText("手机平行于车辆铭牌,铭牌长短边与手机一致");
                break;
            case 10421142:
                ivBox.setImageResource(R.drawable.ic_cjh);
                rtvCameraTips.setText("保证手机平行于车架号拍摄,左右星号位于拍摄画面内,避免反光.");
                rtvCameraTips.setDegrees(90);
                tvCameraTips.setVisibility(View.GONE);
                break;
            default:
                ivBox.setVisibility(View.GONE);
                tvCameraTips.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera each time the screen comes to the front, matching the stop in onPause.
        mCameraView.start();
        //注册传感器,这是一个用于注册监听器的方法，括号里三个参数
        //参数一：第一个参数，这是一个传感器事件监听器（为什么说是传感器事件，因为就是要监听传感器变化，比如加速度传感器、光线传感器、各种亮度啊等等）
        //参数二：需要监听的传感器的类型
        //参数三：该参数表明提供的传感器采样频率，手机中传感器会随着当前手机方向改变而不断采集数据（比如重力感应器，会采集当前的重力加速度）
        //该采样率属于一个相对速率，有四种预定义值可供选择，采样频率越高，消耗的电量也就越大
        //可选值：常规、频率适中、频率较高、实时
        mSensorManager.registerListener(this,mSensor,SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the superclass pause so it is released while the activity
        // is still valid.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放bitmap
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onAspectRatioSelected(AspectRatio ratio) {
        if (mCameraView != null) {
            // Shows the chosen ratio as a toast, then applies it to the preview.
            Toast.makeText(this, ratio.toString(), Toast.LENGTH_SHORT).show();
            mCameraView.setAspectRatio(ratio);
        }
    }

    /**
     * 重写onKeyDown
     *
     * @param keyCode 按键编码
     * @param event   事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in preview mode only returns to the live view and leaves the file untouched;
        // outside preview it ends the screen with RESULT_CANCELED.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == event.ACTION_DOWN) {
            if (isPreview) {
                cameraButton.setEnabled(true);
                rlImagePreview.setVisibility(View.GONE);
                isPreview = false;
            } else {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
        // The event is never reported as handled, whichever branch ran.
        return false;
    }


    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            // Empty byte arrays are ignored, so the preview only appears for a real capture.
            if (data != null && data.length > 0) {
                // 通过BitmapFactory.decodeByteArray解码jpg,png等格式的图片数组
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //对图片旋转处理
                Matrix matrix = new Matrix();
                String phoneFirm = checkPhoneFirm();
                Log.e("phoneFirm", "phoneFirm: " + phoneFirm);
                // For the two brand tags tested here, rotation comes from the preview orientation
                // plus the device tilt. Example: preview 90 and sensor 0 give 90 for the back
                // camera; the front camera gets (360 - 90) % 360 = 270, then a horizontal mirror.
                if (phoneFirm.equals("isXiaomi") || phoneFirm.equals("isOppo")) {
                    int cameraPreviewOrientation = calculateCameraPreviewOrientation(CustomCameraActivity3.this);
                    int rotation = (cameraPreviewOrientation + mSensorRotation) % 360;
                    if (mCameraView != null) {
                        int facing = mCameraView.getFacing();
                        if (facing == CameraView.FACING_FRONT) {
                            int result = (360 - rotation) % 360;
                            matrix.setRotate(result);
                            matrix.postScale(-1f, 1f);
                        } else {
                            matrix.setRotate(rotation);
                        }
                    }
                } else {
                    // For all other brands, the decoded image is first written to the file and
                    // readPictureDegree reads the orientation tag from the original JPEG bytes;
                    // with no tag the degree is 0 and only the front-camera mirror applies.
                    saveImage(bitmap);
                    if (mCameraView != null) {
                        int facing = mCameraView.getFacing();
                        if (facing == CameraView.FACING_FRONT) {
                            matrix.postScale(-1f, 1f);
                        }
                    }
                    int degree = readPictureDegree(data);
                    matrix.postRotate(degree);
                }
                // Applies the matrix with filtering; if no transform was set, such as when
                // mCameraView is null in the first branch, the matrix is the identity and the copy
                // is unchanged.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The preview shows the transformed bitmap, which is the same object the OK button
                // later saves.
                GlideUtils.getInstance().loadOverrideImageWithBitmap(CustomCameraActivity3.this, pvPreview, bitmap);
                rlImagePreview.setVisibility(View.VISIBLE);
                isPreview = true;
            }
        }
    };

    private void saveImage(Bitmap bm) {
        // Compresses to JPEG at quality 100 in memory, then writes the whole byte array in one
        // call.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File pictureFile = new File(file.getPath());
        FileOutputStream fos = null;
        imageSaved = false;
        try {
            fos = new FileOutputStream(pictureFile);
            fos.write(baos.toByteArray());
            imageSaved = true;
        } catch (FileNotFoundException e) {
            // Failures are logged and recorded in imageSaved, which the OK button reads to pick
            // the result.
            Log.e("MainActivity:", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e("MainActivity:", "Error accessing file: " + e.getMessage());
        } finally {
            // The stream is closed in finally whether or not the write succeeded; it stays null if
            // opening failed.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    imageSaved = false;
                    e.printStackTrace();
                }
            }
        }
    }

    private void delImage() {
        File pictureFile = new File(file.getPath());
        try {
            // Deletes only an existing file, and the boolean result of delete is not checked.
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
        } catch (Exception e) {
            Log.e("MainActivity:", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * 方法： 判断是否开启闪光灯
     */
    public void IfOpenLight() {
        // Example: the first tap makes the count 1 (odd), turning the flash on and showing
        // icon_light_close; the second tap makes it 2 (even) and turns it off.
        ifOpenLight++;
        if (ifOpenLight % 2 == 0) {
            // 关闭闪光灯
            if (mCameraView != null) {
                mCameraView.setFlash(CameraView.FLASH_OFF);
                iv_light.setImageResource(R.drawable.icon_flashlight);
            }
        } else if ((ifOpenLight % 2 == 1)) {
            // 打开闪光灯
            if (mCameraView != null) {
                mCameraView.setFlash(CameraView.FLASH_ON);
                iv_light.setImageResource(R.drawable.icon_light_close);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(this,mSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //当前值
        int x=0,y=0,z=0;
        //检测到传感器类型判断
        if (event.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
            //获取各个方向的值
            x=(int)event.values[0];
            y=(int)event.values[1];
            z=(int)event.values[2];
        }
        // The stored rotation is recomputed from raw X and Y on every event; a flat or diagonal
        // phone gives -1, which keeps the last known rotation.
        int sensorRotation = calculateSensorRotation(event.values[0], event.values[1]);
        if (sensorRotation != -1) {
            mSensorRotation = sensorRotation;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 根据坐标系的说明计算角度
     *
     * @param axisX X 轴数据
     * @param axisY Y 轴数据
     * @return 旋转角度
     */
    public int calculateSensorRotation(float axisX, float axisY) {
        // With gravity near 9.8 m/s², one axis above 6 and the other below 4 means the phone is
        // held clearly upright or sideways. Example: X = 9.5 and Y = 1 return 270; X = 0.3 and Y =
        // 9.8 return 0; X = 5 and Y = 5 match neither branch and return -1.
        if (Math.abs(axisX) > 6f && Math.abs(axisY) < 4) {
            if (axisX > 6f) {
                return 270;
            }
            return 90;
        } else if (Math.abs(axisY) > 6f && Math.abs(axisX) < 4) {
            if (axisY > 6f) {
                return 0;
            }
            return 180;
        }
        return -1;
    }

    /**
     * 获取当前预览角度
     *
     * @param activity 当前 Activity
     * @return 相机预览角度
     */
    public int calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        if (mCameraView != null) {
            // The CameraView facing value is used directly as the camera id passed to
            // Camera.getCameraInfo.
            cameraId = mCameraView.getFacing();
        }
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        // Converts the display's Surface rotation constant into degrees; an unknown value leaves
        // 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: adds the display rotation, then mirrors. Example: orientation 270 and
            // degrees 0 give 270, then (360 - 270) % 360 = 90.
            result = (info.orientation + degrees) % 360;
            // compensate the mirror
            result = (360 - result) % 360;
        } else { // back-facing
            // Back camera: adding 360 keeps the result non-negative. Example: orientation 90 and
            // degrees 90 give (90 - 90 + 360) % 360 = 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        System.out.println("=======info.orientation===========" + info.orientation + degrees);
        return result;
    }

    /**
     * 读取照片exif信息中的旋转角度
     * @param data 照片的 JPEG 数据
     * @return 角度
     */
    public int readPictureDegree(byte[] data) {
        // Returns 0 for a normal orientation, for flip or transpose tags that are not matched, and
        // when the data cannot be read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(new ByteArrayInputStream(data));
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90://顺时针旋转90度
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180://顺时针旋转180度
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270://顺时针旋转270度
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL://无旋转
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            Log.e("exception msg", Log.getStackTraceString(e));
        }

        return degree;
    }

    /**
     * 检查手机品牌
     * @return 品牌
     */
    public String checkPhoneFirm() {
        // Lowercases Build.BRAND and maps known brand names to tag strings; an unknown brand
        // returns the empty string, which onPictureTaken treats like any brand outside its two
        // tested tags.
        String phoneState;
        String phoneFirm="";
        phoneState= Build.BRAND;
        phoneState=phoneState.toLowerCase();
        Log.e("phoneState","phoneState: "+phoneState);
        switch (phoneState){
            case "huawei":
            case "honor":
                phoneFirm="isHuawei";
                break;
            case "xiaomi":
            case "redmi":
                phoneFirm="isXiaomi";
                break;
            case "oppo":
                phoneFirm="isOppo";
                break;
            case "vivo":
                phoneFirm="isVivo";
                break;
            case "meizu":
                phoneFirm="isMeizu";
                break;
            case "samsung":
                phoneFirm="isSamsung";
                break;
            case "letv":
                phoneFirm="isLetv";
                break;
            case "smartisan":
                phoneFirm="isSmartisan";
                break;
            default:
                break;
        }
        return phoneFirm;
    }

}

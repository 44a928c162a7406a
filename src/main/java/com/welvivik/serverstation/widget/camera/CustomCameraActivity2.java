/*
 * Runs a full-screen capture screen. The caller passes a target File and a numeric type through
 * the Intent, and the type picks which framing overlay and tip text are shown. The shutter asks
 * CameraPreview for a JPEG, and an orientation listener keeps takePhotoOrientation current so the
 * callback can rotate the decoded image and show it in the preview layer, with isPreview tracking
 * whether that layer is up. Confirming writes the image to the passed file and returns RESULT_OK,
 * or RESULT_CANCELED when the write fails, while closing or Back returns to live capture, and Back
 * outside preview cancels. Camera lifecycle calls are forwarded to CameraPreview in onResume,
 * onPause and onDestroy.
 */
package com.welvivik.serverstation.widget.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.utils.GlideUtils;
import com.welvivik.serverstation.widget.RotateTextView;
import com.welvivik.serverstation.widget.StatusBarUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomCameraActivity2 extends TitleBarActivity {
    private static final String TAG = CustomCameraActivity2.class.getName();
    public static final String PIC_FILE_KEY = "PIC_FILE_KEY";
    public static final String PIC_TYPE_KEY = "PIC_TYPE_KEY";
    public static final String TAKING_PIC_RESULT_KEY = "TAKING_PIC_RESULT_KEY";
    /**
     * Degrees the captured frame is rotated by, written by the orientation listener on every
     * sensor change and read in the picture callback, so it follows the device pose when the JPEG
     * arrives; it stays 0 until the first sensor event.
     */
    private int takePhotoOrientation = 0;

    //是否处于图片预览阶段
    private boolean isPreview = false;

    private int picType;
    private File file;
    private boolean imageSaved = false;

    private ImageView ivBox;
    private TextView tvCameraTips;
    private RotateTextView rtvCameraTips;
    private CameraPreview cameraPreview;
    private CameraButton startPic;
    private RelativeLayout rlImagePreview;
    private PhotoView pvPreview;
    private ImageView ivClose;
    private ImageView ivOk;
    private ImageView ivLight;
    /**
     * Holds the rotated capture between the picture callback and the confirm button; each new shot
     * replaces it, and onDestroy recycles it.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        initOrientate();
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read after initView so the view fields already exist; without an
            // intent, picType stays 0 and file stays null.
            file = (File) intent.getSerializableExtra(PIC_FILE_KEY);
            picType = intent.getIntExtra(PIC_TYPE_KEY, 0);
        }

        Logger2.debug(TAG, "pictype: " + picType);
        // Three codes show the rotated tip at 90 degrees and hide the plain tip, one shows the
        // plain tip with its box, and the rest, including 0 when the extra is absent, hide the box
        // and the plain tip.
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
        setShowWaterMark(false);
        cameraPreview.setCameraFrontBack(1);
        cameraPreview.setOnTakePicCallBack(new CameraPreview.OnTakePicCallBack() {
            @Override
            public void onPictureTaken(byte[] bytes) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                Matrix matrix = new Matrix();
                matrix.setRotate(takePhotoOrientation);
                // createBitmap with a rotation matrix returns a new bitmap whose width and height
                // swap for 90 or 270, so a 4000x3000 frame with takePhotoOrientation 90 becomes
                // 3000x4000; reassigning drops the unrotated decode.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                GlideUtils.getInstance().loadOverrideImageWithBitmap(CustomCameraActivity2.this, pvPreview, bitmap);

                rlImagePreview.setVisibility(View.VISIBLE);
                isPreview = true;
            }
        });

        startPic.setOnClickListener(() -> {
            // Disabled so a second takePicture cannot start while one is pending; only the close
            // button or Back during preview enables it again.
            startPic.setEnabled(false);
            cameraPreview.takePicture();
        });

        ivOk.setOnClickListener(v -> {
            // The image is written synchronously on the UI thread before the result is set, and
            // the result carries only a boolean, so the caller reads the picture from the file it
            // passed in.
            saveImage(bitmap);
            Intent intent1 = new Intent();
            intent1.putExtra(TAKING_PIC_RESULT_KEY, imageSaved);
            setResult(imageSaved ? RESULT_OK : RESULT_CANCELED, intent1);
            finish();
        });

        ivClose.setOnClickListener(v -> {
            // Returns to live capture without saving; the old bitmap is kept until the next
            // capture overwrites it.
            startPic.setEnabled(true);
            rlImagePreview.setVisibility(View.GONE);
            isPreview = false;
        });

        /*
         *闪光灯
         */
        ivLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IfOpenLight(v);
            }
        });
    }

    private void initView() {
        StatusBarUtils.setStatusColor(getActivity(), false, true, R.color.my_text_color);
        ivBox = (ImageView) findViewById(R.id.iv_box);
        tvCameraTips = (TextView) findViewById(R.id.tv_camera_tips);
        rtvCameraTips = (RotateTextView) findViewById(R.id.rtv_camera_tips);
        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        startPic = (CameraButton) findViewById(R.id.start_pic);
        rlImagePreview = (RelativeLayout) findViewById(R.id.rl_image_preview);
        pvPreview = (PhotoView) findViewById(R.id.pv_preview);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivOk = (ImageView) findViewById(R.id.iv_ok);
        ivLight = (ImageView) findViewById(R.id.iv_light);
    }

    private void saveImage(Bitmap bitmap) {
        //Bitmap转换为字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100, with the whole JPEG buffered in memory and then written in a single call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The target is the file passed under PIC_FILE_KEY; FileOutputStream truncates by default,
        // so an existing file there is overwritten.
        File pictureFile = new File(file.getPath());

        FileOutputStream fos = null;
        imageSaved = false;
        // Failures are logged and recorded in imageSaved, which the confirm handler reads to pick
        // the result.
        try {
            fos = new FileOutputStream(pictureFile);
            fos.write(baos.toByteArray());
            imageSaved = true;
        } catch (FileNotFoundException e) {
            Log.e("MainActivity:", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e("MainActivity:", "Error accessing file: " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    imageSaved = false;
                    e.printStackTrace();
                }
            }
        }
    }

    private OrientationEventListener mOrientationEventListener;
    private float mCurrentOrientation = 0;

    private void initOrientate() {
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The sensor reports 0 to 359 degrees; for example, 100 maps to 180, 200 to
                    // 270, 270 to 0, and 10 or 330 to 90, and ORIENTATION_UNKNOWN (-1), reported
                    // when the device lies flat, also falls into the last branch and gives 90.
                    if (45 <= orientation && orientation < 135) {
                        takePhotoOrientation = 180;
                        mCurrentOrientation = -180;
                    } else if (135 <= orientation && orientation < 225) {
                        takePhotoOrientation = 270;
                        mCurrentOrientation = 90;
                    } else if (225 <= orientation && orientation < 315) {
                        takePhotoOrientation = 0;
                        mCurrentOrientation = 0;
                    } else {
                        takePhotoOrientation = 90;
                        mCurrentOrientation = -90;
                    }
                }
            };
        }
    }

    private int ifOpenLight = 0;

    /**
     * 闪光灯
     */
    public void IfOpenLight(View view) {
        // Parity picks the action, so the first tap (count 1) opens the light and the second
        // (count 2) closes it. The icon changes only when CameraPreview reports success, while the
        // counter advances every time.
        ifOpenLight++;
        if (ifOpenLight % 2 == 0) {
            if (cameraPreview.closeLight()) {
                ivLight.setImageResource(R.drawable.icon_flashlight);
            }
        } else if (ifOpenLight % 2 == 1) {
            if (cameraPreview.openLight()) {
                ivLight.setImageResource(R.drawable.icon_light_close);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraPreview.onResume();
        mOrientationEventListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraPreview.onPause();
        mOrientationEventListener.disable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is null if no picture was taken, and the isRecycled check avoids recycling it
        // twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        cameraPreview.releaseRes();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In preview, Back behaves like the close button; otherwise it finishes with
            // RESULT_CANCELED and no extras.
            if (isPreview) {
                startPic.setEnabled(true);
                rlImagePreview.setVisibility(View.GONE);
                isPreview = false;
            } else {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
            return false;
        }
        return false;
    }
}

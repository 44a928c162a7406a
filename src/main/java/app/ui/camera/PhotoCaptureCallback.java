/*
 * Turns a saved capture into the preview image. onImageSaved decodes the file at photoPath,
 * rotates it by its EXIF orientation (mirrored for the front camera), crops it to the screen's
 * aspect ratio, rotates it again by the device tilt bucket, stores the result in the activity's
 * capturedBitmap and loads it into previewPhoto before showing the preview layout. onError instead
 * brings back the shutter and the focus timer.
 */
package app.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.welvivik.serverstation.widget.camera.CustomCameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import com.welvivik.serverstation.utils.GlideUtils;

import app.common.FitCenterListener;
import app.logging.Logger2;

import java.io.IOException;

public class PhotoCaptureCallback implements ImageCapture.OnImageSavedCallback {
    public final CustomCameraActivity activity;
    public final String photoPath;
    public PhotoCaptureCallback(CustomCameraActivity activity,String photoPath)
    {
        this.activity = activity;
        this.photoPath=photoPath;
    }
    @Override
    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        CustomCameraActivity activity=this.activity;
        boolean faceDetect=activity.useFrontCamera;
        String path= photoPath;
        String savedUri = path;
        // This reads the same file CameraButtonCallback had ImageCapture write; the decoded size
        // feeds the debug log and the crop below.
        Bitmap sourceBitmap=BitmapFactory.decodeFile(path);
        StringBuilder logBuilder = new StringBuilder("width:");
        logBuilder.append(sourceBitmap.getWidth());
        logBuilder.append("--->height:");
        logBuilder.append(sourceBitmap.getHeight());


        Log.d("wld__________bitmap",logBuilder.toString());
        ExifInterface exif = null;
        Matrix matrix = new Matrix();

        try {
            exif = new ExifInterface(savedUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap result;
        if (exif !=null) {
            int orientation = exif.getAttributeInt("Orientation", -1);
            int degrees = 0;
            // Orientation values 3, 6 and 8 give 180, 90 and 270 degrees; any other value,
            // including the -1 default for an absent tag, leaves 0. Without EXIF the matrix stays
            // identity, so there is no mirroring either.
            switch(orientation) {
                case 3:
                    degrees = 180;
                    break;
                case 6:
                    degrees = 90;
                    break;
                case 8:
                    degrees = 270;
            }

            matrix.postRotate((float)degrees);
            if (faceDetect) {
                matrix.postScale(-1.0f, 1.0f);
            }
        }
        // When the image is taller relative to its width than the screen, a centred band of screen
        // proportions is cut: a 1000x3000 bitmap on a 1080x2400 screen gives i = 2222 rows
        // starting at (3000-2222)>>1 = 389, as the shift binds after the subtraction. The ratio
        // uses the unrotated size; the matrix is applied after cropping.
        if((double)sourceBitmap.getHeight() * 1.0 / (double)sourceBitmap.getWidth()>
                (double)this.activity.getResources().getDisplayMetrics().heightPixels * 1.0 / (double)this.activity.getResources().getDisplayMetrics().widthPixels){
            int i=(int)((double)sourceBitmap.getWidth()*((double)this.activity.getResources().getDisplayMetrics().heightPixels * 1.0 / (double)this.activity.getResources().getDisplayMetrics().widthPixels));
            result=Bitmap.createBitmap(sourceBitmap, 0,sourceBitmap.getHeight()-i>>1, sourceBitmap.getWidth(),i, matrix, true);
        }else{
            result=Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),sourceBitmap.getHeight(), matrix, true);
        }
        activity.capturedBitmap=result;

        // sensorAngle is in radians; 1.0 gives 57 degrees, in the 45 to 135 bucket, so
        // lastSensorType becomes 270. A value below 0 or above 360 matches no bucket and keeps the
        // previous lastSensorType.
        int tilt=(int)((double) this.activity.sensorAngle*180/Math.PI);//获取手机当前倾斜角度
        Logger2.debug("测试角度1 : ",tilt+"");
        if((tilt>=315&&tilt<=360)||(tilt>=0&&tilt<45)) {//正常横竖屏
            this.activity.lastSensorType=0;
        }else  if(tilt>=45&&tilt<135){//左向横屏
            this.activity.lastSensorType=270;
        } else  if(tilt>=135&&tilt<225){//反向竖屏
            this.activity.lastSensorType=180;
        }else  if(tilt>=225&&tilt<315){//右向横屏
            this.activity.lastSensorType=90;
        }

        Logger2.debug("测试角度2 : ",this.activity.lastSensorType+"");
        int angle = this.activity.lastSensorType;
        Bitmap bitmap = this.activity.capturedBitmap;
        matrix= new Matrix();
        matrix.postRotate((float)angle);
        result= null;

        // If rotation runs out of memory the unrotated bitmap is kept; the source is recycled only
        // when a distinct bitmap came back, since createBitmap can return its input.
        try {
            result=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (result == null) {
            result = bitmap;
        }

        if (bitmap != result) {
            bitmap.recycle();
        }
        this.activity.capturedBitmap=result;
        GlideUtils loader = GlideUtils.getInstance();
        PhotoView previewPhoto = this.activity.previewPhoto;
        Bitmap capturedBitmap=this.activity.capturedBitmap;
        Glide.with(this.activity).asBitmap().load(capturedBitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new FitCenterListener(loader,previewPhoto)).into(previewPhoto);


        // previewShowing records that the preview is up.
        this.activity.previewLayout.setVisibility(View.VISIBLE);
        this.activity.previewShowing = true;
    }

    @Override
    public void onError(ImageCaptureException exc) {
        Log.e("wld_____", "Photo capture failed: " + exc.getMessage(), exc);
        // No preview follows a failed shot, so the shutter and the periodic focus come back here
        // as the preview's close button would bring them back.
        if (!activity.isDestroyed()) {
            activity.takePhotoButton.setEnabled(true);
            activity.startAutoFocusTimer();
        }
    }
}

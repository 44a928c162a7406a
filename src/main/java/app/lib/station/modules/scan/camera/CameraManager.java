package app.lib.station.modules.scan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The scan screen's camera: the back camera previews into a surface, turned upright for the
 * portrait screens, and preview frames are decoded with zxing one at a time inside the framing
 * rect, the centred square that the viewfinder draws. After a code is found no frame is read until
 * {@link #requestFrame}.
 */
public final class CameraManager implements Camera.PreviewCallback {
    /** The camera of the scan screen on show; its viewfinder draws this one's framing rect. */
    public static CameraManager instance;

    public final Rect framingRect;
    public final MultiFormatReader reader = new MultiFormatReader();
    public final Consumer<Result> onDecoded;
    public Camera camera;

    public CameraManager(Context context, ResultPointCallback pointCallback, Consumer<Result> onDecoded) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = squareSide(dm.widthPixels, dm.heightPixels);
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
        reader.setHints(Map.of(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback));
        this.onDecoded = onDecoded;
    }

    /** Three quarters of the shorter side, on the screen and in a preview frame alike. */
    public static int squareSide(int width, int height) {
        return Math.min(width, height) * 3 / 4;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    public void open(SurfaceHolder holder) throws IOException {
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        requestFrame();
    }

    public void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void close() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = squareSide(size.width, size.height);
        byte[] square = new PlanarYUVLuminanceSource(data, size.width, size.height, (size.width - side) / 2,
                (size.height - side) / 2, side, side, false).getMatrix();
        // The sensor's frames lie on their side: turn the square as the preview is turned, so that
        // a barcode read across the screen is read across the frame.
        byte[] upright = new byte[square.length];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                upright[x * side + side - 1 - y] = square[y * side + x];
            }
        }
        try {
            onDecoded.accept(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(upright, side, side, 0, 0, side, side, false)))));
        } catch (ReaderException e) {
            requestFrame();
        } finally {
            reader.reset();
        }
    }
}

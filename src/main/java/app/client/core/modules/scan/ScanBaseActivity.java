package app.client.core.modules.scan;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.sinotrukFwz.dms.R;

import app.lib.station.modules.scan.camera.CameraManager;
import app.scan.view.ViewfinderResultCallback;
import app.ui.base.TitleBarActivity;
import app.ui.binding.ScanViewBinding;

import java.io.IOException;

/**
 * The camera barcode-scan screen: the back camera previews under the viewfinder, and each code
 * read inside the viewfinder's frame goes to {@link #onScanResult} with its format; reading then
 * pauses until {@link #restartScan}. The title bar's back button, or a camera that cannot be
 * opened, calls {@link #onClose}.
 */
public abstract class ScanBaseActivity extends TitleBarActivity implements SurfaceHolder.Callback {
    public ScanViewBinding binding;
    public CameraManager cameraManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_scan, null, false);
        binding = new ScanViewBinding((RelativeLayout) root, root.findViewById(R.id.album_view),
                root.findViewById(R.id.bottom_panel), root.findViewById(R.id.toolbar_panel),
                root.findViewById(R.id.camera_preview), root.findViewById(R.id.scan_container),
                root.findViewById(R.id.hint_text), root.findViewById(R.id.title_bar),
                root.findViewById(R.id.result_text), root.findViewById(R.id.viewfinder),
                root.findViewById(R.id.loading_bar));
        setContentView(root);
        binding.titleBar.setTitle(getTitle().toString());
        binding.titleBar.setOnBackButtonClickListener(v -> onClose());
        cameraManager = new CameraManager(this, new ViewfinderResultCallback(binding.viewfinder),
                result -> onScanResult(result.getText(), result.getBarcodeFormat().name()));
        binding.cameraPreview.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraManager.instance = cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.open(holder);
        } catch (IOException | RuntimeException e) {
            onClose();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.close();
    }

    /** A code that was read, and the name of its format. */
    public abstract void onScanResult(String barcode, String resultData);

    public void restartScan() {
        cameraManager.requestFrame();
    }

    public abstract void onClose();
}

/*
 * Holds eleven view references: two RelativeLayouts, two LinearLayouts, an ImageView, a
 * SurfaceView, two TextViews, a TitleBarView, a ViewfinderView and a ProgressBar. The constructor
 * stores each one once in a public final field. It opens no camera, adds no SurfaceHolder callback
 * and starts no progress.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.serverstation.modules.zxing.view.ViewfinderView;
import com.welvivik.serverstation.widget.TitleBarView;

public final class ScanViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView albumView;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LinearLayout toolbarPanel;

    @NonNull
    public final SurfaceView cameraPreview;

    @NonNull
    public final RelativeLayout scanContainer;

    /**
     * hintText and resultText are both TextView, and rootLayout and scanContainer are both
     * RelativeLayout. Each pair is matched to its fields only by argument position.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final ViewfinderView viewfinder;

    @NonNull
    public final ProgressBar loadingBar;

    public ScanViewBinding(@NonNull RelativeLayout rootLayout,
        @NonNull ImageView albumView, @NonNull LinearLayout bottomPanel,
        @NonNull LinearLayout toolbarPanel, @NonNull SurfaceView cameraPreview,
        @NonNull RelativeLayout scanContainer, @NonNull TextView hintText,
        @NonNull TitleBarView titleBar, @NonNull TextView resultText,
        @NonNull ViewfinderView viewfinder, @NonNull ProgressBar loadingBar) {
      this.rootLayout = rootLayout;
      this.albumView = albumView;
      this.bottomPanel = bottomPanel;
      this.toolbarPanel = toolbarPanel;
      this.cameraPreview = cameraPreview;
      this.scanContainer = scanContainer;
      this.hintText = hintText;
      this.titleBar = titleBar;
      this.resultText = resultText;
      this.viewfinder = viewfinder;
      this.loadingBar = loadingBar;
    }

}

/*
 * Holds six view references, a ConstraintLayout root and its image and frame children, each stored
 * once by the constructor in a public final field. The @NonNull marks are lint hints only. The
 * constructor does no null check, so a null argument is kept and fails later, when it is used.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView closeIcon;

    public ConstraintImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView topIcon,
        @NonNull ImageView centerIcon, @NonNull ImageView bottomIcon,
        @NonNull FrameLayout frameContainer, @NonNull ImageView closeIcon) {
      this.root = root;
      this.topIcon = topIcon;
      this.centerIcon = centerIcon;
      this.bottomIcon = bottomIcon;
      this.frameContainer = frameContainer;
      this.closeIcon = closeIcon;
    }

}

package app.common;

import android.content.Context;
import android.widget.MediaController;

/**
 * MediaController that ignores the requested timeout and always shows with 0, which keeps the
 * controls up until hide is called.
 */
public class PersistentMediaController extends MediaController {
    public PersistentMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        super.show(0);
    }
}

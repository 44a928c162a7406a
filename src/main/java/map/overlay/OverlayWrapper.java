/*
 * Wraps a map overlay, can expose it as a MarkerWrapper when it is a marker, and forwards remove
 * to it.
 */
package map.overlay;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

public class OverlayWrapper extends Overlay {

    public Overlay overlay;

    public OverlayWrapper(Overlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Returns null unless the wrapped overlay is a Marker, so callers must check the result.
     */
    public MarkerWrapper asMarkerWrapper() {
        if (overlay instanceof Marker) {
            Marker marker = (Marker) overlay;
            return new MarkerWrapper(marker);
        }
        return null;
    }

    @Override
    public void remove() {
        // With no wrapped overlay, remove does nothing.
        if (overlay != null) {
            overlay.remove();
        }
    }


}

/*
 * Holds a map marker so it can be passed around as this package's own type.
 */
package map.overlay;

import com.baidu.mapapi.map.Marker;

public class MarkerWrapper {

    public Marker marker;

    public MarkerWrapper(Marker marker) {
        this.marker = marker;
    }
}

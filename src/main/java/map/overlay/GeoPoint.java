/*
 * Plain holder for a map coordinate and a rotation, read and written through public fields.
 */
package map.overlay;

public class GeoPoint {
    public double latitude;
    public double longitude;
    public float rotation = 0f;// 角度
}

/*
 * Empty class with no fields or methods.
 */
package map.overlay;

public class OverlayOptions {
}

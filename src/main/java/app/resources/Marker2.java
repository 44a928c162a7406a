/*
 * Interface with no methods; implementing it adds only a type.
 */
package app.resources;

public interface Marker2 {
}

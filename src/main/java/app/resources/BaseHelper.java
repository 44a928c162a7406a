/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package app.resources;

public abstract class BaseHelper {
}

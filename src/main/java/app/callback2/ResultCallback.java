/*
 * Single-method callback that hands one result of the generic type Param back to its caller.
 */
package app.callback2;

public interface ResultCallback<Param> {
    void onResult(Param result);
}

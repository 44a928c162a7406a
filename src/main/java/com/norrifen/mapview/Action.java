/*
 * Wraps one parameterless unit of work that callers run through perform().
 */
package com.norrifen.mapview;

public interface Action {

    void perform();
}

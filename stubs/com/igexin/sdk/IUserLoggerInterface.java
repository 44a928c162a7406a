/*
 * Stand-in for Getui push's IUserLoggerInterface (com.igexin.sdk, not served by any registry here).
 */
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}

/*
 * Stand-in for Getui push's GTNotificationMessage (com.igexin.sdk, not served by any registry
 * here): a notification the push service showed.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}

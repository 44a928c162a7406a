/*
 * Stand-in for Getui push's GTCmdMessage (com.igexin.sdk, not served by any registry here): the
 * result of a command to the push service.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}

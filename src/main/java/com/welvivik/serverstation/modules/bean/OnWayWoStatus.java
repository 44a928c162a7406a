/*
 * Holds one public status string, null until assigned, with no accessors.
 */
package com.welvivik.serverstation.modules.bean;

public class OnWayWoStatus {

    public String woStatus;
}

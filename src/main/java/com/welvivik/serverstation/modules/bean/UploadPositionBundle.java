/*
 * Adds two strings to MessageStatus, which is typed over a list of this class.
 */
package com.welvivik.serverstation.modules.bean;

import java.util.List;

public class UploadPositionBundle extends MessageStatus<List<UploadPositionBundle>> {
    public String woCode;
    public String woStatus;
}

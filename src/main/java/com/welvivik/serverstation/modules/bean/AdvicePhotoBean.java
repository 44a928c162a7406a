/*
 * Pairs one upload id with the LocalMedia items picked for it; values come in through the
 * constructor or the setters.
 */
package com.welvivik.serverstation.modules.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AdvicePhotoBean {
    private String fileUploadId;
    private List<LocalMedia> MediaInfo;

    public AdvicePhotoBean(String fileUploadId, List<LocalMedia> mediaInfo) {
        this.fileUploadId = fileUploadId;
        // Keeps the caller's list itself, so later changes to that list show through getMediaInfo.
        MediaInfo = mediaInfo;
    }

    public String getFileUploadId() {
        return fileUploadId;
    }

    public void setFileUploadId(String fileUploadId) {
        this.fileUploadId = fileUploadId;
    }

    public List<LocalMedia> getMediaInfo() {
        return MediaInfo;
    }

    public void setMediaInfo(List<LocalMedia> mediaInfo) {
        MediaInfo = mediaInfo;
    }
}

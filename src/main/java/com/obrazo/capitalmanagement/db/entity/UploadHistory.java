package com.obrazo.capitalmanagement.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 上传记录
 * uploadStatus: 0 uploading, 1 succeeded, 2 failed.
 */
@Entity(tableName = "upload_history")
public class UploadHistory {
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * 3 for a video.
     */
    private int fileType;

    private String fileKey;

    private String videoId;

    private int uploadStatus;

    private String originalPath;

    private String compressedPath;

    private String cardId;

    private String resourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "UploadHistory{" +
                "id=" + id +
                ", fileType=" + fileType +
                ", fileKey='" + fileKey + '\'' +
                ", videoId='" + videoId + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", originalPath='" + originalPath + '\'' +
                ", compressedPath='" + compressedPath + '\'' +
                ", cardId='" + cardId + '\'' +
                ", resourceId='" + resourceId + '\'' +
                '}';
    }
}

/*
 * Wraps one chat message's media, either a photo with thumbnail and large image or a video with
 * thumbnail and video Uri. The constructor also files the media under a time-based sticky header.
 * The two static factories choose the media type and which Uri is left null.
 */
package com.obrazo.capitalmanagement.im.model;

import android.net.Uri;

import com.brivilin.ultra.utils.DateUtils;

import io.rong.imlib.model.Message;

/**
 * media info
 */
public class MediaInfo {

    public static final int PHOTO = 0;
    public static final int VIDEO = 1;


    private Uri largeImageUri;//原始图
    private Uri thumbUri;//压缩图
    private Uri videoUri;
    private Message message;

    private int mediaType;

    private String stickyHeaderTitle;
    private long stickyHeaderId;

    /**
     * Header buckets are checked in order: this week gives id 1 and this month gives id 2. A
     * message sent this week therefore gets id 1, even though it is also in this month.
     */
    MediaInfo(Message message, Uri thumbUri, Uri largeImageUri, Uri videoUri, int mediaType) {
        this.message = message;
        this.thumbUri = thumbUri;
        this.largeImageUri = largeImageUri;
        this.videoUri = videoUri;
        this.mediaType = mediaType;

        if (DateUtils.isThisWeek(message.getSentTime())) {
            stickyHeaderTitle = "本星期";
            stickyHeaderId = 1;
        } else if (DateUtils.isThisMonth(message.getSentTime())) {
            stickyHeaderTitle = "本月";
            stickyHeaderId = 2;
        } else {
            // Older messages are grouped by month. A title of the form yyyy/MM has its slash
            // removed to give the number yyyyMM, which is always larger than 1 or 2 and grows with
            // later months.
            stickyHeaderTitle = DateUtils.formatDate(message.getSentTime(), "yyyy/MM");
            stickyHeaderId = Long.parseLong(stickyHeaderTitle.replace("/", ""));
        }
    }

    public static MediaInfo obtainPhoto(Message message, Uri thumbUri, Uri largeImageUri) {
        // The literal 0 matches PHOTO; there is no video Uri.
        return new MediaInfo(message, thumbUri, largeImageUri, null, 0);
    }

    public static MediaInfo obtainVideo(Message message, Uri thumbUri, Uri videoUri) {
        // The literal 1 matches VIDEO; there is no large image Uri.
        return new MediaInfo(message, thumbUri, null, videoUri, 1);
    }

    public Uri getLargeImageUri() {
        return largeImageUri;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public Uri getVideoUri() {
        if (videoUri == null) {
            // Photos have no video Uri, so callers receive an empty Uri instead of null.
            return Uri.parse("");
        }
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public void setLargeImageUri(Uri largeImageUri) {
        this.largeImageUri = largeImageUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getStickyHeaderTitle() {
        return stickyHeaderTitle;
    }

    public void setStickyHeaderTitle(String stickyHeaderTitle) {
        this.stickyHeaderTitle = stickyHeaderTitle;
    }

    public long getStickyHeaderId() {
        return stickyHeaderId;
    }

    public void setStickyHeaderId(long stickyHeaderId) {
        this.stickyHeaderId = stickyHeaderId;
    }
}

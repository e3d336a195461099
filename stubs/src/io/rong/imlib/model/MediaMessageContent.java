// Stand-in for RongCloud IMLib (not served by any registry): the base of message bodies that
// carry a file. Sending uploads the local file to the IM server and fills in mediaUrl; receiving
// (or downloadMediaMessage) fetches it and fills in localPath.
package io.rong.imlib.model;

import android.net.Uri;

public abstract class MediaMessageContent extends MessageContent {
    protected Uri localPath;
    protected Uri mediaUrl;
    protected String name;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Whether a received message fetches its file at once (small media) rather than on demand. */
    public boolean downloadsOnReceipt() {
        return false;
    }

    protected static Uri uri(String value) {
        return value == null || value.isEmpty() ? null : Uri.parse(value);
    }

    protected static String str(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}

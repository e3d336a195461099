// Stand-in for RongCloud IMKit (not served by any registry): a picture or video picked to send.
package io.rong.imkit.picture.entity;

public class LocalMedia {
    private String path;
    private String mimeType;
    private boolean original;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Whether the picture is sent as the original rather than compressed. */
    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

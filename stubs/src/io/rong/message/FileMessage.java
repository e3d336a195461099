// Stand-in for RongCloud message types (not served by any registry): a file sent in a chat.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
    private String name;
    private long size;
    private String type;
    private Uri localPath;
    private Uri fileUrl;

    public static FileMessage obtain(Uri localPath) {
        FileMessage m = new FileMessage();
        m.localPath = localPath;
        java.io.File file = new java.io.File(localPath.getPath());
        m.name = file.getName();
        m.size = file.length();
        int dot = m.name.lastIndexOf('.');
        m.type = dot >= 0 ? m.name.substring(dot + 1) : "";
        return m;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(Uri fileUrl) {
        this.fileUrl = fileUrl;
    }
}

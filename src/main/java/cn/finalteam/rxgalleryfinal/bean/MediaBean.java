/*
 * One image, video or document with its path, type, size and timing data, passed between the
 * gallery and the caller as a Parcelable. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package cn.finalteam.rxgalleryfinal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.finalteam.rxgalleryfinal.utils.TimeUtils;

/**
 * 媒体文件（图片、视频、文档）
 */
public class MediaBean implements Parcelable {
    private long id;
    private String title;
    private String originalPath;
    /**
     * MediaGridAdapter passes the bean to MediaUtils.isVideo to decide whether to show a duration.
     */
    private String mimeType;
    private long createDate;
    /** 修改时间，秒 */
    private long modifiedDate;
    private int width;
    private int height;
    private long length;
    /**
     * Treated as milliseconds: the grid and getStringDuration divide by 1000 and cast to int, so
     * 205500 becomes 205 seconds.
     */
    private long duration;
    /** 已上传时服务器返回的文件key */
    private String fileKey;

    public MediaBean() {
    }

    /**
     * The order here is not declaration order: modifiedDate comes last, after fileKey, in both
     * this constructor and writeToParcel.
     */
    protected MediaBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        originalPath = in.readString();
        mimeType = in.readString();
        createDate = in.readLong();
        width = in.readInt();
        height = in.readInt();
        length = in.readLong();
        duration = in.readLong();
        fileKey = in.readString();
        // Read last to match writeToParcel; ImageCropBean then reads cropPath after it.
        modifiedDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(originalPath);
        dest.writeString(mimeType);
        dest.writeLong(createDate);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(length);
        dest.writeLong(duration);
        dest.writeString(fileKey);
        dest.writeLong(modifiedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getOriginalPath() { return originalPath; }

    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public long getCreateDate() { return createDate; }

    public void setCreateDate(long createDate) { this.createDate = createDate; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public long getLength() { return length; }

    public void setLength(long length) { this.length = length; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getModifiedDate() { return modifiedDate; }

    public void setModifiedDate(long modifiedDate) { this.modifiedDate = modifiedDate; }

    /** 视频时长，如 "03:25" */
    public String getStringDuration() { return TimeUtils.secToTime((int) (duration / 1000)); }

    public String getFileKey() { return fileKey; }

    public void setFileKey(String fileKey) { this.fileKey = fileKey; }
}

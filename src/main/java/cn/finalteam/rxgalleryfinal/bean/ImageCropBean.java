/*
 * A MediaBean with one more field, the path of the cropped file, used as the single selection
 * result. It adds cropPath after the parent's fields in the parcel.
 */
package cn.finalteam.rxgalleryfinal.bean;

import android.os.Parcel;

/**
 * 单选的图片，裁剪后 cropPath 为裁剪出的图片文件
 */
public class ImageCropBean extends MediaBean {
    private String cropPath;

    public ImageCropBean() {
    }

    /**
     * 复制 bean 的内容
     */
    public ImageCropBean(MediaBean bean) {
        // Copies every MediaBean field one by one; cropPath stays null until set. A field added to
        // MediaBean must also be added here or it will be dropped.
        setId(bean.getId());
        setTitle(bean.getTitle());
        setOriginalPath(bean.getOriginalPath());
        setMimeType(bean.getMimeType());
        setCreateDate(bean.getCreateDate());
        setModifiedDate(bean.getModifiedDate());
        setWidth(bean.getWidth());
        setHeight(bean.getHeight());
        setLength(bean.getLength());
        setDuration(bean.getDuration());
        setFileKey(bean.getFileKey());
    }

    protected ImageCropBean(Parcel in) {
        // The parent reads its fields first, so cropPath must be read last, matching
        // writeToParcel.
        super(in);
        cropPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields come first, then cropPath, in the same order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(cropPath);
    }

    public static final Creator<ImageCropBean> CREATOR = new Creator<ImageCropBean>() {
        @Override
        public ImageCropBean createFromParcel(Parcel in) {
            return new ImageCropBean(in);
        }

        @Override
        public ImageCropBean[] newArray(int size) {
            return new ImageCropBean[size];
        }
    };

    public String getCropPath() { return cropPath; }

    public void setCropPath(String cropPath) { this.cropPath = cropPath; }
}

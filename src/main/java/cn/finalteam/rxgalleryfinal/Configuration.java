/*
 * Holds the gallery settings that RxGalleryFinal fills in and sends to MediaActivity as a
 * Parcelable Intent extra, so every field must survive the parcel round trip. The Parcel
 * constructor and writeToParcel read and write the fields in the same fixed order. Fields left
 * unset keep their defaults: single selection limit 1, videos up to five minutes, all four
 * document types shown, no file size limit, and the Fresco loader.
 */
package cn.finalteam.rxgalleryfinal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;

/**
 * 图库的设置，由 RxGalleryFinal 填写，随 Intent 交给图库页面
 */
public class Configuration implements Parcelable {

    /** 未调用 maxMinute / noDurationLimit 时视频的最长时长（分钟） */
    public static final int DEFAULT_MAX_MINUTE = 5;

    private boolean image;
    private boolean video;
    private boolean file;
    /**
     * True for single selection; RxGalleryFinal.multiple() sets it back to false.
     */
    private boolean radio;
    /**
     * Upper bound for multiple selection, shown as the second number in MediaActivity's done
     * label.
     */
    private int maxSize = 1;
    /** 视频最长时长（分钟），0 为不限 */
    private int maxMinute = DEFAULT_MAX_MINUTE;
    private boolean hideCamera;
    /**
     * Never null by default; setSelectedList copies into a new list, so later edits to the
     * caller's list do not reach this one.
     */
    private ArrayList<MediaBean> selectedList = new ArrayList<>();
    /** 文档类型：1 Word，2 PPT，3 Excel，4 PDF */
    private ArrayList<String> docFileTypes = new ArrayList<>(Arrays.asList("1", "2", "3", "4"));
    /** 文档大小上限（MB），0 为不限 */
    private int maxFileSize;
    private boolean crop;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxResultWidth;
    private int maxResultHeight;
    /**
     * Sent through the parcel by enum name, so the name must stay a valid constant when it is read
     * back.
     */
    private ImageLoaderType imageLoaderType = ImageLoaderType.FRESCO;

    public Configuration() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
     * at the same position in both methods, or every later field is misread.
     */
    protected Configuration(Parcel in) {
        image = in.readByte() != 0;
        video = in.readByte() != 0;
        file = in.readByte() != 0;
        radio = in.readByte() != 0;
        maxSize = in.readInt();
        maxMinute = in.readInt();
        hideCamera = in.readByte() != 0;
        // Uses MediaBean.CREATOR, so each item comes back as a plain MediaBean.
        selectedList = in.createTypedArrayList(MediaBean.CREATOR);
        docFileTypes = in.createStringArrayList();
        maxFileSize = in.readInt();
        crop = in.readByte() != 0;
        aspectRatioX = in.readFloat();
        aspectRatioY = in.readFloat();
        maxResultWidth = in.readInt();
        maxResultHeight = in.readInt();
        // valueOf throws if the parcel holds a name that is not an ImageLoaderType constant.
        imageLoaderType = ImageLoaderType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (file ? 1 : 0));
        dest.writeByte((byte) (radio ? 1 : 0));
        dest.writeInt(maxSize);
        dest.writeInt(maxMinute);
        dest.writeByte((byte) (hideCamera ? 1 : 0));
        dest.writeTypedList(selectedList);
        dest.writeStringList(docFileTypes);
        dest.writeInt(maxFileSize);
        dest.writeByte((byte) (crop ? 1 : 0));
        dest.writeFloat(aspectRatioX);
        dest.writeFloat(aspectRatioY);
        dest.writeInt(maxResultWidth);
        dest.writeInt(maxResultHeight);
        dest.writeString(imageLoaderType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel in) {
            return new Configuration(in);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };

    public boolean isImage() { return image; }

    public void setImage(boolean image) { this.image = image; }

    public boolean isVideo() { return video; }

    public void setVideo(boolean video) { this.video = video; }

    public boolean isFile() { return file; }

    public void setFile(boolean file) { this.file = file; }

    public boolean isRadio() { return radio; }

    public void setRadio(boolean radio) { this.radio = radio; }

    public int getMaxSize() { return maxSize; }

    public void setMaxSize(int maxSize) { this.maxSize = maxSize; }

    public int getMaxMinute() { return maxMinute; }

    public void setMaxMinute(int maxMinute) { this.maxMinute = maxMinute; }

    public boolean isHideCamera() { return hideCamera; }

    public void setHideCamera(boolean hideCamera) { this.hideCamera = hideCamera; }

    /**
     * Returns the live list, so callers see and can change the stored selection.
     */
    public List<MediaBean> getSelectedList() { return selectedList; }

    /**
     * Throws NullPointerException on null; RxGalleryFinal.selected checks for null before calling.
     */
    public void setSelectedList(List<MediaBean> selectedList) { this.selectedList = new ArrayList<>(selectedList); }

    /**
     * The returned list is the one that is parcelled, so removals made here reach the gallery
     * page.
     */
    public List<String> getDocFileTypes() { return docFileTypes; }

    public int getMaxFileSize() { return maxFileSize; }

    public void setMaxFileSize(int maxFileSize) { this.maxFileSize = maxFileSize; }

    public boolean isCrop() { return crop; }

    public void setCrop(boolean crop) { this.crop = crop; }

    public float getAspectRatioX() { return aspectRatioX; }

    public float getAspectRatioY() { return aspectRatioY; }

    public void setAspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
    }

    public int getMaxResultWidth() { return maxResultWidth; }

    public int getMaxResultHeight() { return maxResultHeight; }

    public void setMaxResultSize(int width, int height) {
        this.maxResultWidth = width;
        this.maxResultHeight = height;
    }

    public ImageLoaderType getImageLoaderType() { return imageLoaderType; }

    public void setImageLoaderType(ImageLoaderType imageLoaderType) { this.imageLoaderType = imageLoaderType; }
}

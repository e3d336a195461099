/*
 * Process-wide static settings read by the gallery: the folder where taken photos are saved and
 * two flags for adding taken photos and videos to the system gallery. Both flags default to true.
 */
package cn.finalteam.rxgalleryfinal;

import android.os.Environment;

import java.io.File;

/**
 * 图库的全局设置：拍照保存目录、拍照和拍视频后是否存入相册
 */
public class RxGalleryFinalApi {

    /**
     * Defaults to the DCIM folder on external storage, ending with a separator.
     */
    private static String imgSaveRxSDCard = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator;
    private static boolean savePhoto2Gallery = true;
    private static boolean saveVideo2Gallery = true;

    /**
     * 设置拍照图片保存在 DCIM 下的目录名
     */
    public static void setImgSaveRxSDCard(String dirName) {
        // Rebuilds the whole path each time, so calling it twice gives DCIM/second name and not a
        // nested folder. The result always ends with a separator, so a file name can be appended
        // directly.
        imgSaveRxSDCard = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + dirName + File.separator;
    }

    public static String getImgSaveRxSDCard() {
        return imgSaveRxSDCard;
    }

    public static void setSavePhoto2Gallery(boolean save) {
        savePhoto2Gallery = save;
    }

    public static boolean isSavePhoto2Gallery() {
        return savePhoto2Gallery;
    }

    public static void setSaveVideo2Gallery(boolean save) {
        saveVideo2Gallery = save;
    }

    public static boolean isSaveVideo2Gallery() {
        return saveVideo2Gallery;
    }
}

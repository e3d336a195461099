package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.File;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/**
 * 由文件路径构造媒体信息
 */
public class MediaUtils {

    public static MediaBean getMediaBeanWithImage(Context context, String path) {
        MediaBean bean = getMediaBeanWithFile(context, path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        bean.setWidth(options.outWidth);
        bean.setHeight(options.outHeight);
        return bean;
    }

    public static MediaBean getMediaBeanWithVideo(Context context, String path) {
        MediaBean bean = getMediaBeanWithFile(context, path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                bean.setDuration(Long.parseLong(duration));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bean;
    }

    public static MediaBean getMediaBeanWithFile(Context context, String path) {
        File file = new File(path);
        MediaBean bean = new MediaBean();
        bean.setOriginalPath(path);
        bean.setTitle(file.getName());
        bean.setLength(file.length());
        bean.setCreateDate(file.lastModified());
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        bean.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()));
        return bean;
    }
}

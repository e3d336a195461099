/*
 * Builds MediaBean records either from files on disk or from media-store queries. The file-based
 * builders read name, size, times and a MIME type guessed from the extension; the image and video
 * variants add pixel size or duration. The query methods map each cursor row to a bean, skip rows
 * whose file is gone and order results newest modified first. In every builder modifiedDate is in
 * seconds and createDate in milliseconds, so beans from either source compare on the same scale.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/**
 * 由文件路径构造媒体信息
 */
public class MediaUtils {

    /**
     * Reads only the bounds, so the image's pixels are never loaded.
     */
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
            // Duration metadata is in milliseconds. A file that cannot be opened or a non-numeric
            // value leaves the duration unset, and release errors are swallowed so they cannot
            // hide the result.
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
        // File-system milliseconds become seconds, matching the media store's DATE_MODIFIED used
        // elsewhere in this class.
        bean.setModifiedDate(file.lastModified() / 1000);
        // The extension is lowercased before the lookup, so IMG_1.JPG resolves like .jpg. An
        // unknown extension leaves the MIME type null, which isVideo treats as not a video.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        bean.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()));
        return bean;
    }

    /** 文档类型代码对应的 MIME 类型：1 Word，2 PPT，3 Excel，4 PDF */
    private static List<String> docMimeTypes(List<String> types) {
        List<String> mimeTypes = new ArrayList<>();
        // Unknown codes add nothing, and a repeated code adds its MIME types again.
        for (String type : types) {
            switch (type) {
                case "1":
                    mimeTypes.add("application/msword");
                    mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                    break;
                case "2":
                    mimeTypes.add("application/vnd.ms-powerpoint");
                    mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
                    break;
                case "3":
                    mimeTypes.add("application/vnd.ms-excel");
                    mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    break;
                case "4":
                    mimeTypes.add("application/pdf");
                    break;
            }
        }
        return mimeTypes;
    }

    /**
     * 媒体库里给定类型的文档，最近修改的在前；不存在的文件不列出
     */
    public static List<MediaBean> getSpecificTypeOfFile(Context context, List<String> types) {
        List<MediaBean> list = new ArrayList<>();
        List<String> mimeTypes = docMimeTypes(types);
        // With no known type, an empty list is returned without querying.
        if (mimeTypes.isEmpty()) {
            return list;
        }
        StringBuilder selection = new StringBuilder();
        // One placeholder per MIME type, joined by OR. Codes 1 and 4 give three placeholders, in
        // the same order as the arguments.
        for (int i = 0; i < mimeTypes.size(); i++) {
            if (i > 0) selection.append(" OR ");
            selection.append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
        }
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.SIZE
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection.toString(), mimeTypes.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order; rows with no path or a deleted file
                // are skipped.
                String path = cursor.getString(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.setId(cursor.getLong(0));
                String title = cursor.getString(1);
                // Falls back to the file name without its extension when the store has no title.
                bean.setTitle(title != null ? title : nameWithoutSuffix(new File(path)));
                bean.setOriginalPath(path);
                bean.setMimeType(cursor.getString(3));
                // DATE_ADDED is in seconds in the store and is turned into milliseconds;
                // DATE_MODIFIED stays in seconds.
                bean.setCreateDate(cursor.getLong(4) * 1000);
                bean.setModifiedDate(cursor.getLong(5));
                bean.setLength(cursor.getLong(6));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 文件的信息：标题为不含后缀的文件名，修改时间以秒计
     */
    public static MediaBean getMediaInfo(File file) {
        MediaBean bean = new MediaBean();
        bean.setOriginalPath(file.getPath());
        bean.setTitle(nameWithoutSuffix(file));
        bean.setLength(file.length());
        bean.setCreateDate(file.lastModified());
        bean.setModifiedDate(file.lastModified() / 1000);
        // The MIME type comes from the JDK's file-name map rather than Android's MimeTypeMap, and
        // is null for unknown names.
        bean.setMimeType(URLConnection.getFileNameMap().getContentTypeFor(file.getName()));
        return bean;
    }

    private static String nameWithoutSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0 is not treated as an extension, so .nomedia stays whole, while a.b.pdf
        // becomes a.b.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 媒体库里的图片和（或）视频，最近修改的在前
     */
    public static List<MediaBean> getMediaList(Context context, boolean image, boolean video) {
        List<MediaBean> list = new ArrayList<>();
        if (image) {
            list.addAll(queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false));
        }
        if (video) {
            list.addAll(queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true));
        }
        // Each query is already sorted, but the combined list needs one more sort. The sort is
        // stable, so equal times keep images before videos.
        Collections.sort(list, (o1, o2) -> Long.compare(o2.getModifiedDate(), o1.getModifiedDate()));
        return list;
    }

    private static List<MediaBean> queryMedia(Context context, Uri uri, boolean video) {
        List<MediaBean> list = new ArrayList<>();
        // The tenth column is DURATION for videos. For images SIZE is repeated only to keep the
        // same column count, and column 9 is read only for videos.
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns.SIZE
        };
        // Rows without a positive size are left out, and results come newest modified first.
        Cursor cursor = context.getContentResolver().query(uri, projection,
                MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.setId(cursor.getLong(0));
                bean.setTitle(cursor.getString(1));
                bean.setOriginalPath(path);
                bean.setMimeType(cursor.getString(3));
                bean.setCreateDate(cursor.getLong(4) * 1000);
                bean.setModifiedDate(cursor.getLong(5));
                bean.setWidth(cursor.getInt(6));
                bean.setHeight(cursor.getInt(7));
                bean.setLength(cursor.getLong(8));
                if (video) {
                    // Duration in milliseconds as stored, which onMediaClick in MediaGridFragment
                    // compares against the configured limit.
                    bean.setDuration(cursor.getLong(9));
                }
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 是否视频 */
    public static boolean isVideo(MediaBean bean) {
        return bean.getMimeType() != null && bean.getMimeType().startsWith("video");
    }
}

// Stand-in for RongCloud IMKit (not served by any registry): the icon for a file, by its name's
// extension.
package io.rong.imkit.utils;

import android.content.Context;

import java.util.Locale;

import io.rong.imkit.R;

public class FileTypeUtils {

    public static int fileTypeImageId(Context context, String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.rc_file_icon_picture;
            case "mp4":
            case "mov":
            case "avi":
            case "3gp":
            case "mkv":
                return R.drawable.rc_file_icon_video;
            case "mp3":
            case "m4a":
            case "aac":
            case "amr":
            case "wav":
                return R.drawable.rc_file_icon_audio;
            case "doc":
            case "docx":
            case "pdf":
            case "txt":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                return R.drawable.rc_file_icon_document;
            default:
                return R.drawable.rc_file_icon_else;
        }
    }
}

package cn.finalteam.rxgalleryfinal.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式
 */
public class SimpleDateUtils {

    /**
     * 毫秒时间转为 "yyyy-MM-dd HH:mm"
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}

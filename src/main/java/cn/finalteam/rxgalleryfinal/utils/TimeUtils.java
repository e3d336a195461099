package cn.finalteam.rxgalleryfinal.utils;

import java.util.Locale;

/**
 * 时长格式
 */
public class TimeUtils {

    /**
     * 秒数转为 "mm:ss"，满一小时为 "hh:mm:ss"，如 205 为 "03:25"
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}

package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 读取主题里的图库设置
 */
public class ThemeUtils {

    /**
     * 主题属性 attr 的文字，主题没有设置时用 defaultRes
     */
    public static String resolveString(Context context, int attr, int defaultRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.string != null) {
            return value.string.toString();
        }
        return context.getString(defaultRes);
    }
}

// Stand-in for the Aliyun VOD common utilities (com.aliyun.vod.common.utils, not served by any
// registry): string checks.
package com.aliyun.vod.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

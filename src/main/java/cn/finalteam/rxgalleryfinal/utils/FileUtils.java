/*
 * Formats a byte count for display in binary units.
 */
package cn.finalteam.rxgalleryfinal.utils;

import java.math.BigDecimal;

/**
 * 文件大小格式
 */
public class FileUtils {

    /**
     * 字节数转为 "512B"、"12.5KB"、"1.5MB"、"1.2GB"
     */
    public static String getFormatSize(long size) {
        // Each step divides by 1024 and stops at the first unit below 1024: 500 gives 500B, 1536
        // gives 1.5KB and 1572864 gives 1.5MB.
        double kb = size / 1024d;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        // One decimal place, halves rounded up, written without exponent notation.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

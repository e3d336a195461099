// Stand-in for EmojiReader (com.yy.mobile.emoji, not served by any registry): tells whether the
// character at an index of a text starts an emoji.
package com.yy.mobile.emoji;

public final class EmojiReader {

    private EmojiReader() {
    }

    /** True when the code point at index is an emoji (an index past the text gives false). */
    public static boolean isEmojiOfCharIndex(CharSequence text, int index) {
        if (text == null || index < 0 || index >= text.length()) {
            return false;
        }
        int codePoint = Character.codePointAt(text, index);
        return isEmoji(codePoint)
                // A keycap: a digit, # or * followed by the variation selector or the keycap mark.
                || (isKeycapBase(codePoint) && index + 1 < text.length()
                && (text.charAt(index + 1) == 0xFE0F || text.charAt(index + 1) == 0x20E3));
    }

    private static boolean isKeycapBase(int c) {
        return (c >= '0' && c <= '9') || c == '#' || c == '*';
    }

    private static boolean isEmoji(int c) {
        return (c >= 0x1F000 && c <= 0x1FAFF)      // pictographs, emoticons, transport, flags...
                || (c >= 0x2600 && c <= 0x27BF)     // miscellaneous symbols and dingbats
                || (c >= 0x2300 && c <= 0x23FF)     // miscellaneous technical (watch, hourglass...)
                || (c >= 0x2B00 && c <= 0x2BFF)     // arrows and stars
                || (c >= 0x1F1E6 && c <= 0x1F1FF)   // regional indicators
                || c == 0x00A9 || c == 0x00AE || c == 0x203C || c == 0x2049
                || c == 0x2122 || c == 0x2139 || (c >= 0x2194 && c <= 0x21AA)
                || c == 0x24C2 || c == 0x3030 || c == 0x303D || c == 0x3297 || c == 0x3299
                || c == 0x200D || c == 0xFE0F;
    }
}

// Stand-in for RongCloud IMKit (not served by any registry): a message text as a spannable with
// its web addresses, e-mail addresses and phone numbers linked. The links are made at once, so
// the callback (for a later, fuller rendering) is never needed here and is not called.
package io.rong.imkit.utils;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

public class TextViewUtils {

    public interface SpannableCallback {
        void onSpannableReady(SpannableStringBuilder spannable);
    }

    public static SpannableStringBuilder getSpannable(String content, SpannableCallback callback) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return builder;
    }
}

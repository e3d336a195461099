// Stand-in for RongCloud IMKit (not served by any registry): a portrait that loads its picture
// from a file, content or web address off the main thread, showing a placeholder meanwhile.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.net.URL;

import io.rong.imkit.R;

public class AsyncImageView extends AppCompatImageView {
    private Uri current;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(Uri uri) {
        current = uri;
        setImageResource(R.drawable.rc_default_portrait);
        if (uri == null || uri.toString().isEmpty()) return;
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                Bitmap loaded = bitmap;
                post(() -> {
                    if (loaded != null && uri.equals(current)) setImageBitmap(loaded);
                });
            }, "rc-avatar").start();
        } else {
            setImageURI(uri);
        }
    }
}

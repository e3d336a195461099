/*
 * Submits files to the system media scanner and reports once, when all of them have been scanned.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 把文件登记到系统媒体库，之后图库和文档列表能查到它们
 */
public class MediaScanner {

    public interface ScanCallback {
        void onScanCompleted(String[] paths);
    }

    private final Context context;

    public MediaScanner(Context context) {
        // The application context is kept, so the scanner does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 扫描文件，mimeTypes 与 paths 一一对应，可为 null；全部扫描完后回调 callback
     */
    public void scanFile(final String[] paths, String[] mimeTypes, final ScanCallback callback) {
        // Counts outstanding paths. The lock makes each decrement and test atomic, so only one
        // completion sees zero and calls back, passing the original paths rather than the
        // resulting URIs.
        final int[] remaining = {paths.length};
        MediaScannerConnection.scanFile(context, paths, mimeTypes, (path, uri) -> {
            synchronized (remaining) {
                remaining[0]--;
                if (remaining[0] == 0 && callback != null) {
                    callback.onScanCompleted(paths);
                }
            }
        });
    }
}

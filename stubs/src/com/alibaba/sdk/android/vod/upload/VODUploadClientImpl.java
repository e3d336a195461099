// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served by any
// registry; Aliyun VOD is not rebuilt here): uploads the added files one after another, on a
// worker thread that also runs the callback. Each file goes to the app's backend as
//   POST {app.api.url}vod/upload?title=<VodInfo title>&fileName=<file name>
//   headers UploadAuth: <auth>, UploadAddress: <address>; body: the file's bytes
//   (application/octet-stream).
// A 2xx answer is success, 401 or 403 means the auth expired (onUploadTokenExpired; resumeWithAuth
// sends the file again), anything else or an I/O error is a failure (code "HTTP_<status>" or
// "IO_ERROR").
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Aliyun SDK, which puts each file into Aliyun OSS storage at the address and with the
 * auth the client was given, this stub sends the whole file in one POST to the app's own server,
 * passing the auth and address only as request headers.
 */
public class VODUploadClientImpl {

    private static final String DEFAULT_API_URL = "https://api.example/hio/app/v1/";

    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Map<UploadFileInfo, String[]> authAndAddress = new HashMap<>();
    private VODUploadCallback callback;
    private UploadFileInfo waitingForAuth;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    /** Called from onUploadStarted: the auth and address the file is sent with. */
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        synchronized (authAndAddress) {
            authAndAddress.put(info, new String[]{uploadAuth, uploadAddress});
        }
    }

    /** Sends the file whose auth expired again, with uploadAuth. */
    public void resumeWithAuth(String uploadAuth) {
        final UploadFileInfo info;
        synchronized (authAndAddress) {
            info = waitingForAuth;
            waitingForAuth = null;
            if (info == null) {
                return;
            }
            String[] current = authAndAddress.get(info);
            authAndAddress.put(info, new String[]{uploadAuth, current == null ? null : current[1]});
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(info);
            }
        }, "vod-upload").start();
    }

    public void start() {
        final List<UploadFileInfo> pending = new ArrayList<>(files);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : pending) {
                    if (callback != null) {
                        callback.onUploadStarted(info);
                    }
                    send(info);
                }
            }
        }, "vod-upload").start();
    }

    private void send(UploadFileInfo info) {
        String[] auth;
        synchronized (authAndAddress) {
            auth = authAndAddress.get(info);
        }
        HttpURLConnection connection = null;
        try {
            File file = new File(info.getFilePath());
            long total = file.length();
            String title = info.getVodInfo() == null || info.getVodInfo().getTitle() == null
                    ? "" : info.getVodInfo().getTitle();
            String base = System.getProperty("app.api.url", DEFAULT_API_URL);
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            URL url = new URL(base + "vod/upload?title=" + URLEncoder.encode(title, "UTF-8")
                    + "&fileName=" + URLEncoder.encode(file.getName(), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (auth != null && auth[0] != null) {
                connection.setRequestProperty("UploadAuth", auth[0]);
            }
            if (auth != null && auth[1] != null) {
                connection.setRequestProperty("UploadAddress", auth[1]);
            }
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    if (callback != null && total > 0) {
                        callback.onUploadProgress(info, sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            if (callback == null) {
                return;
            }
            if (status >= 200 && status < 300) {
                callback.onUploadSucceed(info);
            } else if (status == 401 || status == 403) {
                synchronized (authAndAddress) {
                    waitingForAuth = info;
                }
                callback.onUploadTokenExpired();
            } else {
                callback.onUploadFailed(info, "HTTP_" + status, connection.getResponseMessage());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onUploadFailed(info, "IO_ERROR", String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

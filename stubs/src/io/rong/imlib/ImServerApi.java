// Part of the stand-in for RongCloud IMLib: the client side of the IM server. The IM server is
// the backend stand-in (stubs/server) at the host the app's API points at (system property
// app.api.url); each operation is a JSON POST to /rongcloud/<operation>, answered in the
// backend's envelope ({"respondCode": "0000", "msg": ..., "data": ...}).
package io.rong.imlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class ImServerApi {

    /** An answer with a respondCode other than "0000". */
    static final class ApiException extends Exception {
        final String code;

        ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ImServerApi() {
    }

    /** The IM server's address: the scheme, host and port of the app's API. */
    static String host() throws IOException {
        URL api = new URL(System.getProperty("app.api.url", "https://api.example/hio/app/v1/"));
        return new URL(api.getProtocol(), api.getHost(), api.getPort(), "").toString();
    }

    /** Posts body to /rongcloud/op and returns the envelope's data (JSONObject, JSONArray, String, ... or null). */
    static Object post(String op, JSONObject body) throws IOException, ApiException {
        HttpURLConnection c = (HttpURLConnection) new URL(host() + "/rongcloud/" + op).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            String text;
            try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
                text = in == null ? "" : read(in);
            }
            JSONObject envelope;
            try {
                envelope = new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("not an envelope (HTTP " + status + "): " + text);
            }
            String code = envelope.optString("respondCode");
            if (!"0000".equals(code)) throw new ApiException(code, envelope.optString("msg"));
            return envelope.isNull("data") ? null : envelope.opt("data");
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}

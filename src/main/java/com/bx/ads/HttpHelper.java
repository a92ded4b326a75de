/*
 * One blocking request on the calling thread: get adds optional headers with the fixed timeout,
 * and post sends a JSON body with the caller's timeout. Both run through request, which opens the
 * connection, writes the body, reads the stream that fits the status and then hands everything to
 * the handler. An IOException at any of these steps still ends in one handler call.
 */
package com.bx.ads;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP on the calling thread. The handler gets the connection and the body that was read;
 * the body is null when reading failed, and the connection then throws on getResponseCode. A URL
 * that can't be opened gives a null connection.
 */
public class HttpHelper {
    /**
     * Milliseconds, set as both the connect and the read timeout; get always uses it.
     */
    static final int TIMEOUT = 10000;

    public interface ResponseHandler {
        void onResponse(HttpURLConnection connection, String body);
    }

    public static void get(String url, Map<String, String> headers, ResponseHandler handler) {
        request(url, headers, null, TIMEOUT, handler);
    }

    public static void post(String url, String json, int timeout, ResponseHandler handler) {
        request(url, null, json, timeout, handler);
    }

    /**
     * json decides the method: null keeps HttpURLConnection's default GET, and non-null turns the
     * request into a POST with a UTF-8 JSON body.
     */
    static void request(String url, Map<String, String> headers, String json, int timeout, ResponseHandler handler) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            Log.e(AdHelper.TAG, "request: " + url, e);
            handler.onResponse(null, null);
            return;
        }
        // Stays null if any step below throws, which lets a handler tell a failed request from an
        // empty body "".
        String body = null;
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A status of 400 or above is read from the error stream, so the handler still gets
            // the server's error text; a null stream gives "".
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : read(in);
        } catch (IOException e) {
            Log.e(AdHelper.TAG, "request: " + url, e);
        }
        handler.onResponse(connection, body);
    }

    /**
     * Reads to the end in 8192-byte chunks and decodes the bytes as UTF-8; try-with-resources
     * closes the stream on both success and failure.
     */
    static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}

package com.velsavan.core.network;

import com.velsavan.core.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking JSON POST requests; call them off the main thread.
 */
public class SimpleHTTP {
    private static final int TIMEOUT_MS = 15000;

    /**
     * Posts the JSON text and returns the response body. A failed connection or a status other
     * than 2xx throws IOException.
     */
    public static String postJsonToUrl(String json, String url) throws IOException {
        HttpURLConnection connection = post(json, url);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return FileUtil.readText(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts the JSON text and returns the HTTP status code, or -1 when the request failed.
     */
    public static int postJsonToUrlWithResponseCode(String json, String url) {
        HttpURLConnection connection = null;
        try {
            connection = post(json, url);
            return connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection post(String json, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }
}

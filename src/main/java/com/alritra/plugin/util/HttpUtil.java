/*
 * Each get call starts a thread of its own, so both callbacks run on that background thread and
 * not on the caller's thread.
 */
package com.alritra.plugin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET off the UI thread. The body of a 2xx answer goes to onFinish; a failed connection
 * or any other status goes to onError.
 */
public class HttpUtil {

    public interface HttpCallBack {
        void onFinish(String response);

        void onError(Exception e);
    }

    public static void get(final String url, final HttpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows ten seconds each for connecting and for reading; a timeout throws and
                    // ends in onError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        int status = connection.getResponseCode();
                        // Integer division gives the status class: 204 gives 2 and passes, while
                        // 301 gives 3 and throws into onError.
                        if (status / 100 != 2) {
                            throw new IOException("HTTP " + status);
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                        in.close();
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        body = out.toString("UTF-8");
                    } finally {
                        // Disconnects whether reading succeeded or threw.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callBack.onError(e);
                    return;
                }
                // onFinish is called outside the try, so an exception thrown by it never reaches
                // onError and each request gets one callback.
                callBack.onFinish(body);
            }
        }).start();
    }
}

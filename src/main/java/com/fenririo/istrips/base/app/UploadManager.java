/*
 * Reads the target URL and channel from manifest meta-data on the caller's thread, then sends one
 * form-encoded POST from a new background thread. The caller returns at once and never learns the
 * outcome; only the log records it.
 */
package com.fenririo.istrips.base.app;

import android.content.Context;
import android.os.Build;

import com.fenririo.istrips.base.utils.AppUtils;
import com.fenririo.istrips.base.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports an installed light to the install-statistics URL of the manifest (INSTALL_INFO_URL).
 */
public class UploadManager {

    /**
     * POSTs pid, the HEATON_CHANNEL channel and the phone model, form-encoded, off the main
     * thread; failures are only logged.
     */
    public static void uploadInstallInfo(Context context, final String pid) {
        final String url = AppUtils.getAppMetaData(context, "INSTALL_INFO_URL");
        final String channel = AppUtils.getAppMetaData(context, "HEATON_CHANNEL");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // String.valueOf turns a missing channel or model into the text "null" instead
                    // of throwing. pid is encoded as given, so a null pid throws here and is only
                    // logged by the catch below.
                    String body = "pid=" + URLEncoder.encode(pid, "UTF-8")
                            + "&channel=" + URLEncoder.encode(String.valueOf(channel), "UTF-8")
                            + "&model=" + URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 5 seconds, so a server that does
                    // not answer ends the thread instead of holding it.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // getResponseCode waits for the server's answer; only the status code is
                    // logged, and the body is not read.
                    LogUtil.d("uploadInstallInfo " + pid + ": " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure ends here, including a null or malformed URL or a network error,
                    // and nothing is retried.
                    LogUtil.e("uploadInstallInfo failed: " + e);
                }
            }
        }).start();
    }
}

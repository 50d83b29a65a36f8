/*
 * Connectivity probes for a Context. One asks ConnectivityManager for a connected active network.
 * The other makes an HTTP request and counts only a 200 reply as reachable. The URL probe blocks,
 * and Android forbids network calls on the main thread.
 */
package com.nornezo.ptyw.recorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkChecker {

    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // A null result means no network is active, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public boolean isUrlReachable(String webUrl) {
        boolean success = true;
        HttpURLConnection connection;
        try {
            URL url = new URL(webUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect phase is bounded to 30 s; getResponseCode then sends the request
            // and waits for the status line.
            connection.setConnectTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // 提示无网络. The probe runs on a worker thread, so the toast goes to the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                });
                success = false;
            }
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL or any I/O failure, including a connect timeout, also yields false,
            // without the toast.
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}

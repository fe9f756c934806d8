// Working replacement for the unserved com.config library's ConfigManager: only the members the project calls.
// loadConfig asks the server for the config and, when it answers, broadcasts "<package>_config_loaded"
// and tells the network monitor. getData sends a real HTTP request, a form POST to <base address><endpoint>, off the main thread and hands
// (status, body) back on the main thread. The base address is the setting "config.base_url" (a system
// property), by default the app's backend stand-in stubs/server on this machine: http://127.0.0.1:8089/.
package com.config.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.config.network.NetworkMonitor;
import com.google.gson.Gson;
import com.payment.util.PMTInstamojoPaymentCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static ConfigManager instance;
    private Context context;
    private NetworkMonitor networkMonitor;
    private boolean configLoaded;
    private String securityCode, securityCodeEncValue;
    private boolean enableStatistics;
    public boolean isSecurityCodeEnc;
    private static final Gson gson = new Gson();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private PMTInstamojoPaymentCallback pmtInstamojoPaymentCallback;

    public static ConfigManager getConfigManager() {
        return getInstance();
    }

    public PMTInstamojoPaymentCallback getPmtInstamojoPaymentCallback() {
        return pmtInstamojoPaymentCallback;
    }

    /**
     * The host's payment callback, which the payment screen uses to open the payment gateway.
     */
    public void setPMTInstamojoPaymentCallback(PMTInstamojoPaymentCallback callback) {
        pmtInstamojoPaymentCallback = callback;
    }

    public static ConfigManager getInstance(Context context, String securityCode) {
        ConfigManager manager = getInstance();
        manager.context = context.getApplicationContext();
        manager.securityCode = securityCode;
        if (manager.networkMonitor == null) manager.networkMonitor = new NetworkMonitor(manager.context);
        return manager;
    }

    public static ConfigManager getInstance(Context context, String securityCode, String securityCodeEnc, boolean debugMode) {
        return getInstance(context, securityCode).setSecurityCodeEnc(securityCodeEnc);
    }

    public ConfigManager setSecurityCodeEnc(boolean isSecurityCodeEnc) {
        this.isSecurityCodeEnc = isSecurityCodeEnc;
        return this;
    }

    public ConfigManager setSecurityCodeEnc(String securityCodeEnc) {
        securityCodeEncValue = securityCodeEnc;
        return this;
    }

    public ConfigManager setEnableStatistics(boolean enableStatistics) {
        this.enableStatistics = enableStatistics;
        return this;
    }

    /**
     * Recorded only: every request goes to the base address setting.
     */
    public void setConfigHost(Context context, String host) {
        Log.d(TAG, "config host " + host + " -> " + getBaseUrl());
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void loadConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("security_code", String.valueOf(securityCode));
        params.put("security_code_enc", String.valueOf(securityCodeEncValue));
        getData(0, "config_host", "get-config", params, (status, response) -> {
            configLoaded = status;
            if (status) context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded"));
            networkMonitor.notifyServerState(status);
        });
    }

    /**
     * The ads settings come with the config.
     */
    public void registerAdsMetadata() {
        Log.d(TAG, "ads metadata with the config: " + configLoaded);
    }

    public static Gson getGson() {
        return gson;
    }

    public static String getBaseUrl() {
        return System.getProperty("config.base_url", "http://127.0.0.1:8089/");
    }

    /**
     * callType is 0 in every call of this app; host names the server in the app's remote config,
     * and every host is the one base address here.
     */
    public void getData(int callType, String host, String endPoint, Map<String, String> params, OnNetworkCall callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            boolean status;
            String body;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + endPoint).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                InputStream in = status ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    in.close();
                }
                body = bytes.toString("UTF-8");
            } catch (Exception e) {
                status = false;
                body = e.toString();
            }
            Log.d(TAG, host + " " + endPoint + " -> " + status);
            final boolean finalStatus = status;
            final String finalBody = body;
            mainHandler.post(() -> callback.onComplete(finalStatus, finalBody));
        });
    }
}

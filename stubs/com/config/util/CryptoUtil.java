// Working replacement for the unserved com.config library's CryptoUtil: the device's id, made once
// when the remote config first loads and kept encoded (SHA-256, Base64) for the server.
package com.config.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class CryptoUtil {
    private static final String PREF = "config_crypto";

    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
    }

    public static String getUuidEncrypt(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("uuid_enc", "");
    }

    public static void initRemoteConfig(Context context, onRemoteConfigLoad callback) {
        if (getUuidEncrypt(context).isEmpty()) {
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
                        .putString("uuid_enc", Base64.encodeToString(hash, Base64.NO_WRAP)).apply();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(callback::onRemoteConfigLoad);
    }
}

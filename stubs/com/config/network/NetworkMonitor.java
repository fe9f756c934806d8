// Working replacement for the unserved com.config library's network monitor: tells its listeners
// whether the network is up and the server answered the last config load.
package com.config.network;

import android.content.Context;

import com.helper.util.BaseUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkMonitor {
    private final Context context;
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public void setConnectivityListener(int id, ConnectivityListener listener) {
        listeners.put(id, listener);
    }

    public void notifyServerState(boolean isServerConnected) {
        boolean networkState = BaseUtil.isConnected(context);
        for (ConnectivityListener listener : listeners.values()) {
            listener.onNetworkStateChanged(networkState, isServerConnected);
        }
    }
}

// Working replacement for the unserved com.config library's connectivity listener.
package com.config.network;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean networkState, boolean isServerConnected);
}

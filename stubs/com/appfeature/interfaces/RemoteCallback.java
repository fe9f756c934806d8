// Stand-in for the app-features SDK's remote data callback.
package com.appfeature.interfaces;

import com.appfeature.utility.RemoteModel;

public interface RemoteCallback {
    void onComplete(String type, RemoteModel remoteModel);

    void onError(String message);
}

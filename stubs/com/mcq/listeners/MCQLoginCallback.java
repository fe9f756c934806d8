// Stand-in for the MCQ SDK's login callback.
package com.mcq.listeners;

import android.content.Context;

public interface MCQLoginCallback {
    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean mustSyncPref);
    }
}

// Working replacement for the unserved com.helper library's activity lifecycle listener.
package com.helper.callback;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityResumed(Activity activity);
}

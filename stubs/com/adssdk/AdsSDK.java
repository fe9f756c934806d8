// Stand-in for the ads SDK (ads are not rebuilt here): records what it is asked and shows no ad.
package com.adssdk;

import android.content.Context;
import android.util.Log;

public class AdsSDK {
    private static AdsSDK instance;

    public AdsSDK(Context context, boolean debugMode, String packageName) {
        instance = this;
        Log.d("AdsSDK", "stand-in for " + packageName);
    }

    public static AdsSDK getInstance() {
        return instance;
    }

    public void setPageCount(int pageCount) {
        Log.d("AdsSDK", "stand-in: page count " + pageCount);
    }
}

// Stand-in for the ads SDK (ads are not rebuilt here): records what it is asked and shows no ad.
package com.adssdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import standin.StandIns;

public class AdsSDK {
    private static AdsSDK instance;

    public AdsSDK(Context context, boolean debugMode, String packageName) {
        instance = this;
        Log.d("AdsSDK", "stand-in for " + packageName);
    }

    public static AdsSDK getInstance() {
        return instance;
    }

    public void setBannerAdsView(ViewGroup container, Activity activity, String contentType) {
        StandIns.record("AdsSDK.banner " + contentType);
    }

    public void setPageCount(int pageCount) {
        Log.d("AdsSDK", "stand-in: page count " + pageCount);
    }
}

// Stand-in for the ads SDK's preferences: keeps the ads metadata it is given.
package com.adssdk.util;

import android.content.Context;

public class AdsPreferences {
    public static void setAdsAdsMetadata(Context context, String metadata) {
        context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putString("ads_metadata", metadata).apply();
    }
}

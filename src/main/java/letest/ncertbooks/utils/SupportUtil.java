package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.helper.util.BaseUtil;
import com.payment.util.PMTUtil;
import com.ytplayer.adapter.YTVideoModel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import letest.ncertbooks.MainApplication;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;

/**
 * Checks and small actions shared by the app's screens. The flavour checks tell this app from the
 * others built from the same code, by package name.
 */
public class SupportUtil {
    private static final String PACKAGE_CAT = "letest.cat";
    private static final String PACKAGE_NCERT_ENGLISH = "letest.ncertenglish";

    public static boolean isEmptyOrNull(String text) {
        return TextUtils.isEmpty(text) || text.equalsIgnoreCase("null");
    }

    public static String getManifestMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's code for the config server: its package name.
     */
    public static String getSecurityCode(Context context) {
        return context.getPackageName();
    }

    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return true;
    }

    public static boolean isPaymentSubscribeFeatureApp() {
        return true;
    }

    public static boolean isSelfStudyConfig(String packageName) {
        return packageName.contains("selfstudy");
    }

    public static boolean isAppCAT(Context context) {
        return PACKAGE_CAT.equals(context.getPackageName());
    }

    public static boolean isAppNCERTEnglish(Context context) {
        return PACKAGE_NCERT_ENGLISH.equals(context.getPackageName());
    }

    public static boolean isLoginNotSupported() {
        return false;
    }

    /**
     * The asset's text, or null when it cannot be read.
     */
    public static String getAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorPrimary)));
    }

    /**
     * Hands the screen's banner container to the ads SDK.
     */
    public static void initAds(RelativeLayout container, Activity activity, String contentType) {
        MainApplication.getSharedInstance().getAdsSdk().setBannerAdsView(container, activity, contentType);
    }

    public static void showToastCentre(Context context, String message) {
        BaseUtil.showToastCentre(context, message);
    }

    public static boolean isNotConnected(Context context) {
        return !BaseUtil.isConnected(context);
    }

    public static void showToastInternet(Context context) {
        BaseUtil.showToastCentre(context, "No Internet Connection");
    }

    public static void openMockLeaderBoard(Activity activity) {
        McqApplication.getInstance().getMockerPaidSdk().openLeaderBoard(activity);
    }

    /**
     * Premium users go to the paid tests, others to the premium plans.
     */
    public static void openPayActivity(boolean isPremium) {
        if (isPremium) {
            McqApplication.getInstance().openHomeExams();
        } else {
            PMTUtil.openPremiumListActivity(McqApplication.getInstance().getCurrentActivity(), "bottom_navigation");
        }
    }

    /**
     * Routes an opened notification on its extras: "type" video (with "id" and "title") plays the
     * video, link (with "url") opens the address.
     */
    public static void handleNotification(Activity activity) {
        Intent intent = activity.getIntent();
        String type = intent == null ? null : intent.getStringExtra("type");
        if ("video".equals(type)) {
            McqApplication.getInstance().openVideo(activity, new YTVideoModel(intent.getStringExtra("id"), intent.getStringExtra("title")));
        } else if ("link".equals(type) && !isEmptyOrNull(intent.getStringExtra("url"))) {
            BaseUtil.openLinkInBrowserChrome(activity, intent.getStringExtra("url"));
        }
    }
}
